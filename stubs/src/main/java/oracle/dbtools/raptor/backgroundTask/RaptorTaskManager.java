/* Stand-in for the host's RaptorTaskManager: runs tasks on background threads, shows a progress bar per running task in its status-bar panel, and keeps the task list for the Task Progress viewer. */
package oracle.dbtools.raptor.backgroundTask;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RaptorTaskManager {
    private static final Logger LOGGER = Logger.getLogger(RaptorTaskManager.class.getName());
    private static final RaptorTaskManager INSTANCE = new RaptorTaskManager();
    private static JPanel s_statusPanel;

    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "RaptorTask-" + threadCount.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    private final List<RaptorTask<?>> tasks = new CopyOnWriteArrayList<>();
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static RaptorTaskManager getInstance() {
        return INSTANCE;
    }

    /** The panel that holds a progress bar per running task; the host's status bar embeds it. */
    public static synchronized JPanel getStatusPanel() {
        if (s_statusPanel == null)
            s_statusPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        return s_statusPanel;
    }

    public void addTask(RaptorTask<?> task) {
        tasks.add(task);
        fireChanged();
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        bar.setStringPainted(true);
        bar.setString(task.getName());
        bar.setToolTipText(task.getName());
        onEventThread(() -> {
            JPanel panel = getStatusPanel();
            panel.add(bar);
            panel.revalidate();
            panel.repaint();
        });
        executor.execute(() -> {
            try {
                task.run();
                if (task.getDescriptor().getState() == RaptorTask.State.FAILED)
                    LOGGER.log(Level.WARNING, "Task failed: " + task.getName(), task.getDescriptor().getError());
            } finally {
                onEventThread(() -> {
                    JPanel panel = getStatusPanel();
                    panel.remove(bar);
                    panel.revalidate();
                    panel.repaint();
                });
                fireChanged();
            }
        });
    }

    /** Every task added so far that has not been cleared, oldest first. */
    public List<RaptorTask<?>> getTasks() {
        return new ArrayList<>(tasks);
    }

    public boolean cancelTask(RaptorTask<?> task) {
        boolean asked = task.cancel();
        fireChanged();
        return asked;
    }

    /** Drops the tasks that have ended from the list. */
    public void removeEndedTasks() {
        tasks.removeIf(t -> {
            RaptorTask.State s = t.getDescriptor().getState();
            return s != RaptorTask.State.WAITING && s != RaptorTask.State.RUNNING;
        });
        fireChanged();
    }

    /** The listener is told, on the event thread, whenever a task is added, starts, ends or is cleared. */
    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        onEventThread(() -> {
            for (ChangeListener l : listeners)
                l.stateChanged(event);
        });
    }

    private static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }
}
