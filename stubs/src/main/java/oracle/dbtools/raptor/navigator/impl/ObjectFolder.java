/* Stand-in for the host's ObjectFolder: the navigator folder of one object type under a connection, holding its object nodes. */
package oracle.dbtools.raptor.navigator.impl;

import oracle.ide.model.DefaultFolder;
import oracle.ide.model.IdeSubject;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

public class ObjectFolder extends DefaultFolder implements Subject {
    private final String m_type;
    private final IdeSubject m_subject = new IdeSubject();

    public ObjectFolder(String type) {
        m_type = type;
    }

    public String getObjectType() {
        return m_type;
    }

    public String getShortLabel() {
        return m_type;
    }

    public void attach(Observer observer) {
        m_subject.attach(observer);
    }

    public void detach(Observer observer) {
        m_subject.detach(observer);
    }

    public void notifyObservers(Object source, UpdateMessage change) {
        m_subject.notifyObservers(source, change);
    }
}
