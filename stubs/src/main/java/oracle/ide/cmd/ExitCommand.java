/* Stand-in for the host's ExitCommand: keeps the shutdown hooks and runs them when the host exits. */
package oracle.ide.cmd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExitCommand {

    private static final List<ShutdownHook> HOOKS = new CopyOnWriteArrayList<>();

    private ExitCommand() {
    }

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
}
