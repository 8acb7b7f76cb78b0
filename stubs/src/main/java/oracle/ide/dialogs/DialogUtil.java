/* Stand-in for the host's DialogUtil: keeps the shortcut providers added to the host's file chooser. */
package oracle.ide.dialogs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.dbtools.raptor.utils.URLChooserShortcuts;

public final class DialogUtil {

    private static final List<URLChooserShortcuts> SHORTCUT_PROVIDERS = new CopyOnWriteArrayList<>();

    public static void addURLChooserShortcutProvider(URLChooserShortcuts provider) {
        SHORTCUT_PROVIDERS.add(provider);
    }
}
