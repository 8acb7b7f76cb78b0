/* Stand-in for the host's UpdateMessage: TODO. */
package oracle.ide.model;

public class UpdateMessage {
}
