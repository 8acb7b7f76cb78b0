/* Stand-in for the host's PropertyStorage: TODO. */
package oracle.javatools.data;

public class PropertyStorage {
}
