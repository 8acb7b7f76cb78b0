/* Stand-in for the host's DragDropManager: TODO. */
package oracle.ide.util.dnd;

public class DragDropManager {
}
