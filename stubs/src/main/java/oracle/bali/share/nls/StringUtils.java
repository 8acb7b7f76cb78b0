/* Stand-in for the host's StringUtils: TODO. */
package oracle.bali.share.nls;

public class StringUtils {
}
