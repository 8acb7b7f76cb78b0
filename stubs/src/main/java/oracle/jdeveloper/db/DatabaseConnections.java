/* Stand-in for the host's DatabaseConnections: TODO. */
package oracle.jdeveloper.db;

public class DatabaseConnections {
}
