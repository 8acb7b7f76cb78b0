/* Stand-in for the host's IdeEvent: tells IdeListeners what happened to the host. */
package oracle.ide;

import java.util.EventObject;

public class IdeEvent extends EventObject {
    public IdeEvent(Object source) {
        super(source);
    }
}
