/* Stand-in for the host's PlatformUtils: TODO. */
package oracle.javatools.util;

public class PlatformUtils {
}
