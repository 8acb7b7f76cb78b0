/*
 * Looks up localized text by key in one resource bundle, which is loaded once when the class
 * initializes.
 */
package oracle.dbtools.raptor.standalone.tasks;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message provider to enable localization.
 */
public class Messages {

    private static final String BUNDLE_NAME = "oracle.dbtools.raptor.standalone.tasks.messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key does not throw; "TaskProgress.1" comes back as "!TaskProgress.1!", so
            // the gap shows in the UI.
            return '!' + key + '!';
        }
    }
}
