/* Stand-in for the host's gallery item: one kind of database object the user can create; invoking it opens the host's plain Create dialog for that kind. */
package oracle.dbtools.raptor.gallery;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import oracle.dbtools.raptor.images.RaptorImagesArb;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;

public class GalleryItem {
    private final String type;

    public GalleryItem(String type) {
        this.type = type;
    }

    public String getShortLabel() {
        return type;
    }

    public Icon getIcon() {
        return RaptorImagesArb.getIcon(type.toUpperCase());
    }

    /** Opens "Create <type>" asking for the new object's name, under the context's first selected element. */
    public void invoke(Context context) {
        Element[] selection = context != null ? context.getSelection() : new Element[0];
        String where = selection.length > 0 ? " in " + selection[0].getShortLabel() : "";
        JOptionPane.showInputDialog(Ide.getMainWindow(), "Name of the new " + type.toLowerCase() + where + ":",
                                    "Create " + type, JOptionPane.PLAIN_MESSAGE);
    }
}
