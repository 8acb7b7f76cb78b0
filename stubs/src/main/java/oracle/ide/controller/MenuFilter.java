/* Stand-in for the host's MenuFilter: a context-menu item it does not accept is not shown. */
package oracle.ide.controller;

import java.awt.Component;

public interface MenuFilter {
    boolean accept(Component menuItem);
}
