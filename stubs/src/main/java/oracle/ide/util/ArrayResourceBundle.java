/* Stand-in for the host's ArrayResourceBundle: TODO. */
package oracle.ide.util;

public class ArrayResourceBundle {
}
