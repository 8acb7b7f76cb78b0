/* Stand-in for the host's ObjectFactory: TODO. */
package oracle.dbtools.raptor.navigator;

public class ObjectFactory {
}
