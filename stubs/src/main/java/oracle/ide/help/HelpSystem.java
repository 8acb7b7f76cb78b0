/* Stand-in for the host's HelpSystem: TODO. */
package oracle.ide.help;

public class HelpSystem {
}
