/* Stand-in for the host's DefaultTraversablePanel: TODO. */
package oracle.ide.panels;

public class DefaultTraversablePanel {
}
