/* Stand-in for the host's RaptorClassLoader: every database provider's driver is on the host's own class path. */
package oracle.dbtools.raptor.conntypes;

public class RaptorClassLoader {
    public static ClassLoader findClassLoader(String name) {
        return RaptorClassLoader.class.getClassLoader();
    }
}
