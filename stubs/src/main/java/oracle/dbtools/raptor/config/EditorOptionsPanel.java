/* Stand-in for the host's EditorOptionsPanel: TODO. */
package oracle.dbtools.raptor.config;

public class EditorOptionsPanel {
}
