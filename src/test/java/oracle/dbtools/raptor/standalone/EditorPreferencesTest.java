/*
 * Opens Tools > Preferences and inspects its page tree. It asserts one "Code Editor" page with ten
 * children in a fixed order. It selects that page and then its first child to see which panels
 * show, and closes with OK. Children are read in model order through labels, so a child's list
 * index is also its index in the tree.
 */
package oracle.dbtools.raptor.standalone;

import static oracle.dbtools.raptor.TestHost.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.config.EditorOptionsPanel;
import oracle.ide.controller.MenuManager;
import oracle.jdevimpl.bookmarks.BookmarkOptionsPanel;

import org.junit.jupiter.api.Test;

/** Tools > Preferences shows the code editor page that the addin registers anew, with its ten children. */
class EditorPreferencesTest {

    @Test
    void preferencesShowTheCodeEditorPageWithItsChildren() throws Exception {
        TestHost.start();
        JMenuItem item = onEdt(() -> TestHost.find(MenuManager.getJMenu("Tools").getPopupMenu(), JMenuItem.class,
                                                   i -> "Preferences...".equals(i.getText())));
        TestHost.later(item::doClick);
        JDialog d = TestHost.dialog("Preferences");
        // The first JTree found in the dialog is its page tree.
        JTree tree = onEdt(() -> TestHost.find(d, JTree.class, t -> true));
        TreeNode root = (TreeNode) tree.getModel().getRoot();

        List<String> pages = onEdt(() -> labels(root));
        // Exactly one "Code Editor" page; the message lists all pages if the count is off.
        assertEquals(1, pages.stream().filter("Code Editor"::equals).count(), pages.toString());
        // labels keeps child order, so the list index is also the child index under the root.
        TreeNode editor = root.getChildAt(pages.indexOf("Code Editor"));
        assertEquals(List.of("Bookmarks", "Caret Behavior", "Display", "Line Gutter", "Fonts", "Syntax Colors",
                             "Completion Insight", "Printing", "Printing HTML", "Undo Behavior"), onEdt(() -> labels(editor)));
        // the page is the addin's (the editor addin's own page showed the display options)
        onEdt(() -> {
            // The cast gives getPath, the chain of nodes from the root, which setSelectionPath
            // needs.
            tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) editor).getPath()));
            return null;
        });
        // Selecting the page must show the EditorOptionsPanel somewhere in the dialog.
        assertNotNull(onEdt(() -> TestHost.find(d, EditorOptionsPanel.class, p -> p.isShowing())));

        onEdt(() -> {
            // Child 0 is "Bookmarks", the first entry in the list above.
            tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) editor.getChildAt(0)).getPath()));
            return null;
        });
        assertNotNull(onEdt(() -> TestHost.find(d, BookmarkOptionsPanel.class, p -> p.isShowing())));

        TestHost.press(d, "OK");
        assertTrue(TestHost.noDialog("Preferences"));
    }

    /**
     * Lists the direct children's labels only, in model order.
     */
    private static List<String> labels(TreeNode node) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++)
            labels.add(node.getChildAt(i).toString());
        return labels;
    }
}
