/* Stand-in for the host's Recognizer: TODO. */
package oracle.ide.model;

public class Recognizer {
}
