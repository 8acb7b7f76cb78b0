/* Stand-in for the host's ContextMenu: TODO. */
package oracle.ide.controller;

public class ContextMenu {
}
