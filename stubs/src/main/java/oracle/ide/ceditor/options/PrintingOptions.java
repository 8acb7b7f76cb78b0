/* Stand-in for the host's PrintingOptions: TODO. */
package oracle.ide.ceditor.options;

public class PrintingOptions {
}
