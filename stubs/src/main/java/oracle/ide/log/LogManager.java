/* Stand-in for the host's LogManager: the log window's shared context menu and its built-in Save As command (id 12). */
package oracle.ide.log;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;

public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
        IdeAction.get(12, null, "Save As...", null, null, null, null, true);
    }

    public static LogManager getLogManager() {
        return INSTANCE;
    }

    public ContextMenu getContextMenu() {
        return ContextMenu.forView("log");
    }
}
