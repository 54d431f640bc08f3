/*
 * Lists one int constant per named drawable, used as a fixed key for that image or background.
 * Like the other key lists in this package, the values rise with name order, never repeat, and
 * leave gaps, so no entry can be derived from another.
 */
package com.zoho.creator.ui.report.base;

public final class R$drawable
{
    public static final int action_menu_popup_default_bg = 2131230843;
    public static final int add_comment_layout_bg = 2131230848;
    public static final int bg_button_action_ripple_summary = 2131230963;
    public static final int bg_calender_selected_color_black_ovel = 2131230975;
    public static final int bg_single_line_edittext_round_corner = 2131231039;
    public static final int blueprint_container_bg = 2131231053;
    public static final int datablock_single_item_parent_layout_bg = 2131231281;
    public static final int dividerfortable = 2131231317;
    /**
     * The four drop-shadow keys sit next to each other in name and in value, one apart each, but
     * that run follows only from name order and must not be iterated as a range.
     */
    public static final int drop_shadow_bkg_with_bottom_round_corner = 2131231332;
    public static final int drop_shadow_bkg_with_round_corners = 2131231333;
    public static final int drop_shadow_bkg_with_sharp_corners = 2131231334;
    public static final int drop_shadow_bkg_with_top_round_corner = 2131231335;
    public static final int footer_light_shadow = 2131231453;
    public static final int ic_imageplaceholder = 2131231752;
    public static final int imagedrawable = 2131232127;
    public static final int media_field_outline_strok = 2131232219;
    public static final int media_field_retry_outline_stroke = 2131232221;
    public static final int media_field_retry_outline_stroke_rnd = 2131232222;
    public static final int profile_pic = 2131232326;
    public static final int profile_view_bg = 2131232327;
    public static final int recently_accessed_list_item_bg = 2131232330;
    public static final int recently_accessed_list_item_bg_with_shadow = 2131232331;
    public static final int reg_lft = 2131232347;
    public static final int round_corner_4dp = 2131232391;
    /**
     * The three round_corner_right_action keys and the performaction key are also adjacent; pick
     * each one by name, not by adding an offset to the first.
     */
    public static final int round_corner_right_action_center = 2131232420;
    public static final int round_corner_right_action_left = 2131232421;
    public static final int round_corner_right_action_right = 2131232422;
    public static final int round_corner_right_performaction = 2131232423;
    public static final int search_history_field_name_layout_bg = 2131232516;
    public static final int tooltip_popup = 2131232589;
    public static final int transparent_foreground_ripple = 2131232602;
}
