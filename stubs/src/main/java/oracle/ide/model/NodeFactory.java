/* Stand-in for the host's NodeFactory: TODO. */
package oracle.ide.model;

public class NodeFactory {
}
