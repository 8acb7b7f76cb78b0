/*
 * Plugs a task progress window into the IDE. initialize() adds a View menu action and registers
 * this object as the dock station's factory for the window's view type. It also hooks the status
 * bar so that double-clicking a progress bar opens the window, and install() docks the window. The
 * menu action, the factory callback, the double-click and docking all go through one lazily
 * created dockable, so they share a single window.
 */
package oracle.dbtools.raptor.standalone.tasks;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.raptor.images.RaptorImagesArb;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockUtil;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.layout.ViewId;

public class TaskProgressAddin implements Addin, DockableFactory {

    /**
     * Command id looked up in createActions; it stays 0 until then, and handleEvent matches
     * incoming actions against it.
     */
    private int _viewActionId;
    private TaskProgressDockable _dockable;

    /**
     * The requested id is not checked, so the dock station gets the same shared window for any
     * view id.
     */
    public Dockable getDockable(ViewId id) {
        return getTaskProgressDockable();

    }

    private TaskProgressDockable getTaskProgressDockable() {
        if (null == _dockable) {
            _dockable = new TaskProgressDockable();
        }

        return _dockable;
    }

    public void install() {
        DockingParam param = new DockingParam();
        param.setPosition(3);
        DockStation.getDockStation().dock(getTaskProgressDockable(), param);
    }

    public void initialize() {
        createActions();

        try {
            DockStation.getDockStation().registerDockableFactory(TaskProgressDockable.VIEW_TYPE, this);

        } catch (Exception e) {
            // A failed registration is only logged, with the top stack frame as the message, so
            // the status bar hookup below still runs.
            Logger.getLogger(getClass().getName()).log(Level.WARNING, e.getStackTrace()[0].toString(), e);
        }
        linkWithIDEStatusBar();
    }

    /**
     * Adds a container listener to each direct child of the status bar; a JProgressBar added to
     * one of them later gets the double-click listener. Bars already present, or nested deeper,
     * are not reached.
     */
    private void linkWithIDEStatusBar() {
        JComponent statusBar = Ide.getStatusBar().getGUI();
        // One listener instance is shared by every hooked progress bar.
        final MouseAdapter mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent ev) {
                if (ev.getClickCount() == 2) {
                    // the user has double-clicked the status line
                    DockUtil.showDockableWindow(getTaskProgressDockable());
                }
            }
        };

        ContainerListener listener = new ContainerListener() {
            public void componentRemoved(ContainerEvent e) {}

            public void componentAdded(ContainerEvent e) {
                if (e.getChild() instanceof JProgressBar) {
                    e.getChild().addMouseListener(mouseListener);
                }
            }
        };

        for (Component c : statusBar.getComponents()) {
            if (c instanceof JComponent) {
                ((JComponent)c).addContainerListener(listener);
            }
        }
    }

    private void createActions() {
        _viewActionId = Ide.findOrCreateCmdID(TaskProgressDockable.COMMAND_ID);
        // This is the key the window uses for its tab and title; the text carries a mnemonic,
        // which is stripped for the label and turned into a key code.
        String name = Messages.getString("TaskProgress.1");
        IdeAction action =
            IdeAction.get(_viewActionId, null, StringUtils.stripMnemonic(name), IdeMainWindow.ACTION_CATEGORY_VIEW,
                          Integer.valueOf(StringUtils.getMnemonicKeyCode(name)),
                          RaptorImagesArb.getIcon("TASK_PROGRESS"), null, true);

        action.addController(new ViewActionController());

        Menubar mnbr = Ide.getMenubar();
        JMenuItem item =
            mnbr.createMenuItem(action, MenuConstants.WEIGHT_VIEW_COMPONENT_PALETTE + 0.001F);
        mnbr.add(item, MenuManager.getJMenu("View"));
    }


    private class ViewActionController implements Controller {

        public boolean update(IdeAction ideAction, Context context) {
            return false;
        }

        public boolean handleEvent(IdeAction ideAction, Context context) {

            // Handles only the command created in createActions; any other command returns false.
            if (ideAction.getCommandId() == _viewActionId) {
                DockUtil.showDockableWindow(getTaskProgressDockable());
                return true;
            }
            return false;
        }
    }
}
