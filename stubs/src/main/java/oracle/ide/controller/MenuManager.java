/* Stand-in for the host's MenuManager: finds the main window's menus by id. */
package oracle.ide.controller;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;

public final class MenuManager {
    private static final Map<String, JMenu> s_menus = new HashMap<>();

    public static JMenu getJMenu(String id) {
        return s_menus.get(id);
    }

    public static void registerJMenu(String id, JMenu menu) {
        s_menus.put(id, menu);
    }
}
