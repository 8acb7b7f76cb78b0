/* Stand-in for the host's AbstractLogPage: a dockable page of the log window that is handed messages to show. */
package oracle.ide.log;

import java.awt.event.MouseEvent;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockableWindow;
import oracle.ide.layout.ViewId;

public abstract class AbstractLogPage extends DockableWindow {

    private final ViewId m_viewId;
    private final Icon m_icon;

    protected AbstractLogPage(ViewId viewId, Icon icon, boolean closeable) {
        super(viewId.toString());
        m_viewId = viewId;
        m_icon = icon;
    }

    @Override
    public String getTitleName() {
        return m_viewId.getName();
    }

    @Override
    public Icon getTabIcon() {
        return m_icon;
    }

    /** Shows a message on this page. */
    public void log(Object message, boolean show) {
        logMsg(message);
        if (show) {
            DockStation.getDockStation().setDockableVisible(this, true);
        }
    }

    protected abstract void logMsg(Object message);

    /** A context for a mouse event on this page. */
    protected Context getContext(MouseEvent event) {
        Context context = new Context();
        context.setEvent(event);
        return context;
    }

    public void close() {
        DockStation.getDockStation().setDockableVisible(this, false);
    }
}
