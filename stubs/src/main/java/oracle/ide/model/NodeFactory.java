/* Stand-in for the host's NodeFactory: one node per URL, created on first request and kept. */
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class NodeFactory {
    private static final Map<String, Node> s_nodes = new HashMap<>();

    public static synchronized <T extends Node> T findOrCreate(Class<T> type, URL url) {
        String key = url.toExternalForm();
        Node node = s_nodes.get(key);
        if (!type.isInstance(node)) {
            try {
                node = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            node.setURL(url);
            s_nodes.put(key, node);
        }
        return type.cast(node);
    }
}
