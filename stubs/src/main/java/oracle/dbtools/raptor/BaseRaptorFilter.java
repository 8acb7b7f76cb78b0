/* Stand-in for the host's BaseRaptorFilter: TODO. */
package oracle.dbtools.raptor;

public class BaseRaptorFilter {
}
