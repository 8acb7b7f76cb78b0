/* Stand-in for the host's LogPaneHandler: TODO. */
package oracle.dbtools.logging;

public class LogPaneHandler {
}
