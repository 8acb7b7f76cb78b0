/* Stand-in for the host's Namespace: TODO. */
package oracle.ide.util;

public class Namespace {
}
