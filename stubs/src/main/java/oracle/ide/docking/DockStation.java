/* Stand-in for the host's DockStation: TODO. */
package oracle.ide.docking;

public class DockStation {
}
