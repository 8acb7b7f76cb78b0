/* Stand-in for the host's TraversableContext: TODO. */
package oracle.ide.panels;

public class TraversableContext {
}
