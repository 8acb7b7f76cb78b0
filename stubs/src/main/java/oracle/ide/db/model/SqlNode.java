/* Stand-in for the host's SqlNode: TODO. */
package oracle.ide.db.model;

public class SqlNode {
}
