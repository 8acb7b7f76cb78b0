/* Stand-in for the host's MessagesBase: TODO. */
package oracle.dbtools.raptor.utils;

public class MessagesBase {
}
