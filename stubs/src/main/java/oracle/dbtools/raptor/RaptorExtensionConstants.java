/* Stand-in for the host's RaptorExtensionConstants: the stand-in host always runs as the standalone product. */
package oracle.dbtools.raptor;

public class RaptorExtensionConstants {
    public static boolean isStandAlone() {
        return true;
    }
}
