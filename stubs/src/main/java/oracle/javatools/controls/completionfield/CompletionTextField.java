/* Stand-in for the host's CompletionTextField: TODO. */
package oracle.javatools.controls.completionfield;

public class CompletionTextField {
}
