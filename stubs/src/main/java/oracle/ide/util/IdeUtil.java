/* Stand-in for the host's IdeUtil: TODO. */
package oracle.ide.util;

public class IdeUtil {
}
