/* Stand-in for the host's Workspace: TODO. */
package oracle.ide.model;

public class Workspace {
}
