/* Stand-in for the host's BookmarkArb: the bookmark strings, by index, in short English text. */
package oracle.jdevimpl.bookmarks.resource;

import java.util.Map;
import java.util.MissingResourceException;

public class BookmarkArb {
    public static final int BOOKMARKS = 32;

    private static final Map<Integer, String> STRINGS = Map.of(BOOKMARKS, "Bookmarks");

    public static String getString(int index) {
        String s = STRINGS.get(index);
        if (s == null)
            throw new MissingResourceException("No bookmark string " + index, BookmarkArb.class.getName(), String.valueOf(index));
        return s;
    }
}
