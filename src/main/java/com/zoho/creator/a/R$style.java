/*
 * Integer resource identifiers for four styles and themes, stored as compile-time constants that
 * callers inline.
 */
package com.zoho.creator.a;

public final class R$style {
    public static final int BaseListPopupAnimation = 2132082982;
    public static final int ErrorReportingBottomSheetDialogTheme = 2132083026;
    public static final int FullScreenTransparentDialog = 2132083070;
    public static final int ZohoCreatorDashboardActivityTheme = 2132083981;
}
