/* Stand-in for the host's LogPaneHandler: the java.util.logging handler on the root logger; once a page class is set it shows that page in the dock area and hands it every record. */
package oracle.dbtools.logging;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockStation;

public class LogPaneHandler extends Handler {
    private static LogPaneHandler s_instance;

    private volatile ILoggingPage m_page;

    /** The handler, installed on the root logger the first time it is asked for (the host does so at start). */
    public static synchronized LogPaneHandler getInstance() {
        if (s_instance == null) {
            s_instance = new LogPaneHandler();
            Logger.getLogger("").addHandler(s_instance);
        }
        return s_instance;
    }

    /** Creates the page, on the event thread, and shows it in the dock area. */
    public void setLogPageClass(Class<? extends ILoggingPage> pageClass) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> setLogPageClass(pageClass));
            return;
        }
        try {
            m_page = pageClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the log page " + pageClass.getName(), e);
        }
        if (m_page instanceof Dockable)
            DockStation.getDockStation().setDockableVisible((Dockable) m_page, true);
    }

    @Override
    public void publish(LogRecord record) {
        if (!isLoggable(record))
            return;
        SwingUtilities.invokeLater(() -> {
            ILoggingPage page = m_page;
            if (page != null)
                page.log(record);
        });
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
