/* Stand-in for the host's OptionsArb: TODO. */
package oracle.ide.ceditor.options;

public class OptionsArb {
}
