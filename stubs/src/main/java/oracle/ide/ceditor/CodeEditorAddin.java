/* Stand-in for the host's CodeEditorAddin: TODO. */
package oracle.ide.ceditor;

public class CodeEditorAddin {
}
