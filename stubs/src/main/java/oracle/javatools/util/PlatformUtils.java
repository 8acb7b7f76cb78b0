/* Stand-in for the host's PlatformUtils: which operating system this is, by os.name. */
package oracle.javatools.util;

public final class PlatformUtils {

    private PlatformUtils() {
    }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
