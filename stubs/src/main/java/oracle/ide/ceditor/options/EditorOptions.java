/* Stand-in for the host's EditorOptions: TODO. */
package oracle.ide.ceditor.options;

public class EditorOptions {
}
