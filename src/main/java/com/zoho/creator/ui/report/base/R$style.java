/*
 * Holds int keys for named styles and themes, ascending in name order with uppercase names first,
 * each a distinct compile-time constant.
 */
package com.zoho.creator.ui.report.base;

public final class R$style
{
    public static final int DialogThemeForDateTimePicker = 2132083021;
    public static final int ErrorReportingBottomSheetDialogTheme = 2132083026;
    public static final int ListPopupAnimation = 2132083087;
    public static final int ZohoCreatorTheme = 2132083984;
    public static final int popup_fade_animation = 2132084002;
    public static final int popup_overflow_animation = 2132084003;
    public static final int popup_overflow_animation_rtl = 2132084004;
}
