/* Stand-in for the host's Observer: TODO. */
package oracle.ide.model;

public interface Observer {
}
