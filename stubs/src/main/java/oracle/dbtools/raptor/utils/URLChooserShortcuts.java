/* Stand-in for the host's URLChooserShortcuts: TODO. */
package oracle.dbtools.raptor.utils;

public class URLChooserShortcuts {
}
