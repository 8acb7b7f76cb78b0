/* Stand-in for the host's LogManager: TODO. */
package oracle.ide.log;

public class LogManager {
}
