/* Stand-in for the host's ConnectionException: a connection store or connection could not be read, written or opened. */
package oracle.jdeveloper.db;

public class ConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
