/* Stand-in for the host's WindowsOSUtils: TODO. */
package oracle.dbtools.raptor.utils;

public class WindowsOSUtils {
}
