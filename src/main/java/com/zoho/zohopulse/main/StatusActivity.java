package com.zoho.zohopulse.main;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.adapter.UserGroupListAdapter;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.apiUtils.PartitionMembersAPIParser;
import com.zoho.zohopulse.audioRecord.AudioRecordBottomSheet;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.fragment.RearrangeImageListFragment;
import com.zoho.zohopulse.main.model.CommentsModel;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorModel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener and date-dialog listener, so a single onClick must branch
 * on the view that was clicked.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {

    /**
     * Six editor kinds. The enum's ordinal changes if the constants are reordered, so code that
     * stores or compares ordinals depends on this order.
     */
    public enum EditorType {
        STATUS, ANNOUNCEMENT, QUESTION, COMMENT, IDEA, REPLY
    }

    boolean forTownhall;
    /**
     * A blank final field must be assigned exactly once in every constructor or in an instance
     * initializer, or the class does not compile; it can never be reassigned afterwards.
     */
    final JsonRequest jsonRequest;
    boolean isExecutedOnce;
    boolean isScrolled;
    boolean isAnonymousEnabled, canPostAnonymous, canPostAnonymousComment;

    boolean onPageLoaded;

    boolean isGuest;
    Activity activity;

    PartitionMembersAPIParser partitionMembersAPIParser;
    ArrayList<Thread> isAliveThreadArray;

    int keyboardHeight;

    private ProgressDialog cDialog;
    GridView gridview;
    AlertDialog dialog;
    boolean onBackPressed;
    LinearLayout gridRl;
    int position;
    int parentPosition;
    public String activityType;
    FrameLayout fragmentContainer;
    public String from;
    public String streamType;
    String partitionName;
    boolean isLinkPreview, isPinToTopOpen;
    WebView webViewEditor;
    CustomTextView sendBtn;

    boolean forSave;
    private EditorType editorType;
    /**
     * Boxed Boolean, so the default is null rather than false. Test it with
     * Boolean.TRUE.equals(...) or assign it before any unboxing.
     */
    Boolean isTownhallComment;


    /**
     * Date and time parts are kept as separate strings rather than as a parsed date.
     */
    String createdDate, createdMonth, createdYear, createdHour, createdMin;
    RelativeLayout privateLayout;
    CustomCheckBox privateCommentCheck, guestCheck;

    RelativeLayout guestPostLayout;
    ImageView privateMemberInviteImg;
    LinearLayout linkPreviewLl;
    /**
     * All three are boxed and start as null, not false.
     */
    Boolean isEditor, isFromModeration, isFromPrivateCommentFrag;
    CommentsModel commentsModel;
    TownhallStreamModel townhallStreamModel;
    CardView groupSelectionFrame;

    private View popUpView;
    private PopupWindow popupWindow;
    PopupTooltip popupTooltip;
    /**
     * Both are boxed and start as null, not false.
     */
    Boolean isPrivateMode, isCommentPrivateMode;

    boolean isTitleMandatory, isMarkAsReadEnabled;

    FlexboxLayout privateMembersFlex;

    ImageView blockQuoteImg, boldImg, underlineImg, italicImg, strikeImg, embedFile, highLightImg,
            linkImg, numberImg, bulletImg, codeImg,
            scrollBackOrFrontImg, undoBtn, redoBtn, moreOptionBtn;
    HorizontalScrollView richEditOptionScrollView;
    public ArrayList<CustomGallery> imageUploadModelArray;

    GalleryRecAdapter galleryRecAdapter;

    Toolbar toolbar;

    CustomEditText titleEditTxt;
    /**
     * Only isCreateMode starts as true. isEditMode is a boxed Boolean with no initializer, so it
     * stays null until assigned, and unboxing it in a condition before then throws
     * NullPointerException.
     */
    Boolean isCreateMode = true, isEditMode;
    private RecyclerView fileUploadRecyclerView;
    RecyclerView userGroupList;
    RelativeLayout toolbarTitleLay;
    private RecyclerView imgUploadRecyclerView;
    RecyclerView ideaCategoryList;
    CustomTextView toolbarTitle;
    RecyclerView galleryRecView;
    FrameLayout parentFrameWork;
    CardView fileUploadCardview;

    boolean isPrivatePost;
    public ArrayList<String> imageUrls;

    UserGroupListAdapter groupsAdapter, ideaCategoryAdapter;
    ArrayList<JSONObject> arrayList;
    ArrayList<String> userIds;
    ArrayList<String> groupIds;
    CustomTextView groupsText ,  hintToTopText, pinToTopText, selectCategory;
    JSONObject boardDetails;
    boolean isPrivateComment;
    boolean isComment;
    String blogId;
    private JSONObject selectedCategoryUpdate;
    String commentId, countObj, contentData;
    ImageView audioRecordBtn,attachmentBtn,addPindateBtn;
   boolean isIdeaPost;
    /**
     * Boxed and null until assigned.
     */
    Boolean isFromFeedList;
    int privateMember;
    AudioRecordBottomSheet audioRecordBottomSheet;

    Uri mCapturedImageURI;
    RestRequestCallback restRequestCallback;
    boolean isUpdateMode;
    String expiryDate, expiryMonth, expiryYear;
    RearrangeImageListFragment rearrangeImageListFragment;
    JSONObject countObject;
    String selectedItemJsonString;
    List<String> listItem;
    int colorCode;
    boolean isUncaughtException;
    boolean isSchedulePost;
    CustomEditText searchEditText, ideaCategorySearchEdit;
    JSONArray mentionUsersArray, clientUsersArray;
    View attachmentScroll;
    JSONObject currentGroup;
    LinearLayout privateCommentLay, guestCommentLay;
    boolean isFromSharedContent;
    String partitionId, selectedCategoryId;
    String link_title;
    String link_desc;
    String link_url;
    String ImageUrl;
    RelativeLayout ideaCategoryLay ;

    /**
     * These three ints all start at 0 until assigned. If they are still equal when a result comes
     * back, the results cannot be told apart by value.
     */
    int requestCameraEmbed;
    int requestGalleryEmbed;
    int requestFolderEmbed;
    View bottomSheet;
    RichEditorModel richEditorModel;
    RecyclerView.OnScrollListener scrollGroupsLis;
    RelativeLayout richTextSelectionLay;
    RichEditorScroll scrollView;
    int imageUploadIndex;
    boolean adapterLoaded;
    Menu menuItem;
    private AdapterView.OnItemClickListener menuItemClickLis;

    boolean canSchedulePost, canMarkAsMustRead;

    String apiName, acknowledgeMessageTxt, buttonTxt;

    CustomTextView addParticipantEditTxt;
    int userCount, groupCount;

    public View.OnClickListener editorOptionClick;
    JSONObject selectedMemberObj;

    String streamId;
    AlertDialog optionDialog;

    boolean isPinnedList;

    public View.OnClickListener postStatusClick;
    public View.OnClickListener attachmentFileOpenClick;
    public View.OnClickListener privateMenuClick;
    View.OnClickListener pinToDateClick;
    View.OnClickListener calenderView;

    HashMap<String,String> hashString;
    /**
     * This is a raw Comparator, so the compiler does not check the element type passed to compare.
     * A mismatched element fails only at runtime with ClassCastException.
     */
    Comparator compareByStartIndex;
    JSONArray savedContentArray;


}
