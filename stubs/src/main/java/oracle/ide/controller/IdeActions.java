/* Stand-in for the host's IdeActions: the host's own built-in actions. */
package oracle.ide.controller;

import oracle.ide.Ide;

public final class IdeActions {
    public static IdeAction getFileReloadNodesAction() {
        return IdeAction.get(Ide.findOrCreateCmdID("File.Reload"), null, "Reload", null, null, null, null, true);
    }
}
