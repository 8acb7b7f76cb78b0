/* Stand-in for the host's IdeSubject: TODO. */
package oracle.ide.model;

public class IdeSubject {
}
