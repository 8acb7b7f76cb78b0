/* Stand-in for the host's RaptorTask: a named piece of work that RaptorTaskManager runs in the background. */
package oracle.dbtools.raptor.backgroundTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public abstract class RaptorTask<T> {
    public enum State { WAITING, RUNNING, FINISHED, FAILED, CANCELLED }

    private final String name;
    private volatile boolean cancellable;
    private final Descriptor descriptor = new Descriptor();

    public RaptorTask(String name) {
        this(name, true, IRaptorTaskRunMode.TASKVIEWER);
    }

    public RaptorTask(String name, boolean cancellable, IRaptorTaskRunMode mode) {
        this.name = name;
        this.cancellable = cancellable;
    }

    protected abstract T doWork() throws TaskException;

    public String getName() {
        return name;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    /** The task's state and listeners. */
    public class Descriptor {
        private final List<RaptorTaskAdapter> listeners = new CopyOnWriteArrayList<>();
        private volatile State state = State.WAITING;
        private volatile Throwable error;
        private volatile boolean cancelRequested;
        private volatile Thread worker;

        public void addListener(RaptorTaskAdapter listener) {
            listeners.add(listener);
        }

        public State getState() {
            return state;
        }

        /** What made the task fail, or null. */
        public Throwable getError() {
            return error;
        }
    }

    /** Runs the work on the calling thread, then tells the listeners (on the event thread) if it finished. */
    void run() {
        Descriptor d = descriptor;
        if (d.cancelRequested) {
            d.state = State.CANCELLED;
            return;
        }
        d.worker = Thread.currentThread();
        d.state = State.RUNNING;
        RaptorTaskManager.getInstance().fireChanged();
        try {
            doWork();
            d.state = d.cancelRequested ? State.CANCELLED : State.FINISHED;
        } catch (TaskException | RuntimeException e) {
            d.error = e;
            d.state = d.cancelRequested ? State.CANCELLED : State.FAILED;
        } finally {
            d.worker = null;
            Thread.interrupted();
        }
        if (d.state == State.FINISHED) {
            RaptorTaskEvent event = new RaptorTaskEvent(this);
            for (RaptorTaskAdapter l : d.listeners)
                SwingUtilities.invokeLater(() -> l.taskFinished(event));
        }
    }

    /** Asks a cancellable task to stop: it is interrupted if running, skipped if not yet started. */
    boolean cancel() {
        if (!cancellable)
            return false;
        descriptor.cancelRequested = true;
        Thread t = descriptor.worker;
        if (t != null)
            t.interrupt();
        return true;
    }
}
