/* Stand-in for the host's ConnectionListener: told of changes to the connections that Connections manages. */
package oracle.dbtools.raptor.connections;

import java.util.EventListener;

public interface ConnectionListener extends EventListener {
    void connectionAdded(ConnectionEvent e);

    void connectionClosed(ConnectionEvent e);

    void connectionModified(ConnectionEvent e);

    void connectionOpened(ConnectionEvent e);

    void connectionRemoved(ConnectionEvent e);

    void connectionRenamed(ConnectionEvent e);
}
