/* Stand-in for the host's MenuManager: TODO. */
package oracle.ide.controller;

public class MenuManager {
}
