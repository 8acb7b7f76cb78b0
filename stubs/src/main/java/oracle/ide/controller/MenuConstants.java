/* Stand-in for the host's MenuConstants: section and weight values that order menu items. */
package oracle.ide.controller;

public final class MenuConstants {
    public static final float SECTION_ADDITIONAL_CTXT_MENU = 5.0f;
    public static final float SECTION_LOG_WINDOW_CTXT_MENU = 6.0f;
    public static final float WEIGHT_LOG_WINDOW_SAVE_AS = 7.0f;
    public static final float WEIGHT_VIEW_COMPONENT_PALETTE = 3.0f;
}
