/* Stand-in for the host's CaretOptions: TODO. */
package oracle.ide.ceditor.options;

public class CaretOptions {
}
