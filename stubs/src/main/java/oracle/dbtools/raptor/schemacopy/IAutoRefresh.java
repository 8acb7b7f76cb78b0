/* Stand-in for the host's IAutoRefresh: TODO. */
package oracle.dbtools.raptor.schemacopy;

public interface IAutoRefresh {
}
