/* Stand-in for the host's DockUtil: brings a dockable to the front of the dock station. */
package oracle.ide.docking;

public final class DockUtil {

    public static void showDockableWindow(Dockable dockable) {
        DockStation.getDockStation().setDockableVisible(dockable, true);
    }
}
