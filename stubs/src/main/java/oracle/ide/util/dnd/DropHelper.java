/* Stand-in for the host's DropHelper: TODO. */
package oracle.ide.util.dnd;

public interface DropHelper {
}
