/* Stand-in for the host's OracleIcons: TODO. */
package oracle.javatools.icons;

public class OracleIcons {
}
