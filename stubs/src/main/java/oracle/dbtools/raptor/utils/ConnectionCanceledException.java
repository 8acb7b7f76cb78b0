/* Stand-in for the host's ConnectionCanceledException: the user canceled a connection prompt. */
package oracle.dbtools.raptor.utils;

public class ConnectionCanceledException extends java.sql.SQLException {
    private static final long serialVersionUID = 1L;

    public ConnectionCanceledException() {
        super("Connection canceled");
    }
}
