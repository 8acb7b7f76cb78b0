/* Stand-in for the host's ChildFilter: TODO. */
package oracle.ide.explorer;

public class ChildFilter {
}
