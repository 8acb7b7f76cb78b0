/* Stand-in for the host's SyntaxColorsOptionsPanel: TODO. */
package oracle.dbtools.raptor.config;

public class SyntaxColorsOptionsPanel {
}
