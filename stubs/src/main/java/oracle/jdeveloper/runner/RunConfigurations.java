/* Stand-in for the host's RunConfigurations: TODO. */
package oracle.jdeveloper.runner;

public class RunConfigurations {
}
