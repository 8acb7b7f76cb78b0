/* Stand-in for the host's Service: TODO. */
package oracle.dbtools.util;

public class Service {
}
