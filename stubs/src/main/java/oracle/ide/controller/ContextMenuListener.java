/* Stand-in for the host's ContextMenuListener: TODO. */
package oracle.ide.controller;

public interface ContextMenuListener {
}
