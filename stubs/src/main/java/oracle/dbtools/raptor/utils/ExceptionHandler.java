/* Stand-in for the host's ExceptionHandler: TODO. */
package oracle.dbtools.raptor.utils;

public class ExceptionHandler {
}
