/* Stand-in for the host's ResourceUtils: TODO. */
package oracle.ide.util;

public class ResourceUtils {
}
