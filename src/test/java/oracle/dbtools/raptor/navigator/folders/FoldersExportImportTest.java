/*
 * Puts a and b in the folders Dev and Prod and exports all connections to a file. Each exported
 * connection stores its folder as the NAV_FOLDER property, which is absent for c since c has no
 * folder. The test then takes a out of its folder and adds b to Dev. Importing the file puts both
 * back in their exported folders.
 */
package oracle.dbtools.raptor.navigator.folders;

import static oracle.dbtools.raptor.navigator.folders.FoldersTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.dbtools.raptor.TestHost;
import oracle.ide.config.Preferences;
import oracle.jdeveloper.db.DatabaseConnections;

/** Exported connections carry their folder (NAV_FOLDER); importing them puts them back into it. */
class FoldersExportImportTest {
    /**
     * JUnit supplies a fresh folder for each test to hold the exported file.
     */
    @TempDir
    Path dir;

    @Test
    void importPutsConnectionsIntoTheirExportedFolders() throws Exception {
        TestHost.start();
        DatabasesFolderCache cache = DatabasesFolderCache.getInstance(Preferences.getPreferences());
        cache.addConnection("IdeConnections", "Dev", "a");
        cache.addConnection("IdeConnections", "Prod", "b");
        add("a", "b", "c");
        File file = dir.resolve("conns.xml").toFile();
        fileDialog("Export Connections...", file);
        DatabaseConnections exported = DatabaseConnections.getPrivateInstance(file.toURI().toURL());
        assertEquals("Dev", exported.getProperties("a").getProperty("NAV_FOLDER"));
        assertNull(exported.getProperties("c").getProperty("NAV_FOLDER"));

        choose("a", "Remove from Folder");
        choose("b", "Add to Folder", "Dev");
        fileDialog("Import Connections...", file);
        assertEquals("Dev[a],Prod[b],c", shape());
    }

    private static void fileDialog(String item, File file) throws Exception {
        choose("Connections", item);
        // The chooser is found inside the dialog named after the menu item; setting the file and
        // approving the selection acts as the dialog's approve button would.
        JFileChooser fc = TestHost.find(TestHost.dialog(item), JFileChooser.class, x -> true);
        TestHost.onEdt(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
            return null;
        });
        // noDialog waits half a second, then confirms the chooser closed once the file was
        // handled.
        assertTrue(TestHost.noDialog(item));
    }
}
