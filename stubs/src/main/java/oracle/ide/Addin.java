/* Stand-in for the host's Addin: TODO. */
package oracle.ide;

public interface Addin {
}
