/* Stand-in for the host's ProductInformation: the product's user-agent text. */
package oracle.ide;

public class ProductInformation {
    private static final ProductInformation s_instance = new ProductInformation();
    private String m_userAgentExtras;

    public static ProductInformation getProductInformation() {
        return s_instance;
    }

    public void setUserAgentExtras(String extras) {
        m_userAgentExtras = extras;
    }
}
