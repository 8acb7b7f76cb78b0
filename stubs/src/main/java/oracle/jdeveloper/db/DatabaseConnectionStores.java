/* Stand-in for the host's DatabaseConnectionStores: TODO. */
package oracle.jdeveloper.db;

public class DatabaseConnectionStores {
}
