/*
 * Two tests of the new-object gallery. The first opens File > New... and expects "Create a New"
 * with six list rows, row 3 drawn as a separator, row 0 selected and OK enabled. Selecting the
 * separator moves to row 4, and OK then opens "Create Procedure", which is cancelled. The second
 * drives NewObjectPanel directly through onEntry and onExit with a TraversableContext over a fresh
 * Namespace. It checks that separators are skipped in either direction and that clearing selects
 * row 0. It also checks that the chosen GalleryItem is stored and reselected by a new panel.
 */
package oracle.dbtools.raptor.standalone.gallery;

import static oracle.dbtools.raptor.TestHost.dialog;
import static oracle.dbtools.raptor.TestHost.find;
import static oracle.dbtools.raptor.TestHost.onEdt;
import static oracle.dbtools.raptor.TestHost.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.junit.jupiter.api.Test;

import oracle.dbtools.raptor.TestHost;
import oracle.dbtools.raptor.gallery.GalleryItem;
import oracle.dbtools.raptor.gallery.GalleryManager;
import oracle.ide.controller.MenuManager;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;

class NewObjectGalleryTest {

    @Test
    void fileNewListsTheGalleryAndOkOpensTheChosenItemsCreateDialog() throws Exception {
        TestHost.start();
        JMenuItem item = onEdt(() -> find(MenuManager.getJMenu("File").getPopupMenu(), JMenuItem.class,
                                          i -> "New...".equals(i.getText())));
        TestHost.later(item::doClick);
        JDialog gallery = dialog("Create a New");
        // The predicate accepts any JList, so the first one found is taken; the dialog is expected
        // to hold a single list.
        JList list = onEdt(() -> find(gallery, JList.class, l -> true));
        // Row 3 is rendered unselected and without focus; the renderer must return a JSeparator
        // for it.
        Component separator = onEdt(() -> list.getCellRenderer().getListCellRendererComponent(
            list, list.getModel().getElementAt(3), 3, false, false));
        assertInstanceOf(JSeparator.class, separator);
        assertEquals(6, list.getModel().getSize());
        assertEquals(0, (int) onEdt(list::getSelectedIndex));
        assertTrue(onEdt(() -> find(gallery, AbstractButton.class, b -> "OK".equals(b.getText())).isEnabled()));

        // Moving down from row 0 onto the separator at row 3 lands on row 4.
        assertEquals(4, (int) onEdt(() -> { list.setSelectedIndex(3); return list.getSelectedIndex(); }));
        press(gallery, "OK");
        // With row 4 selected, OK is expected to open the dialog titled Create Procedure.
        JDialog create = dialog("Create Procedure");
        press(create, "Cancel");
    }

    @Test
    void selectionSkipsSeparatorsDefaultsToFirstAndReselectsThePreviousItem() throws Exception {
        List<Boolean> ok = new ArrayList<>();
        Namespace namespace = new Namespace();
        // Each Boolean the context is given is appended to ok; after each onEntry the last one
        // must be TRUE.
        TraversableContext tctx = new TraversableContext(namespace, ok::add);
        List<GalleryItem> items = new ArrayList<>();
        // All gallery items in category order. Because of the separator at row 3, rows 0 to 2 are
        // items 0 to 2 and rows 4 and 5 are items 3 and 4; this is why row 5 maps to items.get(4)
        // below.
        for (String category : GalleryManager.getInstance().getCategories())
            items.addAll(GalleryManager.getInstance().getItems(category));
        NewObjectPanel panel = onEdt(NewObjectPanel::new);
        JList list = find(panel, JList.class, l -> true);

        onEdt(() -> { panel.onEntry(tctx); return null; });
        assertEquals(0, list.getSelectedIndex());
        assertEquals(Boolean.TRUE, ok.get(ok.size() - 1));
        // The skip direction follows the previous selection: from 2, selecting 3 gives 4; from 4,
        // selecting 3 gives 2.
        onEdt(() -> { list.setSelectedIndex(2); list.setSelectedIndex(3); return null; });
        assertEquals(4, list.getSelectedIndex());
        onEdt(() -> { list.setSelectedIndex(3); return null; });
        assertEquals(2, list.getSelectedIndex());
        // An empty selection falls back to the first row.
        onEdt(() -> { list.clearSelection(); return null; });
        assertEquals(0, list.getSelectedIndex());

        // Row 5 is chosen before onExit, which must put its item into the namespace under
        // GalleryItem's class name.
        onEdt(() -> { list.setSelectedIndex(5); panel.onExit(tctx); return null; });
        assertSame(items.get(4), namespace.get(GalleryItem.class.getName()));
        // A fresh panel given the same context reads the stored item on entry and selects its row,
        // 5.
        NewObjectPanel again = onEdt(NewObjectPanel::new);
        onEdt(() -> { again.onEntry(tctx); return null; });
        assertEquals(5, find(again, JList.class, l -> true).getSelectedIndex());
        assertEquals(Boolean.TRUE, ok.get(ok.size() - 1));
    }
}
