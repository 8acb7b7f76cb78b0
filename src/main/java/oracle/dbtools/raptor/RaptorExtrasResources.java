package oracle.dbtools.raptor;

import java.awt.Image;

import javax.swing.Icon;

import oracle.dbtools.raptor.utils.MessagesBase;

public class RaptorExtrasResources extends MessagesBase {

    public final static String DISC_CONN_CMD_FROM_FOLDER_LABEL =
        "DISC_CONN_CMD_FROM_FOLDER_LABEL"; //$NON-NLS-1$
    public final static String FOLDERS_CTX_NEW = "FOLDERS_CTX_NEW"; //$NON-NLS-1$
    public final static String CONN_CLOSED_LABEL = "CONN_CLOSED_LABEL"; //$NON-NLS-1$
    public final static String DISC_CONN_CMD_LABEL = "DISC_CONN_CMD_LABEL"; //$NON-NLS-1$
    public final static String FOLDERS_CTX_REMOVE_CONN =
        "FOLDERS_CTX_REMOVE_CONN"; //$NON-NLS-1$
    public final static String FOLDERS_CTX_RENAME = "FOLDERS_CTX_RENAME"; //$NON-NLS-1$
    public final static String CONNS_CLOSED_MESSAGE =
        "CONNS_CLOSED_MESSAGE"; //$NON-NLS-1$
    public final static String NAVIGATOR_NEW_LOCAL_CONN_LABEL =
        "NAVIGATOR_NEW_LOCAL_CONN_LABEL"; //$NON-NLS-1$
    public final static String FOLDERS_CTX_NAME = "FOLDERS_CTX_NAME"; //$NON-NLS-1$
    public final static String FOLDERS_CTX_REMOVE = "FOLDERS_CTX_REMOVE"; //$NON-NLS-1$
    public final static String TP_INFO = "TP_INFO"; //$NON-NLS-1$

    private static final String BUNDLE_NAME =
        "oracle.dbtools.raptor.RaptorExtrasResources"; //$NON-NLS-1$

    private static final RaptorExtrasResources INSTANCE =
        new RaptorExtrasResources();

    private RaptorExtrasResources() {
        super(BUNDLE_NAME, RaptorExtrasResources.class.getClassLoader());
    }

    /** Get a string from the resource bundle. */
    public static String getString(String key) {
        return INSTANCE.getStringImpl(key);
    }

    /** Same as getString. */
    public static String get(String key) {
        return getString(key);
    }

    /** Get an image from the resource bundle. */
    public static Image getImage(String key) {
        return INSTANCE.getImageImpl(key);
    }

    /** Format a message from the resource bundle. Varargs flavor. */
    public static String format(String key, Object... values) {
        return INSTANCE.formatImpl(key, values);
    }

    /** Get an icon from the resource bundle. */
    public static Icon getIcon(String key) {
        return INSTANCE.getIconImpl(key);
    }

    /** Get an Integer value from the resource bundle */
    public static Integer getInteger(String key) {
        return INSTANCE.getIntegerImpl(key);
    }

}
