/* Stand-in for the host's NavWindow: TODO. */
package oracle.dbtools.raptor.navigator;

public class NavWindow {
}
