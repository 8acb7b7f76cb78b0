/* Stand-in for the host's JEWTDialog: TODO. */
package oracle.bali.ewt.dialog;

public class JEWTDialog {
}
