/* Stand-in for the host's Helpable: something that names its help topic. */
package oracle.ide.help;

public interface Helpable {
    HelpInfo getHelpInfo();
}
