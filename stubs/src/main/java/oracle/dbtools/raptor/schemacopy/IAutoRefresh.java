/* Stand-in for the host's IAutoRefresh: told to refresh once a schema copy has finished. */
package oracle.dbtools.raptor.schemacopy;

public interface IAutoRefresh {
    void refresh();
}
