/* Stand-in for the host's MenuItem: TODO. */
package oracle.ide.controls;

public class MenuItem {
}
