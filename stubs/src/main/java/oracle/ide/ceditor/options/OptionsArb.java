/* Stand-in for the host's OptionsArb: the code editor options' strings, short English text by index. */
package oracle.ide.ceditor.options;

public final class OptionsArb {

    public static String getString(int index) {
        switch (index) {
            case 0:
                return "Code Editor";
            case 16:
                return "Display";
            case 34:
                return "Line Gutter";
            case 60:
                return "Fonts";
            case 72:
                return "Undo Behavior";
            case 137:
                return "Caret Behavior";
            case 167:
                return "Printing";
            case 179:
                return "Printing HTML";
            default:
                return "";
        }
    }
}
