/* Stand-in for the host's SqlEarley: TODO. */
package oracle.dbtools.parser.plsql;

public class SqlEarley {
}
