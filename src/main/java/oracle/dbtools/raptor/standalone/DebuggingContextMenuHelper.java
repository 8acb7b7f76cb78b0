/*
 * Forwards each of the three context menu callbacks, unchanged, to the JDebugger instance. The
 * debugger thus handles menus wherever this listener is registered.
 */
package oracle.dbtools.raptor.standalone;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.jdevimpl.runner.debug.JDebugger;

/**
 * Delegates context menu handling to the debugger.
 *
 */
public class DebuggingContextMenuHelper implements ContextMenuListener {
    
    /**
     * Fetched once when the helper is constructed and used for every later call.
     */
    private ContextMenuListener m_delegate = JDebugger.getInstance();


    @Override
    public boolean handleDefaultAction(Context cntxt) {
        return m_delegate.handleDefaultAction(cntxt);
    }

    @Override
    public void menuWillHide(ContextMenu cntxtmnu) {
        m_delegate.menuWillHide(cntxtmnu);
    }

    @Override
    public void menuWillShow(ContextMenu cntxtmnu) {
        m_delegate.menuWillShow(cntxtmnu);
    }
}
