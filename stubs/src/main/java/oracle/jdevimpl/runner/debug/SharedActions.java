/* Stand-in for the host's SharedActions: TODO. */
package oracle.jdevimpl.runner.debug;

public class SharedActions {
}
