package oracle.dbtools.raptor.navigator.folders;

import static oracle.dbtools.raptor.TestHost.*;
import static oracle.dbtools.raptor.navigator.folders.FoldersTest.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.navigator.Databases;
import oracle.ide.config.Preferences;
import oracle.ide.model.UpdateMessage;

/** The folder filter's rules: folders first, then connections alphabetically; vanished connections and emptied folders dropped. */
class FolderRulesTest {
    @Test
    void foldersSortFirstAndVanishedConnectionsAreDropped() throws Exception {
        start();
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        cache.addConnection("IdeConnections", "Keep", "x");
        cache.addConnection("IdeConnections", "Keep", "gone");
        cache.addConnection("IdeConnections", "Old", "gone2");
        add("Z", "x", "a");
        // on reload, vanished connections and the folders they leave empty are dropped
        onEdt(() -> {
            UpdateMessage.fireStructureChanged(Databases.getInstance("IdeConnections"));
            return null;
        });
        assertEquals("Keep[x],a,Z", shape());
        assertEquals("[Keep]", cache.getFolders("IdeConnections").toString());
        assertEquals("[x]", cache.getConnectionNames("IdeConnections", "Keep").toString());
    }
}
