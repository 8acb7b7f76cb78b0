/* Stand-in for the host's LogManager: the log window's shared context menu. */
package oracle.ide.log;

import oracle.ide.controller.ContextMenu;

public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private ContextMenu m_contextMenu;

    private LogManager() {
    }

    public static LogManager getLogManager() {
        return INSTANCE;
    }

    public synchronized ContextMenu getContextMenu() {
        if (m_contextMenu == null) {
            m_contextMenu = new ContextMenu();
        }
        return m_contextMenu;
    }
}
