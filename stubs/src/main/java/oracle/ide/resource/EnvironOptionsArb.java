/* Stand-in for the host's EnvironOptionsArb: TODO. */
package oracle.ide.resource;

public class EnvironOptionsArb {
}
