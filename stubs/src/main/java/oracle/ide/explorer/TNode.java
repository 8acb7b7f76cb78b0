/* Stand-in for the host's TNode: TODO. */
package oracle.ide.explorer;

public class TNode {
}
