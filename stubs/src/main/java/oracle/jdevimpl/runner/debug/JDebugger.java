/* Stand-in for the host's JDebugger: TODO. */
package oracle.jdevimpl.runner.debug;

public class JDebugger {
}
