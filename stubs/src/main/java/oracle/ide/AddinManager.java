/* Stand-in for the host's AddinManager: the addins the host has created, by class. */
package oracle.ide;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddinManager {
    private static final AddinManager s_instance = new AddinManager();
    private final Map<Class<?>, Addin> m_addins = new LinkedHashMap<>();

    public static AddinManager getAddinManager() {
        return s_instance;
    }

    public Addin getAddin(Class<?> addinClass) {
        return m_addins.get(addinClass);
    }

    public void addAddin(Addin addin) {
        m_addins.put(addin.getClass(), addin);
    }
}
