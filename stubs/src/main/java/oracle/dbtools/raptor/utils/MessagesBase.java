/* Stand-in for the host's MessagesBase: reads strings, formatted messages, icons, images and integers from a resource bundle. */
package oracle.dbtools.raptor.utils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MessagesBase {
    private final ResourceBundle m_bundle;
    private final ClassLoader m_loader;

    protected MessagesBase(String bundleName, ClassLoader loader) {
        m_loader = loader;
        m_bundle = ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(), loader);
    }

    /** The bundle's text for the key, or the key itself when missing. */
    protected String getStringImpl(String key) {
        try {
            return m_bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    protected String formatImpl(String key, Object... args) {
        return MessageFormat.format(getStringImpl(key), args);
    }

    /** The image named by the key's value (a resource path); a blank placeholder where there is none. */
    protected Image getImageImpl(String key) {
        String path = getStringImpl(key);
        URL url = m_loader.getResource(path.startsWith("/") ? path.substring(1) : path);
        return url != null ? new ImageIcon(url).getImage() : new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }

    protected Icon getIconImpl(String key) {
        return new ImageIcon(getImageImpl(key));
    }

    /** The key's value as an Integer, or null when missing or not a number. */
    protected Integer getIntegerImpl(String key) {
        try {
            return Integer.valueOf(m_bundle.getString(key).trim());
        } catch (MissingResourceException | NumberFormatException e) {
            return null;
        }
    }
}
