/* Stand-in for the host's ToggleAction: TODO. */
package oracle.ide.controls;

public class ToggleAction {
}
