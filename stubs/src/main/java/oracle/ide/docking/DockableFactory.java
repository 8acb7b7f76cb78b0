/* Stand-in for the host's DockableFactory: makes the dockable for a view id of its type. */
package oracle.ide.docking;

import oracle.ide.layout.ViewId;

public interface DockableFactory {
    Dockable getDockable(ViewId id);
}
