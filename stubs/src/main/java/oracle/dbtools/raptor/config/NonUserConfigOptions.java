/* Stand-in for the host's NonUserConfigOptions: TODO. */
package oracle.dbtools.raptor.config;

public class NonUserConfigOptions {
}
