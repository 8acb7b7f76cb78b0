/* Stand-in for the host's FontSizeOptions: TODO. */
package oracle.ide.ceditor.options;

public class FontSizeOptions {
}
