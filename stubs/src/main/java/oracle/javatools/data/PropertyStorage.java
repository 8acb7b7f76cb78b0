/* Stand-in for the host's PropertyStorage: something that holds a tree of properties under one root HashStructure. */
package oracle.javatools.data;

public interface PropertyStorage {
    HashStructure getProperties();
}
