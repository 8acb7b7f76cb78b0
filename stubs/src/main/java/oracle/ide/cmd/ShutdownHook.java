/* Stand-in for the host's ShutdownHook: asked whether the IDE may exit, then told it exits. */
package oracle.ide.cmd;

public interface ShutdownHook {
    boolean canShutdown();

    void shutdown();
}
