/* Stand-in for the host's Subject: an object that observers can watch for changes. */
package oracle.ide.model;

public interface Subject {
    void attach(Observer observer);

    void detach(Observer observer);

    void notifyObservers(Object source, UpdateMessage change);
}
