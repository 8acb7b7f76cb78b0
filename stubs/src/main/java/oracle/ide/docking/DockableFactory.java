/* Stand-in for the host's DockableFactory: TODO. */
package oracle.ide.docking;

public interface DockableFactory {
}
