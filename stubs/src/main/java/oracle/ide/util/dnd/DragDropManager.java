/* Stand-in for the host's DragDropManager: keeps the drag and drop helpers registered per class of object, and drags and drops through them in the navigator tree. */
package oracle.ide.util.dnd;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import oracle.ide.explorer.TNode;

public class DragDropManager {

    private static final DragDropManager INSTANCE = new DragDropManager();

    private final Map<Class<?>, List<DragHelper>> m_dragHelpers = new LinkedHashMap<>();
    private final Map<Class<?>, List<DropHelper>> m_dropHelpers = new LinkedHashMap<>();

    public static DragDropManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDragHelperForInstance(DragHelper helper, Class<?> cls) {
        m_dragHelpers.computeIfAbsent(cls, c -> new ArrayList<>()).add(helper);
    }

    public synchronized void registerDropHelperForInstance(DropHelper helper, Class<?> cls) {
        m_dropHelpers.computeIfAbsent(cls, c -> new ArrayList<>()).add(helper);
    }

    /** Drag helpers registered for a class of which the object is an instance. */
    public synchronized List<DragHelper> getDragHelpers(Object instance) {
        List<DragHelper> result = new ArrayList<>();
        for (Map.Entry<Class<?>, List<DragHelper>> e : m_dragHelpers.entrySet()) {
            if (e.getKey().isInstance(instance)) {
                result.addAll(e.getValue());
            }
        }
        return result;
    }

    /** Drop helpers registered for a class of which the object is an instance, heaviest first. */
    public synchronized List<DropHelper> getDropHelpers(Object instance) {
        List<DropHelper> result = new ArrayList<>();
        for (Map.Entry<Class<?>, List<DropHelper>> e : m_dropHelpers.entrySet()) {
            if (e.getKey().isInstance(instance)) {
                result.addAll(e.getValue());
            }
        }
        result.sort(Comparator.comparingDouble(DropHelper::getWeight).reversed());
        return result;
    }

    /** Lets the navigator tree drag its selected nodes and take drops through the registered helpers. */
    public static void install(JTree tree) {
        tree.setDragEnabled(true);
        tree.setTransferHandler(new TransferHandler() {
            public int getSourceActions(JComponent c) {
                return COPY_OR_MOVE;
            }

            /** The first selected node's drag helper makes the Transferable; else a TransferableTreeNode or TransferablesList of the nodes. */
            protected Transferable createTransferable(JComponent c) {
                TransferablesList nodes = new TransferablesList();
                for (TreePath path : tree.getSelectionPaths()) {
                    nodes.add(path.getLastPathComponent());
                }
                TNode first = (TNode)nodes.get(0);
                List<DragHelper> helpers = INSTANCE.getDragHelpers(first.getData());
                return !helpers.isEmpty() ? helpers.get(0).getTransferable(first.getData())
                    : nodes.size() == 1 ? new TransferableTreeNode(first) : nodes;
            }

            public boolean canImport(TransferSupport support) {
                return target(support) != null;
            }

            public boolean importData(TransferSupport support) {
                Object[] target = target(support);
                return target != null && ((DropHelper)target[1]).transferData(target[0],
                    new Transferable[] { support.getTransferable() }, support.getDropAction());
            }

            /** {node, helper}: the drop node, or else its nearest ancestor, with its heaviest helper that accepts the drop. */
            private Object[] target(TransferSupport support) {
                TreePath path = support.isDrop() ? ((JTree.DropLocation)support.getDropLocation()).getPath() : null;
                for (TNode node = path == null ? null : (TNode)path.getLastPathComponent(); node != null;
                     node = (TNode)node.getParent()) {
                    for (DropHelper helper : INSTANCE.getDropHelpers(node.getData())) {
                        if (helper.canTransferData(node, support.getDataFlavors(), support.getDropAction())) {
                            return new Object[] { node, helper };
                        }
                    }
                }
                return null;
            }
        });
    }
}
