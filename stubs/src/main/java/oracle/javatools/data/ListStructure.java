/* Stand-in for the host's ListStructure: TODO. */
package oracle.javatools.data;

public class ListStructure {
}
