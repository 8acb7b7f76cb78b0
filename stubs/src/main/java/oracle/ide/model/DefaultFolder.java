/* Stand-in for the host's DefaultFolder: TODO. */
package oracle.ide.model;

public class DefaultFolder {
}
