/* Stand-in for the host's RaptorImagesArb: the art is missing, so every key gives a blank placeholder icon. */
package oracle.dbtools.raptor.images;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class RaptorImagesArb {
    private static final Map<String, Icon> ICONS = new ConcurrentHashMap<>();

    public static Icon getIcon(String key) {
        return ICONS.computeIfAbsent(key, k -> new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), k));
    }
}
