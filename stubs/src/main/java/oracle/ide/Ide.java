/* Stand-in for the host's Ide: TODO. */
package oracle.ide;

public class Ide {
}
