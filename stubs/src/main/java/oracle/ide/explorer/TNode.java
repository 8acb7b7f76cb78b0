/* Stand-in for the host's TNode: a navigator tree node holding an element, with its registered child filter. */
package oracle.ide.explorer;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.dbtools.raptor.navigator.DatabaseNavigatorManager;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;

public class TNode extends DefaultMutableTreeNode {
    private final TreeExplorer m_owner;
    private ChildFilter m_filter;
    private boolean m_filterLooked;
    private boolean m_childrenLoaded;

    public TNode(Element data, TreeExplorer owner) {
        super(data, true);
        m_owner = owner;
    }

    public Element getData() {
        return (Element)getUserObject();
    }

    public TreeExplorer getOwner() {
        return m_owner;
    }

    /** The filter registered for this node's element class, created on first use; null if none. */
    public ChildFilter getChildFilter() {
        if (!m_filterLooked) {
            m_filterLooked = true;
            m_filter = DatabaseNavigatorManager.createFilter(getData());
            if (m_filter != null) {
                m_filter.setOwner(this);
            }
        }
        return m_filter;
    }

    ChildFilter peekChildFilter() {
        return m_filter;
    }

    public Enumeration<TreeNode> getChildTNodes() {
        return children();
    }

    /** The nearest element of the class, this node's own included; exact class unless subclasses are allowed. */
    public Element getAncestor(Class<?> type, boolean allowSubclasses) {
        TNode node = getAncestorTNode(type, allowSubclasses);
        return node == null ? null : node.getData();
    }

    public Element getAncestor(Class<?> type) {
        return getAncestor(type, true);
    }

    public TNode getAncestorTNode(Class<?> type, boolean allowSubclasses) {
        for (TreeNode node = this; node != null; node = node.getParent()) {
            if (node instanceof TNode) {
                Element data = ((TNode)node).getData();
                if (data != null && (allowSubclasses ? type.isInstance(data) : data.getClass() == type)) {
                    return (TNode)node;
                }
            }
        }
        return null;
    }

    boolean isChildrenLoaded() {
        return m_childrenLoaded;
    }

    void setChildrenLoaded(boolean loaded) {
        m_childrenLoaded = loaded;
    }

    public boolean isLeaf() {
        if (m_childrenLoaded) {
            return getChildCount() == 0;
        }
        return !(getData() instanceof DefaultFolder) && getChildFilter() == null;
    }

    public String toString() {
        Element data = getData();
        return data == null ? "" : data.getShortLabel();
    }
}
