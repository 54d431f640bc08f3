/*
 * Lists the int IDs of layout XML resources for this form UI module. They are passed to
 * LayoutInflater.inflate or Activity.setContentView to build view trees whose widgets are then
 * reached through R$id constants. Many field kinds appear twice, once in a right-left and once in
 * a top-bottom arrangement.
 */
package com.zoho.creator.ui.form;

/**
 * A final class of static int constant expressions only. It serves as a namespace, and every read
 * of it is inlined by javac into the reading class.
 */
public final class R$layout {
    public static final int activity_apply_criteria_in_report = 2131623979;
    public static final int activity_audio_record = 2131623981;
    public static final int activity_bulk_submit = 2131623985;
    public static final int activity_form = 2131624005;
    public static final int activity_form_layout = 2131624006;
    public static final int activity_image_viewer_for_file_upload = 2131624013;
    public static final int activity_look_up_spinner = 2131624017;
    public static final int activity_mapview_adjust_loation = 2131624021;
    public static final int activity_preview = 2131624033;
    public static final int activity_search_condition_select = 2131624044;
    public static final int activity_signature_field = 2131624052;
    public static final int activity_sub_form_record_listing_layout = 2131624060;
    /**
     * address_field_right_left (2131624098) and address_field_top_bottom (2131624099) are adjacent
     * only because of alphabetical order. No variant ID should be derived from the other by adding
     * or subtracting one.
     */
    public static final int address_field_right_left = 2131624098;
    public static final int address_field_top_bottom = 2131624099;
    public static final int alert_dialog_listview = 2131624101;
    public static final int android_audio_field_layout_right_left = 2131624104;
    public static final int android_audio_field_layout_top_bottom = 2131624105;
    public static final int android_choice_field_layout_right_left = 2131624106;
    public static final int android_choice_field_layout_top_bottom = 2131624107;
    public static final int android_choice_list_item = 2131624108;
    public static final int android_image_field_layout_right_left = 2131624115;
    public static final int android_image_field_layout_top_bottom = 2131624116;
    public static final int android_lookup_search_header_layout = 2131624118;
    /**
     * android_section_field_top_bottom has no right-left counterpart in this class.
     */
    public static final int android_section_field_top_bottom = 2131624126;
    public static final int android_signature_field_layout_right_left = 2131624128;
    public static final int android_signature_field_layout_top_bottom = 2131624129;
    /**
     * This name ends in left_right, unlike the right_left suffix used by the other pairs. A name
     * built with a right_left suffix for Resources.getIdentifier would therefore not match it, so
     * select it through this constant.
     */
    public static final int android_singleline_field_layout_left_right = 2131624130;
    public static final int android_singleline_field_layout_top_bottom = 2131624131;
    public static final int android_url_field_layout_right_left = 2131624136;
    public static final int android_url_field_layout_top_bottom = 2131624137;
    public static final int apply_criteria_layout = 2131624151;
    public static final int ar_bottomsheet_layout = 2131624161;
    public static final int ar_field_layout_top_bottom = 2131624162;
    public static final int ar_field_right_left = 2131624163;
    public static final int ar_model_item_layout = 2131624166;
    public static final int ar_set_header_item_layout = 2131624168;
    public static final int bottom_sheet_layout = 2131624221;
    /**
     * choice_field_right_left (2131624256) is a different resource from
     * android_choice_field_layout_right_left (2131624106), and the same holds for the top_bottom
     * pair, so inflating one does not produce the other's views.
     */
    public static final int choice_field_right_left = 2131624256;
    public static final int choice_field_top_bottom = 2131624257;
    public static final int choice_list_checkbox = 2131624259;
    public static final int choice_list_multiselect = 2131624262;
    public static final int choice_list_singleselect = 2131624263;
    public static final int choice_single_select = 2131624266;
    public static final int connection_form_layout = 2131624317;
    public static final int decision_box_field_right_left = 2131624373;
    public static final int decision_box_field_top_bottom = 2131624374;
    public static final int footer = 2131624487;
    public static final int full_screen_image_viewer_dialog_layout = 2131624532;
    public static final int google_map_layout = 2131624537;
    public static final int image_annotate = 2131624559;
    public static final int layout_for_button_submit = 2131624611;
    public static final int layout_live_form_fragment_container = 2131624655;
    public static final int layout_submit_loader = 2131624660;
    public static final int multisearch_singleitem_layout = 2131624805;
    public static final int multisearch_value_inputlayout = 2131624806;
    public static final int name_field_right_left = 2131624812;
    public static final int name_field_top_bottom = 2131624813;
    public static final int notes_field_new_layout = 2131624823;
    public static final int other_choice_footer_layout = 2131624862;
    public static final int phone_number_right_left = 2131624873;
    public static final int phone_number_top_bottom = 2131624874;
    public static final int phonenumber_list_item = 2131624875;
    public static final int scanner_activity_layout = 2131624964;
    public static final int search_textview = 2131624981;
    public static final int single_select_item_new_form_layout = 2131625023;
    public static final int singleline_right_left = 2131625025;
    public static final int singleline_top_bottom = 2131625026;
    /**
     * subform_entry_layout, subform_form_layout and subform_record_list_item are three distinct
     * layouts; an ID from one cannot be used to inflate the others.
     */
    public static final int subform_entry_layout = 2131625048;
    public static final int subform_form_layout = 2131625050;
    public static final int subform_record_list_item = 2131625051;
    public static final int textview_for_adapter = 2131625097;
    public static final int tooltip_message_with_arrowup_popup = 2131625124;
}
