/* Stand-in for the host's HashStructure: TODO. */
package oracle.javatools.data;

public class HashStructure {
}
