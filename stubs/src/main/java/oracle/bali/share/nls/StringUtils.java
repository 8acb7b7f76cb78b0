/* Stand-in for the host's StringUtils: reads and strips the "&" mnemonic marker of a label. */
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public final class StringUtils {

    private StringUtils() {
    }

    private static int markerIndex(String text) {
        if (text == null) {
            return -1;
        }
        int i = text.indexOf('&');
        return i >= 0 && i < text.length() - 1 ? i : -1;
    }

    /** The text without its mnemonic marker: "&File" gives "File". */
    public static String stripMnemonic(String text) {
        int i = markerIndex(text);
        return i < 0 ? text : text.substring(0, i) + text.substring(i + 1);
    }

    /** The key code of the character after "&", or 0 (KeyEvent.VK_UNDEFINED) when there is none. */
    public static int getMnemonicKeyCode(String text) {
        int i = markerIndex(text);
        return i < 0 ? KeyEvent.VK_UNDEFINED : KeyEvent.getExtendedKeyCodeForChar(text.charAt(i + 1));
    }
}
