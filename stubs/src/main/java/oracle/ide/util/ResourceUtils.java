/* Stand-in for the host's ResourceUtils: sets a label's text, mnemonic and labelled component from "&"-marked text. */
package oracle.ide.util;

import java.awt.Component;

import javax.swing.JLabel;

import oracle.bali.share.nls.StringUtils;

public final class ResourceUtils {

    public static void resLabel(JLabel label, Component labelFor, String text) {
        label.setText(StringUtils.stripMnemonic(text));
        int key = StringUtils.getMnemonicKeyCode(text);
        if (key != 0) {
            label.setDisplayedMnemonic(key);
        }
        label.setLabelFor(labelFor);
    }
}
