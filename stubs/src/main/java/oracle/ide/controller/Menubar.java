/* Stand-in for the host's Menubar: TODO. */
package oracle.ide.controller;

public class Menubar {
}
