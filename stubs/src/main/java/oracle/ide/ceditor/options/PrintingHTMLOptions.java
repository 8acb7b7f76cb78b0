/* Stand-in for the host's PrintingHTMLOptions: TODO. */
package oracle.ide.ceditor.options;

public class PrintingHTMLOptions {
}
