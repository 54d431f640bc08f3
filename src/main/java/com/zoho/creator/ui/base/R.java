package com.zoho.creator.ui.base;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class animator {
    private animator() {}
  }

  public static final class array {
    private array() {}
  }

  public static final class attr {
    public static final int appThemeTextColor = 2130968652;

    public static final int bottom_line = 2130968724;

    public static final int shadow = 2130970007;

    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    public static final int alert_dialog_message_color = 2131099722;

    public static final int ar_viewer_annotation_delete_menu_color = 2131099795;

    public static final int ar_viewer_default_ripple_color = 2131099809;

    public static final int ar_viewer_tag_input_bottomsheet_action_iconcolor = 2131099819;

    public static final int ar_viewer_topbar_close_icon_color = 2131099820;

    public static final int ar_viewer_topbar_icon_ripple_color = 2131099821;

    public static final int ar_viewer_topbar_selected_tabcolor = 2131099822;

    public static final int ar_viewer_topbar_tab_text_color = 2131099824;

    public static final int black_ripple_color = 2131099870;

    public static final int connections_item_error_textcolor = 2131100071;

    public static final int connections_item_ripple_color = 2131100073;

    public static final int connections_item_status_textcolor = 2131100077;

    public static final int connections_oauth_authrozation_titlebar_color = 2131100080;

    public static final int crm_summary_lft_col_txt_color = 2131100089;

    public static final int crm_summary_rgt_col_txt_color = 2131100090;

    public static final int decision_box_thumb_color = 2131100206;

    public static final int decision_box_track_color = 2131100207;

    public static final int default_creator_theme_color = 2131100208;

    public static final int demousers_section_textcolor = 2131100220;

    public static final int fifteen_percent_white = 2131100428;

    public static final int file_preview_bg = 2131100436;

    public static final int print_page_number_text_color = 2131101294;

    public static final int ripple_effect_color = 2131101381;

    public static final int theme_color_custom = 2131101699;

    public static final int theme_color_eight = 2131101700;

    public static final int theme_color_five = 2131101701;

    public static final int theme_color_four = 2131101702;

    public static final int theme_color_nine = 2131101703;

    public static final int theme_color_one = 2131101704;

    public static final int theme_color_one_flat_layout = 2131101705;

    public static final int theme_color_seven = 2131101706;

    public static final int theme_color_six = 2131101707;

    public static final int theme_color_ten = 2131101708;

    public static final int theme_color_three = 2131101709;

    public static final int theme_color_two = 2131101710;

    public static final int theme_eight_color_on_app_theme = 2131101712;

    public static final int theme_five_color_on_app_theme = 2131101713;

    public static final int theme_four_color_on_app_theme = 2131101714;

    public static final int theme_nine_color_on_app_theme = 2131101716;

    public static final int theme_one_color_on_app_theme = 2131101717;

    public static final int theme_seven_color_on_app_theme = 2131101718;

    public static final int theme_six_color_on_app_theme = 2131101719;

    public static final int theme_ten_color_on_app_theme = 2131101720;

    public static final int theme_text_color_eight = 2131101721;

    public static final int theme_text_color_five = 2131101722;

    public static final int theme_text_color_four = 2131101723;

    public static final int theme_text_color_nine = 2131101724;

    public static final int theme_text_color_one = 2131101725;

    public static final int theme_text_color_seven = 2131101726;

    public static final int theme_text_color_six = 2131101727;

    public static final int theme_text_color_ten = 2131101728;

    public static final int theme_text_color_three = 2131101729;

    public static final int theme_text_color_two = 2131101730;

    public static final int theme_three_color_on_app_theme = 2131101731;

    public static final int theme_two_app_icon_color = 2131101732;

    public static final int theme_two_color_on_app_theme = 2131101733;

    public static final int time_picker_separator_text_color = 2131101740;

    public static final int tooltip_fill_arrow_color = 2131101755;

    public static final int white_ripple_color = 2131101799;

    private color() {}
  }

  public static final class dimen {
    public static final int ar_viewer_default_bg_radius = 2131165301;

    public static final int ar_viewer_topbar_bg_radius = 2131165303;

    public static final int connections_auth_options_bottommargin = 2131165371;

    public static final int connections_auth_reusebtn_radius = 2131165373;

    public static final int connections_item_border_width = 2131165374;

    public static final int connections_item_components_bottommargin = 2131165375;

    public static final int connections_item_components_lrmargin = 2131165376;

    public static final int connections_item_components_topmargin = 2131165377;

    public static final int connections_item_corner_radius = 2131165378;

    public static final int connections_item_lrmargin = 2131165379;

    public static final int connections_item_tbmargin = 2131165380;

    public static final int connections_serviceinfo_loader_width = 2131165381;

    public static final int date_picker_view_animator_height = 2131165391;

    public static final int year_label_height = 2131166483;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ar_viewer_tag_description_popup_bg = 2131230925;

    public static final int bg_alertdialog_action_loader = 2131230952;

    public static final int btn_round_crnr_reporterror = 2131231100;

    public static final int connection_authoptions_divider = 2131231234;

    public static final int connections_authparams_infocard_bg = 2131231239;

    public static final int connections_item_bg = 2131231242;

    public static final int crm_selected_summary_table_layout_bg = 2131231251;

    public static final int crm_summary_divider_for_tale = 2131231252;

    public static final int custom_toolbar_drawable = 2131231271;

    public static final int downloading_icon_with_animation = 2131231325;

    public static final int ic_arrow_back_black_24dp = 2131231516;

    public static final int ic_close_black_24dp = 2131231561;

    public static final int ic_imageplaceholder = 2131231752;

    public static final int popupwindow_bg = 2131232316;

    public static final int popupwindow_bg_bottom_corners_only = 2131232317;

    public static final int rnd_cornr_blft = 2131232360;

    public static final int rnd_cornr_brgt = 2131232363;

    public static final int rnd_cornr_tlft = 2131232365;

    public static final int rnd_cornr_trgt = 2131232367;

    private drawable() {}
  }

  public static final class fraction {
    private fraction() {}
  }

  public static final class id {
    public static final int actionBarTitle = 2131427423;

    public static final int action_btn = 2131427449;

    public static final int action_btn2 = 2131427450;

    public static final int action_button = 2131427451;

    public static final int action_icon = 2131427470;

    public static final int actionbar_menu_image = 2131427510;

    public static final int activityToolBar = 2131427529;

    public static final int am_label = 2131427650;

    public static final int ampm_Layout = 2131427651;

    public static final int ampm_label = 2131427652;

    public static final int ampm_label_spinner = 2131427653;

    public static final int ar_content_layout = 2131427782;

    public static final int ar_fragment_place = 2131427784;

    public static final int ar_viewer_bottom_bar_layout = 2131427792;

    public static final int ar_viewer_topbar_layout = 2131427794;

    public static final int arcore_status_viewstub = 2131427801;

    public static final int auth_status_textview = 2131427886;

    public static final int authname_edittext = 2131427887;

    public static final int authorize_info_textview = 2131427893;

    public static final int autoCompleteselectArrowLay = 2131427902;

    public static final int backCancelActionIcon = 2131427906;

    public static final int backCancelActionLayout = 2131427907;

    public static final int backCancelActionTextView = 2131427908;

    public static final int bottom_bar = 2131428073;

    public static final int bottom_sheet_transparent_view = 2131428092;

    public static final int btnReportThisIssue = 2131428117;

    public static final int btnSubscribeProfessional = 2131428124;

    public static final int button_switch = 2131428166;

    public static final int cancel_btn = 2131428205;

    public static final int close_button = 2131428390;

    public static final int connection_auth_options_viewstub = 2131428553;

    public static final int connection_components_viewstub = 2131428554;

    public static final int connection_formfragment_container = 2131428555;

    public static final int connection_list_container = 2131428556;

    public static final int connections_service_info_components = 2131428557;

    public static final int content_loading_layout = 2131428627;

    public static final int content_overlay_layout = 2131428628;

    public static final int content_view = 2131428633;

    public static final int crmvaluetextview = 2131428690;

    public static final int customToolBar_Background = 2131428715;

    public static final int customToolBar_Layout_Selection = 2131428716;

    public static final int customToolbarParent = 2131428717;

    public static final int customToolbarTitleLayout = 2131428718;

    public static final int customToolbarTitleParentLayout = 2131428719;

    public static final int custom_Search_Layout_Back_ImageView = 2131428721;

    public static final int custom_Search_Layout_Search_EditText = 2131428725;

    public static final int datePicker = 2131428812;

    public static final int dateSwitcher = 2131428813;

    public static final int date_picker_month_and_day = 2131428822;

    public static final int date_picker_year = 2131428824;

    public static final int decreasingTimer = 2131428866;

    public static final int demo_user_switch_list_item_dot_view = 2131428896;

    public static final int demo_user_switch_list_item_myself_textview = 2131428897;

    public static final int demo_user_switch_list_item_name_textview = 2131428898;

    public static final int demo_user_switch_list_item_profile_details_layout = 2131428900;

    public static final int demo_user_switch_list_item_profile_textview = 2131428901;

    public static final int demo_user_switch_list_item_radioBtn = 2131428902;

    public static final int demo_user_switch_list_item_role_textview = 2131428903;

    public static final int demo_user_switch_list_item_selected_user_divider = 2131428904;

    public static final int description_textview = 2131428939;

    public static final int description_view = 2131428940;

    public static final int deselecttextview = 2131428952;

    public static final int design_bottom_sheet = 2131428960;

    public static final int divider_view = 2131429025;

    public static final int doneActionLayout = 2131429036;

    public static final int doneActionTextView = 2131429037;

    public static final int done_btn = 2131429039;

    public static final int dropdown = 2131429100;

    public static final int env_configure_demo_user_switch_layout_close_view = 2131429253;

    public static final int env_configure_demo_user_switch_layout_recyclerview = 2131429254;

    public static final int environment_configure_layout_env_info = 2131429257;

    public static final int environment_configure_layout_user_fetch_loader = 2131429259;

    public static final int environment_configure_layout_user_info = 2131429260;

    public static final int error_layout = 2131429266;

    public static final int error_msg_textview = 2131429276;

    public static final int error_textview = 2131429281;

    public static final int exception_msgs = 2131429349;

    public static final int filePreviewPager = 2131429522;

    public static final int file_download_menuitem = 2131429533;

    public static final int file_info_menuitem = 2131429541;

    public static final int file_list_menuitem = 2131429543;

    public static final int file_name_text_view = 2131429546;

    public static final int file_share_menuitem = 2131429549;

    public static final int file_type_text_view = 2131429557;

    public static final int fontScaleHelper = 2131429673;

    public static final int help_tips_viewstub = 2131429979;

    public static final int helptext_textview = 2131429980;

    public static final int helptip_icon = 2131429981;

    public static final int hours = 2131430015;

    public static final int icon_for_error_screen = 2131430029;

    public static final int icon_seperator = 2131430035;

    public static final int icon_textview = 2131430036;

    public static final int imageViewReloadForNetwork = 2131430072;

    public static final int image_selection_icon = 2131430087;

    public static final int increasingTimer = 2131430127;

    public static final int info_card = 2131430143;

    public static final int ios_Layout_ToolBar_Bottom_Line = 2131430200;

    public static final int ios_Layout_ToolBar_Bottom_Line_bg = 2131430201;

    public static final int itemTextView = 2131430211;

    public static final int keyboard_space = 2131430253;

    public static final int label = 2131430254;

    public static final int label_textview = 2131430256;

    public static final int link_new_account_action_label = 2131430443;

    public static final int link_new_account_container = 2131430444;

    public static final int listview = 2131430526;

    public static final int listviewdivider = 2131430535;

    public static final int loader_layout = 2131430545;

    public static final int loader_textview = 2131430546;

    public static final int loading_bar = 2131430548;

    public static final int logo_imageview = 2131430592;

    public static final int menu_icon_textview = 2131430804;

    public static final int menu_item_recyclerview = 2131430806;

    public static final int menu_label_textview = 2131430807;

    public static final int menu_title_textview = 2131430815;

    public static final int menu_viewstub = 2131430816;

    public static final int minutes = 2131430826;

    public static final int model_name_textview = 2131430829;

    public static final int model_scene_viewstub = 2131430831;

    public static final int msg_container = 2131430900;

    public static final int msg_textview = 2131430902;

    public static final int name_textview = 2131430946;

    public static final int navigationLayout = 2131430957;

    public static final int networkerrorlayout = 2131430984;

    public static final int networkerrormessage = 2131430986;

    public static final int networkerrormessageLicenseError = 2131430987;

    public static final int parentContainer = 2131431270;

    public static final int pb1 = 2131431343;

    public static final int playBackSeekBar = 2131431413;

    public static final int playOrPauseButtonLayout = 2131431418;

    public static final int playOrPauseImageView = 2131431419;

    public static final int pm_label = 2131431426;

    public static final int progressbar = 2131431632;

    public static final int radio_button = 2131431690;

    public static final int recenter_icon = 2131431720;

    public static final int recyclerview = 2131431760;

    public static final int redo_icon = 2131431765;

    public static final int relLayoutActionLoader = 2131431776;

    public static final int relativelayout_progressbar = 2131431798;

    public static final int relativelayoutformessagedisplay = 2131431801;

    public static final int rescan_button = 2131431876;

    public static final int reuse_button = 2131431893;

    public static final int root_parent_layout = 2131431916;

    public static final int seconds = 2131432136;

    public static final int separator = 2131432234;

    public static final int separator1 = 2131432235;

    public static final int service_info_item_title = 2131432239;

    public static final int service_info_item_value = 2131432240;

    public static final int service_info_layout = 2131432241;

    public static final int service_info_viewswitcher = 2131432242;

    public static final int service_logo_imageview = 2131432243;

    public static final int service_name_textview = 2131432244;

    public static final int servicename_header_layout = 2131432245;

    public static final int status_textview = 2131432518;

    public static final int tab_layout = 2131432637;

    public static final int tab_layout_container = 2131432638;

    public static final int tablelayout = 2131432648;

    public static final int tag_description_edittext = 2131432674;

    public static final int tag_description_lettercount_textview = 2131432675;

    public static final int tag_label_edittext = 2131432676;

    public static final int tag_label_lettercount_textview = 2131432677;

    public static final int tag_textview = 2131432686;

    public static final int text1 = 2131432762;

    public static final int textViewLoadingProgressBar = 2131432796;

    public static final int textviewtodisplaymessage = 2131432854;

    public static final int thumbnail_icon = 2131432864;

    public static final int thumbnail_image = 2131432865;

    public static final int timeYearseperator = 2131432881;

    public static final int time_header_values = 2131432882;

    public static final int time_picker = 2131432887;

    public static final int title_container = 2131432913;

    public static final int title_textview = 2131432936;

    public static final int toolTipMessageDate = 2131432954;

    public static final int trialMesOver = 2131433077;

    public static final int undo_icon = 2131433121;

    public static final int webview = 2131433349;

    public static final int webview_Title_TextView = 2131433350;

    public static final int webview_container = 2131433351;

    public static final int yearPicker = 2131433401;

    public static final int year_element_container = 2131433402;

    public static final int year_textView = 2131433403;

    public static final int zc_file_preview_audio_view = 2131433406;

    public static final int zc_file_preview_container_layout = 2131433407;

    public static final int zc_file_preview_download_button = 2131433408;

    public static final int zc_file_preview_error_message_text_view = 2131433409;

    public static final int zc_file_preview_image_view = 2131433410;

    public static final int zc_file_preview_info_file_name_text_view = 2131433411;

    public static final int zc_file_preview_info_file_size_label_text_view = 2131433412;

    public static final int zc_file_preview_info_file_size_text_view = 2131433413;

    public static final int zc_file_preview_info_file_type_text_view = 2131433414;

    public static final int zc_file_preview_info_image_dimension_label_text_view = 2131433415;

    public static final int zc_file_preview_info_image_dimension_text_view = 2131433416;

    public static final int zc_file_preview_info_parent_layout = 2131433417;

    public static final int zc_file_preview_list_parent_layout = 2131433418;

    public static final int zc_file_preview_list_recyclerview = 2131433419;

    public static final int zc_file_preview_media_controller_decrease_time_text_view = 2131433420;

    public static final int zc_file_preview_media_controller_increase_time_text_view = 2131433421;

    public static final int zc_file_preview_media_controller_play_pause_btn = 2131433423;

    public static final int zc_file_preview_media_controller_seek_bar = 2131433424;

    public static final int zc_file_preview_media_view = 2131433425;

    public static final int zc_file_preview_not_supported_layout = 2131433426;

    public static final int zc_file_preview_text_file_view = 2131433428;

    public static final int zc_media_preview_layout = 2131433429;

    public static final int zc_preview_menu_download = 2131433431;

    public static final int zc_preview_menu_list = 2131433433;

    public static final int zc_preview_menu_share = 2131433434;

    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class interpolator {
    private interpolator() {}
  }

  public static final class layout {
    public static final int activity_dialog_summary = 2131624001;

    public static final int activity_load_webview = 2131624015;

    public static final int activity_sheet_loader = 2131624050;

    public static final int address_autocomplete_list_item = 2131624097;

    public static final int ar_activity_layout = 2131624160;

    public static final int ar_marker_scan_instruction_layout = 2131624164;

    public static final int ar_viewer_annotation_actions_menu_item_layout = 2131624169;

    public static final int ar_viewer_content_layout = 2131624172;

    public static final int ar_viewer_help_tip_item_layout = 2131624175;

    public static final int ar_viewer_tag_annotation_input_layout = 2131624180;

    public static final int ar_viewer_tag_description_popup_layout = 2131624181;

    public static final int audioplayer_layout = 2131624200;

    public static final int connection_authoptions_section_header_layout = 2131624311;

    public static final int connection_authorization_option_layout = 2131624312;

    public static final int connection_authparams_bottomsheet_layout = 2131624313;

    public static final int connection_authparams_bottomsheet_titlelayout = 2131624314;

    public static final int connection_components_bottomsheet_layout = 2131624315;

    public static final int connection_option_layout = 2131624318;

    public static final int connections_authorize_info_card_layout = 2131624319;

    public static final int connections_bottomsheet_layout = 2131624320;

    public static final int connections_item_layout = 2131624322;

    public static final int connections_link_new_account_layout = 2131624323;

    public static final int connections_oauth_authorize_activity_layout = 2131624324;

    public static final int connections_service_info_item_layout = 2131624325;

    public static final int dialog_switch_datetime_picker = 2131624401;

    public static final int dialog_switch_datetime_picker_landscape = 2131624402;

    public static final int environment_configure_demo_user_switch_adapter_layout = 2131624423;

    public static final int environment_configure_demo_user_switch_layout = 2131624424;

    public static final int layout_action_loader = 2131624593;

    public static final int layout_for_menu_icon = 2131624625;

    public static final int list_item_textview = 2131624696;

    public static final int options_dialog_list_item_layout = 2131624860;

    public static final int signing_out_progress_dialog_layout = 2131625017;

    public static final int spinner_ampm_dropdown_item = 2131625036;

    public static final int spinner_ampm_list_item = 2131625037;

    public static final int time_header_label = 2131625105;

    public static final int time_header_label_time_field = 2131625106;

    public static final int year_text = 2131625175;

    public static final int year_text_indicator = 2131625176;

    public static final int zc_file_preview_activity_layout = 2131625177;

    public static final int zc_file_preview_fragment = 2131625178;

    public static final int zc_file_preview_list_item = 2131625180;

    private layout() {}
  }

  public static final class menu {
    public static final int navigation_menu = 2131755070;

    public static final int subform = 2131755095;

    public static final int zc_preview_activty_menu = 2131755104;

    private menu() {}
  }

  public static final class plurals {
    private plurals() {}
  }

  public static final class raw {
    private raw() {}
  }

  public static final class string {
    public static final int Retry = 2132017157;

    public static final int appsettings_label_signout = 2132017388;

    public static final int appsettings_logout_conformation = 2132017391;

    public static final int ar_annotation_titlecannotbeempty = 2132017394;

    public static final int ar_help_annotatemodel = 2132017396;

    public static final int ar_help_moveannotation = 2132017397;

    public static final int ar_help_movemodel = 2132017398;

    public static final int ar_help_rotatemodel = 2132017399;

    public static final int ar_help_zoommodel = 2132017401;

    public static final int ar_info_imageinsuficientqualityerror = 2132017402;

    public static final int ar_install_arcore = 2132017414;

    public static final int ar_label_scan = 2132017407;

    public static final int ar_message_allowcamera = 2132017409;

    public static final int ar_message_downloadingmodel = 2132017411;

    public static final int ar_message_preparingmarkers = 2132017412;

    public static final int ar_message_unsupported = 2132017413;

    public static final int ar_unsupported_device_msg = 2132017416;

    public static final int ar_update_arcore = 2132017418;

    public static final int cannot_be_accessed = 2132017572;

    public static final int commonerror_erroroccured = 2132017673;

    public static final int commonerror_message_unabletoopenthespecifiedscreen = 2132017676;

    public static final int commonerror_nonetwork = 2132017677;

    public static final int commonerror_reportthisissue = 2132017680;

    public static final int connections_info_authorizationerrormsg = 2132017697;

    public static final int connections_info_authorizationerrortitle = 2132017698;

    public static final int connections_info_authorizeappconnections = 2132017699;

    public static final int connections_info_authorizingenvironmentinfo = 2132017700;

    public static final int connections_info_authorizingforallenv = 2132017701;

    public static final int connections_info_reuseauth_allenvironment = 2132017702;

    public static final int connections_info_reuseauth_devstageenv = 2132017703;

    public static final int connections_info_reuseauth_productionenvironment = 2132017704;

    public static final int connections_label_authorizations = 2132017705;

    public static final int connections_label_authorizeconnection = 2132017706;

    public static final int connections_label_authorizeconnections = 2132017707;

    public static final int connections_label_components = 2132017708;

    public static final int connections_label_connections = 2132017709;

    public static final int connections_message_nocomponents = 2132017713;

    public static final int connections_status_connected = 2132017714;

    public static final int customerportal_label_passwordreset = 2132017809;

    public static final int datetimepicker_description_hourpicker = 2132017833;

    public static final int datetimepicker_description_minutepicker = 2132017834;

    public static final int datetimepicker_label_selecthours = 2132017835;

    public static final int datetimepicker_label_selectminutes = 2132017836;

    public static final int datetimepicker_label_timeplaceholder = 2132017837;

    public static final int datetimepicker_message_deletedkey = 2132017839;

    public static final int downloadsoffline_label_preparing = 2132017961;

    public static final int feedback_message_reported = 2132018221;

    public static final int file_preview_error_not_available = 2132018242;

    public static final int file_preview_error_size_exceeded = 2132018243;

    public static final int filelocation_folder_label_audio = 2132018248;

    public static final int filelocation_folder_label_file = 2132018249;

    public static final int filelocation_folder_label_photo = 2132018250;

    public static final int filelocation_folder_label_profile = 2132018251;

    public static final int filelocation_folder_label_video = 2132018253;

    public static final int filelocation_folder_label_zohocreatorimages = 2132018255;

    public static final int form_submit_message_enableGPStosubmittheform = 2132018421;

    public static final int generalinfo_choosermessage_choosetocompleteaction = 2132018449;

    public static final int generalinfo_errormessage_linkname = 2132018452;

    public static final int generalinfo_errormessage_reportissue = 2132018453;

    public static final int icon_backarrow = 2132018561;

    public static final int icon_backarrow_rtl = 2132018562;

    public static final int icon_calendar_list = 2132018567;

    public static final int icon_card_scan = 2132018570;

    public static final int icon_close = 2132018574;

    public static final int icon_collapse = 2132018576;

    public static final int icon_default_download = 2132018585;

    public static final int icon_delete = 2132018586;

    public static final int icon_done = 2132018588;

    public static final int icon_dropdown_small = 2132018596;

    public static final int icon_edit = 2132018599;

    public static final int icon_expand = 2132018600;

    public static final int icon_file = 2132018605;

    public static final int icon_info = 2132018627;

    public static final int icon_longpress_to_annotate = 2132018632;

    public static final int icon_longpress_to_moveannotation = 2132018633;

    public static final int icon_music = 2132018641;

    public static final int icon_open_in_browser = 2132018646;

    public static final int icon_pan_to_rotate = 2132018648;

    public static final int icon_pause = 2132018651;

    public static final int icon_pinch_to_zoom = 2132018653;

    public static final int icon_play = 2132018656;

    public static final int icon_share = 2132018688;

    public static final int icon_two_finger_move = 2132018722;

    public static final int mapview_message_disablemocklocation_forcurrentlocation = 2132018913;

    public static final int mapview_message_networkunavailable = 2132018915;

    public static final int permissions_gotosettings_camera = 2132019471;

    public static final int permissions_gotosettings_contacts = 2132019472;

    public static final int permissions_gotosettings_location = 2132019473;

    public static final int permissions_gotosettings_location_precise = 2132019474;

    public static final int permissions_gotosettings_microphone = 2132019475;

    public static final int permissions_gotosettings_multiple = 2132019476;

    public static final int permissions_gotosettings_single = 2132019477;

    public static final int permissions_gotosettings_storage = 2132019478;

    public static final int permissions_gotosettings_telephone = 2132019479;

    public static final int permissions_message_allowaudio = 2132019480;

    public static final int permissions_message_allowcamera = 2132019481;

    public static final int permissions_message_allowcontacts = 2132019483;

    public static final int permissions_message_allowlocation = 2132019484;

    public static final int permissions_message_allowstorage = 2132019485;

    public static final int permissions_message_and = 2132019487;

    public static final int permissions_message_continue = 2132019490;

    public static final int permissions_message_gotosettings = 2132019494;

    public static final int permissions_message_notnow = 2132019495;

    public static final int permissions_message_storageaccess = 2132019497;

    public static final int permissions_message_video_allowcamera = 2132019499;

    public static final int permissions_message_yourcamera = 2132019501;

    public static final int permissions_message_yourcontacts = 2132019502;

    public static final int permissions_message_yourlocation = 2132019503;

    public static final int permissions_message_yourlocation_precise = 2132019504;

    public static final int permissions_message_yourmicrophone = 2132019505;

    public static final int permissions_message_yourtelephone = 2132019506;

    public static final int photo_preview_message_downloading = 2132019512;

    public static final int recordlisting_customsearch_label_after = 2132019701;

    public static final int recordlisting_customsearch_label_before = 2132019702;

    public static final int recordlisting_customsearch_label_between = 2132019703;

    public static final int recordlisting_customsearch_label_contains = 2132019704;

    public static final int recordlisting_customsearch_label_currentandnextmonth = 2132019705;

    public static final int recordlisting_customsearch_label_currentandnextweek = 2132019706;

    public static final int recordlisting_customsearch_label_currentandnextyear = 2132019707;

    public static final int recordlisting_customsearch_label_currentandpreviousmonth = 2132019708;

    public static final int recordlisting_customsearch_label_currentandpreviousweek = 2132019709;

    public static final int recordlisting_customsearch_label_currentandpreviousyear = 2132019710;

    public static final int recordlisting_customsearch_label_endswith = 2132019711;

    public static final int recordlisting_customsearch_label_false = 2132019712;

    public static final int recordlisting_customsearch_label_greaterthan = 2132019713;

    public static final int recordlisting_customsearch_label_greaterthanorequal = 2132019714;

    public static final int recordlisting_customsearch_label_is = 2132019715;

    public static final int recordlisting_customsearch_label_isempty = 2132019716;

    public static final int recordlisting_customsearch_label_isnot = 2132019717;

    public static final int recordlisting_customsearch_label_isnotempty = 2132019718;

    public static final int recordlisting_customsearch_label_last120days = 2132019719;

    public static final int recordlisting_customsearch_label_last2years = 2132019720;

    public static final int recordlisting_customsearch_label_last30days = 2132019721;

    public static final int recordlisting_customsearch_label_last60days = 2132019722;

    public static final int recordlisting_customsearch_label_last7days = 2132019723;

    public static final int recordlisting_customsearch_label_last90days = 2132019724;

    public static final int recordlisting_customsearch_label_lastNdays = 2132019725;

    public static final int recordlisting_customsearch_label_lastNmonth = 2132019726;

    public static final int recordlisting_customsearch_label_lastNweeks = 2132019727;

    public static final int recordlisting_customsearch_label_lastNyears = 2132019728;

    public static final int recordlisting_customsearch_label_lastmonth = 2132019729;

    public static final int recordlisting_customsearch_label_lastweek = 2132019730;

    public static final int recordlisting_customsearch_label_lastyear = 2132019731;

    public static final int recordlisting_customsearch_label_lessthan = 2132019732;

    public static final int recordlisting_customsearch_label_lessthanorequal = 2132019733;

    public static final int recordlisting_customsearch_label_like = 2132019734;

    public static final int recordlisting_customsearch_label_next120days = 2132019735;

    public static final int recordlisting_customsearch_label_next2years = 2132019736;

    public static final int recordlisting_customsearch_label_next30days = 2132019737;

    public static final int recordlisting_customsearch_label_next60days = 2132019738;

    public static final int recordlisting_customsearch_label_next7days = 2132019739;

    public static final int recordlisting_customsearch_label_next90days = 2132019740;

    public static final int recordlisting_customsearch_label_nextNdays = 2132019741;

    public static final int recordlisting_customsearch_label_nextNmonth = 2132019742;

    public static final int recordlisting_customsearch_label_nextNweeks = 2132019743;

    public static final int recordlisting_customsearch_label_nextNyears = 2132019744;

    public static final int recordlisting_customsearch_label_nextmonth = 2132019745;

    public static final int recordlisting_customsearch_label_nextweek = 2132019746;

    public static final int recordlisting_customsearch_label_nextyear = 2132019747;

    public static final int recordlisting_customsearch_label_notcontains = 2132019748;

    public static final int recordlisting_customsearch_label_startswith = 2132019749;

    public static final int recordlisting_customsearch_label_thismonth = 2132019750;

    public static final int recordlisting_customsearch_label_thisweek = 2132019751;

    public static final int recordlisting_customsearch_label_thisyear = 2132019752;

    public static final int recordlisting_customsearch_label_today = 2132019753;

    public static final int recordlisting_customsearch_label_tomorrow = 2132019754;

    public static final int recordlisting_customsearch_label_true = 2132019755;

    public static final int recordlisting_customsearch_label_yesterday = 2132019756;

    public static final int ui_label_appname = 2132020347;

    public static final int ui_label_back = 2132020351;

    public static final int ui_label_cancel = 2132020352;

    public static final int ui_label_done = 2132020358;

    public static final int ui_label_download_completed = 2132020426;

    public static final int ui_label_download_failed = 2132020427;

    public static final int ui_label_downloads = 2132020361;

    public static final int ui_label_edit = 2132020363;

    public static final int ui_label_environment_development = 2132020430;

    public static final int ui_label_environment_production = 2132020431;

    public static final int ui_label_environment_stage = 2132020432;

    public static final int ui_label_install = 2132020370;

    public static final int ui_label_learnmore = 2132020374;

    public static final int ui_label_less = 2132020375;

    public static final int ui_label_loading = 2132020377;

    public static final int ui_label_more = 2132020382;

    public static final int ui_label_next = 2132020383;

    public static final int ui_label_notes = 2132020387;

    public static final int ui_label_of = 2132020435;

    public static final int ui_label_ok = 2132020389;

    public static final int ui_label_open = 2132020390;

    public static final int ui_label_portaluser = 2132020439;

    public static final int ui_label_remove = 2132020400;

    public static final int ui_label_set = 2132020410;

    public static final int ui_label_update = 2132020418;

    public static final int ui_label_user = 2132020444;

    public static final int ui_message_file_saved_successfully = 2132020445;

    public static final int ui_message_file_saved_successfully_downloads_folder = 2132020446;

    private string() {}
  }

  public static final class style {
    public static final int ARViewerBottomSheetDialogStyle = 2132082689;

    public static final int BottomSheetDialogTheme = 2132082985;

    public static final int ConnectionsBottomSheetDarkThemeSupportedDialogTheme = 2132083002;

    public static final int ConnectionsBottomSheetDialogDefaultTheme = 2132083003;

    public static final int ExitOnlyWindowAnimationStyle = 2132083027;

    public static final int ThemeCustom = 2132083479;

    public static final int ThemeEight = 2132083480;

    public static final int ThemeFive = 2132083481;

    public static final int ThemeFour = 2132083482;

    public static final int ThemeNine = 2132083483;

    public static final int ThemeSeven = 2132083595;

    public static final int ThemeSix = 2132083596;

    public static final int ThemeTen = 2132083597;

    public static final int ThemeThree = 2132083598;

    public static final int ThemeTwo = 2132083599;

    public static final int Theme_SwitchDateTime = 2132083461;

    public static final int ZohoCreatorNewTheme = 2132083982;

    public static final int ZohoCreatorTheme = 2132083984;

    private style() {}
  }

  public static final class styleable {
    public static final int EnvironmentConfigureLayout_dark_mode_bg_tint_color = 0x00000000;

    public static final int ListPickerYearView_defaultYear = 0x00000000;

    public static final int ListPickerYearView_maxYear = 0x00000001;

    public static final int ListPickerYearView_minYear = 0x00000002;

    public static final int ShowMoreTextView_allowShowLessAction = 0x00000000;

    public static final int ShowMoreTextView_showLessActionLabel = 0x00000001;

    public static final int ShowMoreTextView_showMoreActionLabel = 0x00000002;

    public static final int ShowMoreTextView_showMoreLabelColor = 0x00000003;

    public static final int ShowMoreTextView_trimLineCount = 0x00000004;

    public static final int ShowMoreTextView_trimMode = 0x00000005;

    public static final int ShowMoreTextView_trimTextLength = 0x00000006;

    public static final int SwitchTimeAMPMColor_amPmBackgroundColor = 0x00000000;

    public static final int SwitchTimeAMPMColor_amPmSelectBackgroundColor = 0x00000001;

    public static final int SwitchTimeAMPMColor_amPmSelectTextColor = 0x00000002;

    public static final int SwitchTimeAMPMColor_amPmTextColor = 0x00000003;

    public static final int SwitchTimeCircleColor_timeCenterColor = 0x00000000;

    public static final int SwitchTimeCircleColor_timeCircleColor = 0x00000001;

    public static final int SwitchTimeCircularNumbersColor_timeCircularNumbersColor = 0x00000000;

    public static final int SwitchTimeSelectorColor_timeSelectorColor = 0x00000000;

    public static final int ViewBackgroundHelper_backgroundTint = 0x00000001;

    public static final int ViewBackgroundHelper_backgroundTintMode = 0x00000002;

    public static final int ZCCustomTextView_isFixedFontSize = 0x00000000;

    public static final int ZCCustomTextView_isFontIcon = 0x00000001;

    public static final int[] ActionBar = { 2130968669, 2130968676, 2130968677, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130969026, 2130969088, 2130969089, 2130969182, 2130969359, 2130969367, 2130969377, 2130969378, 2130969387, 2130969409, 2130969433, 2130969594, 2130969820, 2130969889, 2130969896, 2130969897, 2130970128, 2130970132, 2130970283, 2130970297 };

    public static final int[] ActionBarLayout = { 16842931 };

    public static final int[] ActionMenuItemView = { 16843071 };

    public static final int[] ActionMenuView = {  };

    public static final int[] ActionMode = { 2130968669, 2130968676, 2130968874, 2130969359, 2130970132, 2130970297 };

    public static final int[] ActivityChooserView = { 2130969227, 2130969415 };

    public static final int[] AlertDialog = { 16842994, 2130968749, 2130968752, 2130969582, 2130969583, 2130969815, 2130970040, 2130970058 };

    public static final int[] AnimatedStateListDrawableCompat = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static final int[] AnimatedStateListDrawableItem = { 16842960, 16843161 };

    public static final int[] AnimatedStateListDrawableTransition = { 16843161, 16843849, 16843850, 16843851 };

    public static final int[] AppBarLayout = { 16842964, 16843919, 16844096, 2130969182, 2130969228, 2130969569, 2130969570, 2130969571, 2130970116 };

    public static final int[] AppBarLayoutStates = { 2130970105, 2130970106, 2130970112, 2130970113 };

    public static final int[] AppBarLayout_Layout = { 2130969562, 2130969563, 2130969564 };

    public static final int[] AppCompatImageView = { 16843033, 2130970092, 2130970278, 2130970280 };

    public static final int[] AppCompatSeekBar = { 16843074, 2130970261, 2130970262, 2130970263 };

    public static final int[] AppCompatTextHelper = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };

    public static final int[] AppCompatTextView = { 16842804, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130969162, 2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969186, 2130969284, 2130969327, 2130969336, 2130969468, 2130969573, 2130970176, 2130970232 };

    public static final int[] AppCompatTheme = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968615, 2130968623, 2130968624, 2130968625, 2130968626, 2130968660, 2130968717, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968754, 2130968755, 2130968805, 2130968817, 2130968888, 2130968889, 2130968890, 2130968893, 2130968894, 2130968895, 2130968896, 2130968916, 2130968918, 2130968929, 2130968964, 2130969084, 2130969085, 2130969086, 2130969094, 2130969099, 2130969174, 2130969176, 2130969179, 2130969180, 2130969181, 2130969377, 2130969402, 2130969578, 2130969579, 2130969580, 2130969581, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969856, 2130969857, 2130969858, 2130969888, 2130969890, 2130969918, 2130969921, 2130969922, 2130969923, 2130969990, 2130969991, 2130969992, 2130969993, 2130970083, 2130970084, 2130970140, 2130970199, 2130970201, 2130970202, 2130970203, 2130970205, 2130970206, 2130970207, 2130970208, 2130970219, 2130970220, 2130970302, 2130970303, 2130970305, 2130970306, 2130970404, 2130970418, 2130970419, 2130970420, 2130970421, 2130970422, 2130970423, 2130970424, 2130970425, 2130970426, 2130970427 };

    public static final int[] AspectRatioFrameLayout = { 2130969960 };

    public static final int[] Badge = { 2130968670, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130969380, 2130969381, 2130969668, 2130969831, 2130970401, 2130970402 };

    public static final int[] BaseProgressIndicator = { 16843065, 2130969364, 2130969410, 2130969743, 2130970022, 2130970024, 2130970337, 2130970340, 2130970345 };

    public static final int[] BottomAppBar = { 2130968618, 2130968678, 2130969182, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969368, 2130969699, 2130969819, 2130969849, 2130969851, 2130969852, 2130969955 };

    public static final int[] BottomNavigationView = { 16843072, 2130968934, 2130969427 };

    public static final int[] BottomSheetBehavior_Layout = { 16843039, 16843040, 16843840, 2130968678, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968700, 2130968701, 2130968702, 2130968703, 2130969345, 2130969616, 2130969617, 2130969618, 2130969849, 2130969851, 2130969852, 2130969855, 2130970008, 2130970016, 2130970020 };

    public static final int[] ButtonBarLayout = { 2130968633 };

    public static final int[] CardView = { 16843071, 16843072, 2130968768, 2130968770, 2130968772, 2130968775, 2130968777, 2130968779, 2130968950, 2130968951, 2130968954, 2130968956, 2130968959 };

    public static final int[] Chip = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968809, 2130968810, 2130968814, 2130968815, 2130968818, 2130968819, 2130968820, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968833, 2130968834, 2130968835, 2130968837, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130969198, 2130969365, 2130969389, 2130969393, 2130969963, 2130970008, 2130970016, 2130970035, 2130970221, 2130970238 };

    public static final int[] ChipGroup = { 2130968808, 2130968829, 2130968830, 2130968831, 2130969995, 2130970059, 2130970060 };

    public static final int[] CircularProgressIndicator = { 2130969411, 2130969413, 2130969414 };

    public static final int[] ClockFaceView = { 2130968863, 2130968866 };

    public static final int[] ClockHandView = { 2130968864, 2130969648, 2130969997 };

    public static final int[] CollapsingToolbarLayout = { 2130968878, 2130968879, 2130968880, 2130968962, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969245, 2130969338, 2130969673, 2130969977, 2130969979, 2130970117, 2130970283, 2130970285, 2130970286, 2130970293, 2130970296, 2130970301 };

    public static final int[] CollapsingToolbarLayout_Layout = { 2130969484, 2130969485 };

    public static final int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130968634, 2130969462 };

    public static final int[] CompoundButton = { 16843015, 2130968746, 2130968756, 2130968757 };

    public static final int[] Constraint = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968642, 2130968645, 2130968689, 2130968690, 2130968691, 2130968801, 2130968939, 2130968940, 2130969159, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969349, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969548, 2130969568, 2130969797, 2130969798, 2130969866, 2130969873, 2130969881, 2130969909, 2130969910, 2130969911, 2130970349, 2130970353, 2130970355, 2130970409 };

    public static final int[] ConstraintLayout_Layout = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968689, 2130968690, 2130968691, 2130968801, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968936, 2130968939, 2130968940, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969349, 2130969476, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969548, 2130969560, 2130969568 };

    public static final int[] ConstraintLayout_placeholder = { 2130968942, 2130969877 };

    public static final int[] ConstraintSet = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968642, 2130968645, 2130968689, 2130968690, 2130968691, 2130968801, 2130968935, 2130968939, 2130968940, 2130969050, 2130969159, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969349, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969548, 2130969568, 2130969797, 2130969798, 2130969866, 2130969873, 2130969881, 2130969911, 2130970353, 2130970355 };

    public static final int[] CoordinatorLayout = { 2130969461, 2130970115 };

    public static final int[] CoordinatorLayout_Layout = { 16842931, 2130969480, 2130969481, 2130969483, 2130969532, 2130969546, 2130969547 };

    public static final int[] CustomAttribute = { 2130968658, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969027, 2130969028, 2130969029, 2130969740 };

    public static final int[] CustomSeekBar = { 2130969119, 2130969120, 2130969994, 2130970001, 2130970387 };

    public static final int[] DefaultTimeBar = { 2130968616, 2130968617, 2130968687, 2130968688, 2130968737, 2130969878, 2130969879, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130970313, 2130970388 };

    public static final int[] DragSortListView = { 2130968862, 2130968881, 2130969153, 2130969154, 2130969155, 2130969156, 2130969175, 2130969289, 2130969290, 2130969291, 2130969679, 2130969956, 2130969957, 2130969958, 2130970062, 2130970070, 2130970348, 2130970397 };

    public static final int[] DrawerArrowToggle = { 2130968656, 2130968657, 2130968686, 2130968887, 2130969166, 2130969344, 2130970082, 2130970245 };

    public static final int[] EndAlignLayout = { 16842948, 2130969281, 2130969348, 2130969399 };

    public static final int[] EnvironmentConfigureLayout = { 2130969032 };

    public static final int[] ExtendedFloatingActionButton = { 2130968877, 2130969182, 2130969238, 2130969239, 2130969365, 2130970035, 2130970050 };

    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = { 2130968692, 2130968693 };

    public static final int[] FloatingActionButton = { 16842766, 2130968678, 2130968679, 2130968713, 2130969182, 2130969198, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969365, 2130969386, 2130969671, 2130969895, 2130969963, 2130970008, 2130970016, 2130970035, 2130970391 };

    public static final int[] FloatingActionButton_Behavior_Layout = { 2130968692 };

    public static final int[] FlowLayout = { 2130969444, 2130969574 };

    public static final int[] FontFamily = { 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334 };

    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969326, 2130969335, 2130969336, 2130969337, 2130970363 };

    public static final int[] ForegroundLinearLayout = { 16843017, 16843264, 2130969340 };

    public static final int[] Fragment = { 16842755, 16842960, 16842961 };

    public static final int[] FragmentContainerView = { 16842755, 16842961 };

    public static final int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

    public static final int[] GradientColorItem = { 16843173, 16844052 };

    public static final int[] ImageFilterView = { 2130968636, 2130968706, 2130968736, 2130968963, 2130969017, 2130969403, 2130969404, 2130969405, 2130969406, 2130969847, 2130969965, 2130969966, 2130969969, 2130970411 };

    public static final int[] Insets = { 2130969616, 2130969617, 2130969618, 2130969849, 2130969851, 2130969852, 2130969855 };

    public static final int[] KeyAttribute = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969019, 2130969341, 2130969797, 2130969799, 2130970349, 2130970353, 2130970355 };

    public static final int[] KeyCycle = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969019, 2130969341, 2130969797, 2130969799, 2130970353, 2130970355, 2130970413, 2130970414, 2130970415, 2130970416, 2130970417 };

    public static final int[] KeyPosition = { 2130969019, 2130969159, 2130969341, 2130969459, 2130969799, 2130969866, 2130969868, 2130969869, 2130969870, 2130969871, 2130970061, 2130970353 };

    public static final int[] KeyTimeCycle = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969019, 2130969341, 2130969797, 2130969799, 2130970353, 2130970355, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416 };

    public static final int[] KeyTrigger = { 2130969341, 2130969799, 2130969800, 2130969801, 2130969834, 2130969836, 2130969837, 2130970357, 2130970358, 2130970359, 2130970406, 2130970407, 2130970408 };

    public static final int[] Layout = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968689, 2130968690, 2130968691, 2130968801, 2130968939, 2130968940, 2130969349, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969548, 2130969568, 2130969669, 2130969675, 2130969742, 2130969747 };

    public static final int[] LinearLayoutCompat = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969089, 2130969097, 2130969697, 2130970030 };

    public static final int[] LinearLayoutCompat_Layout = { 16842931, 16842996, 16842997, 16843137 };

    public static final int[] LinearProgressIndicator = { 2130969408, 2130969412 };

    public static final int[] ListPickerYearView = { 2130969046, 2130969676, 2130969748 };

    public static final int[] ListPopupWindow = { 16843436, 16843437 };

    public static final int[] LoadingImageView = { 2130968846, 2130969400, 2130969401 };

    public static final int[] MapAttrs = { 2130968641, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130969470, 2130969471, 2130969472, 2130969473, 2130969593, 2130969613, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970394, 2130970434 };

    public static final int[] MaterialAlertDialog = { 2130968671, 2130968672, 2130968673, 2130968674 };

    public static final int[] MaterialAlertDialogTheme = { 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625 };

    public static final int[] MaterialAutoCompleteTextView = { 16843296, 16843916, 2130970054, 2130970055, 2130970056, 2130970057 };

    public static final int[] MaterialButton = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968678, 2130968679, 2130968973, 2130969182, 2130969387, 2130969390, 2130969391, 2130969392, 2130969394, 2130969395, 2130969963, 2130970008, 2130970016, 2130970118, 2130970119, 2130970300 };

    public static final int[] MaterialButtonToggleGroup = { 16842766, 2130968807, 2130969995, 2130970060 };

    public static final int[] MaterialCalendar = { 16843277, 2130969036, 2130969038, 2130969039, 2130969040, 2130969826, 2130969920, 2130970431, 2130970432, 2130970433 };

    public static final int[] MaterialCalendarItem = { 16843191, 16843192, 16843193, 16843194, 2130969425, 2130969437, 2130969438, 2130969445, 2130969446, 2130969450 };

    public static final int[] MaterialCalendarView = { 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696 };

    public static final int[] MaterialCardView = { 16843237, 2130968774, 2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130969963, 2130970008, 2130970016, 2130970109, 2130970118, 2130970119 };

    public static final int[] MaterialCheckBox = { 16843015, 2130968746, 2130968748, 2130968750, 2130968751, 2130968756, 2130968800, 2130968816, 2130969200, 2130969207, 2130970393 };

    public static final int[] MaterialRadioButton = { 2130968756, 2130970393 };

    public static final int[] MaterialShape = { 2130970008, 2130970016 };

    public static final int[] MaterialTextAppearance = { 16843958, 16844159, 2130969573 };

    public static final int[] MaterialTextView = { 16842804, 16844159, 2130969573 };

    public static final int[] MaterialTimePicker = { 2130968865, 2130969460 };

    public static final int[] MaterialToolbar = { 2130969595, 2130969597, 2130969819, 2130970129, 2130970284 };

    public static final int[] MenuGroup = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };

    public static final int[] MenuItem = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968635, 2130968943, 2130969394, 2130969395, 2130969833, 2130970023, 2130970308 };

    public static final int[] MenuView = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969894, 2130970122 };

    public static final int[] MockView = { 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756 };

    public static final int[] Motion = { 2130968642, 2130968645, 2130969159, 2130969796, 2130969798, 2130969866, 2130969909, 2130969910, 2130969911, 2130970353 };

    public static final int[] MotionHelper = { 2130969835, 2130969838 };

    public static final int[] MotionLayout = { 2130968653, 2130969018, 2130969476, 2130969757, 2130969797, 2130970037 };

    public static final int[] MotionScene = { 2130969041, 2130969477 };

    public static final int[] MotionTelltales = { 2130970173, 2130970174, 2130970175 };

    public static final int[] NavigationBarView = { 2130968678, 2130969182, 2130969423, 2130969424, 2130969429, 2130969430, 2130969434, 2130969435, 2130969436, 2130969448, 2130969449, 2130969450, 2130969465, 2130969698 };

    public static final int[] NavigationRailView = { 2130969356, 2130969432, 2130969700, 2130969849, 2130969855 };

    public static final int[] NavigationView = { 16842931, 16842964, 16842973, 16843039, 2130968719, 2130969095, 2130969096, 2130969172, 2130969182, 2130969356, 2130969424, 2130969426, 2130969428, 2130969429, 2130969430, 2130969431, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969447, 2130969450, 2130969451, 2130969698, 2130970008, 2130970016, 2130970123, 2130970124, 2130970125, 2130970126, 2130970309 };

    public static final int[] OnClick = { 2130968861, 2130970171 };

    public static final int[] OnSwipe = { 2130968659, 2130969150, 2130969151, 2130969152, 2130969572, 2130969665, 2130969674, 2130969802, 2130969824, 2130969840, 2130969964, 2130970086, 2130970087, 2130970088, 2130970089, 2130970090, 2130970310, 2130970311, 2130970312 };

    public static final int[] PlayerControlView = { 2130968616, 2130968617, 2130968687, 2130968688, 2130968737, 2130968965, 2130969878, 2130969879, 2130969959, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970048, 2130970275, 2130970313, 2130970388 };

    public static final int[] PlayerView = { 2130968616, 2130968617, 2130968668, 2130968688, 2130968737, 2130968965, 2130969047, 2130969369, 2130969370, 2130969458, 2130969878, 2130969879, 2130969880, 2130969959, 2130969960, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130970041, 2130970046, 2130970048, 2130970051, 2130970137, 2130970275, 2130970313, 2130970388, 2130970395, 2130970396 };

    public static final int[] PopupWindow = { 16843126, 16843465, 2130969845 };

    public static final int[] PopupWindowBackgroundState = { 2130970104 };

    public static final int[] PropertySet = { 16842972, 16843551, 2130969520, 2130969797, 2130970409 };

    public static final int[] RadialViewGroup = { 2130969648 };

    public static final int[] RangeSlider = { 2130969745, 2130970399 };

    public static final int[] RecycleListView = { 2130969848, 2130969854 };

    public static final int[] RecyclerView = { 16842948, 16842987, 16842993, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969478, 2130969962, 2130970071, 2130970093 };

    public static final int[] ScrimInsetsFrameLayout = { 2130969416 };

    public static final int[] ScrollingViewBehavior_Layout = { 2130968699 };

    public static final int[] SearchView = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968643, 2130968644, 2130968661, 2130968867, 2130968933, 2130969043, 2130969346, 2130969356, 2130969366, 2130969396, 2130969475, 2130969912, 2130969913, 2130969987, 2130969988, 2130969989, 2130970127, 2130970136, 2130970392, 2130970410 };

    public static final int[] ShapeAppearance = { 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978 };

    public static final int[] ShapeableImageView = { 2130968950, 2130968951, 2130968953, 2130968954, 2130968956, 2130968958, 2130968959, 2130970008, 2130970016, 2130970118, 2130970119 };

    public static final int[] ShowMoreTextView = { 2130968632, 2130970032, 2130970033, 2130970034, 2130970360, 2130970361, 2130970362 };

    public static final int[] SignInButton = { 2130968753, 2130968922, 2130969976 };

    public static final int[] Slider = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969350, 2130969351, 2130969463, 2130969464, 2130969746, 2130970247, 2130970248, 2130970252, 2130970253, 2130970254, 2130970258, 2130970259, 2130970260, 2130970264, 2130970337, 2130970338, 2130970339, 2130970344 };

    public static final int[] SlidingUpPanelLayout = { 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386 };

    public static final int[] Snackbar = { 2130970067, 2130970068, 2130970069 };

    public static final int[] SnackbarLayout = { 16843039, 2130968613, 2130968648, 2130968675, 2130968678, 2130968679, 2130969182, 2130969666, 2130970008, 2130970016 };

    public static final int[] Spinner = { 16842930, 16843126, 16843131, 16843362, 2130969889 };

    public static final int[] State = { 16842960, 2130968941 };

    public static final int[] StateListDrawable = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };

    public static final int[] StateListDrawableItem = { 16843161 };

    public static final int[] StateSet = { 2130969045 };

    public static final int[] SwipeMenuItemImpl = { 2130969452, 2130969453, 2130969454, 2130969455, 2130969456 };

    public static final int[] SwipeMenuLayout_Layout = { 2130969565 };

    public static final int[] SwipeMenuViewImpl = { 2130969089, 2130969100, 2130969101 };

    public static final int[] SwitchCompat = { 16843044, 16843045, 16843074, 2130970038, 2130970085, 2130970138, 2130970139, 2130970141, 2130970255, 2130970256, 2130970257, 2130970336, 2130970346, 2130970347 };

    public static final int[] SwitchMaterial = { 2130970393 };

    public static final int[] SwitchTimeAMPMColor = { 2130968637, 2130968638, 2130968639, 2130968640 };

    public static final int[] SwitchTimeCircleColor = { 2130970269, 2130970270 };

    public static final int[] SwitchTimeCircularNumbersColor = { 2130970271, 2130970272 };

    public static final int[] SwitchTimeSelectorColor = { 2130970273 };

    public static final int[] TabItem = { 16842754, 16842994, 16843087 };

    public static final int[] TabLayout = { 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970165, 2130970166, 2130970168, 2130970169, 2130970170 };

    public static final int[] TextAppearance = { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969327, 2130969336, 2130970176, 2130970232, 2130970364 };

    public static final int[] TextCircularIndicatorView = { 2130968891 };

    public static final int[] TextInputEditText = { 2130970227 };

    public static final int[] TextInputLayout = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969208, 2130969209, 2130969229, 2130969360, 2130969361, 2130969362, 2130969363, 2130969371, 2130969372, 2130969373, 2130969374, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969874, 2130969875, 2130969876, 2130969891, 2130969892, 2130969893, 2130970008, 2130970016, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970133, 2130970134, 2130970135 };

    public static final int[] ThemeEnforcement = { 16842804, 2130969196, 2130969197 };

    public static final int[] Toolbar = { 16842927, 16843072, 2130968747, 2130968875, 2130968876, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130969594, 2130969596, 2130969667, 2130969698, 2130969817, 2130969818, 2130969889, 2130970128, 2130970130, 2130970131, 2130970283, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291, 2130970292, 2130970294, 2130970295 };

    public static final int[] Tooltip = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968678 };

    public static final int[] Transform = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970349 };

    public static final int[] Transition = { 16842960, 2130968667, 2130968937, 2130968938, 2130969177, 2130969477, 2130969794, 2130969866, 2130970094, 2130970352, 2130970354 };

    public static final int[] Variant = { 2130968941, 2130969951, 2130969952, 2130969953, 2130969954 };

    public static final int[] View = { 16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969850, 2130969853, 2130970244 };

    public static final int[] ViewBackgroundHelper = { 16842964, 2130968678, 2130968679 };

    public static final int[] ViewPager2 = { 16842948 };

    public static final int[] ViewStubCompat = { 16842960, 16842994, 16842995 };

    public static final int[] WeekView = { 2130968619, 2130968620, 2130968621, 2130968622, 2130968630, 2130968932, 2130968973, 2130969035, 2130969037, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969285, 2130969342, 2130969343, 2130969353, 2130969354, 2130969355, 2130969357, 2130969358, 2130969379, 2130969383, 2130969384, 2130969385, 2130969612, 2130969614, 2130969670, 2130969744, 2130969827, 2130969828, 2130969829, 2130969846, 2130969864, 2130969865, 2130969980, 2130970025, 2130970026, 2130970031, 2130970036, 2130970237, 2130970274, 2130970298, 2130970299, 2130970400, 2130970428 };

    public static final int[] YearTextIndicator = { 2130970429, 2130970430 };

    public static final int[] ZCCustomTextView = { 2130969417, 2130969418 };

    public static final int[] styles = { 2130968651, 2130968652, 2130968898 };

    public static final int[] toolbar = { 2130968724, 2130970007 };

    private styleable() {}
  }
}
