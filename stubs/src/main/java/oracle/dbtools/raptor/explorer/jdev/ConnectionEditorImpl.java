/* Stand-in for the host's ConnectionEditorImpl: TODO. */
package oracle.dbtools.raptor.explorer.jdev;

public class ConnectionEditorImpl {
}
