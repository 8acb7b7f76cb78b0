/* Stand-in for the host's BookmarkArb: TODO. */
package oracle.jdevimpl.bookmarks.resource;

public class BookmarkArb {
}
