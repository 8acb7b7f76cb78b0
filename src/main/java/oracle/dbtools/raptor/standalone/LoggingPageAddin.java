/*
 * At add-in startup, tells the log pane handler to use LoggingPage as its page class.
 */
package oracle.dbtools.raptor.standalone;

import oracle.dbtools.logging.LogPaneHandler;
import oracle.dbtools.logging.LoggingPage;
import oracle.ide.Addin;

public class LoggingPageAddin implements Addin {

    public LoggingPageAddin() {
        super();


    }

    @Override
    public void initialize() {
      LogPaneHandler.getInstance().setLogPageClass(LoggingPage.class);
    }
}
