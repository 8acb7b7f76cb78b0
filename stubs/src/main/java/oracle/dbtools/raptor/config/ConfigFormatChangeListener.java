/* Stand-in for the host's ConfigFormatChangeListener: on a formatter change it reapplies the editor tab setting. */
package oracle.dbtools.raptor.config;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigFormatChangeListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
        setEditorTab();
    }

    /** The stand-in editor has no tab width that follows the formatter, so there is nothing to copy. */
    public static void setEditorTab() {
    }
}
