/* Stand-in for the host's Controller: TODO. */
package oracle.ide.controller;

public interface Controller {
}
