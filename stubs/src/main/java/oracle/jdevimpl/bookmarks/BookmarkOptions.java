/* Stand-in for the host's BookmarkOptions: the bookmark settings, one object per preferences store. */
package oracle.jdevimpl.bookmarks;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.config.Preferences;

public class BookmarkOptions {
    private static final Map<Preferences, BookmarkOptions> INSTANCES = new WeakHashMap<>();

    public static synchronized BookmarkOptions getInstance(Preferences prefs) {
        return INSTANCES.computeIfAbsent(prefs, p -> new BookmarkOptions());
    }
}
