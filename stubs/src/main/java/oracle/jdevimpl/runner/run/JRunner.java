/* Stand-in for the host's JRunner: holds the Run Project action (the stand-in host runs no projects itself). */
package oracle.jdevimpl.runner.run;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

public class JRunner {
    private static JRunner s_instance;

    private final IdeAction runProjectAction =
        IdeAction.get(Ide.findOrCreateCmdID("RunProject"), null, "Run Project", null, null, null, null, true);

    public static synchronized JRunner getInstance() {
        if (s_instance == null)
            s_instance = new JRunner();
        return s_instance;
    }

    public IdeAction getActionRunProject() {
        return runProjectAction;
    }
}
