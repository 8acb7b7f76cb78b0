/* Stand-in for the host's DatabaseProvider: TODO. */
package oracle.jdeveloper.db.adapter;

public class DatabaseProvider {
}
