/* Stand-in for the host's UndoOptions: TODO. */
package oracle.ide.ceditor.options;

public class UndoOptions {
}
