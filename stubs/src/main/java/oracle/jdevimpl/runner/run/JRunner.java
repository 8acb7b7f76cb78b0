/* Stand-in for the host's JRunner: TODO. */
package oracle.jdevimpl.runner.run;

public class JRunner {
}
