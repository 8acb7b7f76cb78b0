/* Stand-in for the host's Element: TODO. */
package oracle.ide.model;

public class Element {
}
