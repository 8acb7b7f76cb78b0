/* Stand-in for the host's CMHelper: TODO. */
package oracle.jdevimpl.db.adapter;

public class CMHelper {
}
