/* Stand-in for the host's PlSql: TODO. */
package oracle.javatools.db;

public class PlSql {
}
