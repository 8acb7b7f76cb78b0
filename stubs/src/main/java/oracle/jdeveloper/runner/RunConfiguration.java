/* Stand-in for the host's RunConfiguration: TODO. */
package oracle.jdeveloper.runner;

public class RunConfiguration {
}
