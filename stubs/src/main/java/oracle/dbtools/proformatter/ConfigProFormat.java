/* Stand-in for the host's ConfigProFormat: TODO. */
package oracle.dbtools.proformatter;

public class ConfigProFormat {
}
