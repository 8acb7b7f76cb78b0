/* Stand-in for the host's SqlNode: a node for a SQL script file. */
package oracle.ide.db.model;

import oracle.ide.model.Node;

public class SqlNode extends Node {
}
