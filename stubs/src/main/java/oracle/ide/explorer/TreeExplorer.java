/* Stand-in for the host's TreeExplorer: a JTree of TNodes whose children are loaded on expansion from filters or folders, kept in step with the elements' change messages. */
package oracle.ide.explorer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeNode;

import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.dnd.DragDropManager;

public class TreeExplorer implements Observer {
    private final DefaultTreeModel m_model;
    private final JTree m_tree;

    public TreeExplorer(Element root) {
        TNode rootNode = createTNode(root);
        m_model = new DefaultTreeModel(rootNode);
        m_tree = new JTree(m_model);
        m_tree.setShowsRootHandles(true);
        DragDropManager.install(m_tree);
        m_tree.addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent event) {
                addChildren((TNode)event.getPath().getLastPathComponent());
            }

            public void treeWillCollapse(TreeExpansionEvent event) {
            }
        });
        // the JTree shows its root expanded from the start, without asking the will-expand listener
        addChildren(rootNode);
    }

    public JTree getJTree() {
        return m_tree;
    }

    public DefaultTreeModel getTreeModel() {
        return m_model;
    }

    public TNode getRoot() {
        return (TNode)m_model.getRoot();
    }

    private TNode createTNode(Element element) {
        if (element instanceof Subject) {
            ((Subject)element).attach(this);
        }
        return new TNode(element, this);
    }

    @SuppressWarnings("unchecked")
    private static Comparator<TNode> comparatorOf(TNode parent) {
        ChildFilter filter = parent.getChildFilter();
        return filter == null ? null : (Comparator<TNode>)filter.getComparator();
    }

    /** Adds a node for the element under the parent, at its sorted place, and returns it. */
    public TNode addChild(Element element, TNode parent, DefaultTreeModel model) {
        TNode node = createTNode(element);
        Comparator<TNode> comp = comparatorOf(parent);
        int index = parent.getChildCount();
        if (comp != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (comp.compare(node, (TNode)parent.getChildAt(i)) < 0) {
                    index = i;
                    break;
                }
            }
        }
        model.insertNodeInto(node, parent, index);
        return node;
    }

    /** Loads the parent's children once, from its child filter or else from its folder element. */
    public void addChildren(TNode parent) {
        if (parent == null || parent.isChildrenLoaded()) {
            return;
        }
        parent.setChildrenLoaded(true);
        ChildFilter filter = parent.getChildFilter();
        Iterator<? extends Element> it = null;
        if (filter != null) {
            it = filter.getChildren();
        } else if (parent.getData() instanceof DefaultFolder) {
            it = ((DefaultFolder)parent.getData()).getChildren();
        }
        List<TNode> nodes = new ArrayList<>();
        while (it != null && it.hasNext()) {
            nodes.add(createTNode(it.next()));
        }
        Comparator<TNode> comp = comparatorOf(parent);
        if (comp != null) {
            Collections.sort(nodes, comp);
        }
        for (TNode node : nodes) {
            parent.add(node);
        }
        m_model.nodeStructureChanged(parent);
    }

    public void removeChild(TNode node, DefaultTreeModel model) {
        if (node == null || node.getParent() == null) {
            return;
        }
        for (Enumeration<TreeNode> e = node.depthFirstEnumeration(); e.hasMoreElements(); ) {
            TNode sub = (TNode)e.nextElement();
            if (sub.getData() instanceof Subject) {
                ((Subject)sub.getData()).detach(this);
            }
            if (sub.peekChildFilter() != null) {
                sub.peekChildFilter().closeChildren();
            }
        }
        model.removeNodeFromParent(node);
    }

    /** The first node under (and including) the given one whose element is the given element. */
    public TNode searchTNodeBreadthFirst(Element element, TNode from) {
        if (from == null) {
            return null;
        }
        for (Enumeration<TreeNode> e = from.breadthFirstEnumeration(); e.hasMoreElements(); ) {
            TNode node = (TNode)e.nextElement();
            if (node.getData() == element) {
                return node;
            }
        }
        return null;
    }

    /** Applies a subject's change message to the nodes that show it. */
    public void update(Object observed, UpdateMessage change) {
        List<TNode> targets = new ArrayList<>();
        for (Enumeration<TreeNode> e = getRoot().breadthFirstEnumeration(); e.hasMoreElements(); ) {
            TNode node = (TNode)e.nextElement();
            if (node.getData() == observed) {
                targets.add(node);
            }
        }
        for (TNode node : targets) {
            if (change.getMessageID() == UpdateMessage.OBJECT_RENAMED) {
                m_model.nodeChanged(node);
                continue;
            }
            if (!node.isChildrenLoaded()) {
                continue;
            }
            if (change.getMessageID() == UpdateMessage.STRUCTURE_CHANGED) {
                while (node.getChildCount() > 0) {
                    removeChild((TNode)node.getChildAt(0), m_model);
                }
                if (node.getChildFilter() != null) {
                    node.getChildFilter().closeChildren();
                }
                node.setChildrenLoaded(false);
                addChildren(node);
                TreePath path = new TreePath(node.getPath());
                if (m_tree.isExpanded(path)) { // e.g. expanded while empty: the JTree shows new children once expanded anew
                    m_tree.collapsePath(path);
                    m_tree.expandPath(path);
                }
                continue;
            }
            ChildFilter filter = node.getChildFilter();
            if (filter != null) {
                filter.update(node, change);
                continue;
            }
            for (Element added : change.getAddObjects()) {
                if (childShowing(node, added) == null) { // an object is shown once
                    addChild(added, node, m_model);
                }
            }
            for (Element removed : change.getRemoveObjects()) {
                removeChild(childShowing(node, removed), m_model);
            }
        }
    }

    /** The parent's child node that shows the element, or one of its name. */
    private static TNode childShowing(TNode parent, Element element) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TNode child = (TNode)parent.getChildAt(i);
            if (child.getData() == element || child.toString().equals(element.getShortLabel())) {
                return child;
            }
        }
        return null;
    }
}
