/* Stand-in for the host's ShutdownHook: TODO. */
package oracle.ide.cmd;

public interface ShutdownHook {
}
