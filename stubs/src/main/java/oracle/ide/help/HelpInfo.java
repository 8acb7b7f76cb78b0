/* Stand-in for the host's HelpInfo: TODO. */
package oracle.ide.help;

public class HelpInfo {
}
