/* Stand-in for the host's RaptorExtensionConstants: TODO. */
package oracle.dbtools.raptor;

public class RaptorExtensionConstants {
}
