/* Stand-in for the host's IdeEvent: TODO. */
package oracle.ide;

public class IdeEvent {
}
