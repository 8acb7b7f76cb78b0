/* Stand-in for the host's Helpable: TODO. */
package oracle.ide.help;

public interface Helpable {
}
