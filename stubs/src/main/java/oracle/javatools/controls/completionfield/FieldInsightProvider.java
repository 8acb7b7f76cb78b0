/* Stand-in for the host's FieldInsightProvider: TODO. */
package oracle.javatools.controls.completionfield;

public interface FieldInsightProvider {
}
