/* Stand-in for the host's ModelUtil: TODO. */
package oracle.javatools.util;

public class ModelUtil {
}
