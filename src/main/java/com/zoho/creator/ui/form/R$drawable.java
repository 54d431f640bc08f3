/*
 * Lists the int IDs of drawable resources for the form UI module. Each ID is resolved at runtime
 * by calls such as ContextCompat.getDrawable or View.setBackgroundResource; the constants are
 * independent and need no setup.
 */
package com.zoho.creator.ui.form;

/**
 * Values rise with the names but are not contiguous: android_cursor_default_theme is 2131230857
 * and audio_pause_btn_bg is 2131230928. An ID must therefore never be computed from another by an
 * offset; refer to each one by its name.
 */
public final class R$drawable {
    /**
     * The android_cursor_theme_ entries are ten separate IDs, and their numbers follow
     * alphabetical order rather than the number words: android_cursor_theme_eight is 2131230859
     * while android_cursor_theme_two is 2131230866. Picking one from a theme index therefore needs
     * an explicit table or switch.
     */
    public static final int android_cursor_default_theme = 2131230857;
    public static final int android_cursor_theme_custom = 2131230858;
    public static final int android_cursor_theme_eight = 2131230859;
    public static final int android_cursor_theme_five = 2131230860;
    public static final int android_cursor_theme_four = 2131230861;
    public static final int android_cursor_theme_nine = 2131230862;
    public static final int android_cursor_theme_seven = 2131230863;
    public static final int android_cursor_theme_six = 2131230864;
    public static final int android_cursor_theme_three = 2131230865;
    public static final int android_cursor_theme_two = 2131230866;
    public static final int audio_pause_btn_bg = 2131230928;
    public static final int audio_record_btn_bg = 2131230929;
    public static final int bg_address_lat_lng_in_form = 2131230951;
    public static final int bg_border_address_lat_lng_in_form = 2131230955;
    public static final int circle_for_black_color = 2131231178;
    public static final int circle_for_black_color_with_stroke = 2131231179;
    public static final int circle_for_color = 2131231181;
    public static final int cornerball = 2131231247;
    public static final int custom_shadow_drawable = 2131231270;
    public static final int divider_with_margin = 2131231316;
    public static final int ic_current_location = 2131231587;
    public static final int ic_imageplaceholder = 2131231752;
    public static final int keyboard_suggestion_bg = 2131232140;
    public static final int material_button_bg = 2131232197;
    public static final int material_button_bg_without_shadow = 2131232198;
    public static final int subform_entry_bg = 2131232555;
    public static final int subform_entry_error_bg = 2131232556;
    public static final int subform_expanded_bg = 2131232558;
    public static final int textborder = 2131232579;
    public static final int theme_color_cursor = 2131232580;
    public static final int tooltip_popup = 2131232589;
}
