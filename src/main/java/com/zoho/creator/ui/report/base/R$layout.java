/*
 * Maps each layout name to a fixed int key for that view structure. The constants form one flat
 * table with no logic: values are unique and ascend in name order, with gaps between them. Because
 * each field is a compile-time constant, its number is copied into every reader when that reader
 * is built, so a changed value needs those readers rebuilt.
 */
package com.zoho.creator.ui.report.base;

/**
 * Final and all-static, so the class serves only as a namespace for these keys and is not
 * extended.
 */
public final class R$layout
{
    /**
     * The _row name is a separate key from the popup itself; the two differ by one only because
     * their names sort next to each other.
     */
    public static final int action_more_popup = 2131623966;
    public static final int action_more_popup_row = 2131623967;
    public static final int activity_mcrecord = 2131624027;
    public static final int activity_record_comment = 2131624037;
    public static final int activity_related_records_list = 2131624038;
    public static final int activity_report = 2131624039;
    public static final int activity_report_action_container = 2131624040;
    public static final int activity_report_aggregate_summary = 2131624041;
    public static final int activity_search_filter_history_new = 2131624045;
    public static final int activity_search_history = 2131624046;
    public static final int alert_dialog_listview = 2131624101;
    /**
     * apply_criteria_layout and its _2 variant are distinct keys; the suffix carries no numeric
     * meaning beyond keeping the names apart.
     */
    public static final int apply_criteria_layout = 2131624151;
    public static final int apply_criteria_layout_2 = 2131624152;
    public static final int blueprint_fragment_layout = 2131624214;
    public static final int blueprint_transition_listitem = 2131624215;
    public static final int choice_item_layout = 2131624258;
    public static final int chooser_list_view = 2131624267;
    public static final int comment_layout = 2131624298;
    public static final int comments_fragment_layout = 2131624302;
    public static final int comments_layout = 2131624304;
    public static final int datablock_single_item_layout = 2131624366;
    public static final int datablock_single_record_layout = 2131624367;
    public static final int datevaluelist_singleitem = 2131624370;
    public static final int detailview_ar_field_value_layout = 2131624396;
    public static final int dialog_textview = 2131624403;
    public static final int export_filetypeselect_layout = 2131624443;
    public static final int filter_choiceselect_item = 2131624473;
    public static final int filter_field_layout = 2131624474;
    /**
     * footer and footer_loadmore_viewswitcher are separate keys two apart; the shorter name sorts
     * first because it is a prefix of the longer.
     */
    public static final int footer = 2131624487;
    public static final int footer_loadmore_viewswitcher = 2131624489;
    public static final int fragment_records_detail_new = 2131624520;
    public static final int fragment_report_aggregate_summary = 2131624522;
    public static final int layout_action_loader = 2131624593;
    public static final int layout_dialog_with_chooser = 2131624601;
    public static final int layout_for_menu_icon = 2131624625;
    public static final int layout_for_summary_image_preview_fragment = 2131624648;
    public static final int layout_records_count = 2131624657;
    public static final int list_header_groupby = 2131624675;
    public static final int list_header_sortsectionlist = 2131624679;
    public static final int list_options_fragment_layout = 2131624702;
    public static final int list_popup_textview = 2131624703;
    public static final int mention_suggestions_layout = 2131624756;
    public static final int multi_search_select = 2131624799;
    public static final int multisearch_listview_withheader = 2131624804;
    public static final int multisearch_singleitem_layout = 2131624805;
    public static final int multisearch_value_inputlayout = 2131624806;
    public static final int myfragmentsummary_layout = 2131624811;
    public static final int networkerror_retry_customlayout = 2131624818;
    public static final int networkerror_retry_layout = 2131624819;
    /**
     * The printexport keys run together in name order, yet the values jump by two between
     * headersettings and pagesettings, so stepping by one from the first key would reach a number
     * no name here holds.
     */
    public static final int printexport_bottomsheet_container_layout = 2131624885;
    public static final int printexport_exportsettings_layout = 2131624886;
    public static final int printexport_fieldselect_header = 2131624887;
    public static final int printexport_fieldselect_item = 2131624888;
    public static final int printexport_fieldselect_layout = 2131624889;
    public static final int printexport_headersettings_layout = 2131624890;
    public static final int printexport_pagesettings_layout = 2131624892;
    public static final int printexport_passwordsettings_layout = 2131624893;
    public static final int progressar_for_pager = 2131624916;
    public static final int record_list_adapter_layout = 2131624932;
    public static final int recordlisting_itemview_container = 2131624934;
    public static final int search_condition_select_layout = 2131624970;
    public static final int search_filter_history_view_card = 2131624973;
    public static final int section_fetch_layout = 2131624986;
    public static final int summary_fileupload_audio_video = 2131625054;
    public static final int summary_image_preview = 2131625056;
    public static final int tablet_actions_listing_layout = 2131625067;
    public static final int test = 2131625090;
    /**
     * The tooltip_popup name also appears among the drawable keys with a different value; the two
     * live in separate classes and are not interchangeable.
     */
    public static final int tooltip_popup = 2131625125;
    public static final int user_profile_item_layout = 2131625155;
    public static final int zia_search_button_layout = 2131625182;
}
