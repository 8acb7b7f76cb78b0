/* Stand-in for the host's DockingParam: TODO. */
package oracle.ide.docking;

public class DockingParam {
}
