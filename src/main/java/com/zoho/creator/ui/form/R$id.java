/*
 * Declares int IDs for views inside this module's layouts. Each ID is passed to View.findViewById
 * or Activity.findViewById to reach a widget after its layout has been inflated, and findViewById
 * returns null when no view in that hierarchy carries the ID. The constants hold no state; the one
 * order they impose is that a layout must be inflated before its views are looked up. Many IDs
 * come in families, such as the per-part address and name edit texts and the mandatory alert
 * views.
 */
package com.zoho.creator.ui.form;

/**
 * Every member is a public static final int constant expression. That lets the IDs serve as switch
 * case labels over View.getId(), and it also means javac inlines them, so editing a number here
 * does not reach classes compiled against the old value.
 */
public final class R$id {
    /**
     * The ToolTip entries cover a message view, the tooltip view itself, two arrow views and three
     * text view variants. ToolTipTextView (2131427359), ToolTipTextViewLookUp (2131427360) and
     * ToolTipTextViewSubForm (2131427361) are distinct, so a lookup finds only the variant that
     * the inflated layout declares.
     */
    public static final int ToolTipMessage = 2131427355;
    public static final int ToolTipTextView = 2131427359;
    public static final int ToolTipTextViewLookUp = 2131427360;
    public static final int ToolTipTextViewSubForm = 2131427361;
    public static final int ToolTipView = 2131427362;
    public static final int TooltipArrow_Down = 2131427363;
    public static final int TooltipArrow_Up = 2131427364;
    public static final int actionBarTitle = 2131427423;
    public static final int action_add_record = 2131427437;
    public static final int action_delete_choices = 2131427460;
    public static final int activity_toolBar = 2131427548;
    /**
     * addNewEntryTextView (2131427553) and addNewEntryTextViewBelowForm (2131427554) are neighbors
     * only because of name ordering. They are unrelated IDs, and looking up the one a layout does
     * not declare returns null.
     */
    public static final int addNewEntryTextView = 2131427553;
    public static final int addNewEntryTextViewBelowForm = 2131427554;
    /**
     * Each address part has a Group ID here (addressLine1Group, addressLine2Group, cityGroup,
     * stateGroup, postalCodeGroup, countryGroup), as well as a matching fieldValueEditText… ID and
     * mandatoryAlertView… ID. Each part is therefore reached through three separate constants, and
     * all three have to be kept in step when a part is added or renamed.
     */
    public static final int addressLine1Group = 2131427591;
    public static final int addressLine2Group = 2131427592;
    public static final int addressLoader = 2131427593;
    public static final int adjustLocationGroup = 2131427594;
    public static final int alertDialogListview = 2131427615;
    public static final int allowOtherChoiceEdittext = 2131427638;
    public static final int allowOtherChoiceEdittextContainer = 2131427639;
    /**
     * androidFormLayoutRightLeft and androidFormLayoutTopBottom name the roots of the two form
     * arrangements. A lookup succeeds only for the one present in the inflated view tree, so code
     * that handles both must check for null.
     */
    public static final int androidFormLayoutContainer = 2131427667;
    public static final int androidFormLayoutRightLeft = 2131427668;
    public static final int androidFormLayoutTopBottom = 2131427669;
    /**
     * The ar_ IDs name the parts of a model list: a recycler view, per-item name and thumbnail
     * views, a remove icon and a set-name text view.
     */
    public static final int arAnnotationNotifier = 2131427781;
    public static final int ar_model_name_textview = 2131427786;
    public static final int ar_model_thumbnail_imageview = 2131427787;
    public static final int ar_recyclerview = 2131427788;
    public static final int ar_remove_icon = 2131427789;
    public static final int ar_set_name_textview = 2131427790;
    public static final int arrowshape = 2131427803;
    public static final int authParamsFieldsContainer = 2131427885;
    public static final int backCancelActionIcon = 2131427906;
    public static final int backCancelActionLayout = 2131427907;
    public static final int backCancelActionTextView = 2131427908;
    public static final int backgroundForLatLong = 2131427916;
    public static final int bgview = 2131427988;
    /**
     * black, blue, green, red and yellow here are view IDs, not colors. black is 2131427990 here
     * while R$color.black is 2131099866, and since both are int, mixing them up compiles and fails
     * only when the lookup runs.
     */
    public static final int black = 2131427990;
    public static final int blue = 2131428023;
    public static final int bottom_sheet_list_view = 2131428088;
    public static final int btnReportThisIssue = 2131428117;
    public static final int btnSearchReportList = 2131428123;
    public static final int bulk_submit_entries_container = 2131428142;
    public static final int buttonBGItem = 2131428150;
    public static final int buttonSubmit = 2131428157;
    public static final int buttonTextView = 2131428158;
    public static final int cameraSwitchIconLayout = 2131428189;
    public static final int cancelSearchLayout = 2131428203;
    public static final int cancel_btn = 2131428205;
    public static final int cancel_icon = 2131428209;
    public static final int cancel_other_icon = 2131428211;
    public static final int cancel_text_view = 2131428217;
    /**
     * choiceCheckBox, choice_count, choice_item and choice_list_item mix camel case and snake
     * case. Each spelling is its own constant, so it must be copied exactly.
     */
    public static final int checkBoxContainer = 2131428295;
    public static final int choiceCheckBox = 2131428331;
    public static final int choice_count = 2131428342;
    public static final int choice_item = 2131428344;
    public static final int choice_list_item = 2131428345;
    public static final int circle_for_color_in_property_bar_item = 2131428364;
    public static final int circle_for_color_item = 2131428365;
    public static final int circleshape = 2131428367;
    public static final int cityGroup = 2131428369;
    public static final int clearSignature = 2131428370;
    public static final int colorinpropertiesbar = 2131428444;
    public static final int colorinpropertiesbarchild = 2131428445;
    public static final int colorpopup = 2131428446;
    public static final int complayoutparent = 2131428522;
    public static final int contacts_icon = 2131428562;
    public static final int containerSigLayout = 2131428594;
    public static final int containerSubformEntries = 2131428596;
    public static final int content_layout = 2131428626;
    public static final int countryGroup = 2131428652;
    public static final int currentLocationLayout = 2131428705;
    public static final int current_location_icon = 2131428708;
    public static final int custom_shadow_drawable_view_background = 2131428748;
    public static final int customdialog_progressbarview = 2131428758;
    public static final int dateValuesList = 2131428814;
    public static final int datefield_N_value_textview = 2131428837;
    /**
     * deleteIconContainer (2131428877) and delete_icon_container (2131428883) are two different
     * IDs; a view declared with one is not found by a lookup with the other.
     */
    public static final int delete = 2131428874;
    public static final int deleteIconContainer = 2131428877;
    public static final int delete_icon_container = 2131428883;
    public static final int design_bottom_sheet = 2131428960;
    public static final int disabledViewForAudio = 2131428990;
    public static final int dividerView = 2131429018;
    public static final int divider_for_other_choice = 2131429023;
    public static final int doneActionLayout = 2131429036;
    public static final int doneActionTextView = 2131429037;
    public static final int done_btn = 2131429039;
    public static final int drawer_layout_formActivity = 2131429094;
    public static final int dropdownIconLayout = 2131429101;
    public static final int dropdownIconTextView = 2131429102;
    public static final int dropdown_icon_view = 2131429106;
    public static final int dummyview = 2131429122;
    public static final int dummyview1 = 2131429123;
    public static final int durationTextview = 2131429126;
    public static final int durationTimerTextView = 2131429127;
    public static final int edittextSearch = 2131429178;
    public static final int emptyChoicesInfo_And_ProgressBarLayout = 2131429215;
    public static final int emptyView = 2131429216;
    public static final int environment_configure_layout = 2131429255;
    public static final int errorTextView = 2131429264;
    public static final int extraInfoLayout = 2131429413;
    /**
     * fieldDispalyName (2131429474) and fieldDisplayName (2131429476) are distinct constants.
     * findViewById with one never returns a view declared with the other, so each must be used
     * exactly as spelled.
     */
    public static final int fieldDispalyName = 2131429474;
    public static final int fieldDisplayName = 2131429476;
    public static final int fieldExecutionLoader = 2131429479;
    public static final int fieldLayout = 2131429480;
    /**
     * fieldName_textview (2131429482) and fieldname_textview (2131429518) differ only in the case
     * of one letter. Java names are case-sensitive, so these are two unrelated IDs.
     */
    public static final int fieldName_textview = 2131429482;
    public static final int fieldValueAfterSelect = 2131429483;
    public static final int fieldValueAutoCompleteTextView = 2131429484;
    public static final int fieldValueBeforeSelect = 2131429485;
    public static final int fieldValueContainerLayout = 2131429487;
    public static final int fieldValueEditText = 2131429488;
    public static final int fieldValueEditTextAddressLine1 = 2131429489;
    public static final int fieldValueEditTextAddressLine2 = 2131429490;
    public static final int fieldValueEditTextCity = 2131429491;
    public static final int fieldValueEditTextCountry = 2131429492;
    public static final int fieldValueEditTextDialCode = 2131429493;
    public static final int fieldValueEditTextFirstName = 2131429494;
    public static final int fieldValueEditTextLastName = 2131429495;
    public static final int fieldValueEditTextPhoneNumber = 2131429497;
    public static final int fieldValueEditTextPostalCode = 2131429498;
    public static final int fieldValueEditTextPrefix = 2131429499;
    public static final int fieldValueEditTextState = 2131429500;
    public static final int fieldValueEditTextSuffix = 2131429501;
    public static final int fieldValueLatLng = 2131429503;
    /**
     * fieldVaue is spelled as shown and is a constant of its own (2131429505), separate from every
     * fieldValue… ID above, so lookups must use this exact name.
     */
    public static final int fieldVaue = 2131429505;
    public static final int field_parent = 2131429512;
    public static final int fieldname_textview = 2131429518;
    public static final int filePreviewLayout = 2131429521;
    public static final int filePreviewTextView = 2131429523;
    public static final int firstNameGroup = 2131429609;
    public static final int flashIconImageView = 2131429624;
    public static final int flashIconLayout = 2131429625;
    public static final int flat_theme_banner_bottomline = 2131429626;
    public static final int floatingActionBtnCurrentLocation = 2131429635;
    public static final int footerlayout = 2131429698;
    public static final int formContainerRightLeft = 2131429702;
    public static final int formLayout = 2131429703;
    public static final int form_activity_linearlayout = 2131429704;
    public static final int form_card_scan = 2131429705;
    public static final int form_custom_info_display_layout = 2131429706;
    public static final int form_custom_info_display_layout_action_button = 2131429707;
    public static final int form_custom_info_display_layout_info_textview = 2131429708;
    public static final int form_in_html_view_header_textView = 2131429709;
    public static final int form_in_html_view_loading_message_textview = 2131429710;
    public static final int fragment_place = 2131429738;
    public static final int framelayout = 2131429747;
    public static final int galleryIconLayout = 2131429758;
    public static final int green = 2131429803;
    /**
     * high, low, medium and veryhigh each come with a …sizelay and a …text companion, for example
     * high 2131429988, highsizelay 2131429993 and hightext 2131429994. The three numbers are
     * unrelated as far as code is concerned, so each view has to be looked up separately.
     */
    public static final int high = 2131429988;
    public static final int highsizelay = 2131429993;
    public static final int hightext = 2131429994;
    public static final int imageDisabledView = 2131430053;
    public static final int imageLinkLayout = 2131430056;
    public static final int imageViewActivityParent = 2131430061;
    public static final int imageViewReloadForNetwork = 2131430072;
    public static final int image_place_holder = 2131430084;
    public static final int image_selection_icon = 2131430087;
    public static final int img = 2131430099;
    public static final int img1 = 2131430100;
    public static final int imgContainerSignature = 2131430103;
    public static final int imgViewForFileIconAfterFileUploaded = 2131430107;
    public static final int imgViewer = 2131430109;
    public static final int inlineChoiceListView = 2131430148;
    public static final int inlineChoiceToolTipViewLayout = 2131430149;
    public static final int innerContainerImgSignature = 2131430162;
    public static final int integ_search_layout = 2131430181;
    public static final int itemTextView = 2131430211;
    public static final int item_for_selected_choices_count_bg = 2131430219;
    public static final int keyboardView = 2131430249;
    public static final int lastNameGroup = 2131430260;
    public static final int latLngLayout = 2131430265;
    public static final int latLngValueInfo = 2131430268;
    public static final int latitudeTextView = 2131430269;
    public static final int layForclearSignature = 2131430271;
    public static final int layoutBeforeSignature = 2131430274;
    public static final int layoutForBtnSubmit = 2131430283;
    public static final int layoutForListViewLookUpSingleSelect = 2131430297;
    public static final int layout_for_map = 2131430317;
    /**
     * The linearlayoutFor… IDs name one container per field kind: AR, address, audio, choice,
     * decision, media, name, notes, phone, section, signature and single line. One more,
     * linearlayoutForBtnSubmit, names the submit button container.
     */
    public static final int linearlayoutForARField = 2131430404;
    public static final int linearlayoutForAddressField = 2131430406;
    public static final int linearlayoutForAudioField = 2131430407;
    public static final int linearlayoutForBtnSubmit = 2131430408;
    public static final int linearlayoutForChoiceField = 2131430409;
    public static final int linearlayoutForDecisionField = 2131430412;
    public static final int linearlayoutForMediaField = 2131430415;
    public static final int linearlayoutForNameField = 2131430416;
    public static final int linearlayoutForNotes = 2131430417;
    public static final int linearlayoutForPhoneField = 2131430418;
    public static final int linearlayoutForSection = 2131430419;
    public static final int linearlayoutForSignature = 2131430420;
    public static final int linearlayoutForSingleLine = 2131430421;
    public static final int linearlayout_scrollview = 2131430425;
    public static final int linearrowpopup = 2131430427;
    public static final int linearrowshape = 2131430428;
    public static final int lineshape = 2131430430;
    public static final int linkNameEdittext = 2131430433;
    public static final int linkNameEdittextContainer = 2131430434;
    public static final int linkValueEditText = 2131430435;
    public static final int listViewDeleteSubformEntry = 2131430468;
    public static final int listViewLookUpSpinner = 2131430472;
    public static final int list_view_subformrecordlist = 2131430524;
    public static final int loaderForAudio = 2131430542;
    public static final int location_icon = 2131430569;
    public static final int longitudeTextView = 2131430594;
    public static final int lookUpAddLayoutFooter = 2131430595;
    public static final int lookUpAddNewEntryButton = 2131430596;
    public static final int lookup_add_icon = 2131430597;
    public static final int lookup_add_newentry_textview = 2131430598;
    public static final int low = 2131430600;
    public static final int lowsizelay = 2131430604;
    public static final int lowtext = 2131430605;
    /**
     * mandatoryAlertView is the general alert view. The suffixed variants cover the address field
     * and its parts and the name field and its parts, so a single sub-input can carry its own
     * alert view.
     */
    public static final int mandatoryAlertTextView = 2131430630;
    public static final int mandatoryAlertView = 2131430631;
    public static final int mandatoryAlertViewAddressField = 2131430632;
    public static final int mandatoryAlertViewAddressLine1 = 2131430633;
    public static final int mandatoryAlertViewAddressLine2 = 2131430634;
    public static final int mandatoryAlertViewCity = 2131430635;
    public static final int mandatoryAlertViewCountry = 2131430636;
    public static final int mandatoryAlertViewFirstName = 2131430637;
    public static final int mandatoryAlertViewLastName = 2131430638;
    public static final int mandatoryAlertViewNameField = 2131430639;
    public static final int mandatoryAlertViewPostalCode = 2131430640;
    public static final int mandatoryAlertViewPrefix = 2131430641;
    public static final int mandatoryAlertViewState = 2131430642;
    public static final int mandatoryAlertViewSuffix = 2131430643;
    public static final int mapView = 2131430697;
    public static final int maxcount_error_textview = 2131430748;
    public static final int mediaFieldValueEditText = 2131430759;
    public static final int medium = 2131430762;
    public static final int mediumsizelay = 2131430766;
    public static final int mediumtext = 2131430767;
    public static final int modelNameTextView = 2131430828;
    public static final int multisearch_listview = 2131430933;
    public static final int networkerrorlayout = 2131430984;
    public static final int networkerrormessage = 2131430986;
    public static final int nfc_message = 2131431006;
    public static final int nfc_phone_img = 2131431007;
    public static final int nfcanimlayout = 2131431008;
    /**
     * no_bulk_submit_entries (2131431022) and no_bulksubmit_entries (2131431023) are two IDs that
     * differ by one underscore; a view declared under one name is not reachable through the other.
     */
    public static final int no_bulk_submit_entries = 2131431022;
    public static final int no_bulksubmit_entries = 2131431023;
    public static final int no_choice_available_layout = 2131431025;
    public static final int no_choice_available_text = 2131431026;
    public static final int no_fields_available = 2131431031;
    public static final int norecordsTextView = 2131431059;
    public static final int norecordslayout = 2131431060;
    public static final int numericFieldInfoTextView = 2131431107;
    public static final int operator_value_textview = 2131431181;
    /**
     * otherChoiceValueEditText (2131431195) and other_choice_value_edit_text (2131431198) are
     * separate IDs, as are otherChoiceValueLayout and other_choice_layout, so each layout's
     * other-choice views must be looked up with the name that layout uses.
     */
    public static final int otherChoiceValueEditText = 2131431195;
    public static final int otherChoiceValueLayout = 2131431196;
    public static final int other_choice_layout = 2131431197;
    public static final int other_choice_value_edit_text = 2131431198;
    public static final int other_radio_button = 2131431201;
    public static final int parentlay = 2131431291;
    public static final int parentlayout = 2131431292;
    public static final int parentlayout_signtaure = 2131431293;
    public static final int pauseBtnLayout = 2131431336;
    public static final int pauseOrRecordTextview = 2131431337;
    public static final int payment_close_button = 2131431338;
    public static final int payment_parent_linear_layout = 2131431339;
    public static final int payment_title_textView = 2131431340;
    public static final int payment_toolbar_layout = 2131431341;
    public static final int payment_webview = 2131431342;
    public static final int playBackLayout = 2131431411;
    public static final int playBackLayoutContainer = 2131431412;
    public static final int playIconImageView = 2131431415;
    public static final int postalCodeGroup = 2131431492;
    public static final int preViewImageView = 2131431494;
    public static final int preViewImageViewContainer = 2131431495;
    public static final int preViewTextViewContainer = 2131431496;
    public static final int prefixGroup = 2131431516;
    /**
     * previewImageView (2131431522) and previewImageview (2131431523) differ only by the case of
     * one letter, and preViewImageView (2131431494) is a third ID, so each spelling reaches a
     * different view.
     */
    public static final int previewImageLayout = 2131431521;
    public static final int previewImageView = 2131431522;
    public static final int previewImageview = 2131431523;
    public static final int previewLayoutAfterSelect = 2131431524;
    public static final int progressBarImageViewAfterImageUpload = 2131431609;
    public static final int progressBarSignature = 2131431613;
    public static final int radioButton = 2131431688;
    public static final int recText = 2131431703;
    public static final int recordBtnLayout = 2131431723;
    public static final int recordLayoutContainer = 2131431726;
    public static final int recordValuesTextView = 2131431728;
    public static final int recordingStateLayout = 2131431736;
    public static final int recordsValueLayout = 2131431749;
    public static final int rectcirclepopup = 2131431754;
    public static final int rectcircleshape = 2131431755;
    public static final int rectshape = 2131431756;
    public static final int red = 2131431764;
    public static final int relLayoutActionLoader = 2131431776;
    public static final int relativelayout_progressbar = 2131431798;
    public static final int relativelayoutformessagedisplay = 2131431801;
    public static final int remlayout = 2131431818;
    public static final int removeLink = 2131431821;
    public static final int removeLink_imageView = 2131431823;
    public static final int rightLeftLayoutBackgroundMatcher = 2131431907;
    public static final int rightLeftLayoutBottomView = 2131431908;
    public static final int rotateImageButton = 2131431917;
    public static final int round_crnr_popupbg_border_item = 2131431920;
    public static final int round_crnr_popupbg_item = 2131431921;
    public static final int scanInputButton = 2131431961;
    public static final int scanInputButton_ImageView = 2131431962;
    public static final int scanned_text = 2131431966;
    public static final int scannerViewContainer = 2131431967;
    public static final int scrollview = 2131432000;
    public static final int searchLinLayout = 2131432019;
    public static final int searchResultTextView = 2131432024;
    public static final int searchResultValue = 2131432025;
    public static final int search_condition_activity_toolbar = 2131432048;
    public static final int search_condition_delete_icon = 2131432049;
    public static final int search_condition_textview = 2131432051;
    public static final int search_count_badge = 2131432052;
    public static final int search_count_textview = 2131432053;
    /**
     * search_edit_Text, searchvalue_edittext and edittextSearch are three unrelated IDs; picking
     * the wrong one returns null rather than another search box.
     */
    public static final int search_edit_Text = 2131432057;
    public static final int search_layout = 2131432074;
    public static final int search_value_container = 2131432093;
    public static final int search_value_textview = 2131432094;
    public static final int searchvalue_edittext = 2131432118;
    public static final int secondaryTitle = 2131432125;
    public static final int secondaryTitleLayout = 2131432131;
    public static final int secondary_search_value_container = 2131432132;
    public static final int select_all_checkBox = 2131432174;
    public static final int select_all_choices_frameLayout = 2131432175;
    public static final int select_all_choices_text_view = 2131432176;
    /**
     * If select_all_choices_view_stub sits on a ViewStub, then after ViewStub.inflate() the stub
     * leaves the hierarchy. A later findViewById with this ID then returns null unless the
     * inflated view was given the same ID.
     */
    public static final int select_all_choices_view_stub = 2131432177;
    public static final int select_all_layout = 2131432178;
    public static final int selectedColumn = 2131432194;
    public static final int selected_choices_count_layout = 2131432198;
    public static final int selected_choices_count_text_view = 2131432199;
    public static final int selected_choices_header = 2131432200;
    public static final int seperatorView = 2131432237;
    public static final int shapeimageicon = 2131432290;
    public static final int signatureAfterSelectLayout = 2131432347;
    public static final int signatureContainerLayout = 2131432348;
    public static final int signatureImageView = 2131432349;
    public static final int singleSelOptionsEmpty = 2131432362;
    public static final int size = 2131432371;
    public static final int sizepopup = 2131432372;
    public static final int softKeyboardLinLayout = 2131432407;
    public static final int stateGroup = 2131432502;
    public static final int statusView = 2131432508;
    public static final int stopButtonLayout = 2131432520;
    /**
     * subFormFieldsAndRecordsLayoutContainer, subFormFieldsLayoutContainer,
     * subFormFieldsLinearLayout and subFormLayout are four distinct container IDs, so looking up a
     * parent with one of them does not find views registered under the others.
     */
    public static final int subFormFieldsAndRecordsLayoutContainer = 2131432537;
    public static final int subFormFieldsLayoutContainer = 2131432538;
    public static final int subFormFieldsLinearLayout = 2131432539;
    public static final int subFormLayout = 2131432540;
    public static final int subformEntryContainer = 2131432551;
    public static final int subformImage = 2131432552;
    public static final int subformImageIcon = 2131432553;
    public static final int suffixGroup = 2131432577;
    public static final int suggestions_list = 2131432582;
    public static final int suggestions_parent_layout = 2131432584;
    public static final int suggestions_view = 2131432587;
    public static final int switchButton = 2131432619;
    public static final int textViewCamera = 2131432780;
    public static final int textViewGallery = 2131432794;
    public static final int textViewLoadingProgressBar = 2131432796;
    public static final int textshape = 2131432836;
    public static final int textsizeicon = 2131432837;
    public static final int textsizelayout = 2131432838;
    public static final int textsizenum = 2131432839;
    public static final int textviewCountryCode = 2131432842;
    public static final int textviewCountryName = 2131432843;
    public static final int textviewNoEntries = 2131432844;
    public static final int textviewtodisplaymessage = 2131432854;
    public static final int tickIconImageView = 2131432867;
    public static final int tickImg = 2131432871;
    public static final int titleEditText = 2131432906;
    public static final int titleEditTextContainer = 2131432907;
    public static final int titleTextView = 2131432909;
    public static final int title_layout = 2131432924;
    public static final int title_textview = 2131432936;
    /**
     * toolBar (2131432946), toolbar (2131432961), toolBar_activity and activity_toolBar are four
     * different IDs. Because names are case-sensitive, a lookup with toolBar never matches a view
     * declared as toolbar.
     */
    public static final int toolBar = 2131432946;
    public static final int toolBarAudioRecord = 2131432948;
    public static final int toolBarStartScreen = 2131432950;
    public static final int toolBar_activity = 2131432951;
    public static final int toolTipLayout = 2131432953;
    public static final int toolTipMessageScan = 2131432955;
    public static final int toolTipViewLayout = 2131432956;
    public static final int toolTip_Text_message = 2131432957;
    public static final int toolbar = 2131432961;
    public static final int toolbar_back_imageview = 2131432963;
    public static final int topDividerSectionField = 2131432991;
    public static final int updateLocationView = 2131433137;
    public static final int veryhigh = 2131433269;
    public static final int veryhighsizelay = 2131433270;
    public static final int veryhightext = 2131433271;
    public static final int view1 = 2131433281;
    public static final int view2 = 2131433282;
    public static final int view3 = 2131433283;
    /**
     * webViewForNoteField and webViewForRichTextField are two separate IDs; a lookup made for one
     * field kind does not return the other kind's web view.
     */
    public static final int webViewForNoteField = 2131433340;
    public static final int webViewForRichTextField = 2131433341;
    public static final int yellow = 2131433404;
}
