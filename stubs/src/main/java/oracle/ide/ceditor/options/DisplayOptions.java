/* Stand-in for the host's DisplayOptions: TODO. */
package oracle.ide.ceditor.options;

public class DisplayOptions {
}
