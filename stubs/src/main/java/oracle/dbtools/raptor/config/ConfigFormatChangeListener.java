/* Stand-in for the host's ConfigFormatChangeListener: TODO. */
package oracle.dbtools.raptor.config;

public class ConfigFormatChangeListener {
}
