/* Stand-in for the host's BookmarkOptionsPanel: the bookmarks preferences page; keeps the options applied to the editor. */
package oracle.jdevimpl.bookmarks;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.jdevimpl.bookmarks.resource.BookmarkArb;

public class BookmarkOptionsPanel extends JPanel {
    private static BookmarkOptions s_applied;

    public BookmarkOptionsPanel() {
        super(new BorderLayout());
        add(new JLabel(BookmarkArb.getString(BookmarkArb.BOOKMARKS)), BorderLayout.NORTH);
    }

    public static void applyOptions(BookmarkOptions options) {
        s_applied = options;
    }
}
