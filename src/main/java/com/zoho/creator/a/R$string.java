/*
 * Holds integer resource identifiers for the app's text entries, one `public static final int` per
 * entry, named by screen or feature and then purpose. Callers pass these values to Android
 * resource lookups, which return the text for the current locale. Because each field is a
 * compile-time constant, javac copies its value into every class that reads it. A changed value
 * here therefore reaches only classes compiled again against this one. The fields are listed
 * alphabetically, but their values do not follow that order.
 */
package com.zoho.creator.a;

/**
 * Final, with only static constants, so it is never subclassed and needs no instance; its fields
 * are read directly, as in `R$string.ui_label_ok`.
 */
public final class R$string {
    /**
     * Each value only identifies an entry, so arithmetic on it means nothing: 2132017210 on the
     * next line is one above this value, yet names an unrelated message.
     */
    public static final int aboutscreen_message_version = 2132017209;
    public static final int aboutscreen_message_workappdescription = 2132017210;
    public static final int app_not_accessible_error_screen_error_line_1_for_admin = 2132017337;
    public static final int app_not_accessible_error_screen_error_line_1_for_shared_user = 2132017338;
    public static final int app_not_accessible_error_screen_error_line_2_for_admin = 2132017339;
    public static final int app_not_accessible_error_screen_error_line_2_for_shared_user = 2132017340;
    public static final int applicationlist_label_offlineentries = 2132017349;
    public static final int applicationlist_nonetworkconnection_error = 2132017351;
    /**
     * The approval_message group covers each task outcome (approve, reject, recall) twice, once as
     * the action and once as the "by" form, plus lists and filters; each is its own constant, so
     * changing one leaves its partner as it was.
     */
    public static final int approval_message_allforms = 2132017360;
    public static final int approval_message_approve = 2132017363;
    public static final int approval_message_approvedby = 2132017364;
    public static final int approval_message_completedtasks = 2132017365;
    public static final int approval_message_filterby = 2132017366;
    public static final int approval_message_noapprovaltask = 2132017367;
    public static final int approval_message_pendingtasks = 2132017369;
    public static final int approval_message_recall = 2132017370;
    public static final int approval_message_recalledby = 2132017371;
    public static final int approval_message_reject = 2132017372;
    public static final int approval_message_rejectedby = 2132017373;
    public static final int approval_message_review = 2132017374;
    public static final int approval_message_taskapproved = 2132017376;
    public static final int approval_message_taskrecalled = 2132017377;
    public static final int approval_message_taskrejected = 2132017378;
    public static final int approval_message_waitingfornextlevel = 2132017379;
    public static final int approval_tasks = 2132017380;
    public static final int appsettings_label_notifications = 2132017386;
    public static final int appsettings_label_title = 2132017390;
    public static final int appsettings_logout_conformation = 2132017391;
    /**
     * AM and PM labels are separate ids, 2132017549 and 2132017556, not one id with a flag, so
     * time formatting must look up whichever applies.
     */
    public static final int calendar_label_am = 2132017549;
    public static final int calendar_label_pm = 2132017556;
    public static final int common_gotoplaystore_label = 2132017649;
    public static final int commonerror_erroroccured = 2132017673;
    public static final int commonerror_nonetwork = 2132017677;
    public static final int connections_label_authorizeconnections = 2132017707;
    public static final int creatordashboard_galleryinstall_label_install = 2132017756;
    public static final int creatordashboard_galleryinstall_label_open = 2132017757;
    public static final int creatordashboard_galleryinstall_message_doyouwanttoinstallthisapp = 2132017758;
    public static final int creatordashboard_galleryinstall_message_installedsuccessfully = 2132017759;
    public static final int creatordashboard_galleryinstall_message_installing = 2132017760;
    public static final int creatordashboard_galleryinstall_message_settingupapplication = 2132017761;
    /**
     * This is the only name in the group with an upper-case letter ("Favorites"); Java names are
     * case-sensitive, so references must keep that exact spelling.
     */
    public static final int creatordashboard_label_Favorites = 2132017762;
    public static final int creatordashboard_label_allmyapplications = 2132017763;
    public static final int creatordashboard_label_choosefromgallery = 2132017766;
    /**
     * Its value, 2132017785, is higher than those of the next several fields (2132017768 to
     * 2132017777), so neither alphabetical place nor closeness in value shows which entries belong
     * together.
     */
    public static final int creatordashboard_label_createdbyme = 2132017785;
    public static final int creatordashboard_label_ownedbyme = 2132017768;
    public static final int creatordashboard_label_recentlyvisited = 2132017769;
    public static final int creatordashboard_label_sharedwithme = 2132017771;
    public static final int creatordashboard_label_sharedwithmygroupes = 2132017772;
    public static final int creatordashboard_label_workspaces = 2132017787;
    public static final int creatordashboard_message_lowertlsversion = 2132017773;
    public static final int creatordashboard_message_noapps = 2132017774;
    public static final int creatordashboard_message_noappsfound = 2132017775;
    public static final int creatordashboard_message_shortcutalreadyaddedforapp = 2132017776;
    public static final int creatordashboard_recents_openinapp = 2132017777;
    public static final int creatordashboard_settings_label_about = 2132017778;
    public static final int creatordashboard_settings_label_defaultworkspace = 2132017788;
    public static final int creatordashboard_settings_label_offlinesetup = 2132017779;
    public static final int creatordashboard_settings_label_privacypolicy = 2132017781;
    public static final int creatordashboard_settings_label_privacysettings = 2132017782;
    public static final int customerportal_errormessage_invalidportal = 2132017803;
    public static final int customerportal_errormessage_portaldown = 2132017804;
    /**
     * Unlike most fields, this one has no label, message or error part in its name, yet it is a
     * string id like the others and is read the same way.
     */
    public static final int deeplinking_private_url_scheme = 2132017875;
    public static final int error_occured_try_again_later = 2132018066;
    public static final int favouritescreen_label_markfavorites = 2132018193;
    public static final int favouritescreen_label_nofavorites = 2132018194;
    public static final int feedback_alloweditaccess_info = 2132018205;
    public static final int feedback_emailaddressprompt = 2132018206;
    public static final int feedback_errorreporting_reportedby = 2132018207;
    public static final int feedback_label_anonymous = 2132018209;
    public static final int feedback_label_enableaccess = 2132018210;
    public static final int feedback_label_enableeditaccess_info = 2132018211;
    public static final int feedback_label_selectapp = 2132018215;
    public static final int feedback_label_submitfailed = 2132018218;
    public static final int feedback_label_title = 2132018219;
    public static final int feedback_message_alreadyonfeedbackalert = 2132018220;
    public static final int feedback_messsage_success = 2132018222;
    public static final int feedback_thankyoumessage = 2132018223;
    public static final int feedback_title_selectapp = 2132018224;
    /**
     * These four validation messages cover a bad email, message, title, or title and message
     * together; the combined case has its own id instead of joining two lookups.
     */
    public static final int form_buttonclick_message_enteravalidemail = 2132018309;
    public static final int form_buttonclick_message_enteravalidmessage = 2132018310;
    public static final int form_buttonclick_message_enteravalidtitle = 2132018311;
    public static final int form_buttonclick_message_enteravalidtitleandmessage = 2132018312;
    public static final int form_feedback_alloweditaccess = 2132018322;
    public static final int form_feedback_erroroccurred = 2132018328;
    public static final int form_message_exitform_in_bottombar = 2132018384;
    public static final int form_selectscreen_label_entries = 2132018405;
    public static final int generalinfo_choosermessage_choosetocompleteaction = 2132018449;
    public static final int generalinfo_choosermessage_shakesendfeedback = 2132018451;
    public static final int generalinfo_label_sendfeedback = 2132018456;
    public static final int generalinfo_message_feedbackconformation = 2132018457;
    public static final int generalinfo_notification_channel_formofflinerecordsync = 2132018461;
    /**
     * The icon_ group runs to the end of the block at 2132018720; these are still string ids, so
     * each resolves to text through a string lookup like every other field here.
     */
    public static final int icon_add = 2132018541;
    public static final int icon_add_dashboard = 2132018542;
    public static final int icon_checkbox_tick = 2132018572;
    public static final int icon_close = 2132018574;
    public static final int icon_completed = 2132018577;
    public static final int icon_date = 2132018582;
    public static final int icon_delete = 2132018586;
    public static final int icon_denied = 2132018587;
    public static final int icon_download_from_server = 2132018593;
    public static final int icon_dropdown = 2132018595;
    public static final int icon_favorite_star_selected = 2132018602;
    public static final int icon_favorite_star_unselected = 2132018603;
    public static final int icon_file_download = 2132018606;
    public static final int icon_filter = 2132018608;
    public static final int icon_form = 2132018612;
    public static final int icon_grid = 2132018622;
    /**
     * Names such as icon_humberger and, further down, icon_timline are spelled exactly as they
     * stand, and any reference must use the same spelling.
     */
    public static final int icon_humberger = 2132018625;
    public static final int icon_info = 2132018627;
    public static final int icon_kanban = 2132018628;
    public static final int icon_map = 2132018634;
    public static final int icon_more_components = 2132018640;
    public static final int icon_page = 2132018647;
    public static final int icon_pending = 2132018652;
    public static final int icon_pivotchart = 2132018654;
    public static final int icon_pivottable = 2132018655;
    public static final int icon_recall = 2132018662;
    public static final int icon_report = 2132018671;
    public static final int icon_search = 2132018682;
    public static final int icon_send = 2132018685;
    public static final int icon_settings = 2132018686;
    public static final int icon_sharedwith_me = 2132018689;
    public static final int icon_sharedwithgroup = 2132018690;
    public static final int icon_spreadsheet = 2132018697;
    public static final int icon_timline = 2132018720;
    public static final int loginscreen_error_pleaselogoutandlogin = 2132018833;
    public static final int loginscreen_label_proceed = 2132018839;
    public static final int notificationlist_nonotifications = 2132019287;
    /**
     * Notification counts and older-notification headings are separate ids; the count label's
     * value is 2132019288 and the next field's is 2132019289, but nothing here links the two
     * entries.
     */
    public static final int notificationscreen_label_newnotificationscount = 2132019288;
    public static final int notificationscreen_label_oldnotifications = 2132019289;
    /**
     * Its value, 2132019343, is higher than every offline_form and offline_message value that
     * follows (2132019306 to 2132019322), another case where list order and numeric order differ.
     */
    public static final int offline_bulksubmit_signout_alert = 2132019343;
    public static final int offline_form_message_entriedfailed = 2132019306;
    public static final int offline_form_message_entriessubmit = 2132019307;
    public static final int offline_form_message_noentries = 2132019308;
    /**
     * Single-entry wording (onefailedentry, onenewentry) has its own ids, apart from the
     * multi-entry messages above, so count-based text is chosen by the caller.
     */
    public static final int offline_form_message_onefailedentry = 2132019309;
    public static final int offline_form_message_onenewentry = 2132019310;
    public static final int offline_message_accessinoffline = 2132019319;
    public static final int offline_message_submitingofflinerecords = 2132019321;
    public static final int offline_message_syncingstarted = 2132019322;
    /**
     * Four resume messages cover files, images, both, and several reports; a caller choosing among
     * them must handle each case, since there is no shared fallback id.
     */
    public static final int offline_report_files_download_resume_message_forfiles = 2132019334;
    public static final int offline_report_files_download_resume_message_forimages = 2132019335;
    public static final int offline_report_files_download_resume_message_forimagesandfiles = 2132019336;
    public static final int offline_report_files_download_resume_message_multiplereport = 2132019337;
    public static final int offlinesetup_addcomponent_selectapp_screentitle = 2132019345;
    public static final int offlinesetup_download_error_form = 2132019347;
    public static final int offlinesetup_download_message_downloading = 2132019349;
    public static final int offlinesetup_download_notification_available_form = 2132019350;
    public static final int offlinesetup_download_notification_available_report = 2132019351;
    public static final int offlinesetup_download_notification_form = 2132019352;
    public static final int offlinesetup_download_notification_report = 2132019353;
    public static final int offlinesetup_download_offlinenotsupported_alert_form = 2132019354;
    /**
     * Removal confirmations, subscription messages and the later sync notifications each come as
     * form/report or admin/shared-user pairs, so every such pair needs both members handled.
     */
    public static final int offlinesetup_offlinecomp_removeconfirmation_form = 2132019358;
    public static final int offlinesetup_offlinecomp_removeconfirmation_report = 2132019359;
    public static final int offlinesetup_subscription_message_foradmin = 2132019360;
    public static final int offlinesetup_subscription_message_forshareduser = 2132019361;
    /**
     * Last-synced text has three ids: today, yesterday and n days ago; mapping a day count onto
     * one of them is up to the caller.
     */
    public static final int offlinesetup_sync_lastsynced_message_ndaysago = 2132019364;
    public static final int offlinesetup_sync_lastsynced_message_today = 2132019365;
    public static final int offlinesetup_sync_lastsynced_message_yesterday = 2132019366;
    public static final int offlinesetup_sync_message = 2132019367;
    public static final int offlinesetup_sync_notavailable_form = 2132019368;
    public static final int offlinesetup_sync_notification_syncing_form = 2132019370;
    public static final int offlinesetup_sync_notification_syncing_report = 2132019371;
    public static final int offlinesetup_sync_notification_uptodate_form = 2132019372;
    public static final int offlinesetup_sync_notification_uptodate_report = 2132019373;
    /**
     * This id, 2132019379, is distinct from offline_form_message_onefailedentry (2132019309) even
     * though the names are close, so text changed under one does not show up under the other.
     */
    public static final int one_failed_entry = 2132019379;
    public static final int one_offline_entry = 2132019380;
    /**
     * The passcode group gives separate ids for each PIN step (create, change, disable, unlock)
     * and for fingerprint success and failure, so every outcome has its own message.
     */
    public static final int passcodescreen_dialog_content = 2132019411;
    public static final int passcodescreen_dialog_title = 2132019412;
    public static final int passcodescreen_label_disablefingerprint = 2132019413;
    public static final int passcodescreen_label_enablefingerprint = 2132019414;
    public static final int passcodescreen_label_fingerprint = 2132019415;
    public static final int passcodescreen_message_changepin = 2132019420;
    public static final int passcodescreen_message_createpin = 2132019422;
    public static final int passcodescreen_message_disablepin = 2132019423;
    public static final int passcodescreen_message_enableconfirm = 2132019424;
    public static final int passcodescreen_message_fingerprintfailure = 2132019426;
    public static final int passcodescreen_message_fingerprintsuccess = 2132019427;
    public static final int passcodescreen_message_pindoesnotmatch = 2132019429;
    public static final int passcodescreen_message_unlockpin = 2132019430;
    public static final int passcodescreen_message_wrongpincode = 2132019431;
    public static final int passcodescreen_title = 2132019437;
    public static final int photo_preview_message_downloading = 2132019512;
    public static final int privacysettings_analytics_analyticsdescription = 2132019589;
    public static final int recordlisting_bulkedit_label_selectfieldstoedit = 2132019691;
    public static final int recordlisting_customsearch_label_today = 2132019753;
    public static final int recordlisting_customsearch_label_yesterday = 2132019756;
    /**
     * The singular and _plural forms are separate constants, 2132019764 and 2132019765; the caller
     * chooses one by count, and the same holds for the deletefailedentry pair below.
     */
    public static final int recordlisting_message_confirmation_deletedsuccessfully = 2132019764;
    public static final int recordlisting_message_confirmation_deletedsuccessfully_plural = 2132019765;
    public static final int recordlisting_message_confirmation_deletefailedentry = 2132019766;
    public static final int recordlisting_message_confirmation_deletefailedentry_plural = 2132019767;
    public static final int recordsummary_deleteconfirmation = 2132019815;
    /**
     * Its value, 2132020071, is greater than the values of the four sectionlist fields after it
     * (2132020064 to 2132020070), so alphabetical order again differs from numeric order.
     */
    public static final int sectionlist_component_not_available_toast_message = 2132020071;
    public static final int sectionlist_errormessage_differentportalindeeplinking = 2132020064;
    public static final int sectionlist_nocomponents = 2132020066;
    public static final int sectionlist_toolbarsearch_message_searchby = 2132020068;
    public static final int sectionlist_workapp_incompletesetup_errormsg = 2132020069;
    public static final int sectionlist_workapp_incompletesetup_titlemsg = 2132020070;
    /**
     * Language-setting labels, including choosealanguage and selectlanguage, are kept as distinct
     * ids, so screens using either one see only their own text.
     */
    public static final int sectionsettings_label_choosealanguage = 2132020072;
    public static final int sectionsettings_label_defaultlanguage = 2132020073;
    public static final int sectionsettings_label_others = 2132020074;
    public static final int sectionsettings_label_pushnotification = 2132020075;
    public static final int sectionsettings_label_selectlanguage = 2132020077;
    public static final int shortcutscreen_label_recentlyaccessedcomponent = 2132020155;
    /**
     * Both the plain and the "number" form of the recently-accessed label exist as separate ids,
     * 2132020155 and 2132020156; a caller shows one or the other.
     */
    public static final int shortcutscreen_label_recentlyaccessedcomponentnumber = 2132020156;
    public static final int shortcutscreen_label_shortcuts = 2132020157;
    /**
     * The four action messages are listed in name order (first, fourth, mapanaction, second, ...),
     * not step order; any sequence must be built by the caller.
     */
    public static final int shortcutscreen_message_firstaction = 2132020158;
    public static final int shortcutscreen_message_fourthaction = 2132020159;
    public static final int shortcutscreen_message_mapanaction = 2132020160;
    public static final int shortcutscreen_message_secondaction = 2132020161;
    public static final int shortcutscreen_message_selectacomponent = 2132020162;
    public static final int shortcutscreen_message_thirdaction = 2132020163;
    /**
     * This is a string id like the rest despite its name; anything that needs it as a number must
     * parse the text it resolves to.
     */
    public static final int spb_default_speed = 2132020190;
    public static final int splash_enhance_scope_info_to_user = 2132020191;
    public static final int splash_onpremise_demo_info_point_1 = 2132020192;
    public static final int splash_onpremise_error_message_invalid_domain = 2132020199;
    public static final int syncing = 2132020242;
    public static final int ui_label_appname = 2132020347;
    public static final int ui_label_at = 2132020348;
    public static final int ui_label_cancel = 2132020352;
    public static final int ui_label_close = 2132020354;
    /**
     * Its value, 2132020422, is far above ui_label_close's 2132020354, and the same gap appears
     * for dark_mode, disable, enable_always and the environment labels.
     */
    public static final int ui_label_close_app = 2132020422;
    public static final int ui_label_dark_mode = 2132020423;
    public static final int ui_label_delete = 2132020357;
    public static final int ui_label_disable = 2132020425;
    public static final int ui_label_done = 2132020358;
    public static final int ui_label_enable_always = 2132020428;
    /**
     * Four environment labels (dev, development, production, stage) have separate ids; "dev" and
     * "development" are distinct constants, 2132020429 and 2132020430.
     */
    public static final int ui_label_environment_dev = 2132020429;
    public static final int ui_label_environment_development = 2132020430;
    public static final int ui_label_environment_production = 2132020431;
    public static final int ui_label_environment_stage = 2132020432;
    public static final int ui_label_error = 2132020364;
    public static final int ui_label_failedentries = 2132020367;
    public static final int ui_label_knowmore = 2132020371;
    public static final int ui_label_loading = 2132020377;
    public static final int ui_label_more = 2132020382;
    public static final int ui_label_next = 2132020383;
    public static final int ui_label_ok = 2132020389;
    public static final int ui_label_re_authenticate = 2132020440;
    public static final int ui_label_search = 2132020402;
    public static final int ui_label_settings = 2132020411;
    public static final int ui_label_submit = 2132020414;
    public static final int ui_label_system_default_mode = 2132020443;
    public static final int ui_label_updating = 2132020419;
    /**
     * The last two fields have the highest values in the class, 2132022824 and 2132022825, well
     * above the ui_label block.
     */
    public static final int zc_message_no_results_found = 2132022824;
    public static final int ziasearch_installapp_suggestionmsg = 2132022825;
}
