/* Stand-in for the host's DialogUtil: TODO. */
package oracle.ide.dialogs;

public class DialogUtil {
}
