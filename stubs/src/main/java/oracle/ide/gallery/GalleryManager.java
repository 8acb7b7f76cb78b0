/* Stand-in for the host's GalleryManager: TODO. */
package oracle.ide.gallery;

public class GalleryManager {
}
