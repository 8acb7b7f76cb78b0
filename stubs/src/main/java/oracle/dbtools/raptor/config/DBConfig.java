/* Stand-in for the host's DBConfig: TODO. */
package oracle.dbtools.raptor.config;

public class DBConfig {
}
