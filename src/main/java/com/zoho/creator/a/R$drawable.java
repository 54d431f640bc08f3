/*
 * Integer resource identifiers for drawables, held as public static final int constants ordered by
 * name with rising values. Each constant names one drawable resource, and a changed value reaches
 * callers only once they are recompiled, since javac copies such constants into them.
 */
package com.zoho.creator.a;

public final class R$drawable {
    /**
     * The four approval_history_card_item_bg_for_* entries differ only by the center, first, last
     * or single suffix, and they take the consecutive values 2131230903 to 2131230906.
     */
    public static final int approval_history_card_item_bg_for_center_item = 2131230903;
    public static final int approval_history_card_item_bg_for_first_item = 2131230904;
    public static final int approval_history_card_item_bg_for_last_item = 2131230905;
    public static final int approval_history_card_item_bg_for_single_item = 2131230906;
    public static final int approval_summary_table_layout_bg = 2131230909;
    public static final int bg_alertdialog_action_loader = 2131230952;
    /**
     * Names here such as bg_falied_entries_batch_icon and cursor_drawable_while must be referenced
     * exactly as spelled.
     */
    public static final int bg_falied_entries_batch_icon = 2131230995;
    public static final int bg_offline_batch_icon = 2131231024;
    public static final int bottom_bar_ripple_background = 2131231065;
    public static final int bottom_sheet_dialog_round_corner = 2131231072;
    public static final int cursor_drawable_while = 2131231258;
    public static final int dashboard_apps_filtered_notification_drawable = 2131231278;
    public static final int dashboard_settings_new_feature_notification_drawable = 2131231280;
    public static final int dividerfortable = 2131231317;
    public static final int ic_about = 2131231481;
    public static final int ic_app_shortcuts_icon_label_for_dev_environment = 2131231496;
    public static final int ic_app_shortcuts_icon_label_for_stage_environment = 2131231497;
    public static final int ic_arrow_back_black_24dp = 2131231516;
    public static final int ic_creator_notification = 2131231586;
    public static final int ic_dummy_profile = 2131231613;
    public static final int ic_form = 2131231690;
    public static final int listview_selector = 2131232154;
    /**
     * The two lollipin_ic_fingerprint_* entries are consecutive, at 2131232168 and 2131232169.
     */
    public static final int lollipin_ic_fingerprint_error = 2131232168;
    public static final int lollipin_ic_fingerprint_success = 2131232169;
    public static final int new_profileview_bg = 2131232268;
    public static final int popupwindow_bg_bottom_corners_only = 2131232317;
    public static final int profile_view_bg = 2131232327;
    public static final int ripple_drawable_pre_lollipop = 2131232359;
    /**
     * The rnd_cornr_* values are 2131232360, 2131232363, 2131232365 and 2131232367, so they are
     * not consecutive even though their names are adjacent.
     */
    public static final int rnd_cornr_blft = 2131232360;
    public static final int rnd_cornr_brgt = 2131232363;
    public static final int rnd_cornr_tlft = 2131232365;
    public static final int rnd_cornr_trgt = 2131232367;
    public static final int round_corner_app_icon = 2131232392;
    public static final int round_corner_errorlogs = 2131232408;
    public static final int tooltip_popup_white_bg = 2131232590;
}
