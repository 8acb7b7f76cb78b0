/* Stand-in for the host's IdeActions: TODO. */
package oracle.ide.controller;

public class IdeActions {
}
