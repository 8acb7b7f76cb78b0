/* Stand-in for the host's ExitCommand: keeps the shutdown hooks and runs them when the host exits; File > Exit closes the main window. */
package oracle.ide.cmd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public final class ExitCommand {

    private static final List<ShutdownHook> HOOKS = new CopyOnWriteArrayList<>();

    public static void addShutdownHook(ShutdownHook hook) {
        HOOKS.add(hook);
    }

    public static void removeShutdownHook(ShutdownHook hook) {
        HOOKS.remove(hook);
    }

    /** Asks every hook; when none objects, shuts each down and returns true. */
    public static boolean runHooks() {
        for (ShutdownHook hook : HOOKS) {
            if (!hook.canShutdown()) {
                return false;
            }
        }
        for (ShutdownHook hook : HOOKS) {
            hook.shutdown();
        }
        return true;
    }

    /** The controller of File > Exit: exits the host as closing its main window does. */
    public static final class ExitController implements Controller {
        @Override
        public boolean handleEvent(IdeAction action, Context context) {
            if (action.getCommandId() != Ide.findOrCreateCmdID("File.Exit"))
                return false;
            Ide.getMainWindow().exit();
            return true;
        }

        @Override
        public boolean update(IdeAction action, Context context) {
            return false;
        }
    }
}
