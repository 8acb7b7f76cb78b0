/* Stand-in for the host's ExitCommand: TODO. */
package oracle.ide.cmd;

public class ExitCommand {
}
