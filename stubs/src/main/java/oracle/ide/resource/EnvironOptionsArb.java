/* Stand-in for the host's EnvironOptionsArb: the environment options' strings, short English text by index. */
package oracle.ide.resource;

import java.text.MessageFormat;

public final class EnvironOptionsArb {

    public static String getString(int index) {
        switch (index) {
            case 30:
                return "Log File Error";
            case 31:
                return "Could not open the log file {0}. Messages will not be saved to a file.";
            default:
                return "";
        }
    }

    public static String format(int index, Object... args) {
        return MessageFormat.format(getString(index), args);
    }
}
