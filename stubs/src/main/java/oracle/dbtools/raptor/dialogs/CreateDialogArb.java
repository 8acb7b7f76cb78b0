/* Stand-in for the host's CreateDialogArb: short English text of the connection dialogs' strings. */
package oracle.dbtools.raptor.dialogs;

import java.util.Map;

public final class CreateDialogArb {
    private static final Map<String, String> TEXT = Map.ofEntries(
        Map.entry("CONNECT_LABEL_USERNAME", "&Username:"),
        Map.entry("CONNECT_LABEL_PASSWORD", "&Password:"),
        Map.entry("CONNECT_INFO_TITLE", "Connection Information"),
        Map.entry("CONNECT_INFO_ERROR_PWD", "Enter a new password."),
        Map.entry("EXPIRE_PASSWORD_TITLE", "Reset Password"),
        Map.entry("EXPIRE_PWD_NEW_PWD", "&New Password:"),
        Map.entry("EXPIRE_PWD_CONFIRM_PWD", "&Confirm Password:"),
        Map.entry("EXPIRE_PWD_ERROR_CONFIRM_PASSWD", "Confirm the new password."),
        Map.entry("EXPIRE_PWD_ERROR_CONFIRM_PWD_MISMATCH", "The passwords do not match."),
        Map.entry("KERBEROS_CREDENTIALS", "Kerberos credentials are missing or not valid."),
        Map.entry("UNRECOGNISED_CALLBACK", "Unrecognised callback"));

    private CreateDialogArb() {
    }

    /** The text of the key, or the key itself when there is none. */
    public static String getString(String key) {
        return TEXT.getOrDefault(key, key);
    }
}
