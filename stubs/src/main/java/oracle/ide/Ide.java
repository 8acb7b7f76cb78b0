/* Stand-in for the host's Ide: the host's global state (command ids, listeners, main window, arguments, folders). */
package oracle.ide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import oracle.ide.config.EnvironOptions;
import oracle.ide.controller.Menubar;
import oracle.ide.model.Workspace;

public final class Ide {
    /** Ids up to this one are the host's built-in commands; findOrCreateCmdID hands out the ones above. */
    private static final int LAST_BUILT_IN_CMD_ID = 1000;

    private static final Map<String, Integer> s_cmdIds = new HashMap<>();
    private static final Map<Integer, String> s_cmdNames = new HashMap<>();
    private static int s_nextCmdId = LAST_BUILT_IN_CMD_ID + 1;
    private static final List<IdeListener> s_listeners = new ArrayList<>();
    private static final List<Workspace> s_workspaces = new ArrayList<>();
    private static final EnvironOptions s_environOptions = new EnvironOptions();
    private static IdeArgs s_args = new IdeArgs(new String[0]);
    private static IdeMainWindow s_mainWindow;
    private static boolean s_starting = true;
    private static boolean s_running;

    /** The command-line arguments the host was started with. */
    public static final class IdeArgs {
        private final String[] m_args;

        IdeArgs(String[] args) {
            m_args = args.clone();
        }

        public String[] getArgs() {
            return m_args.clone();
        }
    }

    private Ide() {
    }

    public static synchronized int findOrCreateCmdID(String command) {
        Integer id = s_cmdIds.get(command);
        if (id == null) {
            id = s_nextCmdId++;
            s_cmdIds.put(command, id);
            s_cmdNames.put(id, command);
        }
        return id;
    }

    public static synchronized String getCommandName(int cmdId) {
        return s_cmdNames.get(cmdId);
    }

    public static synchronized void addIdeListener(IdeListener listener) {
        s_listeners.add(listener);
    }

    public static void fireAddinsLoaded() {
        for (IdeListener l : listeners())
            l.addinsLoaded(new IdeEvent(Ide.class));
        s_starting = false;
    }

    public static void fireMainWindowOpened() {
        s_running = true;
        for (IdeListener l : listeners())
            l.mainWindowOpened(new IdeEvent(Ide.class));
    }

    public static void fireMainWindowClosing() {
        for (IdeListener l : listeners())
            l.mainWindowClosing(new IdeEvent(Ide.class));
        s_running = false;
    }

    private static synchronized List<IdeListener> listeners() {
        return new ArrayList<>(s_listeners);
    }

    public static IdeArgs getIdeArgs() {
        return s_args;
    }

    public static void setIdeArgs(String[] args) {
        s_args = new IdeArgs(args);
    }

    public static boolean isStarting() {
        return s_starting;
    }

    public static boolean isRunning() {
        return s_running;
    }

    public static synchronized IdeMainWindow getMainWindow() {
        if (s_mainWindow == null)
            s_mainWindow = new IdeMainWindow();
        return s_mainWindow;
    }

    public static Menubar getMenubar() {
        return getMainWindow().getMenubar();
    }

    public static IdeMainWindow.StatusBar getStatusBar() {
        return getMainWindow().getStatusBar();
    }

    public static EnvironOptions getEnvironOptions() {
        return s_environOptions;
    }

    public static List<Workspace> getWorkspaces() {
        return s_workspaces;
    }

    public static String getWorkDirectory() {
        return System.getProperty("user.dir");
    }

    /** Where the host keeps its own files (preferences, connections): the ide.system.dir property. */
    public static String getSystemDirectory() {
        String dir = System.getProperty("ide.system.dir",
                                        System.getProperty("user.home") + File.separator + ".raptor-host");
        new File(dir).mkdirs();
        return dir;
    }

}
