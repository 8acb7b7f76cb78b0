/* Stand-in for the host's Addin: what the host creates from the manifest and initializes at start. */
package oracle.ide;

public interface Addin {
    void initialize();
}
