/* Stand-in for the host's TransientNodeFactory: TODO. */
package oracle.dbtools.raptor.navigator.net.project;

public class TransientNodeFactory {
}
