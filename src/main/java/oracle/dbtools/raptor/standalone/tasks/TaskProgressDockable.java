/*
 * Dockable window that shows the background task progress viewer. Its content and toolbar come
 * from the viewer's shared instance. Its tab and title both use the localized "TaskProgress.1"
 * text without the mnemonic marker.
 */
package oracle.dbtools.raptor.standalone.tasks;

import java.awt.Component;

import javax.swing.Icon;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.raptor.backgroundTask.ui.TaskProgressViewer;
import oracle.ide.controls.Toolbar;
import oracle.ide.docking.DockableWindow;

public class TaskProgressDockable extends DockableWindow {

    public static final String VIEW_TYPE = "TASK_PROGRESS_VIEW_TYPE";
    public static final String VIEW_ID = "TASK_PROGRESS_VIEW_ID";
    public static final String COMMAND_ID = "TaskProgressCmdId";

    TaskProgressDockable() {
        super(getViewId());
    }

    public String getTabName() {
        return StringUtils.stripMnemonic(Messages.getString("TaskProgress.1"));
    }

    public String getTitleName() {
        return StringUtils.stripMnemonic(Messages.getString("TaskProgress.1"));
    }

    /**
     * Yields "TASK_PROGRESS_VIEW_TYPE.TASK_PROGRESS_VIEW_ID", the type-dot-id string passed to the
     * superclass constructor. It is static because it is called inside super().
     */
    private static String getViewId() {
        return VIEW_TYPE + "." + VIEW_ID;
    }

    public Component getGUI() {
        return TaskProgressViewer.getInstance();
    }

    public Icon getTabIcon() {
        return null;
    }

    public Toolbar getToolbar() {
        return ((TaskProgressViewer)getGUI()).getToolbar();
    }
}
