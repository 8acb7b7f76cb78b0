/* Stand-in for the host's DragHelper: TODO. */
package oracle.ide.util.dnd;

public interface DragHelper {
}
