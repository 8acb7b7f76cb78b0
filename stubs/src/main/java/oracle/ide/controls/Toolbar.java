/* Stand-in for the host's Toolbar: TODO. */
package oracle.ide.controls;

public class Toolbar {
}
