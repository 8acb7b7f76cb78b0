/* Stand-in for the host's ILoggingPage: a page of the log window that shows log records. */
package oracle.dbtools.logging;

import java.util.logging.LogRecord;

public interface ILoggingPage {
    void log(LogRecord logRecord);

    void clearAll();
}
