/* Stand-in for the host's DialogCallbacks: TODO. */
package oracle.ide.panels;

public interface DialogCallbacks {
}
