/*
 * Holds int constants that name the color resources of this form UI module. Each value is an
 * opaque resource ID that is resolved at runtime through android.content.res.Resources or
 * ContextCompat.getColor; the number itself is not an ARGB color. The fields share no state and
 * need no call order, so code reads them directly.
 */
package com.zoho.creator.ui.form;

/**
 * The class is final and has only static constants, so it acts purely as a namespace. Each field
 * is a constant expression, so javac copies its value into every class that reads it; a changed
 * number takes effect only after those readers are recompiled.
 */
public final class R$color {
    public static final int address_field_lat_lng_info_text_color = 2131099707;
    public static final int address_field_location_icon_disabled_color = 2131099710;
    public static final int address_field_location_not_found_text_color = 2131099711;
    public static final int android_form_field_display_name_color = 2131099729;
    public static final int android_form_field_value_hint_text_color = 2131099730;
    public static final int ar_default_ripple_color = 2131099781;
    /**
     * This black (2131099866) is a different number from R$id.black (2131427990). Both are plain
     * int, so passing one where the other is expected compiles but then resolves the wrong
     * resource or fails at runtime.
     */
    public static final int black = 2131099866;
    public static final int bulksubmit_banner_backgroundColor = 2131099918;
    public static final int bulksubmit_banner_textColor = 2131099919;
    public static final int choice_field_choices_count_text_color = 2131099976;
    public static final int choice_field_dropdown_selected_bg_color = 2131099977;
    public static final int colorPrimary = 2131100005;
    public static final int crm_choice_list_bg_color = 2131100086;
    public static final int crm_tooltip_bg_color = 2131100092;
    public static final int crm_tooltip_text_color = 2131100093;
    public static final int dark_mode_black_color_code = 2131100102;
    public static final int decision_box_thumb_color = 2131100206;
    public static final int decision_box_track_color = 2131100207;
    public static final int field_name_disabled_color = 2131100422;
    public static final int form_date_field_icon_color = 2131100462;
    public static final int form_dropdown_arrow_color = 2131100463;
    public static final int form_field_value_text_color = 2131100467;
    public static final int form_fragment_bg = 2131100469;
    public static final int form_mandatory_fields_alert_color = 2131100473;
    public static final int form_radio_field_other_choice_text_color = 2131100475;
    public static final int form_tooltip_message_color = 2131100479;
    public static final int ios_layout_background_color = 2131100564;
    public static final int lookup_add_icon_color = 2131100626;
    public static final int multi_search_condition_dialog_title_text_color = 2131101203;
    public static final int multi_search_condition_dialog_value_text_color = 2131101204;
    public static final int password_field_icon_color = 2131101264;
    public static final int reset_button_text_color = 2131101369;
    public static final int right_left_form_fieldvalue_bg = 2131101374;
    public static final int right_left_form_label_font = 2131101376;
    public static final int search_color = 2131101409;
    public static final int search_hint_color = 2131101416;
    public static final int selected_choices_bg_color = 2131101473;
    public static final int signature_sign_here_textcolor = 2131101528;
    public static final int transparent = 2131101770;
    public static final int twelve_percent_white = 2131101774;
}
