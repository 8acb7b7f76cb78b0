/* Stand-in for the host's Observer: told of the changes that a Subject reports. */
package oracle.ide.model;

public interface Observer {
    void update(Object observed, UpdateMessage change);
}
