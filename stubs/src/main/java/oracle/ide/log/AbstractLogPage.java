/* Stand-in for the host's AbstractLogPage: TODO. */
package oracle.ide.log;

public class AbstractLogPage {
}
