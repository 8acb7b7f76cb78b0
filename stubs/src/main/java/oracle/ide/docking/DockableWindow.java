/* Stand-in for the host's DockableWindow: TODO. */
package oracle.ide.docking;

public class DockableWindow {
}
