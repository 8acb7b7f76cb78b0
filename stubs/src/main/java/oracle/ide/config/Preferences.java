/* Stand-in for the host's Preferences: TODO. */
package oracle.ide.config;

public class Preferences {
}
