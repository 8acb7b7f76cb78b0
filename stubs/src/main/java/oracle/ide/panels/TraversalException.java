/* Stand-in for the host's TraversalException: TODO. */
package oracle.ide.panels;

public class TraversalException {
}
