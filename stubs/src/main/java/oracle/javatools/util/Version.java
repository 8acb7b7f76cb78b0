/* Stand-in for the host's Version: TODO. */
package oracle.javatools.util;

public class Version {
}
