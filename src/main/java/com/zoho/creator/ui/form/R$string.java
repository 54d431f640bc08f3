/*
 * Names the localized string resources of the form UI module as int IDs. Context.getString or
 * Resources.getString turns an ID into text for the current locale, and getString(id, args) also
 * applies String.format-style substitution. The entries cover form messages and labels, permission
 * and location prompts, scanner text and icon_ entries, with no shared state or call order.
 */
package com.zoho.creator.ui.form;

/**
 * These IDs are compile-time constants, so they can be stored in fields or passed between classes
 * freely. A stored number only stays meaningful within the same build of the app, though, because
 * regenerated resources can receive other numbers.
 */
public final class R$string {
    /**
     * Retry starts with a capital letter, so it sorts ahead of every lowercase name, which is why
     * 2132017157 is the smallest value here. It is a separate resource from ui_label_tryagain.
     */
    public static final int Retry = 2132017157;
    public static final int bulk_entries_saved_msg = 2132017526;
    public static final int common_message_unabletoloadmap = 2132017650;
    public static final int commonerror_erroroccured = 2132017673;
    public static final int connection_form_label_Authorized_Successfully = 2132017693;
    public static final int connection_form_label_Authorizing = 2132017694;
    public static final int could_not_retrieve_file = 2132017733;
    public static final int data_updated_successfully = 2132017828;
    /**
     * If this string holds a format placeholder, it must be read with getString(id, args). Plain
     * getString returns the placeholder text unreplaced.
     */
    public static final int do_you_want_to_remove_msg_with_dynamic_fieldName = 2132017943;
    public static final int downloadsoffline_message_imagecannotretrived = 2132017967;
    /**
     * entry_added and entries_added, and likewise entry_failed and entries_failed, are plain
     * string resources rather than a plurals resource. Calling getQuantityString with any of these
     * IDs fails, so the caller has to choose between the singular and plural ID itself.
     */
    public static final int entries_added = 2132018057;
    public static final int entries_failed = 2132018058;
    public static final int entry_added = 2132018060;
    public static final int entry_failed = 2132018061;
    public static final int feedback_label_title = 2132018219;
    public static final int file_cannot_be_loaded = 2132018234;
    public static final int form_addressfield_label_adjustlocationtoimproveaccuracy = 2132018296;
    public static final int form_addressfield_label_enteraddresstoplotonmap = 2132018300;
    public static final int form_addressfield_label_mapserviceunabletofindaddress = 2132018301;
    public static final int form_audio_taptorecord = 2132018306;
    public static final int form_audiofield_message_doyouwanttostoprecording = 2132018307;
    public static final int form_buttonclick_message_checkyourentry = 2132018308;
    public static final int form_error_failedtorecordaudio = 2132018318;
    public static final int form_error_failedtorecordvideo = 2132018319;
    public static final int form_field_phonenumber_enteravalidphonenumber = 2132018333;
    /**
     * The form_geolocation_ strings split into action labels (allow, turnon) and messages.
     * allowlocationpermission and allowlocationpermission_precise are two IDs (2132018338 and
     * 2132018339), so the precise-location prompt needs its own text in every locale.
     */
    public static final int form_geolocation_label_allow = 2132018335;
    public static final int form_geolocation_label_turnon = 2132018336;
    public static final int form_geolocation_loader_message = 2132018337;
    public static final int form_geolocation_message_allowlocationpermission = 2132018338;
    public static final int form_geolocation_message_allowlocationpermission_precise = 2132018339;
    public static final int form_geolocation_message_disablemocklocation = 2132018340;
    public static final int form_geolocation_message_retry = 2132018341;
    public static final int form_geolocation_message_turnonlocationservice = 2132018342;
    public static final int form_imagefield_message_yourdevicedoestnotsupportcrop = 2132018344;
    public static final int form_label_check = 2132018345;
    public static final int form_label_filesizeexceeds = 2132018350;
    public static final int form_label_playaudio = 2132018354;
    public static final int form_label_playvideo = 2132018355;
    public static final int form_label_pleaseenteravaluefor = 2132018356;
    public static final int form_label_recordvideo = 2132018357;
    public static final int form_label_removeaudio = 2132018358;
    public static final int form_label_removephoto = 2132018359;
    public static final int form_label_removevideo = 2132018360;
    public static final int form_label_selectatleastonevaluefor = 2132018361;
    public static final int form_label_selectvaluefor = 2132018362;
    public static final int form_label_signhere = 2132018363;
    public static final int form_label_submitting = 2132018364;
    public static final int form_label_takephoto = 2132018365;
    public static final int form_label_updating = 2132018367;
    public static final int form_label_uploadphoto = 2132018369;
    public static final int form_label_uploadvideo = 2132018370;
    public static final int form_label_viewphoto = 2132018371;
    public static final int form_mediafield_error_message = 2132018372;
    public static final int form_mediafield_label_taptoaddphoto = 2132018373;
    public static final int form_mediafield_message_annotatephoto = 2132018375;
    public static final int form_mediafield_message_maximumdurationlimitexceeded = 2132018378;
    public static final int form_mediafield_message_pickafile = 2132018381;
    public static final int form_message_error_unsupportedlibraryfields = 2132018382;
    /**
     * form_message_exitform, form_message_exitformupdate and form_message_exitstatelessform are
     * three separate exit prompts; choosing among them is left to the caller.
     */
    public static final int form_message_exitform = 2132018383;
    public static final int form_message_exitformupdate = 2132018385;
    public static final int form_message_exitstatelessform = 2132018386;
    public static final int form_message_fieldhasbeendisabled = 2132018387;
    public static final int form_message_nfcnotsupported = 2132018388;
    public static final int form_message_noactionstoperform = 2132018389;
    public static final int form_multiselect_message_selected = 2132018390;
    public static final int form_photoannotation_warning_allannotationsdiscard = 2132018391;
    public static final int form_photofield_error_invalid = 2132018392;
    public static final int form_qrandbarcodescanner_label_barandqr = 2132018393;
    public static final int form_qrandbarcodescanner_label_barcode = 2132018394;
    public static final int form_qrandbarcodescanner_label_qrcode = 2132018395;
    public static final int form_qrandbarcodescanner_label_scannedphotowillbeset = 2132018396;
    public static final int form_qrandbarcodescanner_label_scannedvaluewillbeset = 2132018398;
    public static final int form_qrandbarcodescanner_message_scanagain = 2132018399;
    /**
     * form_selectscreen_label_entry and form_selectscreen_label_entries are a singular/plural pair
     * of plain strings, so the same caller-side choice applies as for entry_added.
     */
    public static final int form_selectscreen_label_entries = 2132018405;
    public static final int form_selectscreen_label_entry = 2132018406;
    public static final int form_signaturefield_message_clearboardtosignagain = 2132018407;
    public static final int form_subform_addatleastonevalue = 2132018408;
    public static final int form_subform_deleteconformation = 2132018409;
    public static final int form_subform_invalidentriesfound = 2132018410;
    public static final int form_subform_label_tapheretocollapse = 2132018414;
    public static final int form_subform_label_taptoaddanewentry = 2132018415;
    public static final int form_subform_maximumentries = 2132018417;
    public static final int form_submit_invalidentries = 2132018420;
    public static final int form_urlfield_alert_removelink = 2132018422;
    public static final int form_urlfield_label_link = 2132018424;
    public static final int form_video_taptorecord = 2132018426;
    public static final int generalinfo_choosermessage_choosetocompleteaction = 2132018449;
    public static final int generalinfo_errormessage_linkname = 2132018452;
    /**
     * The icon_ entries are strings, not drawables. They come back from getString and can be shown
     * only by a text-rendering view; passing them to ImageView.setImageResource fails.
     */
    public static final int icon_Camera = 2132018534;
    public static final int icon_Link = 2132018535;
    public static final int icon_Play = 2132018536;
    public static final int icon_Remove = 2132018537;
    public static final int icon_Upload = 2132018538;
    public static final int icon_Video = 2132018539;
    public static final int icon_View = 2132018540;
    public static final int icon_add = 2132018541;
    public static final int icon_backarrow = 2132018561;
    public static final int icon_card_scan = 2132018570;
    public static final int icon_card_scanner = 2132018571;
    public static final int icon_close = 2132018574;
    public static final int icon_date = 2132018582;
    public static final int icon_datetime = 2132018583;
    public static final int icon_delete = 2132018586;
    public static final int icon_downArrow = 2132018591;
    public static final int icon_dropdown = 2132018595;
    public static final int icon_flash_off = 2132018610;
    public static final int icon_flash_on = 2132018611;
    public static final int icon_form_audiomp3 = 2132018613;
    public static final int icon_form_docx = 2132018614;
    public static final int icon_form_pdf = 2132018615;
    public static final int icon_form_pptx = 2132018616;
    public static final int icon_form_unknown = 2132018617;
    public static final int icon_form_video = 2132018618;
    public static final int icon_form_xlsx = 2132018619;
    public static final int icon_form_zip = 2132018620;
    /**
     * icon_password_hide (2132018649) and icon_password_show (2132018650) are independent strings;
     * a view that switches between hidden and shown states has to set each text explicitly.
     */
    public static final int icon_password_hide = 2132018649;
    public static final int icon_password_show = 2132018650;
    public static final int icon_rotate_image = 2132018675;
    public static final int icon_time = 2132018719;
    public static final int icon_upArrow = 2132018724;
    public static final int mapview_label_selectaddress = 2132018910;
    public static final int mapview_message_retrylocationupdates = 2132018926;
    public static final int mapview_message_unabletocreatemaps = 2132018929;
    public static final int multisearch_hint_addvalue = 2132019146;
    public static final int multisearch_label_chooseafield = 2132019148;
    public static final int multisearch_label_value = 2132019155;
    public static final int nfcenablesettings_alertmessage = 2132019206;
    public static final int nfcsupportform_displaymessage = 2132019207;
    public static final int noselectedapplication_in_lookupspinneractivity = 2132019274;
    public static final int permissions_message_allowcamerascan = 2132019482;
    public static final int permissions_message_gotosettings = 2132019494;
    public static final int photo_preview_label_setnow = 2132019511;
    public static final int recordsummary_delete_successmessage = 2132019814;
    public static final int searchfilterhistory_alert_cancelallsearchonlycriteria = 2132020049;
    public static final int searchfilterhistory_alert_cancelsearchonlycriteria = 2132020052;
    public static final int searchfilterhistory_label_apply = 2132020053;
    public static final int ui_label_appname = 2132020347;
    public static final int ui_label_audio = 2132020349;
    public static final int ui_label_authorize = 2132020350;
    /**
     * The ui_label_ block holds generic button and action labels such as cancel, done, ok and
     * submit. They are separate from form-specific strings like form_label_submitting, so renaming
     * one does not change the other.
     */
    public static final int ui_label_cancel = 2132020352;
    public static final int ui_label_clear = 2132020353;
    public static final int ui_label_delete = 2132020357;
    public static final int ui_label_done = 2132020358;
    public static final int ui_label_loading = 2132020377;
    public static final int ui_label_next = 2132020383;
    public static final int ui_label_ok = 2132020389;
    public static final int ui_label_pause = 2132020392;
    public static final int ui_label_record = 2132020398;
    public static final int ui_label_remove = 2132020400;
    public static final int ui_label_search = 2132020402;
    public static final int ui_label_searchresultsfor = 2132020405;
    public static final int ui_label_select = 2132020408;
    public static final int ui_label_set = 2132020410;
    public static final int ui_label_submit = 2132020414;
    /**
     * ui_label_tryagain (2132020417) and Retry (2132017157) are two resources; changing the
     * wording of one leaves the other unchanged.
     */
    public static final int ui_label_tryagain = 2132020417;
}
