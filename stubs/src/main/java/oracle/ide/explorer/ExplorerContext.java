/* Stand-in for the host's ExplorerContext: TODO. */
package oracle.ide.explorer;

public class ExplorerContext {
}
