/* Stand-in for the host's EnvironOptions: TODO. */
package oracle.ide.config;

public class EnvironOptions {
}
