/* Stand-in for the host's Dockable: TODO. */
package oracle.ide.docking;

public interface Dockable {
}
