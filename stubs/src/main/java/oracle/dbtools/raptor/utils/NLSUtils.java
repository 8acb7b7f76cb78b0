/* Stand-in for the host's NLSUtils: TODO. */
package oracle.dbtools.raptor.utils;

public class NLSUtils {
}
