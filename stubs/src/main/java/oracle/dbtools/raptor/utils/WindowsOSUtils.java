/* Stand-in for the host's WindowsOSUtils: the signed-on user as DOMAIN backslash user, from the environment. */
package oracle.dbtools.raptor.utils;

public final class WindowsOSUtils {
    private WindowsOSUtils() {
    }

    public static String getUserWithDomain() {
        String user = System.getenv("USERNAME");
        if (user == null || user.isEmpty()) {
            user = System.getProperty("user.name");
        }
        String domain = System.getenv("USERDOMAIN");
        return domain == null || domain.isEmpty() ? user : domain + "\\" + user;
    }
}
