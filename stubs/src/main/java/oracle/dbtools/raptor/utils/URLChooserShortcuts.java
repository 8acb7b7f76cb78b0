/* Stand-in for the host's URLChooserShortcuts: the shortcut provider the plugin adds to the host's file chooser (adds no shortcuts of its own). */
package oracle.dbtools.raptor.utils;

public class URLChooserShortcuts {
    public URLChooserShortcuts() {
    }
}
