/* Stand-in for the host's PlSqlNode: TODO. */
package oracle.dbtools.raptor.navigator.plsql;

public class PlSqlNode {
}
