/* Stand-in for the host's RaptorTaskEvent: tells a task listener which task it is about (the event source). */
package oracle.dbtools.raptor.backgroundTask;

import java.util.EventObject;

public class RaptorTaskEvent extends EventObject {
    public RaptorTaskEvent(RaptorTask<?> task) {
        super(task);
    }
}
