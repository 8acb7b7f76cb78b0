/* Stand-in for the host's BookmarkOptionsPanel: TODO. */
package oracle.jdevimpl.bookmarks;

public class BookmarkOptionsPanel {
}
