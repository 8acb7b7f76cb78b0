/* Stand-in for the host's Navigable: TODO. */
package oracle.ide.panels;

public class Navigable {
}
