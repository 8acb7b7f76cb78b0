/* Stand-in for the host's Subject: TODO. */
package oracle.ide.model;

public interface Subject {
}
