/* Stand-in for the host's Service: packs two ints into one long (x high, y low) and back. */
package oracle.dbtools.util;

public class Service {
    public static long lPair(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }

    public static int lY(long pair) {
        return (int) pair;
    }
}
