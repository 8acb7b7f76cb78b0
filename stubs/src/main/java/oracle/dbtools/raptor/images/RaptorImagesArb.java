/* Stand-in for the host's RaptorImagesArb: TODO. */
package oracle.dbtools.raptor.images;

public class RaptorImagesArb {
}
