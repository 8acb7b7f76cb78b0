/* Stand-in for the host's DBURLFormatHelper: TODO. */
package oracle.dbtools.raptor.navigator.net;

public class DBURLFormatHelper {
}
