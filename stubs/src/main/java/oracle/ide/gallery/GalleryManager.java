/* Stand-in for the host's GalleryManager: the command id of File > New... (the object gallery). */
package oracle.ide.gallery;

import oracle.ide.Ide;

public final class GalleryManager {

    public static final int OBJECT_GALLERY_CMD_ID = Ide.findOrCreateCmdID("NewObjectGallery");
}
