/* Stand-in for the host's BookmarkOptions: TODO. */
package oracle.jdevimpl.bookmarks;

public class BookmarkOptions {
}
