/*
 * Integer resource identifiers for layouts, one public static final int per name, sorted by name
 * with values rising in step. Because they are compile-time constants, they are copied into every
 * class that reads them. Renaming one therefore breaks those references at compile time, and
 * changing a value needs those classes rebuilt.
 */
package com.zoho.creator.a;

public final class R$layout {
    /**
     * The activity_* entries span 2131623977 to 2131624073 and are mostly not consecutive. Some
     * pairs are adjacent, such as activity_pin_code_settings and activity_pin_code_unlock at
     * 2131624031 and 2131624032.
     */
    public static final int activity_app_about_screen_layout = 2131623977;
    public static final int activity_approval_tasks = 2131623980;
    public static final int activity_disable_pin = 2131624002;
    public static final int activity_feedback = 2131624003;
    public static final int activity_gallery_app_more_info_layout = 2131624007;
    public static final int activity_mark_favorite_layout = 2131624023;
    public static final int activity_mcrecord = 2131624027;
    public static final int activity_oauth_token_exceed_handle = 2131624029;
    public static final int activity_pin_code_settings = 2131624031;
    public static final int activity_pin_code_unlock = 2131624032;
    public static final int activity_recently_visited_layout = 2131624036;
    public static final int activity_settings = 2131624049;
    public static final int activity_shortcut_screen_layout = 2131624051;
    public static final int activity_splash_screen_for_on_premise = 2131624054;
    public static final int activity_view_records = 2131624070;
    public static final int activity_zoho_creator_dashboard = 2131624073;
    /**
     * app_settings_layout and app_settings_layout_list_item are distinct from appsettings_layout
     * further down, so the underscore decides which resource a reference gets.
     */
    public static final int app_settings_layout = 2131624146;
    public static final int app_settings_layout_list_item = 2131624147;
    public static final int app_shortcut_icon_layout = 2131624148;
    /**
     * application_filter_header_layout and application_filter_item_layout are consecutive, at
     * 2131624149 and 2131624150. fragment_application_filter_layout is a separate entry.
     */
    public static final int application_filter_header_layout = 2131624149;
    public static final int application_filter_item_layout = 2131624150;
    /**
     * approval_summary_layout, approval_summary_table_layout and approval_tasks_row_layout run
     * from 2131624154 to 2131624156 without gaps.
     */
    public static final int approval_summary_layout = 2131624154;
    public static final int approval_summary_table_layout = 2131624155;
    public static final int approval_tasks_row_layout = 2131624156;
    public static final int appsettings_layout = 2131624157;
    public static final int bookings_appdetails_error_layout = 2131624219;
    public static final int column_card_components_layout = 2131624291;
    public static final int creator_dashboard_filter_icon_layout = 2131624338;
    public static final int custom_search_layout_in_toolbar = 2131624356;
    public static final int default_workspace_list_item_layout = 2131624377;
    public static final int demo_account_info_bottom_sheet_layout = 2131624378;
    /**
     * feedback_fragment and feedbackapp_single_select_layout follow each other at 2131624462 and
     * 2131624463. The fragment_* names are sorted under f rather than beside the screens they
     * share words with.
     */
    public static final int feedback_fragment = 2131624462;
    public static final int feedbackapp_single_select_layout = 2131624463;
    public static final int fragment_application_filter_layout = 2131624497;
    public static final int fragment_approval_review = 2131624498;
    public static final int fragment_approval_tasks_list = 2131624499;
    public static final int fragment_default_workspace_chooser = 2131624503;
    public static final int fragment_gallery_app_list_layout = 2131624506;
    public static final int fragment_notification_list_layout = 2131624514;
    public static final int fragment_recently_visited_layout = 2131624519;
    public static final int fragment_zoho_creator_dashboard = 2131624530;
    public static final int grid_item_zoho_creator_dashboard = 2131624539;
    public static final int hamburger_section_header = 2131624554;
    public static final int layout_alert_startup = 2131624595;
    public static final int layout_feedback_loader = 2131624605;
    /**
     * The layout_for_* block holds many entries from 2131624608 to 2131624650, and
     * layout_for_favorite_componets_list_item must be referenced with that exact spelling.
     */
    public static final int layout_for_application_not_accessible_error_screen = 2131624608;
    public static final int layout_for_choose_component_for_app_shortcut_list_item = 2131624612;
    public static final int layout_for_component_not_accessible_toast = 2131624613;
    public static final int layout_for_environment_selection_in_dashboard = 2131624617;
    public static final int layout_for_favorite_componets_list_item = 2131624619;
    public static final int layout_for_gallery_apps_list_view_item = 2131624622;
    public static final int layout_for_mark_favorite_choose_app_popup = 2131624623;
    public static final int layout_for_mark_favorite_components_item = 2131624624;
    /**
     * The four layout_for_offline_setup_* entries are consecutive, from 2131624627 to 2131624630,
     * and are separate from the offline_setup_* entries near 2131624847.
     */
    public static final int layout_for_offline_setup_app_listing = 2131624627;
    public static final int layout_for_offline_setup_comp_list_header = 2131624628;
    public static final int layout_for_offline_setup_components_listing = 2131624629;
    public static final int layout_for_offline_setup_fragment = 2131624630;
    public static final int layout_for_privacy_settings = 2131624633;
    public static final int layout_for_section_list_card_item = 2131624640;
    public static final int layout_for_single_tab_menu = 2131624643;
    public static final int layout_for_single_text_view = 2131624644;
    public static final int layout_for_tabs_in_sectionsastab = 2131624650;
    public static final int list_choice_item_adapter = 2131624668;
    /**
     * list_header_sectionlist and list_header_sectionlist_offline_comp_adap are adjacent, at
     * 2131624677 and 2131624678.
     */
    public static final int list_header_approvaltasklist = 2131624673;
    public static final int list_header_sectionlist = 2131624677;
    public static final int list_header_sectionlist_offline_comp_adap = 2131624678;
    public static final int list_item_approver_history = 2131624681;
    public static final int list_item_entry_offline = 2131624684;
    public static final int list_item_left_pane_actions = 2131624688;
    public static final int list_item_notification = 2131624690;
    /**
     * lollipin_view_keyboard and lollipin_view_keyboard_button are adjacent values, while
     * view_keyboard_light at the end is a separate resource.
     */
    public static final int lollipin_view_keyboard = 2131624715;
    public static final int lollipin_view_keyboard_button = 2131624716;
    public static final int offline_comp_list_item = 2131624845;
    /**
     * offline_setup_app_list_item_layout through offlineformentriesscreen run from 2131624847 to
     * 2131624852 with no gaps, while offline_comp_list_item sits apart at 2131624845.
     */
    public static final int offline_setup_app_list_item_layout = 2131624847;
    public static final int offline_setup_component_list_item_layout = 2131624848;
    public static final int offline_setup_offline_comp_list_header = 2131624849;
    public static final int offline_setup_offline_component_list_item_layout = 2131624850;
    public static final int offline_setup_removal_alert_dialog_layout = 2131624851;
    public static final int offlineformentriesscreen = 2131624852;
    public static final int one_column_component_frag_layout_new = 2131624855;
    public static final int password_bullet_view = 2131624866;
    public static final int portal_splash_server_suggestion_dropdown_layout = 2131624883;
    public static final int recently_accessed_list_item = 2131624929;
    public static final int recycler_layout = 2131624940;
    public static final int section_header_app_layout = 2131624987;
    /**
     * section_item at 2131624989 and sections_layout_new at 2131624999 differ by one letter in
     * their prefixes, so a reference must name the exact resource.
     */
    public static final int section_item = 2131624989;
    public static final int sections_layout_new = 2131624999;
    public static final int spinnerlayout = 2131625042;
    /**
     * sub_layout_for_settings_screen is a separate resource from activity_settings and
     * app_settings_layout.
     */
    public static final int sub_layout_for_settings_screen = 2131625047;
    public static final int view_keyboard_light = 2131625166;
}
