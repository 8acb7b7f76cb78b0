/* Stand-in for the host's BreakpointsWindowSettings: TODO. */
package oracle.jdevimpl.runner.debug;

public class BreakpointsWindowSettings {
}
