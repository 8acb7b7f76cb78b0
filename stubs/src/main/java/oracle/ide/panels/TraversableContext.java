/* Stand-in for the host's TraversableContext: a page's view of the dialog's Namespace and of its OK button. */
package oracle.ide.panels;

import oracle.ide.util.Namespace;

public class TraversableContext {

    private final Namespace m_namespace;
    private final DialogCallbacks m_callbacks;

    public TraversableContext(Namespace namespace, DialogCallbacks callbacks) {
        m_namespace = namespace;
        m_callbacks = callbacks;
    }

    public Object get(String key) {
        return m_namespace.get(key);
    }

    public Object find(String key) {
        return m_namespace.find(key);
    }

    public void put(String key, Object value) {
        m_namespace.put(key, value);
    }

    public DialogCallbacks getDialogCallbacks() {
        return m_callbacks;
    }
}
