/* Stand-in for the host's Context: TODO. */
package oracle.ide;

public class Context {
}
