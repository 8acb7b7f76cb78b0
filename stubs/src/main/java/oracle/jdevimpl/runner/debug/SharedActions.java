/* Stand-in for the host's debugger SharedActions: holds the garbage-collection action, which runs System.gc(). */
package oracle.jdevimpl.runner.debug;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public class SharedActions {
    private static SharedActions s_instance;

    private final IdeAction gcAction;

    private SharedActions() {
        gcAction = IdeAction.get(Ide.findOrCreateCmdID("Debugger.GarbageCollect"), null, "Run Garbage Collection", null, null, null, null, true);
        gcAction.addController(new Controller() {
            @Override
            public boolean handleEvent(IdeAction action, Context context) {
                if (action != gcAction)
                    return false;
                System.gc();
                return true;
            }

            @Override
            public boolean update(IdeAction action, Context context) {
                return false;
            }
        });
    }

    public static synchronized SharedActions getInstance() {
        if (s_instance == null)
            s_instance = new SharedActions();
        return s_instance;
    }

    public IdeAction getGcAction() {
        return gcAction;
    }
}
