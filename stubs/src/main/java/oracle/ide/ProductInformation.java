/* Stand-in for the host's ProductInformation: TODO. */
package oracle.ide;

public class ProductInformation {
}
