/* Stand-in for the host's GalleryItem: TODO. */
package oracle.dbtools.raptor.gallery;

public class GalleryItem {
}
