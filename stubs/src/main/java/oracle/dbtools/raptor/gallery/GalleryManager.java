/* Stand-in for the host's GalleryManager: TODO. */
package oracle.dbtools.raptor.gallery;

public class GalleryManager {
}
