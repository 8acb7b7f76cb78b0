/* Stand-in for the host's Matrix: TODO. */
package oracle.dbtools.parser;

public class Matrix {
}
