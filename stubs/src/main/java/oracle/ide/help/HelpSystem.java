/* Stand-in for the host's HelpSystem: keeps the help topic registered for each component (no help viewer here). */
package oracle.ide.help;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

public final class HelpSystem {

    private static final HelpSystem INSTANCE = new HelpSystem();

    private final Map<Component, String> m_topics = new WeakHashMap<>();

    private HelpSystem() {
    }

    public static HelpSystem getHelpSystem() {
        return INSTANCE;
    }

    public synchronized void registerTopic(Component component, String topicId) {
        m_topics.put(component, topicId);
    }
}
