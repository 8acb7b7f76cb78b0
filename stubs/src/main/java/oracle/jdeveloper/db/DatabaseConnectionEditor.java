/* Stand-in for the host's DatabaseConnectionEditor: TODO. */
package oracle.jdeveloper.db;

public class DatabaseConnectionEditor {
}
