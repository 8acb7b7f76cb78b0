/*
 * Looks up localized strings by key in one resource bundle loaded when the class initializes; a
 * missing key returns the key wrapped in exclamation marks, so key abc gives !abc!.
 */
package oracle.dbtools.raptor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ExtrasMessages {
  private static final String BUNDLE_NAME = "oracle.dbtools.raptor.extraMessages"; //$NON-NLS-1$

  private static final ResourceBundle RESOURCE_BUNDLE =
    ResourceBundle.getBundle(BUNDLE_NAME);

  private ExtrasMessages() {
  }

  public static String getString(String key) {
    try {
      return RESOURCE_BUNDLE.getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }
}
