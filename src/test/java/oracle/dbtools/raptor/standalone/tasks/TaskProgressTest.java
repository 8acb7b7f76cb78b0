/*
 * Starts the host and queues a RaptorTask "Copy schema" whose work blocks on a latch, so the task
 * stays running while the view is checked. It waits for a progress bar in the status bar and opens
 * Task Progress from the View menu. It expects the RUNNING row and a visible Clear button. It then
 * hides the view through the dock station, reopens it by double-clicking the progress bar,
 * releases the latch and waits for FINISHED. state reads the viewer's table and waitFor polls a
 * probe until it gives a non-null value.
 */
package oracle.dbtools.raptor.standalone.tasks;

import static oracle.dbtools.raptor.TestHost.find;
import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.backgroundTask.RaptorTask;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.backgroundTask.ui.TaskProgressViewer;
import oracle.ide.Ide;
import oracle.ide.controller.MenuManager;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.layout.ViewId;

class TaskProgressTest {

    @Test
    void viewMenuAndStatusBarDoubleClickOpenTheTaskProgressView() throws Exception {
        TestHost.start();
        CountDownLatch release = new CountDownLatch(1);
        RaptorTaskManager.getInstance().addTask(new RaptorTask<Void>("Copy schema") {
            @Override
            protected Void doWork() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; doWork then returns null, so an interrupt also
                    // ends the task.
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        });
        // The bar is polled for until find gives a non-null result, because it appears only once
        // the queued task is shown.
        JProgressBar bar = waitFor(() -> find(Ide.getStatusBar().getGUI(), JProgressBar.class, b -> true));
        TaskProgressViewer viewer = onEdt(TaskProgressViewer::getInstance);
        // The viewer must not be showing before the menu item is used.
        assertFalse(onEdt(viewer::isShowing));

        JMenuItem item = onEdt(() -> find(MenuManager.getJMenu("View").getPopupMenu(), JMenuItem.class,
                                          i -> "Task Progress".equals(i.getText())));
        assertEquals(KeyEvent.VK_T, item.getMnemonic());
        assertNotNull(item.getIcon());
        onEdt(() -> { item.doClick(); return null; });
        // The probe returns null while the viewer is hidden, so waitFor keeps polling until the
        // view is shown and the row reads RUNNING.
        assertEquals("RUNNING", waitFor(() -> viewer.isShowing() ? state(viewer, "Copy schema", "RUNNING") : null));
        // isShowing filters out a Clear button that exists but is not visible.
        assertNotNull(onEdt(() -> find(DockStation.getDockStation().getGUI(), AbstractButton.class,
                                       b -> b.isShowing() && "Clear".equals(b.getText()))));

        // The dockable is looked up by the same view type and id that TaskProgressDockable
        // declares.
        Dockable view = DockStation.getDockStation().findDockable(
            new ViewId(TaskProgressDockable.VIEW_TYPE, TaskProgressDockable.VIEW_ID));
        onEdt(() -> { DockStation.getDockStation().setDockableVisible(view, false); return null; });
        assertFalse(onEdt(viewer::isShowing));
        onEdt(() -> {
            // A single MOUSE_CLICKED with click count 2 at (5, 5), no modifiers and no popup
            // trigger, dispatched straight to the bar. No press or release events are sent, so the
            // bar must react to the clicked event alone.
            bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
            return null;
        });
        // Checked at once, without polling, so showing the view must happen within the click
        // handling.
        assertTrue(onEdt(viewer::isShowing));

        release.countDown();
        // After the latch is released the task completes, and the row is polled until it reads
        // FINISHED.
        assertEquals("FINISHED", waitFor(() -> state(viewer, "Copy schema", "FINISHED")));
    }

    /** The state shown for the named task when it is the expected one, else null. */
    private static String state(TaskProgressViewer viewer, String name, String expected) {
        // Column 0 holds the task name and column 1 its state; both must match on the same row.
        JTable table = find(viewer, JTable.class, t -> true);
        for (int row = 0; row < table.getRowCount(); row++)
            if (name.equals(table.getValueAt(row, 0)) && expected.equals(table.getValueAt(row, 1)))
                return expected;
        return null;
    }

    /**
     * Up to 100 probes 100 ms apart, about 10 seconds plus probe time. Each probe runs through
     * onEdt, while the sleep happens between calls on the test thread; after 100 null results the
     * test fails with "timed out".
     */
    private static <T> T waitFor(Callable<T> probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            T value = onEdt(probe);
            if (value != null)
                return value;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
