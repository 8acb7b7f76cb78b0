/* Stand-in for the host's MenuFilter: TODO. */
package oracle.ide.controller;

public interface MenuFilter {
}
