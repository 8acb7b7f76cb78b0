/* Stand-in for the host's UpdateMessage: a change (children added or removed, renamed, all reloaded) sent to a subject's observers. */
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateMessage {
    public static final int CHILD_ADDED = 1;
    public static final int CHILD_REMOVED = 2;
    public static final int OBJECT_RENAMED = 3;
    public static final int STRUCTURE_CHANGED = 4;

    private final int m_id;
    private final List<Element> m_added;
    private final List<Element> m_removed;

    public UpdateMessage(int id, List<? extends Element> added, List<? extends Element> removed) {
        m_id = id;
        m_added = added == null ? Collections.emptyList() : new ArrayList<Element>(added);
        m_removed = removed == null ? Collections.emptyList() : new ArrayList<Element>(removed);
    }

    public int getMessageID() {
        return m_id;
    }

    public List<Element> getAddObjects() {
        return m_added;
    }

    public List<Element> getRemoveObjects() {
        return m_removed;
    }

    public static void fireChildAdded(Subject subject, Element child) {
        fireChildrenAdded(subject, Collections.singletonList(child));
    }

    public static void fireChildrenAdded(Subject subject, List<? extends Element> children) {
        subject.notifyObservers(subject, new UpdateMessage(CHILD_ADDED, children, null));
    }

    public static void fireChildRemoved(Subject subject, Element child) {
        subject.notifyObservers(subject, new UpdateMessage(CHILD_REMOVED, null, Collections.singletonList(child)));
    }

    /** Tells the observers to reload the subject's children. */
    public static void fireStructureChanged(Subject subject) {
        subject.notifyObservers(subject, new UpdateMessage(STRUCTURE_CHANGED, null, null));
    }

    public static void fireObjectRenamed(Subject subject) {
        subject.notifyObservers(subject, new UpdateMessage(OBJECT_RENAMED, null, null));
    }
}
