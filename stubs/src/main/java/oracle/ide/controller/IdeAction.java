/* Stand-in for the host's IdeAction: TODO. */
package oracle.ide.controller;

public class IdeAction {
}
