/*
 * Puts connection "a" in folder Test and checks that the folder's Disconnect item is enabled only
 * while one of its connections is open. Choosing it closes "a", reports this in an Information
 * dialog and runs as a background task.
 */
package oracle.dbtools.raptor.navigator.folders;

import static oracle.dbtools.raptor.navigator.folders.FoldersTest.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.backgroundTask.RaptorTaskManager;
import oracle.dbtools.raptor.utils.Connections;
import oracle.ide.config.Preferences;

/** Disconnect on a folder closes its open connections in a background task. */
class DisconnectTest {
    @Test
    void disconnectOnAFolderClosesItsConnections() throws Exception {
        TestHost.start();
        DatabasesFolderCache.getInstance(Preferences.getPreferences()).addConnection("IdeConnections", "Test", "a");
        add("a", "b");
        assertFalse(menu("Test", "Disconnect").isEnabled());
        choose("a", "Connect");
        assertTrue(menu("Test", "Disconnect").isEnabled());
        choose("Test", "Disconnect");
        shown("Information", "The connections in folder Test have been closed.");
        assertFalse(Connections.getInstance().isConnectionOpen("a"));
        // The first task in the manager's list is taken to be the one Disconnect started.
        assertEquals("Disconnect Connections", RaptorTaskManager.getInstance().getTasks().get(0).getName());
    }
}
