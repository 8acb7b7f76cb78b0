/* Stand-in for the host's Node: TODO. */
package oracle.ide.model;

public class Node {
}
