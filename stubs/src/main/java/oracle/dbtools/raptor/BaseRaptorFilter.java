/* Stand-in for the host's BaseRaptorFilter: a child filter that keeps its owner node, a key-to-node cache, and turns change messages into added or removed tree nodes. */
package oracle.dbtools.raptor;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.explorer.ChildFilter;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.Element;
import oracle.ide.model.UpdateMessage;

public abstract class BaseRaptorFilter implements ChildFilter {
    private TNode m_owner;
    private final Map<Object, TNode> m_cache = new HashMap<>();

    public void setOwner(TNode owner) {
        m_owner = owner;
    }

    public TNode getOwner() {
        return m_owner;
    }

    public Comparator<?> getComparator() {
        return null;
    }

    public void closeChildren() {
        m_cache.clear();
    }

    /** The cache key of an element; null means the element is not cached. */
    protected Object getKey(Object element) {
        return element;
    }

    public void cache(TNode node) {
        Object key = node == null ? null : getKey(node.getData());
        if (key != null) {
            m_cache.put(key, node);
        }
    }

    public void uncache(TNode node) {
        Object key = node == null ? null : getKey(node.getData());
        if (key != null) {
            m_cache.remove(key);
        }
    }

    /** The cached node of the element, or else the owner's direct child that shows it. */
    public TNode lookup(Object element) {
        Object key = getKey(element);
        TNode node = key == null ? null : m_cache.get(key);
        if (node != null && node.getParent() == null && node != m_owner) {
            m_cache.remove(key);
            node = null;
        }
        if (node == null && m_owner != null) {
            for (int i = 0; i < m_owner.getChildCount(); i++) {
                TNode child = (TNode)m_owner.getChildAt(i);
                if (child.getData() == element) {
                    cache(child);
                    return child;
                }
            }
        }
        return node;
    }

    public TNode update(TNode node, UpdateMessage message) {
        TreeExplorer explorer = node.getOwner();
        if (message.getMessageID() == UpdateMessage.OBJECT_RENAMED) {
            explorer.getTreeModel().nodeChanged(node);
        }
        if (!message.getRemoveObjects().isEmpty()) {
            childrenRemoved(message, node, explorer);
        }
        if (!message.getAddObjects().isEmpty()) {
            childrenAdded(message, node, explorer);
        }
        return node;
    }

    public TNode childrenAdded(UpdateMessage message, TNode node, TreeExplorer explorer) {
        for (Element element : message.getAddObjects()) {
            cache(explorer.addChild(element, node, explorer.getTreeModel()));
        }
        return node;
    }

    public TNode childrenRemoved(UpdateMessage message, TNode node, TreeExplorer explorer) {
        for (Element element : message.getRemoveObjects()) {
            TNode child = explorer.searchTNodeBreadthFirst(element, node);
            if (child != null) {
                uncache(child);
                explorer.removeChild(child, explorer.getTreeModel());
            }
        }
        return node;
    }
}
