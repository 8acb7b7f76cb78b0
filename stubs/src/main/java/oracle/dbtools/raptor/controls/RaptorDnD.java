/* Stand-in for the host's RaptorDnD: TODO. */
package oracle.dbtools.raptor.controls;

public class RaptorDnD {
}
