/* Stand-in for the host's LogPaneHandler: a root-logger handler that passes every record to the logging page. */
package oracle.dbtools.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class LogPaneHandler extends Handler {
    private static LogPaneHandler s_instance;

    private Class<? extends ILoggingPage> pageClass;
    private ILoggingPage page;
    private static final int MAX_PENDING = 1000;
    /** Records published before the page exists (the latest MAX_PENDING); shown once it is created. */
    private final List<LogRecord> pending = new ArrayList<>();

    public static synchronized LogPaneHandler getInstance() {
        if (s_instance == null) {
            s_instance = new LogPaneHandler();
            Logger.getLogger("").addHandler(s_instance);
        }
        return s_instance;
    }

    public synchronized void setLogPageClass(Class<? extends ILoggingPage> pageClass) {
        this.pageClass = pageClass;
        this.page = null;
    }

    /** The logging page, created on first use; the host's log window shows it. Call on the event thread. */
    public ILoggingPage getLogPage() {
        List<LogRecord> replay;
        synchronized (this) {
            if (page != null || pageClass == null)
                return page;
            try {
                page = pageClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the logging page " + pageClass.getName(), e);
            }
            replay = new ArrayList<>(pending);
            pending.clear();
        }
        for (LogRecord r : replay)
            page.log(r);
        return page;
    }

    @Override
    public void publish(LogRecord record) {
        if (!isLoggable(record))
            return;
        synchronized (this) {
            if (page == null) {
                pending.add(record);
                if (pending.size() > MAX_PENDING)
                    pending.remove(0);
                return;
            }
        }
        SwingUtilities.invokeLater(() -> {
            ILoggingPage p = getLogPage();
            if (p != null)
                p.log(record);
        });
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
