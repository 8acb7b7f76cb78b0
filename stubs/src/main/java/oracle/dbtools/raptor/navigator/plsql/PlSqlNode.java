/* Stand-in for the host's PlSqlNode: the node of a PL/SQL object or PL/SQL source file. */
package oracle.dbtools.raptor.navigator.plsql;

import oracle.dbtools.raptor.navigator.impl.DatabaseNode;

public class PlSqlNode extends DatabaseNode {
    public PlSqlNode() {
    }
}
