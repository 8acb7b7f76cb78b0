/* Stand-in for the host's DragDropManager: keeps the drag and drop helpers registered per class of object. */
package oracle.ide.util.dnd;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
}
