/* Stand-in for the host's URLFactory: TODO. */
package oracle.ide.net;

public class URLFactory {
}
