/* Stand-in for the host's Project: TODO. */
package oracle.ide.model;

public class Project {
}
