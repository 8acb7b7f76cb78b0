/* Stand-in for the host's ILoggingPage: TODO. */
package oracle.dbtools.logging;

public interface ILoggingPage {
}
