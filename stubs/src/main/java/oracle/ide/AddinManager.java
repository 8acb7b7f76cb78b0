/* Stand-in for the host's AddinManager: TODO. */
package oracle.ide;

public class AddinManager {
}
