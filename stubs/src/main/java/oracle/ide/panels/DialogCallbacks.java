/* Stand-in for the host's DialogCallbacks: lets a dialog page switch the dialog's OK button. */
package oracle.ide.panels;

public interface DialogCallbacks {
    void enableOKButton(boolean enable);
}
