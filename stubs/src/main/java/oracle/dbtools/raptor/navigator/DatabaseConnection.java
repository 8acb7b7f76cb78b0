/* Stand-in for the host's DatabaseConnection: TODO. */
package oracle.dbtools.raptor.navigator;

public class DatabaseConnection {
}
