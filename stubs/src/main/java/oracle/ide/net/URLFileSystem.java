/* Stand-in for the host's URLFileSystem: TODO. */
package oracle.ide.net;

public class URLFileSystem {
}
