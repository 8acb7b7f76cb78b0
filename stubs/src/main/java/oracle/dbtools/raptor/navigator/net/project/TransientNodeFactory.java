/* Stand-in for the host's TransientNodeFactory: one node of a class per name, made on first request and kept for the run. */
package oracle.dbtools.raptor.navigator.net.project;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.Ide;
import oracle.ide.model.Node;

public final class TransientNodeFactory {
    private static final Map<String, Object> s_nodes = new HashMap<>();

    private TransientNodeFactory() {
    }

    public static synchronized <T> T findOrCreate(Class<T> type, String name)
            throws IllegalAccessException, InstantiationException {
        String key = type.getName() + ":" + name;
        Object node = s_nodes.get(key);
        if (node == null) {
            try {
                node = type.getDeclaredConstructor().newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw e;
            } catch (ReflectiveOperationException e) {
                InstantiationException ie = new InstantiationException(e.toString());
                ie.initCause(e);
                throw ie;
            }
            if (node instanceof Node) {
                try {
                    ((Node)node).setURL(new File(new File(Ide.getSystemDirectory(), "transient"), name).toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }
            s_nodes.put(key, node);
        }
        return type.cast(node);
    }
}
