/* Stand-in for the host's MenuConstants: TODO. */
package oracle.ide.controller;

public class MenuConstants {
}
