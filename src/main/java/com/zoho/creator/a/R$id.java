/*
 * Holds integer ID constants in a single class, each a public static final int with a fixed
 * literal value and no logic, state or methods. Callers read them by name, typically to look up or
 * compare view and item IDs, so the only contract is each name's numeric value. Because every
 * field is a compile-time constant, the Java compiler copies the literal into each referencing
 * class. A changed value here reaches callers only after they are recompiled too. The values
 * follow the textual order of the names rather than any numeric scheme.
 */
package com.zoho.creator.a;

/**
 * The class name contains a dollar sign and is top-level, so source code must refer to it as R$id,
 * not R.id. Being final, it cannot be subclassed. It declares no constructor, so Java supplies the
 * default one, but every member is static and needs no instance.
 */
public final class R$id {
  /**
   * Names beginning with an uppercase letter come before all lowercase names, matching
   * character-code order. The next value, 2131427363, is 18 higher, so IDs are not consecutive.
   * Code must name the constant it wants instead of deriving one ID by adding an offset to
   * another.
   */
  public static final int OfflineEntriesCountLayout_TextView_ComponentsInBottomBar = 2131427345;
  /**
   * The two arrow IDs are adjacent, 2131427363 and 2131427364, so either one is the other plus or
   * minus one. That adjacency is a by-product of name order, not a rule, so a comparison should
   * test against each named constant.
   */
  public static final int TooltipArrow_Down = 2131427363;
  public static final int TooltipArrow_Up = 2131427364;
  /**
   * Neighbouring names can still skip values. actionBarTitle is 2131427423 and the next field is
   * 2131427425, so no field here has 2131427424.
   */
  public static final int actionBarSecondaryTitleView = 2131427422;
  public static final int actionBarTitle = 2131427423;
  public static final int actionBarTitleRecordSummarySecondaryParentRelativeLayout = 2131427425;
  /**
   * Being constant expressions, these fields can serve as case labels in a switch over an int ID.
   * The compiler rejects a switch in which two labels have the same value, so such a switch also
   * checks that the IDs it handles are distinct. Gaps continue: action_add is 2131427433 but
   * action_add_offline is 2131427436.
   */
  public static final int action_add = 2131427433;
  public static final int action_add_offline = 2131427436;
  public static final int action_application_filter_item = 2131427438;
  public static final int action_approve_recall = 2131427440;
  public static final int action_create_app_menu_item = 2131427457;
  public static final int action_delete_offline = 2131427462;
  public static final int action_done = 2131427464;
  public static final int action_overflow = 2131427489;
  public static final int action_recall = 2131427492;
  public static final int action_reject = 2131427493;
  public static final int action_review = 2131427498;
  public static final int action_search = 2131427499;
  public static final int action_search_app_menu_item = 2131427500;
  /**
   * activityProfileViewLayout, activityToolBar and activityToolbar are three separate constants
   * with values 2131427528, 2131427529 and 2131427530.
   */
  public static final int activityProfileViewLayout = 2131427528;
  /**
   * activityToolBar and activityToolbar differ only in the case of one letter. Java names are
   * case-sensitive, so each is its own field with its own value: 2131427529 here and 2131427530 on
   * the next line. Typing the wrong one still compiles but yields the other ID.
   */
  public static final int activityToolBar = 2131427529;
  public static final int activityToolbar = 2131427530;
  /**
   * The dashboard bottom-bar names form one prefix group whose values are spread unevenly:
   * Applications_Layout 2131427531, Favorites_Layout 2131427533, Bar_Layout 2131427535,
   * Notification_Layout 2131427536. A position within the group cannot be turned into an ID by
   * arithmetic.
   */
  public static final int activity_Dashboard_Bottom_Bar_Applications_Layout = 2131427531;
  public static final int activity_Dashboard_Bottom_Bar_Favorites_Layout = 2131427533;
  public static final int activity_Dashboard_Bottom_Bar_Layout = 2131427535;
  public static final int activity_Dashboard_Bottom_Bar_Notification_Layout = 2131427536;
  public static final int activity_Dashboard_Bottom_Bar_Recently_Visited_Layout = 2131427538;
  public static final int activity_Dashboard_Bottom_Bar_Settings_Icon_TextView = 2131427540;
  public static final int activity_Dashboard_Bottom_Bar_Settings_Layout = 2131427541;
  public static final int activity_Dashboard_SoftKeyboardHandledLinearLayout = 2131427543;
  public static final int allow_editaccess_info_textview = 2131427641;
  public static final int allow_editaccess_layout = 2131427642;
  public static final int allow_editaccess_switch = 2131427643;
  public static final int allow_editaccess_textview = 2131427644;
  /**
   * Each analytics option has a CheckBox and an OptionLayout field, but the distance between them
   * varies. For Crash_Reports it is 2131427656 − 2131427654 = 2, for Send_Anonymously it is 1
   * (2131427657, 2131427658), and for Usage_Stats it is 2 (2131427659, 2131427661). Finding a
   * layout ID from its checkbox ID by a fixed offset would hit the wrong field for at least one
   * option.
   */
  public static final int analytics_Crash_Reports_CheckBox = 2131427654;
  public static final int analytics_Crash_Reports_OptionLayout = 2131427656;
  public static final int analytics_Send_Anonymously_CheckBox = 2131427657;
  public static final int analytics_Send_Anonymously_OptionLayout = 2131427658;
  public static final int analytics_Usage_Stats_CheckBox = 2131427659;
  public static final int analytics_Usage_Stats_OptionLayout = 2131427661;
  public static final int analytics_bottom_divider = 2131427662;
  public static final int analytics_description_textview = 2131427663;
  public static final int appRefreshLoader = 2131427711;
  public static final int appSettingFragment = 2131427712;
  public static final int app_Layout_ZohoCreator = 2131427714;
  public static final int app_about_icon = 2131427715;
  public static final int app_about_screen_app_name_TextView = 2131427716;
  /**
   * In this numbered block, bullet and layout fields alternate with no gaps from 2131427718 to
   * 2131427733. For k from 1 to 8, feature_k_bullet equals 2131427718 + 2(k − 1): for k = 5 that
   * gives 2131427726, which matches. The pattern is only an observation about these values and
   * ends at once: version_name is 2131427734 and app_description is 2131427736.
   */
  public static final int app_about_screen_feature_1_bullet = 2131427718;
  public static final int app_about_screen_feature_1_layout = 2131427719;
  public static final int app_about_screen_feature_2_bullet = 2131427720;
  public static final int app_about_screen_feature_2_layout = 2131427721;
  public static final int app_about_screen_feature_3_bullet = 2131427722;
  public static final int app_about_screen_feature_3_layout = 2131427723;
  public static final int app_about_screen_feature_4_bullet = 2131427724;
  public static final int app_about_screen_feature_4_layout = 2131427725;
  public static final int app_about_screen_feature_5_bullet = 2131427726;
  public static final int app_about_screen_feature_5_layout = 2131427727;
  public static final int app_about_screen_feature_6_bullet = 2131427728;
  public static final int app_about_screen_feature_6_layout = 2131427729;
  public static final int app_about_screen_feature_7_bullet = 2131427730;
  public static final int app_about_screen_feature_7_layout = 2131427731;
  public static final int app_about_screen_feature_8_bullet = 2131427732;
  public static final int app_about_screen_feature_8_layout = 2131427733;
  /**
   * After the eight numbered feature pairs there are no feature fields for higher numbers. A loop
   * over features must stop at 8, or it will look for fields that do not exist.
   */
  public static final int app_about_screen_version_name_TextView = 2131427734;
  public static final int app_description = 2131427736;
  public static final int app_icon_container = 2131427738;
  public static final int app_inaccessible_error_screen_app_icon_text_view = 2131427740;
  public static final int app_inaccessible_error_screen_app_name_text_view = 2131427741;
  public static final int app_inaccessible_error_screen_close_icon_layout = 2131427743;
  public static final int app_inaccessible_error_screen_error_line_1_text_view = 2131427745;
  public static final int app_inaccessible_error_screen_error_line_2_text_view = 2131427746;
  public static final int app_selection_textview = 2131427754;
  public static final int app_settings_list_view = 2131427755;
  public static final int application_filter_header_item_textView = 2131427761;
  public static final int application_filter_item_textView = 2131427762;
  public static final int application_filter_recycler_view = 2131427765;
  public static final int approvalActionsLayout = 2131427769;
  public static final int approvalHistoryComment = 2131427770;
  public static final int approvalHistoryDay = 2131427771;
  public static final int approvalHistoryListView = 2131427772;
  public static final int approvalHistoryMailId = 2131427773;
  public static final int approvalHistoryTime = 2131427774;
  public static final int approval_history_header = 2131427775;
  public static final int approval_status_indicator = 2131427776;
  public static final int approved_by_string = 2131427779;
  /**
   * authremovalbutton and authremovalframelayout are all lowercase with no separators, and their
   * values are adjacent, 2131427894 and 2131427895. Spelling and case must match exactly when
   * referenced.
   */
  public static final int authremovalbutton = 2131427894;
  public static final int authremovalframelayout = 2131427895;
  public static final int backCancelActionLayout = 2131427907;
  public static final int backCancelActionTextView = 2131427908;
  public static final int bookings_error_layout_container = 2131428062;
  public static final int bookings_report_issue_btn = 2131428063;
  public static final int bookings_signout_btn = 2131428064;
  public static final int bottomBarContainer = 2131428070;
  public static final int bottomExtraViewForTesting = 2131428071;
  public static final int bottom_bar_recycler_view = 2131428074;
  public static final int bottom_hidden_view = 2131428076;
  public static final int bulk_edit_list_view = 2131428133;
  public static final int cancel_text_view = 2131428217;
  /**
   * checkBoxAutomation is 2131428294 and checkBoxToken is 2131428297, three apart. The two are
   * unrelated constants despite the shared prefix.
   */
  public static final int checkBoxAutomation = 2131428294;
  public static final int checkBoxToken = 2131428297;
  public static final int choose_component_list_item_RadioButton = 2131428353;
  public static final int choose_component_list_item_TextView = 2131428354;
  public static final int close_icon = 2131428392;
  public static final int comment_edit_text = 2131428468;
  public static final int componentContainer = 2131428528;
  public static final int componentNameTextview = 2131428529;
  public static final int component_icon = 2131428530;
  public static final int component_item = 2131428531;
  public static final int component_not_accessible_toast_dropdown_arrow = 2131428532;
  public static final int component_not_accessible_toast_textview = 2131428533;
  public static final int componentsParentLayout = 2131428536;
  public static final int containerscrollViewBottomBar = 2131428616;
  public static final int creatorAutomationLayout = 2131428676;
  public static final int creatorDashBoard_Welcome_Layout = 2131428679;
  public static final int creatorDashboard_OfflineEntriesCountLayout = 2131428683;
  public static final int creatorDashboard_OfflineEntriesCountLayout_TextView = 2131428685;
  public static final int creatorDashboard_SwipeRefreshLayout = 2131428686;
  public static final int creatorScopeLayout = 2131428688;
  public static final int creator_Dashboard_No_Apps_TextView = 2131428689;
  public static final int customToolbarTitleLayout = 2131428718;
  public static final int customToolbar_FrameLayout = 2131428720;
  /**
   * The custom search fields run Back_ImageView 2131428721, Close_ImageView 2131428722, then
   * Parent 2131428724, skipping 2131428723. No relation among them can be inferred from their
   * values.
   */
  public static final int custom_Search_Layout_Back_ImageView = 2131428721;
  public static final int custom_Search_Layout_Close_ImageView = 2131428722;
  public static final int custom_Search_Layout_Parent = 2131428724;
  public static final int custom_Search_Layout_Search_EditText = 2131428725;
  public static final int customdialog_progressbarview = 2131428758;
  public static final int dashboard_options_SwipeRefreshLayout = 2131428797;
  public static final int dashboard_options_custom_recyclerview = 2131428798;
  public static final int description_msg_textview = 2131428938;
  /**
   * The descriptionsonframelayout group has pt1 and pt2 with matching _content fields, but pt3 has
   * none. Its values run from 2131428941 to 2131428945 without gaps.
   */
  public static final int descriptionsonframelayout_pt1 = 2131428941;
  public static final int descriptionsonframelayout_pt1_content = 2131428942;
  public static final int descriptionsonframelayout_pt2 = 2131428943;
  public static final int descriptionsonframelayout_pt2_content = 2131428944;
  public static final int descriptionsonframelayout_pt3 = 2131428945;
  /**
   * In the descriptionstobedone group the _content fields exist only for pt2 and pt3, not for pt1
   * or pt4. A reference to descriptionstobedone_pt1_content or _pt4_content would not compile.
   */
  public static final int descriptionstobedone_pt1 = 2131428946;
  public static final int descriptionstobedone_pt2 = 2131428947;
  public static final int descriptionstobedone_pt2_content = 2131428948;
  public static final int descriptionstobedone_pt3 = 2131428949;
  public static final int descriptionstobedone_pt3_content = 2131428950;
  public static final int descriptionstobedone_pt4 = 2131428951;
  public static final int design_bottom_sheet = 2131428960;
  public static final int dgv_wobble_tag = 2131428969;
  public static final int divider = 2131429010;
  public static final int doneActionLayout = 2131429036;
  public static final int doneActionTextView = 2131429037;
  public static final int donetextview = 2131429047;
  public static final int dotViewNotificationLayout = 2131429049;
  public static final int drawerHeaderLayout = 2131429088;
  public static final int drawerNotificationListIcon = 2131429089;
  public static final int drawerTitleTextview = 2131429090;
  public static final int dropdown = 2131429100;
  public static final int dropdownIconTextView = 2131429102;
  /**
   * The editText fields are listed by name, not by purpose: AccountsURL 2131429138,
   * AutomationParam 2131429147, AutomationUrl 2131429148, CreatorURL 2131429150. The gaps show
   * that name neighbours are not numeric neighbours.
   */
  public static final int editTextAccountsURL = 2131429138;
  public static final int editTextAutomationParam = 2131429147;
  public static final int editTextAutomationUrl = 2131429148;
  public static final int editTextCreatorURL = 2131429150;
  public static final int editTextPrefix = 2131429159;
  public static final int editTextScope = 2131429160;
  public static final int editTextServiceName = 2131429161;
  public static final int editTextToken = 2131429162;
  public static final int edit_access_divider = 2131429166;
  public static final int email_edittext = 2131429191;
  public static final int email_layout = 2131429192;
  /**
   * The three enable_ toggle and layout fields sit at 2131429223, 2131429226 and 2131429227, and
   * enable_pin_layout at 2131429232. There is no enable_pin toggle field here.
   */
  public static final int enable_applock_toggle_button = 2131429223;
  public static final int enable_fingerprint_layout = 2131429226;
  public static final int enable_fingerprint_toggle_button = 2131429227;
  public static final int enable_pin_layout = 2131429232;
  public static final int environment_configure_layout = 2131429255;
  public static final int environment_configure_layout_for_bottom_bar = 2131429258;
  public static final int environment_selection_layout_image_view = 2131429261;
  public static final int environment_selection_layout_list_parent = 2131429262;
  public static final int environment_selection_layout_list_view = 2131429263;
  public static final int error_logs_and_edit_access_layout = 2131429267;
  public static final int error_logs_bg = 2131429268;
  public static final int error_logs_parent_layout = 2131429269;
  public static final int error_reported_textview = 2131429277;
  public static final int error_submission_layout = 2131429278;
  public static final int error_submit_button = 2131429279;
  public static final int exception_msgs = 2131429349;
  public static final int failedcheckbox = 2131429428;
  /**
   * The five favorite component list item fields are consecutive, 2131429433 through 2131429437,
   * in alphabetical order of their suffixes, where uppercase AppName precedes App_Owner because
   * 'N' sorts before '_'.
   */
  public static final int favorite_Components_List_Item_AppName = 2131429433;
  public static final int favorite_Components_List_Item_App_Owner = 2131429434;
  public static final int favorite_Components_List_Item_ComponentName = 2131429435;
  public static final int favorite_Components_List_Item_Parent_Layout = 2131429436;
  public static final int favorite_Components_List_Item_Sub_Label_Splitter = 2131429437;
  public static final int feature_description = 2131429444;
  public static final int feature_heading = 2131429445;
  public static final int feedbackView = 2131429466;
  public static final int feedback_divider = 2131429467;
  public static final int feedback_email_select_layout = 2131429468;
  public static final int file_container_layout = 2131429529;
  public static final int footerLayout = 2131429675;
  public static final int form_name_textview = 2131429713;
  public static final int formdispname = 2131429715;
  public static final int fragment_container = 2131429731;
  public static final int fragment_place = 2131429738;
  public static final int fragment_recycler_view = 2131429739;
  /**
   * Within the gallery_Apps group, Icon_TextView is 2131429761 and Installation_Custom_ProgressBar
   * is 2131429764. After that the values run consecutively up to App_Name_TextView at 2131429768.
   */
  public static final int gallery_Apps_App_Description_TextView = 2131429759;
  public static final int gallery_Apps_App_Icon_TextView = 2131429761;
  public static final int gallery_Apps_App_Installation_Custom_ProgressBar = 2131429764;
  public static final int gallery_Apps_App_Installation_Info_TextView = 2131429765;
  public static final int gallery_Apps_App_Installation_Stop_ImageView = 2131429766;
  public static final int gallery_Apps_App_Installation_Stop_Layout = 2131429767;
  public static final int gallery_Apps_App_Name_TextView = 2131429768;
  public static final int gallery_app_category_choose_tab_layout = 2131429769;
  public static final int gallery_app_category_viewpager = 2131429770;
  public static final int gallery_app_more_info_app_description = 2131429771;
  public static final int gallery_app_more_info_app_title = 2131429772;
  public static final int gallery_app_more_info_install_button = 2131429773;
  public static final int gallery_app_more_info_scrollView_Top_Child_Layout = 2131429774;
  public static final int gallery_app_more_info_tag_line = 2131429775;
  public static final int gallery_app_more_info_title_imageview = 2131429776;
  /**
   * gridItemContainer and gridView1 come before the grid_item_ fields because uppercase 'I' and
   * 'V' sort before '_'. The grid_item_ fields then run consecutively from 2131429809 to
   * 2131429817.
   */
  public static final int gridItemContainer = 2131429805;
  public static final int gridView1 = 2131429806;
  public static final int grid_item_environment_info = 2131429809;
  public static final int grid_item_image = 2131429810;
  public static final int grid_item_info_image = 2131429811;
  public static final int grid_item_label = 2131429812;
  public static final int grid_item_loading_text = 2131429813;
  public static final int grid_item_progressbar = 2131429814;
  public static final int grid_item_progressbar_layout = 2131429815;
  public static final int grid_item_sublabel = 2131429816;
  public static final int grid_item_txt_image = 2131429817;
  public static final int hamburgerHeaderTextview = 2131429941;
  public static final int headerLayout = 2131429947;
  public static final int hours_textview = 2131430016;
  public static final int imageViewReloadForNetwork = 2131430072;
  public static final int imageViewReloadForNetworklogin = 2131430073;
  public static final int imgViewSec1 = 2131430108;
  public static final int include_errorlog_layout = 2131430122;
  public static final int include_errorlogs_switch = 2131430123;
  /**
   * The three keyboard_button fields are consecutive, imageview 2131430250, subtextview 2131430251
   * and textview 2131430252, and are distinct from the pin_code_keyboard_ fields further down.
   */
  public static final int keyboard_button_imageview = 2131430250;
  public static final int keyboard_button_subtextview = 2131430251;
  public static final int keyboard_button_textview = 2131430252;
  public static final int layoutForTabMenuStartScreen = 2131430306;
  public static final int layoutForWebViewLogin = 2131430310;
  public static final int linearlayoutforlistitementry = 2131430426;
  public static final int listAppNoResultsFound = 2131430461;
  public static final int listItemLeftPaneActionTitle = 2131430463;
  public static final int list_choice_item_adapter_checkbox = 2131430476;
  public static final int list_header_title_sectionlist = 2131430486;
  public static final int list_item_content_parent_layout = 2131430490;
  public static final int list_item_entry_summary = 2131430492;
  public static final int list_item_entry_title = 2131430495;
  public static final int list_item_left_pane_action_icon = 2131430503;
  public static final int listview = 2131430526;
  public static final int loadingTextView = 2131430547;
  public static final int lstViewStratScreenHamburger = 2131430607;
  public static final int main_Content_Layout = 2131430619;
  /**
   * The mark_Favorite fields are consecutive from 2131430710 to 2131430717. Mixed-case segments
   * such as App_Choose and Item_Layout must be typed exactly as declared.
   */
  public static final int mark_Favorite_App_Choose_Layout = 2131430710;
  public static final int mark_Favorite_App_Name = 2131430711;
  public static final int mark_Favorite_Choose_App_Popup_TextView = 2131430712;
  public static final int mark_Favorite_Components_ListView = 2131430713;
  public static final int mark_Favorite_Item_Layout_Component_Icon = 2131430714;
  public static final int mark_Favorite_Item_Layout_Component_Name = 2131430715;
  public static final int mark_Favorite_Item_Layout_Favorite_Icon = 2131430716;
  public static final int mark_Favorite_No_Components_TextView = 2131430717;
  public static final int maxauthexceedinfolayout = 2131430746;
  public static final int maxauthexceedtoplayout = 2131430747;
  public static final int menu_add_component = 2131430794;
  public static final int message_edittext = 2131430819;
  public static final int message_layout_container = 2131430821;
  public static final int navigationDrawerLayout = 2131430955;
  public static final int navigationIcon = 2131430956;
  public static final int navigationLayout = 2131430957;
  /**
   * networkerrorlayout, networkerrorlayoutlogin and networkerrormessage are separate consecutive
   * IDs, 2131430984 to 2131430986, so the login variant cannot stand in for the plain one.
   */
  public static final int networkerrorlayout = 2131430984;
  public static final int networkerrorlayoutlogin = 2131430985;
  public static final int networkerrormessage = 2131430986;
  public static final int noComponentsAvailableTextview = 2131431009;
  public static final int noFormsOrReportsAvailableTextView = 2131431012;
  public static final int no_apps_textview = 2131431019;
  public static final int no_offline_entries_layout = 2131431040;
  public static final int noentries = 2131431047;
  public static final int norecordsTextView = 2131431059;
  public static final int notificationParentLayout = 2131431081;
  public static final int notification_divider = 2131431085;
  /**
   * Four offline entries layout fields run consecutively from 2131431109 to 2131431112. The next
   * shown value is 2131431114, so nothing here has 2131431113.
   */
  public static final int offline_entries_layout_for_bottom_bar_layout = 2131431109;
  public static final int offline_entries_layout_for_one_col_layout = 2131431110;
  public static final int offline_entries_layout_hamburger = 2131431111;
  public static final int offline_entries_list_parent_layout = 2131431112;
  public static final int offline_message = 2131431114;
  /**
   * The offline_setup group holds the longest names in the class. Within the offline components
   * subgroup the values are consecutive except for skips, such as 2131431135 to 2131431137 and
   * 2131431139 to 2131431141.
   */
  public static final int offline_setup_add_component_text_view = 2131431115;
  public static final int offline_setup_app_list_listItem_appNameTextView = 2131431116;
  public static final int offline_setup_app_list_listItem_iconTextView = 2131431117;
  public static final int offline_setup_app_list_no_apps_found_textView = 2131431118;
  public static final int offline_setup_app_list_recyclerview = 2131431119;
  public static final int offline_setup_components_list_header_text_view = 2131431120;
  public static final int offline_setup_components_list_item_close_textView = 2131431121;
  public static final int offline_setup_components_list_item_componentName_textView = 2131431122;
  public static final int offline_setup_components_list_item_divider = 2131431123;
  public static final int offline_setup_components_list_item_icon_parent_layout = 2131431124;
  public static final int offline_setup_components_list_item_parent_layout = 2131431125;
  public static final int offline_setup_components_list_item_progressBar = 2131431126;
  public static final int offline_setup_components_list_item_status_indicator = 2131431127;
  public static final int offline_setup_components_list_no_components_found_textView = 2131431128;
  public static final int offline_setup_components_list_recyclerview = 2131431129;
  public static final int offline_setup_no_offline_components_layout = 2131431130;
  public static final int offline_setup_offline_components_auto_sync_switch = 2131431132;
  public static final int offline_setup_offline_components_list_header_text_view = 2131431133;
  public static final int offline_setup_offline_components_list_item_app_icon_textView = 2131431134;
  public static final int offline_setup_offline_components_list_item_close_textView = 2131431135;
  public static final int offline_setup_offline_components_list_item_componentName_subLabel_textView = 2131431137;
  public static final int offline_setup_offline_components_list_item_componentName_textView = 2131431138;
  public static final int offline_setup_offline_components_list_item_divider = 2131431139;
  public static final int offline_setup_offline_components_list_item_parent_layout = 2131431141;
  public static final int offline_setup_offline_components_list_item_refresh_indicator = 2131431142;
  public static final int offline_setup_offline_components_list_parent_layout = 2131431143;
  public static final int offline_setup_offline_components_recyclerview = 2131431144;
  /**
   * The removal alert dialog fields jump from componentName_textView 2131431145 to delete_layout
   * 2131431148, then reach syncedTime_textView at 2131431149.
   */
  public static final int offline_setup_removal_alert_dialog_componentName_textView = 2131431145;
  public static final int offline_setup_removal_alert_dialog_delete_layout = 2131431148;
  public static final int offline_setup_removal_alert_dialog_syncedTime_textView = 2131431149;
  public static final int offlineentries = 2131431150;
  public static final int offlineentriesemptylayout = 2131431151;
  public static final int offlineformlistview = 2131431153;
  public static final int on_premise_demo_account_info_layout_close_textView = 2131431167;
  public static final int on_premise_demo_account_info_layout_point_1_textView = 2131431168;
  public static final int option_divider = 2131431186;
  public static final int parentContainer = 2131431270;
  public static final int parent_layout = 2131431283;
  /**
   * Number order here is string order, not digit order. pin_code_button_0 is 2131431369, _1 is
   * 2131431370, _10 is 2131431371 and _2 is 2131431372. Computing button n as button_0 + n gives
   * the right field only for n = 0 and 1. For n = 2 the sum 2131431371 is button_10's value.
   */
  public static final int pin_code_back_space = 2131431368;
  public static final int pin_code_button_0 = 2131431369;
  public static final int pin_code_button_1 = 2131431370;
  public static final int pin_code_button_10 = 2131431371;
  public static final int pin_code_button_2 = 2131431372;
  public static final int pin_code_button_3 = 2131431373;
  public static final int pin_code_button_4 = 2131431374;
  public static final int pin_code_button_5 = 2131431375;
  public static final int pin_code_button_6 = 2131431376;
  public static final int pin_code_button_7 = 2131431377;
  public static final int pin_code_button_8 = 2131431378;
  public static final int pin_code_button_9 = 2131431379;
  /**
   * pin_code_button_forgot follows button_9 at 2131431380, one higher, only because "forgot" sorts
   * after the digits. It is not an eleventh digit and needs its own case in any handler over these
   * IDs.
   */
  public static final int pin_code_button_forgot = 2131431380;
  public static final int pin_code_enable_title_textview = 2131431381;
  public static final int pin_code_fingerprint_icon = 2131431382;
  public static final int pin_code_fingerprint_imageview = 2131431383;
  public static final int pin_code_fingerprint_textview = 2131431384;
  /**
   * pin_code_gray_bar is 2131431387, three above fingerprint_textview at 2131431384. The fields
   * then run consecutively to pin_code_logo_imageview at 2131431390 before jumping to
   * step_textview at 2131431393.
   */
  public static final int pin_code_gray_bar = 2131431387;
  public static final int pin_code_keyboard_button_ripple = 2131431388;
  public static final int pin_code_keyboard_view = 2131431389;
  public static final int pin_code_logo_imageview = 2131431390;
  public static final int pin_code_step_textview = 2131431393;
  public static final int pin_code_text_view = 2131431394;
  public static final int portal_splash_server_suggestion_dropdown_listview = 2131431473;
  public static final int privacySettingsView = 2131431541;
  public static final int privacy_divider = 2131431547;
  public static final int privacy_setting_screen_privacy_policy_layout = 2131431551;
  public static final int proceedButton = 2131431583;
  public static final int profileImageView = 2131431587;
  public static final int profilePicLayoutInToolbar = 2131431589;
  public static final int profileView = 2131431590;
  public static final int progressBarForWebViewLoad = 2131431607;
  public static final int progressbar = 2131431632;
  public static final int radioButton = 2131431688;
  public static final int recText = 2131431703;
  public static final int recent_components_secondary = 2131431709;
  public static final int recent_components_time = 2131431710;
  public static final int recently_list_item = 2131431721;
  public static final int relLayoutActionLoader = 2131431776;
  public static final int relativeLayoutneterrorsplash = 2131431793;
  public static final int relativelayout_progressbar = 2131431798;
  public static final int relativelayout_splashprogress = 2131431800;
  public static final int relativelayoutformessagedisplay = 2131431801;
  public static final int remove_from_offline = 2131431826;
  /**
   * The sdk_Section_Splash fields are consecutive from 2131432002 to 2131432006.
   * sdk_splash_viewstub follows at 2131432007, even though its prefix differs in case.
   */
  public static final int sdk_Section_Splash_App_Name_Display_TextView = 2131432002;
  public static final int sdk_Section_Splash_Error_Layout = 2131432003;
  public static final int sdk_Section_Splash_Layout = 2131432004;
  public static final int sdk_Section_Splash_Progress_Bar = 2131432005;
  public static final int sdk_Section_Splash_Progress_Bar_Layout = 2131432006;
  public static final int sdk_splash_viewstub = 2131432007;
  public static final int searchStringTextView = 2131432026;
  public static final int sectionHeaderDividerView = 2131432138;
  public static final int sectionIcon = 2131432139;
  public static final int sectionList_Item_Parent_Layout = 2131432140;
  public static final int section_HeaderIcon_TextView = 2131432141;
  public static final int section_list_environment_configure_layout = 2131432147;
  public static final int section_list_header_text_view = 2131432149;
  public static final int section_list_item_parent_layout = 2131432150;
  public static final int sectionlist_header_parent_layout = 2131432162;
  public static final int sectionlist_header_title_layout = 2131432163;
  public static final int sectionlist_search = 2131432164;
  public static final int sectionsCustomRecyclerView = 2131432165;
  public static final int selectedItemInLeftHamburger = 2131432195;
  public static final int send_feedback_from_layout = 2131432223;
  public static final int send_from_textview = 2131432224;
  public static final int sender_comm_info_textview = 2131432230;
  public static final int sender_textview = 2131432231;
  public static final int serviceNameLayout = 2131432238;
  /**
   * Two prefixes coexist: setting_screen_ from 2131432251 to 2131432257 and settings_screen_ from
   * 2131432268 to 2131432280, with one letter telling them apart. A reference must use the exact
   * prefix of the field it means.
   */
  public static final int setting_screen_about_layout = 2131432251;
  public static final int setting_screen_app_theme_config_layout = 2131432252;
  public static final int setting_screen_feedback_layout = 2131432253;
  public static final int setting_screen_rateus_layout = 2131432254;
  public static final int setting_screen_shake_feedback_layout = 2131432255;
  public static final int setting_screen_shortcuts_layout = 2131432256;
  public static final int setting_screen_signout_layout = 2131432257;
  public static final int settingsIconTextView = 2131432258;
  public static final int settingsLayout = 2131432260;
  public static final int settingsTextView = 2131432261;
  public static final int settings_item = 2131432264;
  public static final int settings_offline_setup_label_text_view = 2131432266;
  public static final int settings_offline_setup_layout = 2131432267;
  public static final int settings_screen_User_Display_Name = 2131432268;
  public static final int settings_screen_User_Email = 2131432269;
  public static final int settings_screen_User_Image = 2131432270;
  public static final int settings_screen_User_Info_Parent_Layout = 2131432271;
  public static final int settings_screen_app_theme_info_textView = 2131432272;
  public static final int settings_screen_default_workspace_layout = 2131432273;
  public static final int settings_screen_default_workspace_layout_divider_view = 2131432274;
  public static final int settings_screen_default_workspace_layout_my_workspace_notify_textView = 2131432275;
  public static final int settings_screen_default_workspace_layout_radio_button = 2131432276;
  public static final int settings_screen_default_workspace_layout_textView = 2131432277;
  public static final int settings_screen_default_workspace_text_layout = 2131432278;
  public static final int settings_screen_passcode_layout = 2131432279;
  public static final int settings_screen_privacy_settings_layout = 2131432280;
  public static final int shakeFeedbackSwitch = 2131432284;
  public static final int shape_app_icon = 2131432285;
  public static final int sheet_layout = 2131432311;
  /**
   * Each shortcut action has a layout field, but the fourth has only a secondary_TextView
   * (2131432319) and no primary_TextView. Code that fetches primary and secondary text views for
   * all four actions has no primary field to use for the fourth.
   */
  public static final int shortcuts_screen_first_action_layout = 2131432314;
  public static final int shortcuts_screen_first_action_layout_primary_TextView = 2131432315;
  public static final int shortcuts_screen_first_action_layout_secondary_TextView = 2131432316;
  public static final int shortcuts_screen_fourth_action_layout = 2131432317;
  public static final int shortcuts_screen_fourth_action_layout_secondary_TextView = 2131432319;
  public static final int shortcuts_screen_second_action_layout = 2131432320;
  public static final int shortcuts_screen_second_action_layout_primary_TextView = 2131432321;
  public static final int shortcuts_screen_second_action_layout_secondary_TextView = 2131432322;
  public static final int shortcuts_screen_third_action_layout = 2131432323;
  public static final int shortcuts_screen_third_action_layout_primary_TextView = 2131432324;
  public static final int shortcuts_screen_third_action_layout_secondary_TextView = 2131432325;
  public static final int signOutView = 2131432339;
  public static final int sign_in_zoho_baihui_container = 2131432344;
  public static final int signin_btn_container = 2131432353;
  public static final int signin_zoho_btn = 2131432356;
  public static final int snackbarlocation = 2131432397;
  public static final int softKeyboardHandledLinearLayout = 2131432406;
  public static final int spinnerStartUp = 2131432440;
  public static final int spinner_recyclerview = 2131432441;
  public static final int spinnerlistView = 2131432442;
  public static final int splashIconImageviewContainer = 2131432445;
  /**
   * splash_OnPremise_ with an uppercase O and splash_onPremise_ with a lowercase o are separate
   * groups. Case-sensitive sorting places all uppercase-O names (2131432447, 2131432448) before
   * the lowercase-o block that starts at 2131432453.
   */
  public static final int splash_OnPremise_Input_Label_TextView = 2131432447;
  public static final int splash_OnPremise_Launcher_Icon = 2131432448;
  public static final int splash_onPremise_Btn_ProgressBar = 2131432453;
  public static final int splash_onPremise_Input_Container_Layout = 2131432454;
  public static final int splash_onPremise_Input_EditText = 2131432455;
  public static final int splash_onPremise_Input_EditText_Layout = 2131432456;
  public static final int splash_onPremise_Launcher_Icon_Layout = 2131432458;
  public static final int splash_onPremise_Parent_ScrollView = 2131432459;
  public static final int splash_onPremise_Proceed_Btn = 2131432460;
  public static final int splash_onPremise_Screen_ProgressBar = 2131432461;
  public static final int splash_onPremise_ScrollView_ChildLayout = 2131432462;
  public static final int startup_drawer_layout = 2131432501;
  public static final int submitter_textview = 2131432562;
  public static final int swiperefreshlayout = 2131432616;
  public static final int switch_divide = 2131432621;
  public static final int tablelayoutInApprovalSummary = 2131432649;
  /**
   * The textView-prefixed fields come before the lowercase-only textview at 2131432841 because 'V'
   * sorts before 'v'. Like textview, many names here are short and generic, so similar-looking IDs
   * can be mixed up.
   */
  public static final int textViewLoadingProgressBar = 2131432796;
  public static final int textViewNotificationEnvironment = 2131432797;
  public static final int textViewNotificationText = 2131432798;
  public static final int textViewNotificationTimeStamp = 2131432799;
  public static final int textViewSec1 = 2131432803;
  public static final int textViewSecAsTab = 2131432804;
  public static final int textViewSecIcon = 2131432805;
  public static final int textViewSubtitleNotificationText = 2131432808;
  public static final int textview = 2131432841;
  public static final int textview_to_display_no_components_available = 2131432848;
  public static final int tickIconImageView = 2131432867;
  public static final int title_edittext = 2131432917;
  public static final int title_message_layout_group = 2131432928;
  public static final int title_msg_textview = 2131432929;
  public static final int tokenLayout = 2131432945;
  /**
   * toolBar 2131432946, toolBarStartScreen 2131432950 and toolbar 2131432961 are three separate
   * constants. toolBar and toolbar differ only in the case of one letter, and activityToolBar and
   * activityToolbar above are different fields again.
   */
  public static final int toolBar = 2131432946;
  public static final int toolBarStartScreen = 2131432950;
  public static final int toolbar = 2131432961;
  public static final int toolbarProfilePicThumbnail = 2131432962;
  public static final int topmessageimageview = 2131433005;
  public static final int transparentView = 2131433075;
  /**
   * userDisplayName and userEmailId are adjacent, 2131433158 and 2131433159, but
   * userProfilePicImageView jumps to 2131433165. These are distinct from the settings_screen_User_
   * fields.
   */
  public static final int userDisplayName = 2131433158;
  public static final int userEmailId = 2131433159;
  public static final int userProfilePicImageView = 2131433165;
  public static final int values_textview = 2131433265;
  public static final int webview = 2131433349;
  /**
   * The last group holds three consecutive workspace list values, 2131433390 to 2131433392, the
   * highest in the class. As with every field, a new or changed value is seen by callers only
   * after they are recompiled.
   */
  public static final int workspace_list_network_error_layout = 2131433390;
  public static final int workspace_list_progressbar = 2131433391;
  public static final int workspace_list_recyclerview = 2131433392;
}
