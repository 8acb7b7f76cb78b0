/* Stand-in for the host's OracleConnectionCreator: TODO. */
package oracle.jdeveloper.db.adapter;

public class OracleConnectionCreator {
}
