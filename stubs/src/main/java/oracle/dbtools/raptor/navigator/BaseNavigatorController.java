/* Stand-in for the host's BaseNavigatorController: TODO. */
package oracle.dbtools.raptor.navigator;

public class BaseNavigatorController {
}
