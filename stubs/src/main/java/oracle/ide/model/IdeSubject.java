/* Stand-in for the host's IdeSubject: a plain list of observers that are told of each change. */
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdeSubject implements Subject {
    private final List<Observer> m_observers = new CopyOnWriteArrayList<>();

    public void attach(Observer observer) {
        if (observer != null && !m_observers.contains(observer)) {
            m_observers.add(observer);
        }
    }

    public void detach(Observer observer) {
        m_observers.remove(observer);
    }

    public void notifyObservers(Object source, UpdateMessage change) {
        for (Observer observer : m_observers) {
            observer.update(source, change);
        }
    }
}
