/* Stand-in for the host's ClientSetting: TODO. */
package oracle.ide.config;

public class ClientSetting {
}
