/* Stand-in for the host's ViewId: TODO. */
package oracle.ide.layout;

public class ViewId {
}
