/* Stand-in for the host's CodeCompletionOptionsPanel: TODO. */
package oracle.dbtools.raptor.config;

public class CodeCompletionOptionsPanel {
}
