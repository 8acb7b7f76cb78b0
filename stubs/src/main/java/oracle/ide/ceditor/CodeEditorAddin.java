/* Stand-in for the host's CodeEditorAddin: registers the code editor's own preference page. */
package oracle.ide.ceditor;

import oracle.ide.Addin;
import oracle.ide.ceditor.options.DisplayOptionsPanel;
import oracle.ide.ceditor.options.OptionsArb;
import oracle.ide.config.ClientSetting;
import oracle.ide.panels.Navigable;

public class CodeEditorAddin implements Addin {

    private final Navigable m_editorNavigable = new Navigable(OptionsArb.getString(0), DisplayOptionsPanel.class);

    @Override
    public void initialize() {
        ClientSetting.registerUI(m_editorNavigable);
    }

    public Navigable getEditorNavigable() {
        return m_editorNavigable;
    }
}
