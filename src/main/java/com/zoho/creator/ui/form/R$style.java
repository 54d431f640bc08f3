/*
 * Int IDs of three style resources, passed wherever Android APIs expect a theme.
 */
package com.zoho.creator.ui.form;

public final class R$style {
    public static final int CustomBottomSheetDialogTheme = 2132083007;
    public static final int DialogThemeForDateTimePicker = 2132083021;
    public static final int FullscreenTheme = 2132083071;
}
