/* Stand-in for the host's IdeMainWindow: TODO. */
package oracle.ide;

public class IdeMainWindow {
}
