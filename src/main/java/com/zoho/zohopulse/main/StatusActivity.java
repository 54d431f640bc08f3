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
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.toyota.mithra.R;
import com.zoho.zohopulse.audioRecord.recorder.OndataReceived;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import java.util.Calendar;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ViewTreeObserver;
import android.widget.Toast;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.MandatoryReadCallBack;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack;
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack;
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment;
import com.zoho.zohopulse.volley.AppController;
import java.util.Date;
import org.json.JSONException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import java.text.SimpleDateFormat;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zoho.zohopulse.applock.AppLockUtils;
import com.zoho.zohopulse.callback.CallBackGroupSelected;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import android.view.MotionEvent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import androidx.work.WorkManager;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import java.net.URLEncoder;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.main.model.ConnectStreamModel;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import android.Manifest;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.zoho.zohopulse.commonUtils.UtilityFunctions;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import com.zoho.zohopulse.commonUtils.OAuthCompatWebViewClient;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.connecteditor.OnPageFinishCallback;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import android.content.SharedPreferences;
import com.zoho.zohopulse.commonUtils.MentionUserAndGroupAsync;
import com.zoho.zohopulse.commonUtils.RestrictionsManager.RestrictionsManagerUtils;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import com.zoho.zohopulse.callback.AlertDialogSingleActionCallback;
import com.zoho.zohopulse.viewutils.AttachmentHelperUtil;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import com.zoho.zohopulse.connecteditor.EditorCommonUtils;
import java.util.Arrays;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;

/**
 * The activity is its own click listener and date-dialog listener, so a single onClick must branch
 * on the view that was clicked.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {

    /**
     * Six editor kinds. The enum's ordinal changes if the constants are reordered, so code that
     * stores or compares ordinals depends on this order.
     * Only STATUS allows a link preview, as checked in isLinkPreviewAllowed.
     */
    public enum EditorType {
        STATUS, ANNOUNCEMENT, QUESTION, COMMENT, IDEA, REPLY
    }

    boolean forTownhall;
    final JsonRequest jsonRequest = new JsonRequest();
    boolean isExecutedOnce;
    boolean isScrolled = false,adapterLoaded = false;
    boolean isAnonymousEnabled, canPostAnonymous, canPostAnonymousComment;

    boolean onPageLoaded;

    boolean isGuest;
    Activity activity;

    PartitionMembersAPIParser partitionMembersAPIParser;
    ArrayList<Thread> isAliveThreadArray;


    /**
     * In pixels; scroll subtracts it from the screen height.
     */
    int keyboardHeight=0;

    private ProgressDialog cDialog;
    GridView gridview;
    AlertDialog dialog;
    boolean onBackPressed;
    LinearLayout gridRl;
    int position;
    int parentPosition;
    public String activityType = "",from = "",streamType = "";
    FrameLayout fragmentContainer;
    String partitionName;
    boolean isPinToTopOpen=false,isLinkPreview=false;
    WebView webViewEditor;
    CustomTextView sendBtn;


    boolean forSave = false;
    private EditorType editorType;
    Boolean isTownhallComment=false;


    /**
     * Date and time parts are kept as separate strings rather than as a parsed date.
     * Schedule parts are null before any pick, empty strings after a cancel, and decimal strings
     * after a full date and time pick.
     */
    String createdDate, createdMonth, createdYear, createdHour, createdMin;
    RelativeLayout privateLayout;
    CustomCheckBox privateCommentCheck, guestCheck;

    RelativeLayout guestPostLayout;
    ImageView privateMemberInviteImg;
    LinearLayout linkPreviewLl;
    Boolean isEditor = false;
    Boolean isFromModeration = false;
    Boolean isFromPrivateCommentFrag = false;
    CommentsModel commentsModel;
    TownhallStreamModel townhallStreamModel;
    CardView groupSelectionFrame;

    private View popUpView;
    private PopupWindow popupWindow;
    PopupTooltip popupTooltip;
    Boolean isPrivateMode = false,isCommentPrivateMode = false;

    boolean isTitleMandatory;
    boolean isMarkAsReadEnabled = false;

    FlexboxLayout privateMembersFlex;

    ImageView blockQuoteImg, boldImg, underlineImg, italicImg, strikeImg, embedFile, highLightImg,
            linkImg, numberImg, bulletImg, codeImg,
            scrollBackOrFrontImg, undoBtn, redoBtn, moreOptionBtn;
    HorizontalScrollView richEditOptionScrollView;
    public ArrayList<CustomGallery> imageUploadModelArray = new ArrayList<>();

    GalleryRecAdapter galleryRecAdapter;

    Toolbar toolbar;

    CustomEditText titleEditTxt;
    /**
     * Starts true, so pickers opened before any change are told this is create mode.
     */
    Boolean isCreateMode = true;
    Boolean isEditMode = false;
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
    ArrayList<String> userIds = null,groupIds=null;
    CustomTextView groupsText ,  hintToTopText, pinToTopText, selectCategory;
    JSONObject boardDetails;
    boolean isPrivateComment;
    boolean isComment;
    String blogId;
    private JSONObject selectedCategoryUpdate;
    String commentId, contentData;
    /**
     * countObj starts as an empty JSON object, and partitionId starts at "-1".
     */
    String countObj="{}",partitionId="-1";
    ImageView audioRecordBtn,attachmentBtn,addPindateBtn;
   boolean isIdeaPost;
    Boolean isFromFeedList = false;
    int privateMember = 4;
    AudioRecordBottomSheet audioRecordBottomSheet;

    Uri mCapturedImageURI;
    RestRequestCallback restRequestCallback = null;
    /**
     * isUpdateMode is only ever set to true in postStatus, never back to false. A later call
     * therefore keeps skipping the group check.
     */
    boolean isUpdateMode;
    /**
     * Day, month and year of the pin expiry, kept as unpadded numeric strings, or empty until a
     * date is chosen.
     */
    String expiryDate="",expiryMonth="",expiryYear="";
    RearrangeImageListFragment rearrangeImageListFragment;
    JSONObject countObject;
    String selectedItemJsonString;
    List<String> listItem;
    int colorCode = 1;
    boolean isUncaughtException;
    private Thread.UncaughtExceptionHandler previousExceptionHandler, draftExceptionHandler;
    boolean canMarkAsMustRead = false,canSchedulePost = false,isSchedulePost = false;
    CustomEditText searchEditText, ideaCategorySearchEdit;
    /**
     * Holds reporting members followed by mention users; mentionCall reads it.
     */
    JSONArray mentionUsersArray, clientUsersArray;
    View attachmentScroll;
    JSONObject currentGroup;
    LinearLayout privateCommentLay, guestCommentLay;
    boolean isFromSharedContent;
    String selectedCategoryId;
    String link_title = "", link_desc = "", link_url = "",ImageUrl="";
    RelativeLayout ideaCategoryLay ;

    /**
     * Request codes for camera, gallery and folder embeds must differ from each other and from
     * other request codes in this activity, or results get routed wrongly.
     */
    int requestCameraEmbed = 15, requestGalleryEmbed = 16, requestFolderEmbed = 17;
    View bottomSheet;
    RichEditorModel richEditorModel = new RichEditorModel();

    RecyclerView.OnScrollListener scrollGroupsLis = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // Fires on every scroll state change, idle included, so the keyboard hides
                // whenever the list is touched to scroll.
                CommonUtilUI.hideKeyboard(StatusActivity.this);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
    };
    RelativeLayout richTextSelectionLay;
    RichEditorScroll scrollView;
    int imageUploadIndex = 0;
    Menu menuItem;
    private AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            try {
                // The popup closes before the choice is handled, so it closes even when the item
                // does nothing.
                if(popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
                TextView optionText = view.findViewById(R.id.option_text);
                // The chosen item is matched by its shown text, trimmed and compared
                // case-insensitively against the schedule_post string. Any other item only closes
                // the popup, and rewording that string changes what matches.
                if (optionText.getText().toString().trim().equalsIgnoreCase(getString(R.string.schedule_post))) {
                    schedulePostClick();
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };


    String apiName = "";
    String acknowledgeMessageTxt = "",buttonTxt = "";

    CustomTextView addParticipantEditTxt;
    int userCount=0,groupCount=0;

    public View.OnClickListener editorOptionClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.bold_img) {
                    richEditorModel.setBold(!richEditorModel.isBold());
                    if (!richEditorModel.isBold()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);

                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }
                    // The tint is set from the new state: accent when on, grey when off. The
                    // view's tag is sent as text, and concatenation gives a String even for a null
                    // tag.
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                } else if (id == R.id.italic_img) {
                    richEditorModel.setItalic(!richEditorModel.isItalic());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                    if (!richEditorModel.isItalic()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);
                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }
                } else if (id == R.id.underline_img) {
                    richEditorModel.setUnderline(!richEditorModel.isUnderline());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                    if (!richEditorModel.isUnderline()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);
                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }
                } else if (id == R.id.quote_img) {
                    richEditorModel.setBlockQuote(!richEditorModel.isBlockQuote());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                    if (!richEditorModel.isBlockQuote()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);
                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }
                } else if (id == R.id.link_img) {
                    showLinkDialog(false, "");
                } else if (id == R.id.strike_img) {
                    richEditorModel.setStrike(!richEditorModel.isStrike());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                    if (!richEditorModel.isStrike()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);
                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }
                } else if (id == R.id.code_embed_img) {
                    // Unlike the other toggles, code changes only the model and the editor, and
                    // the icon tint stays as it was.
                    richEditorModel.setCode(!richEditorModel.isCode());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");

                } else if (id == R.id.audio_record) {
                    JanalyticsUtil.trackEvent("Voice_notes_click", "VoiceNotes");
                    audioRecordBottomSheet = new AudioRecordBottomSheet(new OndataReceived() {
                        @Override
                        public void filePath(String filePath, boolean asAttachment) {
                            // An attachment goes to galleryRecAdapter as a picked file. Otherwise
                            // the file is embedded in the editor under the requestFolderEmbed
                            // code.
                            Intent data = new Intent();
                            if (asAttachment) {
                                CommonUtilUI.hideKeyboard(StatusActivity.this);
                                moveToPos();
                                data.setData(Uri.parse(filePath));
                                galleryRecAdapter.onPickFileResultCode(data, true);
                                JanalyticsUtil.trackEvent("Voice_notes_as_attachment", "VoiceNotes");
                            } else {
                                uploadEmbedFile(Uri.parse(filePath), requestFolderEmbed, true);
                                JanalyticsUtil.trackEvent("Voice_notes_as_embed", "VoiceNotes");
                            }

                        }
                    }, true);
                    // The record sheet cannot be closed by back press or an outside touch.
                    audioRecordBottomSheet.setCancelable(false);
                    audioRecordBottomSheet.show(getSupportFragmentManager(),
                            "MyBottomSheetDialogFragment");
                } else if (id == R.id.highlight_img) {
                    richEditorModel.setHighlight(!richEditorModel.isHighlight());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                    if (!richEditorModel.isHighlight()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);
                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }
                } else if (id == R.id.bullet_img) {
                    richEditorModel.setBullet(!richEditorModel.isBullet());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                    if (!richEditorModel.isBullet()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);
                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }
                } else if (id == R.id.number_img) {
                    richEditorModel.setNumber(!richEditorModel.isNumber());
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                    if (!richEditorModel.isNumber()) {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.editor_icon_grey_color), null);
                    } else {
                        CommonUtils.setTintColor((ImageView) v, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    }

                } else if (id == R.id.forward_or_backwrd_btn) {
                    // isScrolled true means the option strip is at its right end with a back
                    // arrow. Each tap swaps the arrow and jumps to the other end after 100 ms.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isScrolled) {
                                    isScrolled = false;
                                    scrollBackOrFrontImg.setImageResource(R.drawable.ic_arrow_forward);
                                    richEditOptionScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                                } else {
                                    scrollBackOrFrontImg.setImageResource(R.drawable.ic_arrow_back);
                                    isScrolled = true;
                                    richEditOptionScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                }
                            }catch (Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }, 100);
                }else if (id == R.id.attachment_embed_img) {
                    fileUpload();
                } else if (id == R.id.undo_img || id == R.id.redo_img) {
                    new StatusActivity.JavasciptIf().trigger(v.getTag() + "");
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    JSONObject selectedMemberObj;

    String streamId;
    AlertDialog optionDialog = null;

    boolean isPinnedList;


    public View.OnClickListener postStatusClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                groupSelectionFrame.setVisibility(View.GONE);
                // The text is not read here. A javascript: URL asks the editor page for its
                // content, and loadUrl returns nothing, so any code after this line runs without
                // the text.
                webViewEditor.loadUrl("javascript:ConnectEditor.getText()");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    public View.OnClickListener attachmentFileOpenClick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                groupSelectionFrame.setVisibility(View.GONE);
                CommonUtilUI.hideKeyboard(StatusActivity.this);
                // Runs 300 ms after this click, after hideKeyboard above has been called. A gone
                // sheet is shown. A visible one is collapsed and the keyboard returns to
                // scrollView.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    if (bottomSheet.getVisibility() == View.GONE) {
                                        bottomSheet.setVisibility(View.VISIBLE);
                                    } else {
                                        collapseBottomSheet();
                                        CommonUtilUI.showKeyboard(StatusActivity.this, scrollView);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        },
                        300);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    public View.OnClickListener privateMenuClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                groupSelectionFrame.setVisibility(View.GONE);
                // Leaving private mode resets countObj to an empty JSON object and clears the
                // chosen user and group ids, so no earlier recipients carry over. The toolbar
                // title stays hidden while groupsText reads STATUS, in any letter case.
                if (isPrivateMode) {
                    CommonUtils.setTintColor(privateMemberInviteImg, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.black), null);
                    privateLayout.setVisibility(View.GONE);
                    if (groupsText.getText() != null && groupsText.getText().toString().equalsIgnoreCase("STATUS")) {
                        groupsText.setVisibility(View.VISIBLE);
                        toolbarTitle.setVisibility(View.GONE);
                    } else {
                        groupsText.setVisibility(View.VISIBLE);
                        toolbarTitle.setVisibility(View.VISIBLE);
                    }
                    countObj = "{}";
                    // Both id lists start out null, so each is cleared only if it was created.
                    if (userIds != null)
                        userIds.clear();
                    if (groupIds != null)
                        groupIds.clear();
                    isPrivateMode = false;
                    toolbarTitleLay.setEnabled(true);
                } else {
                    CommonUtils.setTintColor(privateMemberInviteImg, CommonUtils.getHtmlColorCodeFromColor(v.getContext(), R.color.colorAccent), null);
                    setPrivateMode(v);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    View.OnClickListener pinToDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Closing the pin clears the expiry day, month and year, so reopening it does not
                // reuse an old date. Opening it makes the pin text open the date picker.
                if (isPinToTopOpen) {
                    isPinToTopOpen = false;
                    hintToTopText.setVisibility(View.GONE);
                    pinToTopText.setVisibility(View.GONE);
                    expiryDate = "";
                    expiryMonth = "";
                    expiryYear = "";
                    pinToTopText.setText(R.string.pin_to_top);
                    addPindateBtn.setImageResource(R.drawable.ic_pushpin_icon);
                } else {
                    pinToTopText.setVisibility(View.VISIBLE);
                    isPinToTopOpen = true;
                    addPindateBtn.setImageResource(R.drawable.ic_pin_active);
                    pinToTopText.setOnClickListener(calenderView);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    View.OnClickListener calenderView = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
                // The earliest date offered is the current moment.
                datePickerDialogFragment.setMinDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialogFragment.show(getSupportFragmentManager(), "Date_picker");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };


    HashMap<String,String> hashString = new HashMap<>();
    /**
     * This is a raw Comparator, so the compiler does not check the element type passed to compare.
     * A mismatched element fails only at runtime with ClassCastException.
     */
    // Orders entries by "startIndx"; an index that cannot be read counts as 0
    Comparator compareByStartIndex = new Comparator<JSONObject>() {
        public int compare(JSONObject o1, JSONObject o2) {
            int thisIndex = 0;
            int anotherIndex;
            try {
                thisIndex = o1.getInt("startIndx");
                anotherIndex = o2.getInt("startIndx");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
                // If o1's index cannot be read, o2 is never read, so both sides count as 0 and the
                // pair compares equal even when o2 has a valid index.
                anotherIndex = 0;
            }
            // Three-way result from the two indices. For example, startIndx 5 against 12 gives -1,
            // 12 against 5 gives 1, and 7 against 7 gives 0.
            return thisIndex>anotherIndex?1:thisIndex<anotherIndex?-1:0;
        }
    };
    JSONArray savedContentArray = new JSONArray();

    /**
     * Returns listItem itself rather than a copy, and it is null until something assigns it.
     */
    private List<String> optionList() {
        return listItem;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In private comment mode both the flexbox and the participant field open the private
        // comment member list. Otherwise each keeps its own handler.
        if (id == R.id.privately_share_flexbox) {
            if (isPrivateComment) {
                openPrivateCommentMembers();
            } else {
                privateMemberFlexClick();
            }
        } else if (id == R.id.add_participant_edit_txt) {
            if (isPrivateComment) {
                openPrivateCommentMembers();
            } else {
                addParticipantEditTxtClick();
            }
        } else if (id == R.id.more_option_btn) {
            // The popup is built before showPopup is given popupWindow, and the keyboard is hidden
            // after it opens.
            setPopupWindow();
            CommonUtilUI.showPopup(StatusActivity.this, moreOptionBtn, popupWindow, popUpView, optionList(), null, menuItemClickLis, true);
            CommonUtilUI.hideKeyboard(StatusActivity.this);
        }
    }

    private void mandatoryReadClick() {
        try {
            runOnUiThread(() -> {
                try {
                    MandatoryReadDialogFragment dialog = new MandatoryReadDialogFragment();

                    dialog.setIsEnabled(isMarkAsReadEnabled);

                    // The dialog gets a preset only when both the message and the button text are
                    // non-empty. Otherwise it opens without one.
                    if (!TextUtils.isEmpty(acknowledgeMessageTxt) && !TextUtils.isEmpty(buttonTxt)) {
                        JSONObject obj = new JSONObject();
                        obj.put("description", acknowledgeMessageTxt);
                        obj.put("buttonText", buttonTxt);
                        obj.put("color", colorCode);

                        dialog.setMustReadObj(obj);
                    }

                    // The callback writes the user's choices back into this activity, so reopening
                    // the dialog shows the last saved values.
                    dialog.setMandatoryCallBack(new MandatoryReadCallBack() {
                        @Override
                        public void onMandatoryReadSaved(String acknowledgeMessage, String buttonText, int colorCode) {
                            acknowledgeMessageTxt = acknowledgeMessage;
                            buttonTxt = buttonText;
                            StatusActivity.this.colorCode = colorCode;
                            CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
                        }

                        @Override
                        public void isMarkAsReadEnabled(boolean enabled) {
                            StatusActivity.this.isMarkAsReadEnabled = enabled;
                        }
                    });

                    // The dialog is added over R.id.content with a "mandatory_read" back stack
                    // entry, so Back closes it.
                    getSupportFragmentManager().beginTransaction().add(R.id.content, dialog).addToBackStack("mandatory_read").commit();
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Scheduling is a two-step chain. The date picker opens first and cannot go before now. Its
     * callback then sets the time picker's lower bound and shows it.
     */
    private void schedulePostClick() {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setCancelable(true);
        fragment.setMinDate(Calendar.getInstance().getTimeInMillis());
        TimePickerDialogFragment pickerDialogFragment = new TimePickerDialogFragment();
        pickerDialogFragment.setCancelable(true);
        pickerDialogFragment.positiveButtonText(getString(R.string.schedule));
        fragment.setDatePickerCallBack(new DateDialogCallBack() {
            @Override
            public void onFinishDialog(Date dateTime) {
                if (dateTime != null){
                    Calendar c = Calendar.getInstance();
                    c.setTime(dateTime);

                    int year = c.get(Calendar.YEAR);
                    // Calendar.MONTH counts from zero, so January becomes "1". All date parts are
                    // kept as unpadded strings: the 5th is "5", not "05".
                    int month = c.get(Calendar.MONTH) + 1;
                    int date = c.get(Calendar.DATE);

                    createdYear = year + "";
                    createdMonth = month + "";
                    createdDate = date + "";

                    boolean isToday = DateUtils.isToday(dateTime.getTime());
                    if (isToday){
                        // For today, the earliest allowed time is the next whole minute, so at
                        // 14:37 the picker starts at 14:38 and a time in the past cannot be
                        // chosen.
                        int min = (Calendar.getInstance().get(Calendar.MINUTE) == 59) ? 0 : Calendar.getInstance().get(Calendar.MINUTE) + 1;
                        pickerDialogFragment.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), min);
                    }
                    else {
                        // Any later day allows times from midnight on.
                        pickerDialogFragment.setMinTime(0, 0);
                    }

                    // The same picker instance is reused on every date pick, so it is shown only
                    // when not already added.
                    if (!pickerDialogFragment.isAdded()){
                        pickerDialogFragment.show(getSupportFragmentManager(), "Time_picker");
                    }
                }
                else {
                    // A null date clears all five schedule fields together, not just the date
                    // parts.
                    createdYear = "";
                    createdMonth = "";
                    createdDate = "";
                    createdHour = "";
                    createdMin = "";
                }
            }
            @Override
            public void onClearDialog() {}
        });

        pickerDialogFragment.setTimePickerCallBack(new TimeDialogCallBack() {
            @Override
            public void onFinishDialog(String pickerDate) {
                // Expects "H:M" text from the time picker. "9:05" is stored as hour "9" and minute
                // "5". A null value or "error" counts as a cancel.
                if (pickerDate != null && !pickerDate.equalsIgnoreCase("error")){
                    int hour = Integer.parseInt(pickerDate.split(":")[0]);
                    int min = Integer.parseInt(pickerDate.split(":")[1]);

                    createdHour = hour + "";
                    createdMin = min + "";

                    groupSelectionFrame.setVisibility(View.GONE);
                    // All five schedule fields are filled only at this point, and only then is the
                    // editor asked for its text.
                    webViewEditor.loadUrl("javascript:ConnectEditor.getText()");
                }
                else {
                    // A cancelled or failed time pick clears the date chosen a step earlier as
                    // well, so a half-filled schedule never remains.
                    createdYear = "";
                    createdMonth = "";
                    createdDate = "";
                    createdHour = "";
                    createdMin = "";
                }
            }
        });

        openCalenderDialog(fragment);
    }

    /**
     * The picker is reset to the current moment on each open, and the keyboard is hidden so it
     * does not cover the dialog.
     */
    public void openCalenderDialog(DatePickerDialogFragment fragment) {
        try {
            fragment.setCurrentDate(Calendar.getInstance().getTimeInMillis());
            if (!fragment.isAdded()) {
                fragment.show(getSupportFragmentManager(), "Date_picker");
            }
            CommonUtilUI.hideKeyboard(StatusActivity.this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * These steps run in order. Rendering reads activityType, isEditor and the views, so the
     * intent values and views must be set up before it, and idea category wiring comes after
     * rendering.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            isExecutedOnce = true;
            AppController.getInstance().setCurrentActivity(this);

            getIntentValue();
            setContentViewUsingActivityType();
            initView();
            initBottomSheetAttachment();
            renderViewUsingActivityType();
            loadEditorUsingActivityType();

            visibleIdeaCategory();

            // Remembers the visible height the first time the keyboard shrinks the window
            parentFrameWork.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // Visible height is the frame's bottom plus its top. With a 2400 px display,
                    // bottom 1500 and top 80, this gives 1580, which is below 2400 and is stored
                    // once.
                    int screenHeight = r.bottom + r.top;
                    if (screenHeight < getResources().getDisplayMetrics().heightPixels){
                        if (keyboardHeight == 0) {
                            keyboardHeight = screenHeight;
                        }
                    }
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Category selection is wired up only for idea posts. For other posts the category label is
     * hidden.
     */
    private void visibleIdeaCategory(){
        try {
            if (isIdeaPost) {
                ideaCategoryLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtilUI.hideKeyboard(StatusActivity.this);
                        // The 300 ms delay lets the keyboard finish hiding before the bottom sheet
                        // collapses.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    collapseBottomSheetwithGroupList();
                                    ideaCategoryLay.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }, 300);
                    }
                });

                selectCategory.setVisibility(View.VISIBLE);
                selectCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ideaCategoryLay.getVisibility() == View.GONE) {
                                // A partition id of "-1" counts as no group chosen. The category
                                // list stays closed and a reminder is shown.
                                if (!TextUtils.isEmpty(partitionId) && partitionId.equals("-1")) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.group_selection_reminder), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The category list opens only after categories have loaded.
                                // Otherwise the tap just hides the keyboard.
                                if (arrayList != null && arrayList.size() > 0) {
                                    ideaCategoryLay.setVisibility(View.VISIBLE);
                                }
                                CommonUtilUI.hideKeyboard(StatusActivity.this);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            collapseBottomSheetwithGroupList();
                                            if (arrayList != null && arrayList.size() > 0) {
                                                ideaCategorySearchEdit.setFocusable(true);
                                                CommonUtilUI.showKeyboard(StatusActivity.this, ideaCategorySearchEdit);
                                            }
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }
                                }, 300);
                            } else {
                                // A second tap closes the list and returns the keyboard to the
                                // editor.
                                ideaCategoryLay.setVisibility(View.GONE);
                                CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
                            }
                        }
                        catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

                // Only text that starts with "{" and ends with "}" is parsed. The first category
                // of the item being edited is held until the category list loads.
                if (!TextUtils.isEmpty(partitionId) && !TextUtils.isEmpty(selectedItemJsonString) && selectedItemJsonString.startsWith("{") && selectedItemJsonString.endsWith("}")) {
                    JSONObject json = new JSONObject(selectedItemJsonString);
                    if (json.has("categories") && json.getJSONArray("categories").length() > 0) {
                        selectedCategoryUpdate = json.getJSONArray("categories").getJSONObject(0);
                    }
                }
            }
            else {
                if (selectCategory != null) selectCategory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void getIdeaCategoryValueFromApi(String partId) {
        try {
            Bundle bodyParams = new Bundle();
            bodyParams.putString("partitionId", partId);
            bodyParams.putString("scopeID", AppController.getInstance().currentScopeId);
            bodyParams.putBoolean("canPost", true);

            String apiName = ConnectAPIHandler.INSTANCE.ideaCategories(bodyParams);

            JsonRequest jsonRequest = new JsonRequest();
            // Each call starts with a new empty list and a cleared selection, and the adapter
            // shows that empty list while the request runs.
            arrayList = new ArrayList<>();

            selectedCategoryId = "";

            selectCategory.setText(getString(R.string.loading_events));

            // With no network no request is sent, so the label keeps the loading text and the list
            // stays empty.
            if (NetworkUtil.isInternetavailable(StatusActivity.this)) {
                if(ideaCategoryAdapter != null){
                    ideaCategoryAdapter.setFilterArray(arrayList);
                    ideaCategoryAdapter.notifyDataSetChanged();
                }

                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if (response.has("ideaCategories")) {
                                JSONObject responseObj = response.getJSONObject("ideaCategories");
                                if (responseObj.has("categories")) {
                                    JSONArray categoryArr = responseObj.getJSONArray("categories");
                                    if (categoryArr.length() > 0) {
                                        for (int start = 0; start < categoryArr.length(); start++) {
                                            arrayList.add(categoryArr.optJSONObject(start));
                                        }

                                        ideaCategoryAdapter.setFilterArray(arrayList);
                                        ideaCategoryAdapter.notifyDataSetChanged();

                                        // The pending category is applied once and then cleared,
                                        // so later reloads show the plain prompt instead.
                                        if(selectedCategoryUpdate != null){
                                            selectCategory.setText(selectedCategoryUpdate.optString("name"));
                                            selectedCategoryId = selectedCategoryUpdate.optString("id", "");
                                            selectedCategoryUpdate = null;
                                        }
                                        else {
                                            selectCategory.setText(getString(R.string.select_category));
                                        }
                                    } else {
                                        selectCategory.setText(getString(R.string.no_category));
                                    }
                                } else {
                                    selectCategory.setText(getString(R.string.no_category));
                                }
                            } else {
                                selectCategory.setText(getString(R.string.no_category));
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        selectCategory.setText(getString(R.string.no_category));
                    }
                };
                // The request body is an empty object. The partition, scope and canPost values
                // travel in apiName, which is built from bodyParams.
                jsonRequest.requestPost(StatusActivity.this, "ideaCategories", new JSONObject(), 0, apiName, restRequestCallback);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setValueIfExceptionCaught() {
        // On a crash, flags it and asks the editor for its text on the main thread
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler previousHandler = previousExceptionHandler;
        draftExceptionHandler = (t, e) -> {
            isUncaughtException = true;

            // WebView calls must run on the main thread, and the crashing thread may be any
            // thread, so the call is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> webViewEditor.loadUrl("javascript:ConnectEditor.getText()"));
            if (previousHandler != null) {
                previousHandler.uncaughtException(t, e);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(draftExceptionHandler);
    }

    /**
     * isEditor is checked before activityType and overrides it. An activityType that matches no
     * branch leaves the layout as inflated. Only the update types call editSetValue to load
     * existing content.
     */
    private void renderViewUsingActivityType() {
        try {
            if (isEditor) {
                toolbarTitle.setText(getString(R.string.task_notes));
                privateMemberInviteImg.setVisibility(View.GONE);
                attachmentBtn.setVisibility(View.GONE);
            } else if (activityType != null && activityType.equalsIgnoreCase("Update_Status")) {
                groupsText.setVisibility(View.VISIBLE);
                setPartNameAsGroupText();
                toolbarTitle.setText(getString(R.string.conversation));
                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("updateComment")
                    || activityType.equalsIgnoreCase("Update_reply")
                    || activityType.equalsIgnoreCase("task")
                    || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT")
                    || activityType.equalsIgnoreCase("Update_Answer"))) {
                // Updates to comments, replies and answers switch to private mode and hide the
                // group label.
                isPrivateMode = true;

                if (activityType.equals("Update_Answer")) {
                    toolbarTitle.setText(getString(R.string.update_answer));
                } else {
                    toolbarTitle.setText(getString(R.string.update_comment));
                }

                groupsText.setVisibility(View.GONE);
                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("Comment")
                    || activityType.equalsIgnoreCase("Reply")
                    || activityType.equalsIgnoreCase("Answer")
                    || activityType.equalsIgnoreCase("TownhallReply"))) {
                isPrivateMode = true;
                toolbarTitleLay.setEnabled(false);
                if (activityType.equalsIgnoreCase("Answer")){
                    toolbarTitle.setText(getString(R.string.answer));
                }
                else {
                    toolbarTitle.setText(getString(R.string.comment));
                }
                this.groupsText.setVisibility(View.GONE);
                privateMemberInviteImg.setVisibility(View.GONE);
            } else if (activityType != null && activityType.equalsIgnoreCase("updateAnnouncement")) {
                addPindateBtn.setVisibility(View.GONE);
                groupsText.setVisibility(View.GONE);
                toolbarTitle.setText(getString(R.string.announcement));
                editSetValue();
            } else if (activityType != null && activityType.equalsIgnoreCase("updateQuestion")) {
                addPindateBtn.setVisibility(View.GONE);
                groupsText.setVisibility(View.GONE);
                toolbarTitle.setText(getString(R.string.question));
                editSetValue();
            } else if (activityType != null && activityType.equalsIgnoreCase("createIDEA")) {
                groupsText.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.new_idea));
            } else if (activityType != null && activityType.equalsIgnoreCase("updateIDEA")) {
                groupsText.setVisibility(View.VISIBLE);
                setPartNameAsGroupText();
                toolbarTitle.setText(getString(R.string.update_idea));
                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_QUESTION")
                    || activityType.equalsIgnoreCase("NEW_TOWNHALL_QUESTION"))) {
                groupsText.setVisibility(View.GONE);
                privateMemberInviteImg.setVisibility(View.GONE);
                attachmentBtn.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.question));
                // Townhall questions and announcements do not require a title.
                isTitleMandatory = false;

                editSetValue();
            } else if (activityType != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT")
                    || activityType.equalsIgnoreCase("newTownhallAnnouncement"))) {
                groupsText.setVisibility(View.GONE);
                privateMemberInviteImg.setVisibility(View.GONE);
                attachmentBtn.setVisibility(View.VISIBLE);
                toolbarTitle.setText(getString(R.string.announcement));
                isTitleMandatory = false;

                addPindateBtn.setVisibility(View.GONE);
                editSetValue();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Picks users and groups for a private post. Ids already chosen are passed as outOfListIds,
     * and a null list adds nothing. The result returns under the privateMember request code.
     */
    private void privateMemberFlexClick() {
        try {
            Intent intent = new Intent(this, UserPartitionActivity.class);
            intent.putExtra("usersListType", UserPartitionActivity.Type.STATUS.toString());
            intent.putExtra("countObject", countObj);
            intent.putExtra("userIds", userIds);
            intent.putExtra("groupIds", groupIds);

            ArrayList<Object> objects = new ArrayList<>();
            if(userIds != null) objects.addAll(userIds);
            if(groupIds != null) objects.addAll(groupIds);

            intent.putExtra("outOfListIds", objects);
            intent.putExtra("isCreateMode", isCreateMode);
            intent.putExtra("isEditMode", isEditMode);
            intent.putExtra("isAdmin", true);
            startActivityForResult(intent, privateMember);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void addParticipantEditTxtClick() {
        try {
            Intent intent = new Intent(this, UserPartitionActivity.class);
            // The picker is opened in STATUS mode. isAdmin is always passed as true.
            intent.putExtra("usersListType", UserPartitionActivity.Type.STATUS.toString());
            intent.putExtra("isCreateMode", isCreateMode);
            intent.putExtra("isEditMode", isEditMode);
            intent.putExtra("isAdmin", true);

            // already selected users and groups are excluded from the picker
            ArrayList<String> outOfListIds = new ArrayList<>();
            if (userIds != null) {
                outOfListIds.addAll(userIds);
            }
            if (groupIds != null) {
                outOfListIds.addAll(groupIds);
            }
            intent.putExtra("outOfListIds", outOfListIds);
            // privateMember is the request code, so the picker's result comes back tagged with
            // that value.
            startActivityForResult(intent, privateMember);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onFinishDialog(Date date) {
        try {
            if (date != null) {
                // Formatted with the default locale and time zone.
                final String selectedDate = new SimpleDateFormat(PulseConstants.dateFormat).format(date);
                // The fullscreen flag is cleared both when a date is picked and when the dialog
                // returns null.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                try {
                    // Cleared first, so a failure in the calendar block leaves empty strings
                    // instead of the values from an earlier pick.
                    expiryDate = "";
                    expiryMonth = "";
                    expiryYear = "";
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.MONTH counts from 0, so March gives 2 and is stored as "3". Day and
                    // month are not zero-padded, so day 5 is stored as "5".
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int year = calendar.get(Calendar.YEAR);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    expiryDate = day + "";
                    expiryMonth = month + "";
                    expiryYear = year +"";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                // The hint appears only once a date has been chosen.
                hintToTopText.setVisibility(View.VISIBLE);
                pinToTopText.setText(selectedDate);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void initIdeaSearchCategory() {
        try {
            ideaCategorySearchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Filter.filter works asynchronously. The filtered rows are published when
                        // it finishes, not by the notify call on the next line.
                        ideaCategoryAdapter.getFilter().filter(s);
                        ideaCategoryAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void initPostViews() {
        try {
            if (isEditor) {
                sendBtn.setText(getString(R.string.done));
            } else {
                sendBtn.setText(getString(R.string.share));
            }


            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Same asynchronous filtering as in initIdeaSearchCategory, applied to the
                        // group list.
                        groupsAdapter.getFilter().filter(s);
                        groupsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            toolbar.setOnClickListener(view -> {
                try {
                    groupSelectionFrame.setVisibility(View.GONE);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            toolbarTitleLay.setOnClickListener(view -> {
                try {
                    if (groupSelectionFrame.getVisibility() == View.GONE) {
                        getSelectionDropdown("userGroups");
                        // The bottom sheet is collapsed 400 ms after the dropdown is requested.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    collapseBottomSheet();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }, 400);

                    } else {
                        goneGroupListAndOpenEditorReq();
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void goneGroupListAndOpenEditorReq() {
        try {
            groupSelectionFrame.setVisibility(View.GONE);
            openEditorWithDelay();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void goneIdeaListAndOpenEditorReq() {
        try {
            ideaCategoryLay.setVisibility(View.GONE);
            openEditorWithDelay();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void openEditorWithDelay() {
        // new Handler() binds to the calling thread's looper, so this must be called from the UI
        // thread. The keyboard is requested 200 ms later.
        new Handler().postDelayed(() -> {
            try {
                CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }, 200);
    }

    /**
     * Keep these branches in step with setContentViewUsingActivityType. The announcement branch
     * uses addPindateBtn, which only the announcement and question layouts set.
     */
    private void loadEditorUsingActivityType() {
        try {
            if (activityType != null && (activityType.equalsIgnoreCase("ANNOUNCEMENT") || activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT") || activityType.equalsIgnoreCase("newTownhallAnnouncement"))) {
                editorType = StatusActivity.EditorType.ANNOUNCEMENT;
                loadEditor();
                toolbarTitle.setText(R.string.announcement);
                // A title is required for every type except plain status.
                isTitleMandatory = true;
                privateMemberInviteImg.setVisibility(View.GONE);
                // Only announcements get the pin date click here, even though the question layout
                // also looks up addPindateBtn.
                addPindateBtn.setOnClickListener(pinToDateClick);

            } else if (activityType != null && (activityType.equalsIgnoreCase("QUESTION") || activityType.equalsIgnoreCase("updateQuestion"))) {
                editorType = StatusActivity.EditorType.QUESTION;
                loadEditor();
                toolbarTitle.setText(R.string.question);
                isTitleMandatory = true;
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
                privateMemberInviteImg.setVisibility(View.GONE);
            } else if (activityType != null && (activityType.equalsIgnoreCase("createIDEA") || activityType.equalsIgnoreCase("updateIDEA"))) {
                editorType = StatusActivity.EditorType.IDEA;
                loadEditor();
                isTitleMandatory = true;
                privateMemberInviteImg.setVisibility(View.GONE);
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
            } else if (activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("NEW_TOWNHALL_QUESTION")) {
                isTitleMandatory = true;
                editorType = StatusActivity.EditorType.QUESTION;
                loadEditor();
                toolbarTitle.setText(R.string.question);
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
            } else {
                editorType = StatusActivity.EditorType.STATUS;
                loadEditor();
                loadAnonymousCmtProvision();
                loadPrivateCommentProvision();
                isTitleMandatory = false;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void initCommonViewForAnmtAndQues() {
        try {
            addPindateBtn = findViewById(R.id.add_pindate_btn);
            pinToTopText = findViewById(R.id.pinned_to_top_select);
            hintToTopText = findViewById(R.id.hint_pin_to_top);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Must run before any of the view fields are used. Each branch looks up only the views its
     * layout has, so the idea views stay null except in the last branch, and the pin views stay
     * null outside announcement and question.
     */
    private void setContentViewUsingActivityType() {
        if (activityType != null && (activityType.equalsIgnoreCase("ANNOUNCEMENT") || activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT") || activityType.equalsIgnoreCase("newTownhallAnnouncement"))) {
            getLayoutInflater().inflate(R.layout.announcement_layout, parentContainer);
            initCommonViewForAnmtAndQues();
        } else if (activityType != null && (activityType.equalsIgnoreCase("QUESTION") || activityType.equalsIgnoreCase("updateQuestion"))) {
            getLayoutInflater().inflate(R.layout.question_layout, parentContainer);
            initCommonViewForAnmtAndQues();
            initPrivateAndGuestView();
        } else if (activityType != null && (activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("NEW_TOWNHALL_QUESTION"))) {
            getLayoutInflater().inflate(R.layout.activity_status, parentContainer);
            initPrivateAndGuestView();
        } else {
            getLayoutInflater().inflate(R.layout.activity_status, parentContainer);
            initIdeaView();
            initPrivateAndGuestView();
        }
    }

    public void initPrivateAndGuestView() {
        try {
            guestCheck = findViewById(R.id.guest_comment_check);
            guestCommentLay  = findViewById(R.id.guest_comment_lay);
            privateCommentCheck = findViewById(R.id.private_comment_check);
            privateCommentLay = findViewById(R.id.private_comment_lay);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void initIdeaView() {
        try {
            ideaCategoryLay = findViewById(R.id.idea_category_card_lay);
            ideaCategorySearchEdit = (CustomEditText) findViewById(R.id.idea_category_search_edit_text);
            ideaCategoryList = (RecyclerView) findViewById(R.id.idea_category_list);
            selectCategory = findViewById(R.id.select_category);
            selectCategory.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(this, R.color.idea_category_bg_color), CommonUtils.getHtmlColorCodeFromColor(this, R.color.idea_category_bg_stroke), 1));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void onGroupSelected(JSONObject currentGroup) {
        try {
            this.currentGroup = currentGroup;
            // Anonymous posting is allowed only for new posts in a group whose anonymousPref is
            // POSTS or POSTS_COMMENTS. A missing key reads as NONE, so the answer is false.
            if (!isEditMode) {
                canPostAnonymous = (currentGroup.optString("anonymousPref", "NONE").equals("POSTS_COMMENTS") || currentGroup.optString("anonymousPref", "NONE").equals("POSTS"));
            } else {
                canPostAnonymous = false;
            }
            loadAnonymousCmtProvision();
            goneGroupListAndOpenEditorReq();
            // Clearing the search text fires the TextWatcher, which clears the group filter.
            searchEditText.setText("");

            try {
                toolbarTitle.setVisibility(View.VISIBLE);
                // A missing id becomes "-1". A missing name becomes "", which
                // setPartNameAsGroupText shows as the select-group prompt.
                partitionId = currentGroup.optString("id", "-1");
                partitionName = currentGroup.has("name") ? currentGroup.getString("name") : "";
                setSpecialOptions(currentGroup);
                if (isIdeaPost) {
                    // Idea categories are loaded for each selected group.
                    getIdeaCategoryValueFromApi(partitionId);
                }
                setPartNameAsGroupText();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setSpecialOptions(JSONObject currentGroup) {
        // Nothing changes when either is null, so listItem and both flags keep their previous
        // values.
        if (currentGroup != null && moreOptionBtn != null) {
            // Rebuilt on each call. It holds at most the schedule option.
            listItem = new ArrayList<>();
            // Guests and update mode never get scheduling or must-read, whatever the group allows.
            if (currentGroup.has("canSchedule") && currentGroup.optBoolean("canSchedule") && !isGuest) {
                if (!isUpdateMode) {
                    canSchedulePost = true;
                    listItem.add(getString(R.string.schedule_post));
                    moreOptionBtn.setOnClickListener(this);
                } else {
                    canSchedulePost = false;
                }
            } else {
                canSchedulePost = false;
            }

            if (currentGroup.has("canMarkAsMustRead") && currentGroup.optBoolean("canMarkAsMustRead") && !isGuest) {
                if (!isUpdateMode) {
                    // Calls a script function in the editor page, so it only takes effect once
                    // that page has loaded.
                    webViewEditor.loadUrl("javascript:showMustRead(true)");
                    canMarkAsMustRead = true;
                } else {
                    webViewEditor.loadUrl("javascript:showMustRead(false)");
                    canMarkAsMustRead = false;
                }
            } else {
                webViewEditor.loadUrl("javascript:showMustRead(false)");
                canMarkAsMustRead = false;
            }

            // Button visibility follows the same conditions as canSchedulePost above. The click
            // listener is only registered in the schedulable case.
            if (currentGroup.has("canSchedule") && currentGroup.optBoolean("canSchedule") && !isGuest) {
                if (!isUpdateMode) {
                    moreOptionBtn.setVisibility(View.VISIBLE);
                } else {
                    moreOptionBtn.setVisibility(View.GONE);
                }
            } else {
                moreOptionBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds a {name, id} object for a wall target. If put fails, the partly filled object is
     * still returned.
     */
    JSONObject getUserWallObj(String name, String id) {
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("name", name);
            userObj.put("id", id);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return userObj;
    }

    ArrayList<JSONObject> addAllGroups(ArrayList<JSONObject> arrayList) {
        try {
            JSONArray groupsArray = null;
            // Announcements list the user's groups from prefs; every other type uses the general
            // group list.
            if (activityType != null && (activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("ANNOUNCEMENT"))) {
                groupsArray = CommonUtils.getUserGroupsFromPrefs(false);
            } else {
                groupsArray = CommonUtils.getGroupsList(false);
            }

            if (groupsArray != null && groupsArray.length() > 0) {
                for (int i = 0; i < groupsArray.length(); i++) {
                    // CATEGORY entries are never offered. A group with no canPost or
                    // canPostAnnouncement key counts as allowed.
                    if (!groupsArray.getJSONObject(i).optString("type", "").equalsIgnoreCase("CATEGORY")) {
                        if (activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("ANNOUNCEMENT")) {
                            if (groupsArray.getJSONObject(i).optBoolean("canPostAnnouncement", true)) {
                                arrayList.add(groupsArray.getJSONObject(i));
                            }
                        } else if (groupsArray.getJSONObject(i).optBoolean("canPost", true)) {
                            arrayList.add(groupsArray.getJSONObject(i));
                        }
                        // When partitionId was set before the list loads, the group with that id
                        // is selected on the UI thread. The id match ignores case. It runs whether
                        // or not the group passed the posting permission check above.
                        if (!TextUtils.isEmpty(partitionId) && groupsArray.getJSONObject(i).has("id") && groupsArray.getJSONObject(i).getString("id").equalsIgnoreCase(partitionId)) {
                            final JSONObject pGroupObj = groupsArray.getJSONObject(i);
                            runOnUiThread(() -> {
                                try {
                                    onGroupSelected(pGroupObj);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                        }
                    }
                }
            }

            final JSONArray groupsLlistArray = groupsArray;
            // The UI changes are posted, so the list is returned before they are applied.
            runOnUiThread(() -> {
                try {
                    // With no postable group, the group label is hidden and tapping the title does
                    // nothing.
                    if (arrayList.size() == 0) {
                        groupsText.setVisibility(View.GONE);
                        toolbarTitleLay.setOnClickListener(null);
                    } else if (arrayList.size() == 1 && (groupsLlistArray == null || groupsLlistArray.length() <= 0)) {
                        groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        toolbarTitleLay.setOnClickListener(null);
                    } else {
                        // Update flows show no dropdown arrow. No new click handler is attached
                        // here, so any earlier one stays in place.
                        if ((activityType != null && (activityType.equalsIgnoreCase("Update_Status") || activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equalsIgnoreCase("updateAnnouncement") || activityType.equalsIgnoreCase("updateQuestion")))) {
                            groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        } else {
                            groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(StatusActivity.this, R.drawable.arrow_drop_down_icon), null);
                            // This replaces the title click handler set in initPostViews. It hides
                            // the keyboard before opening the dropdown and shows it at once when
                            // closing.
                            toolbarTitleLay.setOnClickListener(view -> {
                                try {
                                    if (groupSelectionFrame.getVisibility() == View.GONE) {
                                        CommonUtilUI.hideKeyboard(StatusActivity.this);
                                        getSelectionDropdown("userGroups");
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                try {
                                                    collapseBottomSheet();
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                        }, 400);
                                    } else {
                                        CommonUtilUI.showKeyboard(StatusActivity.this, webViewEditor);
                                        groupSelectionFrame.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return arrayList;
    }

    void setPartNameAsGroupText() {
        try {
            this.runOnUiThread(() -> {
                // Posted to the UI thread because the caller may be on a background thread, as in
                // addAllGroups.
                if (!StringUtils.isEmpty(partitionName)) {
                    groupsText.setText(partitionName);

                } else {
                    groupsText.setText(getString(R.string.select_group));
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the destination list (own wall, company partition, groups) and picks a default
     * partitionId. Views are touched only through runOnUiThread. Editor and townhall modes get no
     * list: townhall only applies the specialPostOptions extra. An empty result hides groupsText.
     */
    void setGroupsList() {
        try {
            ArrayList<JSONObject> array = null;
            try {
                array = new ArrayList<>();
                // isEditor is a boxed Boolean. If it is null, unboxing throws, and the catch below
                // returns without touching the list.
                if (isEditor || forTownhall) {
                    // no partition choice in editor or townhall mode
                    if (forTownhall && getIntent() != null && getIntent().hasExtra("specialPostOptions") && !StringUtils.isEmpty(getIntent().getStringExtra("specialPostOptions"))) {
                        JSONObject specialOptionObj = new JSONObject(getIntent().getStringExtra("specialPostOptions"));
                        runOnUiThread(() -> setSpecialOptions(specialOptionObj));
                    }
                } else {
                    try {
                        JSONObject partitionObject = CommonUtils.getCurrentUserPartition();
                        // A partition without a canPost key counts as postable. The own wall is
                        // never offered for idea posts or announcements.
                        if (!isIdeaPost && partitionObject != null && partitionObject.optBoolean("canPost", true) && (activityType == null || !activityType.equalsIgnoreCase("ANNOUNCEMENT"))) {
                            array.add(getUserWallObj(getString(R.string.on_your_wall), CommonUtils.getCurrentUserPartitionId()));

                            if (StringUtils.isEmpty(partitionId) || partitionId.equalsIgnoreCase("-1") || partitionId.equalsIgnoreCase(partitionObject.optString("id"))) {
                                partitionName = getString(R.string.on_your_wall);
                                partitionId = partitionObject.optString("id");
                            }

                        }
                        JSONObject company = CommonUtils.getCompanyPartition();
                        if (company != null && company.optBoolean("canPost", true)) {
                            array.add(company);
                            // Because the own-wall entry is checked first, it becomes the default
                            // when nothing was preselected: with partitionId "-1" and a postable
                            // wall, partitionId becomes the wall id, and the company entry then
                            // wins only if its id matches. If the wall is skipped, the company
                            // entry becomes the default.
                            if (StringUtils.isEmpty(partitionId) || partitionId.equalsIgnoreCase("-1") || partitionId.equalsIgnoreCase(company.optString("id"))) {
                                partitionName = company.optString("name");
                                partitionId = company.optString("id");
                            }
                        }
                        setPartNameAsGroupText();

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                    if (!forTownhall) {
                        array = addAllGroups(array);
                    }
                }

            } catch (Exception e) {
                // On failure the adapter keeps its previous data.
                PrintStackTrack.printStackTrack(e);
                return;
            }
            // Effectively final copy for the lambda, since array is reassigned above.
            ArrayList<JSONObject> finalArray = array;
            runOnUiThread(() -> {
                try {
                    if (finalArray != null && finalArray.size() > 0) {
                        groupsAdapter.setFilterArray(finalArray);
                        groupsAdapter.notifyDataSetChanged();

                    } else {
                        groupsText.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Preselects the single user from the userDetails extra as the private comment participant.
     * The id comes from "id", falling back to "zuid", then "". The current user is skipped unless
     * the id is "-1". Each call replaces userIds and countObject rather than appending, so
     * userCount is always 1. Without the extra, the earlier state is left as it is.
     */
    void checkAndAddPrivateCommentsUserDetails() {
        try {
            if (getIntent().hasExtra("userDetails")) {
                JSONObject userObj = new JSONObject(getIntent().getStringExtra("userDetails"));
                if (!userObj.optString("id", userObj.optString("zuid", "")).equalsIgnoreCase(CommonUtils.getUserId()) || userObj.optString("id", userObj.optString("zuid", "")).equalsIgnoreCase("-1")) {
                    userIds = new ArrayList<>();
                    countObject = new JSONObject();
                    JSONArray userDetails = new JSONArray();

                    userObj.put("isGroup", false);
                    userObj.put("canDelete", false);
                    userObj.put("imageurl", userObj.optBoolean("hasCustomImg", false) ? CommonUtils.getCustomUserImage(userObj.optString("id", userObj.optString("zuid", ""))) : CommonUtils.getZohoUserImage(userObj.optString("id", userObj.optString("zuid", ""))));
                    userDetails.put(userObj);
                    userIds.add(userObj.optString("id", userObj.optString("zuid", "")));
                    countObject.put("userCount", userIds != null ? userIds.size() : 0);
                    countObject.put("userDetails", userDetails);
                    countObj = countObject.toString();
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Coming from the private comment fragment, the checkbox row is hidden and private mode is
     * forced on. The title uses the update text when activityType contains "update" in any case.
     * Otherwise only a plain "Comment" gets the toggle. Any reply type, or a private post, hides
     * it. In that branch activityType must be non-null, or the throw is caught and the row keeps
     * its prior visibility.
     */
    void loadPrivateCommentProvision() {
        try {
            if(isFromPrivateCommentFrag){
                privateCommentLay.setVisibility(View.GONE);
                privateCommentCheckClickHandle(true);
                if (activityType != null && activityType.toLowerCase().contains("update")){
                    toolbarTitle.setText(getString(R.string.update_private_comment));
                }else{
                    toolbarTitle.setText(getString(R.string.comment_as_private));
                }
            }
            else if (!isPrivatePost && CommonUtils.canAddPrivateComment() && !activityType.equalsIgnoreCase("Reply") && !activityType.equalsIgnoreCase("TownhallReply") && !activityType.equalsIgnoreCase("Update_reply")) {
                if (activityType.equalsIgnoreCase("Comment")) {
                    privateCommentLay.setVisibility(View.VISIBLE);
                    // setChecked(true) runs before the listener below is attached, so it does not
                    // reach privateCommentCheckClickHandle. That is why the participant details
                    // and invite are set up directly here.
                    if(isPrivateComment){
                        privateCommentCheck.setChecked(true);
                        checkAndAddPrivateCommentsUserDetails();
                        setPrivateMemberInvite();

                    }
                    privateCommentCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> privateCommentCheckClickHandle(isChecked));

                    privateCommentLay.setOnClickListener(v -> privateCommentCheck.setChecked(!privateCommentCheck.isChecked()));
                } else {
                    privateCommentLay.setVisibility(View.GONE);
                }
            } else {
                privateCommentLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * isPrivateComment must be set first, because both calls below read it.
     */
    void privateCommentCheckClickHandle(boolean isChecked) {

        isPrivateComment = isChecked;

        privateCommentParticipantsAddView();
        textForParticipantAdd();
    }

    void privateCommentParticipantsAddView() {

        if (isPrivateComment) {
            // A null activityType, or any type containing "reply" in any case, keeps the
            // participant layout hidden.
            if (activityType == null || activityType.toLowerCase().contains("Reply".toLowerCase())) {
                privateLayout.setVisibility(View.GONE);
            } else {
                privateLayout.setVisibility(View.VISIBLE);
            }
            guestPostLayout.setVisibility(View.GONE);

            // Unchecking guest fires the guest listener, if it is attached, with false. Since
            // isPrivateComment is already true, that listener shows privateLayout for non-reply
            // types and hides guestPostLayout.
            guestCheck.setChecked(false);

            checkAndAddPrivateCommentsUserDetails();
            setPrivateMemberInvite();
        } else {
            privateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The guest option is considered only outside edit mode and announcements. In those cases the
     * row visibility is left as laid out. Any one of the three flags enables it.
     */
    void loadAnonymousCmtProvision() {
        try {
            if (!isEditMode && !activityType.equalsIgnoreCase("updateAnnouncement") && !activityType.equalsIgnoreCase("ANNOUNCEMENT")) {
                if (canPostAnonymousComment || canPostAnonymous || isAnonymousEnabled) {
                    guestCommentLay.setVisibility(View.VISIBLE);

                    guestCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        if (isChecked) {
                            // The tooltip is built once and reused, so its text follows
                            // activityType at the first check. "NEW_TOWNHALL_QUESTION" and
                            // "Answer" match case-sensitively. An empty type, question or idea
                            // gets the post warning. Anything else keeps the comment warning.
                            if (popupTooltip == null) {

                                String tooltip_desc = getString(R.string.guest_comment_warning_msg);
                                if (activityType.equals("NEW_TOWNHALL_QUESTION")) {
                                    tooltip_desc = getString(R.string.guest_question_warning_msg);
                                } else {
                                    if (activityType.equals("Answer")) {
                                        tooltip_desc = getString(R.string.guest_answer_warning_msg);
                                    } else {
                                        if (activityType.isEmpty() || activityType.equalsIgnoreCase("QUESTION") || activityType.equalsIgnoreCase("createIDEA")) {
                                            tooltip_desc = getString(R.string.guest_post_warning_msg);
                                        }
                                    }
                                }
                                popupTooltip = new PopupTooltip.Builder(this)
                                        .ignoreOverlay(false)
                                        .dismissOnOutsideTouch(false)
                                        .dismissOnInsideTouch(false)
                                        .overlayMatchParent(true)
                                        .transparentOverlay(true)
                                        .modal(true)
                                        .anchorView(guestCheck)
                                        .backgroundColor(R.color.tooltip_background)
                                        .arrowColor(R.color.tooltip_background)
                                        .setWidth(CommonUtils.getScreenWidth(this))
                                        .arrowDirection(PopupTooltip.ARROW_DOWN)
                                        .gravity(Gravity.TOP)
                                        .text(tooltip_desc)
                                        .build();
                            }
                            popupTooltip.show();
                            isGuest = true;
                        } else {
                            isGuest = false;
                        }

                        // setSpecialOptions is re-run with currentGroup after isGuest changes.
                        setSpecialOptions(currentGroup);
                        // Guest and private are exclusive. Checking guest unchecks the private
                        // box, which fires its listener with false and hides privateLayout.
                        if (isPrivateComment) {
                            if (isChecked) {
                                privateLayout.setVisibility(View.GONE);
                                privateCommentCheck.setChecked(false);
                                guestPostLayout.setVisibility(View.VISIBLE);

                            } else {
                                if (activityType != null && !activityType.toLowerCase().contains("Reply".toLowerCase())) {
                                    privateLayout.setVisibility(View.VISIBLE);
                                }
                                guestPostLayout.setVisibility(View.GONE);
                            }


                        }
                    });

                    guestCommentLay.setOnClickListener(v -> guestCheck.setChecked(!guestCheck.isChecked()));

                } else {
                    guestCommentLay.setVisibility(View.GONE);

                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The adapter starts with null data, and setGroupsList fills it later. scrollGroupsLis is
     * shared with the idea list.
     */
    void initRecyclerView() {
        try {
            userGroupList = findViewById(R.id.user_group_list);
            userGroupList.addOnScrollListener(scrollGroupsLis);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            userGroupList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            groupsAdapter = new UserGroupListAdapter(StatusActivity.this, null);
            userGroupList.setAdapter(groupsAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * ideaCategoryList must already be bound, since it is not looked up here. If it is null, the
     * throw is caught and the list gets no adapter.
     */
    void initIdeaRecyclerView() {
        try {
            ideaCategoryList.addOnScrollListener(scrollGroupsLis);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            ideaCategoryList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            ideaCategoryAdapter = new UserGroupListAdapter(StatusActivity.this, null, new CallBackGroupSelected() {
                @Override
                public void onGroupSelected(JSONObject selectedCat) {
                    try {
                        goneIdeaListAndOpenEditorReq();
                        if (selectedCat != null) {
                            String categoryName = selectedCat.has("name") ? selectedCat.getString("name") : getString(R.string.no_category);
                            // A category without "id" is stored as "", and one without "name"
                            // shows the no-category label. A null selection keeps the previous
                            // category but still reopens the editor.
                            selectedCategoryId = selectedCat.has("id")?selectedCat.getString("id"):"";
                            selectCategory.setText(categoryName);
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            });
            ideaCategoryList.setAdapter(ideaCategoryAdapter);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A null location does nothing, and no network shows a toast. The upload starts only after the
     * token arrives asynchronously.
     */
    private void uploadEmbedFile(Uri location, Integer requestCode, boolean isAudioRecord) {
        if (location != null) {
            try {
                if (NetworkUtil.isInternetavailable(this)) {
                    IAMSDKUtils.getAccessToken(this, new IAMSupportCallback() {
                        @Override
                        public void onTokenFetchCompleted(Bundle bundle) {
                            try {
                                String oauthToken = "Zoho-oauthtoken " + bundle.getString("authtoken");
                                // Matching is by substring, so "image/jpeg" matches "jpeg". A null
                                // MIME type keeps the caller's requestCode.
                                String mimeType = CommonUtils.getMimeType(StatusActivity.this, location);
                                // images are uploaded with the gallery request code
                                int reqCode = mimeType != null && (mimeType.contains("jpg") || mimeType.contains("jpeg")
                                        || mimeType.contains("png") || mimeType.contains("gif")
                                        || mimeType.contains("bmp") || mimeType.contains("x-ms-bmp")
                                        || mimeType.contains("webp")) ? requestGalleryEmbed : requestCode;
                                uploadFile(location, CommonUtils.getConnectAPIURL("uploadFiles?scopeID=$scopeID$"), webViewEditor, oauthToken, reqCode, isAudioRecord);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onTokenFetchFailed(Exception e, String errorCode, String errorMessage) {
                            // A token failure only shows a generic toast, and nothing is uploaded.
                            CommonUtilUI.showToast(getResources().getString(R.string.something_went_wrong));
                        }

                        @Override
                        public void onTokenFetchInitiated() {
                        }
                    });
                } else {
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.status_menu, menu);


            // The menu is kept in menuItem for later access.
            menuItem = menu;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The toolbar home arrow shares the back handling and still falls through to
                // super.
                case android.R.id.home:
                    backPressAction();
                    break;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back always goes through backPressAction. super.onBackPressed is not called here.
     */
    @Override
    public void onBackPressed() {
        backPressAction();
    }

    private void openImgGallery() {
        try {
            AppLockUtils.isFromAttachment = true;
            Intent localGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            localGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            // Single image only. The result comes back with request code 5.
            startActivityForResult(Intent.createChooser(localGalleryIntent, "Select Image"), 5);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Shows the selection frame and focuses its search field with the keyboard.
     */
    void getSelectionDropdown(String viewType) {
        try {
            groupSelectionFrame.setVisibility(View.VISIBLE);
            searchEditText.setFocusable(true);
            CommonUtilUI.showKeyboard(this, searchEditText);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Strips all whitespace from the input, so "a b.com" becomes "ab.com". Empty input does
     * nothing. When canEdit is true, linkUrl must be non-null for the prefill and changeLinkUrl is
     * used. Otherwise addLink gets empty text.
     */
    private void showLinkDialog(boolean canEdit, String linkUrl) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
            builder.setCancelable(false);
            View viewInflated = getLayoutInflater().inflate(R.layout.dialog_link, null, false);
            final EditText editText = viewInflated.findViewById(R.id.edit);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            CommonUtilUI.hideKeyboard(StatusActivity.this);
                            String text = editText.getText().toString().replaceAll("\\s+", "").trim();
                            if (!TextUtils.isEmpty(text)) {
                                if (canEdit) {
                                    changeLinkUrl(text);
                                } else {
                                    addLink("", text);
                                }
                            }
                            // The Done key is not a dialog button, so the dialog is dismissed
                            // here. The OK button below repeats the same handling.
                            optionDialog.dismiss();

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                    // Returning false leaves the IME free to run its default Done handling.
                    return false;
                }
            });


            if (canEdit) {
                editText.setText(linkUrl);
                editText.setSelection(linkUrl.length());
            }

            CommonUtilUI.showKeyboard(this, editText);
            builder.setView(viewInflated);
            //Set the dialog title
            builder.setTitle(R.string.dialog_title);
            builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String text = editText.getText().toString().replaceAll("\\s+", "").trim();
                        if (!TextUtils.isEmpty(text)) {
                            if (canEdit) {
                                changeLinkUrl(text);
                            } else {
                                addLink("", text);
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            builder.setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            // optionDialog is assigned only here, so the Done handler can rely on it once the
            // dialog is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        optionDialog = builder.create();
                        optionDialog.setCanceledOnTouchOutside(false);
                        // This overrides setCancelable(false) on the builder: back cancels the
                        // dialog, an outside touch does not.
                        optionDialog.setCancelable(true);
                        optionDialog.show();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs on every back press and closes only one thing per press: the first visible overlay in
     * the order below, then the fragment, then upload and discard prompts, and finally the
     * activity itself.
     */
    private void backPressAction() {
        try{
            CommonUtilUI.hideKeyboard(this);
            onBackPressed=true;
            // loadUrl with a javascript: URL runs asynchronously, so contentData may not hold the
            // editor's latest text right after this call.
            webViewEditor.loadUrl("javascript:ConnectEditor.getText()");
            // The 200 ms delay lets the editor's getText call run before contentData is checked
            // below. A shorter delay can make the unsaved-content prompt see stale text.
            new Handler().postDelayed(() -> {
                try{
                    if(groupSelectionFrame.getVisibility()==View.VISIBLE){
                        groupSelectionFrame.setVisibility(View.GONE);
                    }else if(ideaCategoryLay!=null&&ideaCategoryLay.getVisibility()==View.VISIBLE){
                        ideaCategoryLay.setVisibility(View.GONE);
                    }else if(bottomSheet != null && bottomSheet.getVisibility() == View.VISIBLE) {
                        bottomSheet.setVisibility(View.GONE);
                    }else if(rearrangeImageListFragment!=null&&rearrangeImageListFragment.isAdded()){
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // With exactly one back stack entry, the rearrange fragment is removed and
                        // its container hidden. Any other count leaves the activity instead.
                        if(fragmentManager.getBackStackEntryCount()==1){
                            goneFragmentContainer();
                            FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.activity_exit_to_right,R.anim.activity_exit_to_right);
                            transaction.remove(rearrangeImageListFragment);
                            transaction.commit();
                            fragmentManager.popBackStack();
                        }else {
                            // Every exit path except shared content resets currentScopeId to
                            // scopeID before finishing.
                            AppController.getInstance().currentScopeId=AppController.getInstance().scopeID;
                            // When no other entry is reported in the stack, home is opened first
                            // so finishing does not leave the app.
                            if(!CommonUtils.hasAnyEntryInStack(this)){
                                CommonUtils.redirectToHome(this);
                                finish();
                            }else {
                                finish();
                                overridePendingTransition(0,R.anim.zoom_out);
                            }
                        }
                    }else if (getSupportFragmentManager().findFragmentById(R.id.content)!=null&&getSupportFragmentManager().findFragmentById(R.id.content) instanceof MandatoryReadDialogFragment){
                        getSupportFragmentManager().beginTransaction().
                                setCustomAnimations(R.anim.zoom_out, R.anim.zoom_out).
                                remove(getSupportFragmentManager().findFragmentById(R.id.content)).commit();
                        getSupportFragmentManager().popBackStack();
                    } else if (checkThreadAlive()) {
                        openDialog(getResources().getString(R.string.upload_exit_alert));
                    }else if((contentData!=null&&contentData.length()>0)
                            ||(galleryRecAdapter!=null&&galleryRecAdapter.imageUploadModelArray!=null&&galleryRecAdapter.imageUploadModelArray.size()>0)){
                        openDialog(getResources().getString(R.string.alert_msg));
                    }else {
                        // Shared-content launches finish without touching the scope or redirecting
                        // home.
                        if(isFromSharedContent){
                            finish();
                        }else{
                            AppController.getInstance().currentScopeId=AppController.getInstance().scopeID;
                            if(!CommonUtils.hasAnyEntryInStack(this)){
                                CommonUtils.redirectToHome(this);
                                finish();
                            }else {
                                finish();
                                overridePendingTransition(0,R.anim.zoom_out);
                            }
                        }
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }, 200);

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Must run after initView and after the public listener fields are assigned. A null field
     * leaves that view without a listener, and a view not yet found throws here. The catch then
     * skips every remaining assignment.
     */
    private void initClick() {
        try {
            // All formatting buttons share one listener and are told apart by the tags set in
            // initView.
            italicImg.setOnClickListener(editorOptionClick);
            boldImg.setOnClickListener(editorOptionClick);
            underlineImg.setOnClickListener(editorOptionClick);
            blockQuoteImg.setOnClickListener(editorOptionClick);
            strikeImg.setOnClickListener(editorOptionClick);
            highLightImg.setOnClickListener(editorOptionClick);
            bulletImg.setOnClickListener(editorOptionClick);
            numberImg.setOnClickListener(editorOptionClick);
            embedFile.setOnClickListener(editorOptionClick);
            linkImg.setOnClickListener(editorOptionClick);
            codeImg.setOnClickListener(editorOptionClick);
            redoBtn.setOnClickListener(editorOptionClick);
            undoBtn.setOnClickListener(editorOptionClick);
            audioRecordBtn.setOnClickListener(editorOptionClick);
            scrollBackOrFrontImg.setOnClickListener(editorOptionClick);
            attachmentBtn.setOnClickListener(attachmentFileOpenClick);
            sendBtn.setOnClickListener(postStatusClick);
            privateMemberInviteImg.setOnClickListener(privateMenuClick);
            addParticipantEditTxt.setOnClickListener(this);
            privateMembersFlex.setOnClickListener(this);
            // While updating a status, the participant controls stay visible but cannot be
            // clicked, so the audience cannot be changed.
            if (activityType != null && activityType.equalsIgnoreCase("Update_Status")) {
                privateMembersFlex.setClickable(false);
                addParticipantEditTxt.setClickable(false);
                privateMemberInviteImg.setClickable(false);
            } else {
                privateMembersFlex.setClickable(true);
                addParticipantEditTxt.setClickable(true);
                privateMemberInviteImg.setClickable(true);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Reads isUpdateMode and isPrivateComment, so getIntentValue must run first. Any exception
     * here stops the rest of the lookups, leaving later fields null.
     */
    private void initView() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            parentFrameWork = findViewById(R.id.parent_frame_work);
            attachmentScroll = findViewById(R.id.attachement_scroll);
            gridview = (GridView) findViewById(R.id.grid_choose_files);
            richTextSelectionLay = findViewById(R.id.rich_text_selection_lay);
            toolbarTitleLay = findViewById(R.id.toolbar_title_lay);
            toolbarTitleLay.setEnabled(true);
            webViewEditor = findViewById(R.id.web_view_editor);
            scrollView = findViewById(R.id.rich_editor_scroll);
            richEditOptionScrollView = findViewById(R.id.rich_edit_option_scroll_view);
            linkPreviewLl = findViewById(R.id.drop_preview);
            fragmentContainer = findViewById(R.id.content);
            gridRl = findViewById(R.id.grid_rl);
            titleEditTxt = findViewById(R.id.title_edit_txt);
            privateLayout=findViewById(R.id.private_layout);
            guestPostLayout=findViewById(R.id.guest_post_layout);
            setSupportActionBar(toolbar);
            addParticipantEditTxt = findViewById(R.id.add_participant_edit_txt);
            toolbarTitle = findViewById(R.id.status_list_title);
            groupsText = findViewById(R.id.selected_group_name);
            searchEditText = (CustomEditText) findViewById(R.id.search_edit_text);
            groupSelectionFrame = (CardView) findViewById(R.id.user_groups_card);
            fileUploadCardview=(CardView)findViewById(R.id.file_Upload_cardview);
            privateMembersFlex = (FlexboxLayout) findViewById(R.id.privately_share_flexbox);
            imgUploadRecyclerView = (RecyclerView) findViewById(R.id.file_upload_img);
            fileUploadRecyclerView=(RecyclerView)findViewById(R.id.upload_file);
            moreOptionBtn = findViewById(R.id.more_option_btn);
            imgUploadRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            fileUploadRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
            // These tag strings are the command names the editor listener reads. Changing one
            // changes the command sent.
            italicImg = (ImageView) findViewById(R.id.italic_img);
            italicImg.setTag("italic");
            boldImg = (ImageView) findViewById(R.id.bold_img);
            boldImg.setTag("bold");
            underlineImg = (ImageView) findViewById(R.id.underline_img);
            underlineImg.setTag("underline");
            blockQuoteImg = (ImageView) findViewById(R.id.quote_img);
            blockQuoteImg.setTag("blockquote");
            strikeImg = (ImageView) findViewById(R.id.strike_img);
            strikeImg.setTag("strike");
            linkImg = (ImageView) findViewById(R.id.link_img);
            linkImg.setTag("link");
            codeImg = (ImageView) findViewById(R.id.code_embed_img);
            codeImg.setTag("snippet");
            highLightImg = (ImageView) findViewById(R.id.highlight_img);
            // The highlight button carries "code" and the code button carries "snippet". Keep them
            // as they are, or those two actions swap.
            highLightImg.setTag("code");
            bulletImg = (ImageView) findViewById(R.id.bullet_img);
            bulletImg.setTag("bullet");
            numberImg = (ImageView) findViewById(R.id.number_img);
            numberImg.setTag("number");
            embedFile = (ImageView) findViewById(R.id.attachment_embed_img);
            undoBtn = (ImageView) findViewById(R.id.undo_img);
            undoBtn.setTag("undo");
            redoBtn = (ImageView) findViewById(R.id.redo_img);
            redoBtn.setTag("redo");
            audioRecordBtn = (ImageView) findViewById(R.id.audio_record);
            scrollBackOrFrontImg = (ImageView) findViewById(R.id.forward_or_backwrd_btn);
            sendBtn = (CustomTextView) findViewById(R.id.send_post);
            privateMemberInviteImg = (ImageView) findViewById(R.id.private_member_btn);
            if (CommonUtils.canShowVoiceNote()) {
                audioRecordBtn.setVisibility(View.VISIBLE);
            } else {
                audioRecordBtn.setVisibility(View.GONE);
            }
            if(CommonUtils.canShowPrivateOption()){
                privateMemberInviteImg.setVisibility(View.VISIBLE);
            }else {
                privateMemberInviteImg.setVisibility(View.GONE);
            }
            attachmentBtn = (ImageView) findViewById(R.id.attachement_post);
            // Update mode uses the selector colour for the send button; new posts use the plain
            // share colour.
            if (isUpdateMode) {
                sendBtn.setTextColor(CommonUtils.getColor(getApplicationContext(), R.color.share_btn_selector));
            } else {
                sendBtn.setTextColor(CommonUtils.getColor(getApplicationContext(), R.color.share_btn));
            }
            textForParticipantAdd();
            setDarkWebview();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void textForParticipantAdd() {
        if(isPrivateComment) {
            addParticipantEditTxt.setText(getString(R.string.add_private_participant));
        } else {
            addParticipantEditTxt.setText(getString(R.string.add_participant_group));
        }
    }

    /**
     * Finds imgUploadRecyclerView again and gives it a fresh horizontal layout manager, replacing
     * the one set in initView.
     */
    private void initBottomSheetAttachment() {
        try {
            bottomSheet = findViewById(R.id.attachment_outer_layout);
            // Touching outside the attachment sheet dismisses it
            bottomSheet.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    bottomSheet.setVisibility(View.GONE);
                    // Returning false leaves the touch unconsumed, so it still reaches the views
                    // underneath after the sheet is hidden.
                    return false;
                }
            });
            galleryRecView = (RecyclerView) findViewById(R.id.gallery_rec_view);
            imgUploadRecyclerView = (RecyclerView) findViewById(R.id.file_upload_img);
            imgUploadRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try{
            // Runs on every start, including returns from other screens. Failures are only logged.
            AppController.getInstance().setGroupsUsersListBoolean();
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Every flag reads its own extra key, and several key names differ from the field name, such
     * as "onlyGuest", "canAnonymousPrivateComment" and "from feed list" with spaces. Callers must
     * send these exact keys. An exception anywhere stops the remaining reads, so every later field
     * keeps its default of false, null or 0.
     */
    private void getIntentValue() {
        try{
            Intent intent = getIntent();
            if (intent != null) {
                forTownhall = intent.hasExtra("forTownhall") && intent.getBooleanExtra("forTownhall", false);
                isEditor = intent.hasExtra("isEditor") && intent.getBooleanExtra("isEditor", false);
                townhallStreamModel = intent.hasExtra("townhallStreamModel") ? (TownhallStreamModel) intent.getParcelableExtra("townhallStreamModel") : null;
                commentsModel = intent.hasExtra("commentModel") ? (CommentsModel) intent.getExtras().getParcelable("commentModel") : null;
                // Defaults to an empty string when the extra is absent, which later
                // equalsIgnoreCase checks rely on.
                activityType = intent.hasExtra("activity_type") ? intent.getStringExtra("activity_type") : "";
                streamType = intent.hasExtra("streamType") ? intent.getStringExtra("streamType") : "";
                canPostAnonymousComment=intent.hasExtra("canAnonymousComment")&&intent.getBooleanExtra("canAnonymousComment",false);
                isAnonymousEnabled = intent.hasExtra("canAnonymousPrivateComment") && intent.getBooleanExtra("canAnonymousPrivateComment", false);
                isGuest = intent.hasExtra("onlyGuest") && intent.getBooleanExtra("onlyGuest", false);
                canPostAnonymous=intent.hasExtra("canAnonymousPost")&&intent.getBooleanExtra("canAnonymousPost",false);
                // Any type containing "update" in any case counts, e.g. "Update_Status",
                // "updateComment" and "updateIDEA". This is separate from isUpdateMode, which
                // comes only from the "UPDATE" extra.
                isEditMode = activityType != null && activityType.toLowerCase().contains("update");
                isTownhallComment = intent.hasExtra("isTownhallComment") && intent.getBooleanExtra("isTownhallComment", false);
                isFromModeration = intent.hasExtra("fromModeration") && intent.getBooleanExtra("fromModeration", false);
                isFromFeedList = intent.hasExtra("from feed list") && intent.getBooleanExtra("from feed list", false);
                isFromSharedContent=intent.hasExtra("isFromShareContent")&&intent.getBooleanExtra("isFromShareContent",false)
                        ||Intent.ACTION_SEND.equals(intent.getAction())||Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction());
                // No default: streamId and selectedItemJsonString are null when the extras are
                // missing.
                streamId = intent.getStringExtra("streamId");
                blogId=intent.hasExtra("blogId")?intent.getStringExtra("blogId"):"";
                selectedItemJsonString = intent.getStringExtra("selectedObj");
                // A new empty list on every call, so threads tracked before are no longer seen.
                isAliveThreadArray = new ArrayList<>();
                position = intent.hasExtra("position")?intent.getIntExtra("position",0):0;
                // Defaults differ: position falls back to 0, but parentPosition falls back to -1.
                parentPosition = intent.hasExtra("parentPosition")?intent.getIntExtra("parentPosition",-1):-1;
                isPinnedList = intent.hasExtra("isPinnedList")?intent.getBooleanExtra("isPinnedList",false):false;
                partitionName = intent.hasExtra("partitionName") ? intent.getStringExtra("partitionName") : "";
                // partitionId falls back to "-1" rather than an empty string.
                partitionId = intent.hasExtra("partitionId") ? intent.getStringExtra("partitionId") : "-1";
                // A malformed JSON string here throws JSONException. The catch then leaves mention
                // users, client users, isComment, isUpdateMode and the private flags at their
                // defaults.
                boardDetails = intent.hasExtra("boardDetails") ? new JSONObject(intent.getStringExtra("boardDetails")) : null;
                mentionUsersArray = intent.hasExtra(PreferenceConstants.PREFS_MENTION_USER) ? new JSONArray(intent.getStringExtra(PreferenceConstants.PREFS_MENTION_USER)) : null;
                if (intent.hasExtra("clientUserDetails")) {
                    JSONArray clientUserArray = new JSONArray(intent.getStringExtra("clientUserDetails"));
                    // The first call takes the parsed array as is. If the array already exists,
                    // entries are appended rather than replaced, and duplicates are kept.
                    if (clientUsersArray == null)
                        clientUsersArray = clientUserArray;
                    else {
                        for (int i = 0; i < clientUserArray.length(); i++)
                            clientUsersArray.put(clientUserArray.getJSONObject(i));
                    }
                }
                // These activity types are handled as comments or replies, compared ignoring case.
                // Any other type, including a null one, is treated as a post.
                if (activityType!=null&&(activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply")||activityType.equalsIgnoreCase("task")||activityType.equalsIgnoreCase("Comment") ||activityType.equalsIgnoreCase("Reply") ||
                activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT")||activityType.equalsIgnoreCase("Answer")||activityType.equalsIgnoreCase("TownhallReply")||activityType.equalsIgnoreCase("Update_Answer"))) {
                    isComment = true;
                } else {
                    isComment = false;
                }
                isUpdateMode = intent.getBooleanExtra("UPDATE", false);
                // Only "createIDEA" and "updateIDEA", in any case, mark an idea post.
                isIdeaPost = activityType.equalsIgnoreCase("createIDEA") || activityType.equalsIgnoreCase("updateIDEA");
                isPrivateComment=intent.hasExtra("isPrivateComment")&&intent.getBooleanExtra("isPrivateComment",false);
                isPrivatePost=intent.hasExtra("isPrivatePost")&&intent.getBooleanExtra("isPrivatePost",false);
                isFromPrivateCommentFrag=intent.hasExtra("isfromprivateFrag")&&intent.getBooleanExtra("isfromprivateFrag",false);
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setLinkDetails(JSONObject linkObject, String mode) {
        try {
            // The preview flag is set even when parsing the fields below fails.
            isLinkPreview = true;
            try {
                // Two payload shapes are accepted: PageTitle, description and linkURL, or
                // link_title, desc and link_url. A missing key in both shapes gives "".
                link_title = linkObject.has("PageTitle")? linkObject.getString("PageTitle") : linkObject.optString("link_title","");
                link_desc = linkObject.has("description")? linkObject.getString("description") : linkObject.optString("desc","");
                link_url = linkObject.has("linkURL")? linkObject.getString("linkURL") : linkObject.optString("link_url","");

                // In edit mode the image is always cleared, so the image area is hidden further
                // down.
                if (mode.equalsIgnoreCase("edit")) {
                    ImageUrl = "";
                } else {
                    JSONArray imagesArray = null;
                    if (linkObject.has("images")) {
                        imagesArray = linkObject.getJSONArray("images");
                    }

                    if (imagesArray != null && imagesArray.length() > 0) {
                        ImageUrl = imagesArray.get(0).toString();
                    } else {
                        ImageUrl = "";
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }


            linkPreviewLl.setVisibility(View.VISIBLE);
            linkPreviewLl.removeAllViews();
            // After removeAllViews the count is always 0, so the preview is always rebuilt.
            if (linkPreviewLl.getChildCount() == 0) {
                // Inflating with linkPreviewLl as the root attaches the layout and returns
                // linkPreviewLl, so the lookups below search it.
                View addView = getLayoutInflater().inflate(R.layout.link_preview, linkPreviewLl);
                ImageView link_img = addView.findViewById(R.id.link_img);
                CustomTextView link_address = addView.findViewById(R.id.link_Address);
                CustomTextView link_desc_text = addView.findViewById(R.id.link_short_desc_text);
                CustomTextView link_title_text = addView.findViewById(R.id.link_title_text);
                ImageView close_link = addView.findViewById(R.id.close_link);
                RelativeLayout image_layout = addView.findViewById(R.id.image_link_rl);


                if (!TextUtils.isEmpty(link_title)) {
                    link_title_text.setVisibility(View.VISIBLE);
                    link_title_text.setText(link_title);
                } else {
                    link_title_text.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(link_desc)) {
                    link_desc_text.setVisibility(View.VISIBLE);
                    link_desc_text.setText(link_desc);
                } else {
                    link_desc_text.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(link_url)) {
                    link_address.setVisibility(View.VISIBLE);
                    link_address.setText(link_url);
                } else {
                    link_address.setVisibility(View.GONE);
                }

                // The image area is hidden only when there is no URL. A failed image load leaves
                // it visible.
                if (!StringUtils.isEmpty(ImageUrl)) {
                    try {
                        ApiUtils.setBitmapImage(ImageUrl, link_img, -1, -1, false, null);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else {
                    image_layout.setVisibility(View.GONE);
                }

                // Closing the preview clears the flag and all four link fields, so nothing stale
                // is sent later.
                close_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            isLinkPreview = false;

                            linkPreviewLl.setVisibility(View.GONE);
                            linkPreviewLl.removeAllViews();

                            link_title = "";
                            link_desc = "";
                            link_url = "";
                            ImageUrl = "";
                        } catch (Exception et) {
                            PrintStackTrack.printStackTrack(et);

                        }
                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelMentionCall();
        if (draftExceptionHandler != null && Thread.getDefaultUncaughtExceptionHandler() == draftExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        }
    }

    private void cancelMentionCall() {
        try {
            // Mention work is queued under two tags for the current scope, one with the "parse/"
            // prefix and one without. Both are cancelled.
            WorkManager.getInstance(this).cancelAllWorkByTag("parse/" + AppController.getInstance().currentScopeId + "/" + PreferenceConstants.PREFS_MENTION_USER);
            WorkManager.getInstance(this).cancelAllWorkByTag(AppController.getInstance().currentScopeId + "/" + PreferenceConstants.PREFS_MENTION_USER);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /*
     * This method is used to load the people list used for mentions
     */
    public void loadPeopleListToDB(){
        try {
            CommonUtils commonUtils = new CommonUtils();
            commonUtils.fetchMentionUsersList(StatusActivity.this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /*
    * This method is used check any threads are alive
    */
    public boolean checkThreadAlive() {
        try {
            // Returns true if any tracked thread is still running. A null or empty list gives
            // false.
            if (isAliveThreadArray != null && isAliveThreadArray.size() > 0) {
                for (int i = 0; i < isAliveThreadArray.size(); i++) {
                    if (isAliveThreadArray.get(i).isAlive()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    /*
    * This method is used for activity result for the requested intent from onClick
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored entirely.
        if (resultCode == Activity. RESULT_OK) {

            try {
                // Branches are tested in order. If privateMember or an embed request field equals
                // 1, 2 or 3, the literal branch above it wins.
                if (requestCode == 3) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    moveToPos();
                    galleryRecAdapter.onPickFileResultCode(data);
                } else if (requestCode == 2) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    moveToPos();
                    galleryRecAdapter.onCaptureImageResult(data);
                } else if (requestCode == 1) {
                    // This branch scrolls before hiding the keyboard, unlike requests 2 and 3. All
                    // three then hand the result to the gallery adapter.
                    moveToPos();
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    galleryRecAdapter.onPickFileResultCode(data);
                } else if (requestCode == privateMember) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    userIds = data.getStringArrayListExtra("userIds");
                    groupIds = data.getStringArrayListExtra("groupIds");
                    countObj = data.getStringExtra("countObject");
                    setPrivateMemberInvite();
                } else if (requestCode == 20) {
                    CommonUtilUI.hideKeyboard(StatusActivity.this);
                    // Request 20 replaces only userIds. groupIds keeps whatever it held before.
                    userIds = data.getStringArrayListExtra("userIds");
                    countObj = data.getStringExtra("countObject");
                    setPrivateMemberInvite();
                }

                //uploading file to embed..
                else if (requestCode == requestCameraEmbed || requestCode == requestFolderEmbed || requestCode == requestGalleryEmbed) {
                    try {
                        // For camera embeds the image comes from mCapturedImageURI, not the result
                        // Intent. Gallery and folder embeds use data.getData().
                        uploadEmbedFile(requestCode == requestCameraEmbed ? mCapturedImageURI : data.getData(), requestCode, false);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                } else if (requestCode == 14) {
                    uploadVideoEmbed(data.getData());
                }

                else if(requestCode==12){
                   loadSharedContentFile();
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        }
    }

    /**
     * This method is used to upload the video into the editor
     * @param fileUri - Selected VideoUri
     */
    /*For adding Video and uploading to server*/
    public void uploadVideoEmbed(Uri fileUri) {
        try {
            // This millisecond timestamp is sent to loadSpinner and as the fileindex and upload-id
            // headers, so the editor spinner and the upload share one id. Two uploads started in
            // the same millisecond would share it too.
            final long fileIndex = Calendar.getInstance().getTimeInMillis();

            webViewEditor.loadUrl("javascript:loadSpinner('" + fileIndex + "');");
            String uploadServerUrl = ApiUtils.getUploadServerUrl();

            HttpsURLConnection connection;

            URL url = new URL(uploadServerUrl);
            // openConnection does not connect yet, so headers can still be added in the token
            // callback below.
            connection = (HttpsURLConnection) url.openConnection();

            /** Fetch Authtoken from the IAM SDK */
            IAMSDKUtils.getAccessToken(StatusActivity.this, new IAMSupportCallback() {
                @Override
                public void onTokenFetchInitiated() {

                }

                @Override
                public void onTokenFetchCompleted(Bundle bundle) {
                    try {
                        String authToken= bundle.getString("authtoken");
                        // The token is sent as "Zoho-oauthtoken <token>" in the Authorization
                        // header.
                        String auth = "Zoho-oauthtoken " + authToken;
                        connection.setRequestProperty("Authorization", auth);
                        // Client-portal headers are added only when the stored portal id or the
                        // current scope id is non-empty.
                        if (CommonUtils.isClientPortalApp()) {
                            if (!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""))) {
                                connection.setRequestProperty("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, ""));
                            }
                            if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                                connection.setRequestProperty("scopeID", AppController.getInstance().currentScopeId);
                            }
                        }
                        HashMap<String, String> customHeaders = IAMSDKUtils.getCustomHeaders();
                        if (customHeaders != null && !customHeaders.isEmpty()) {
                            for (String headerKey : customHeaders.keySet()) {
                                connection.setRequestProperty(headerKey, customHeaders.get(headerKey));
                            }
                        }
                        // The upload runs on its own thread because network I/O on the main thread
                        // throws NetworkOnMainThreadException. Every header above has to be set
                        // before connectionUpload calls connect().
                        new Thread(() -> {
                            connectionUpload(connection, fileUri, fileIndex);
                        }).start();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onTokenFetchFailed(Exception exception, String s, String s1) {
                    CommonUtilUI.showToast(getResources().getString(R.string.something_went_wrong));
                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }

    }

    public void connectionUpload(HttpsURLConnection connection , Uri fileUri , long fileIndex) {
        try {
            String mimeType;
            String fileName;
            String pathName;
            String fileExtn;
            String strVideoType ;

            String userAgent = ApiUtils.getUserAgent();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply is not read here and the connection is
            // simply disconnected.
            connection.setInstanceFollowRedirects(false);
            // The size string is reused for the streaming length and for the x-content-length and
            // content-length headers.
            String contentLength = CommonUtils.getFileSizeAsString(fileUri.toString());
            connection.setReadTimeout(30 * 1000);
            // Fixed-length streaming must be set before connect(), and exactly this many bytes
            // must then be written. Integer.parseInt throws for a non-numeric size or for a file
            // over Integer.MAX_VALUE bytes. The outer catch then drops the upload.
            connection.setFixedLengthStreamingMode(Integer.parseInt(String.valueOf(contentLength)));
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("x-content-length", contentLength);
            connection.setRequestProperty("charset", "UTF-8");


            mimeType = CommonUtils.getMimeType(StatusActivity.this, fileUri);
            strVideoType = checkAndReturnVideoType(mimeType);
            connection.setRequestProperty("x-content_type", strVideoType);
            connection.setRequestProperty("content_type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("x-streammode", "1");
            connection.setRequestProperty("x-service", "CNT");
            connection.setRequestProperty("scopeid", AppController.getInstance().currentScopeId);
            connection.setRequestProperty("content-length", contentLength);
            connection.setRequestProperty("isembed", "true");
            connection.setRequestProperty("ismobile", "true");

            pathName = fileUri.getPath();
            connection.setRequestProperty("acsAccessFrom", "AND");
            connection.setRequestProperty("x-path", pathName);
            connection.setRequestProperty("fileindex", fileIndex + "");

            fileName = CommonUtils.getFileName(StatusActivity.this, fileUri);
            connection.setRequestProperty("x-filename", fileName);
            connection.setRequestProperty("upload-id", fileIndex + "");
            connection.setRequestProperty("computer-id", "YOUR_COMPUTER_ID");
            connection.setRequestProperty("oauth-service", "ZohoPulse");
            connection.setRequestProperty("oauth-scope", "attachments");
            fileExtn = CommonUtils.getMimeType(StatusActivity.this, fileUri);
            connection.setRequestProperty("file-extn", fileExtn);

            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            InputStream attachments = CommonUtils.getInputStream(fileUri);
            int c;

            byte[] buf = new byte[2048];

            try {
                // Only the c bytes actually read are written, so the last partial 2048-byte chunk
                // is not padded.
                while ((c = attachments.read(buf)) != -1) {
                    outputStream.write(buf, 0, c);
                }

                outputStream.flush();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            } finally {
                try {
                    outputStream.close();
                    attachments.close();
                    // The response body is read only for HTTP 200. Any other code just
                    // disconnects. getResponseCode runs after the request body is closed.
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        CommonUtils.readInputStream(inputStream);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Matches bare file extensions, ignoring case. Anything else, including a full MIME string
     * such as "video/mp4", yields plain "video". A null type throws, and the caller's catch
     * absorbs it.
     */
    private String checkAndReturnVideoType(String type) {
        String strType = "video";
        if (type.equalsIgnoreCase("ogv")) {

            strType = "video/ogg";
        } else if (type.equalsIgnoreCase("mp4") || type.equalsIgnoreCase("m4v")) {

            strType = "video/mp4";
        } else if (type.equalsIgnoreCase("webm")) {

            strType = "video/webm";
        } else if (type.equalsIgnoreCase("mov")) {

            strType = "video/quicktime";
        } else {
            strType = "video";
        }

        return strType;
    }

    private void setPrivateMemberInvite() {
        try {
            // Reply activities never show private members. A null activityType is skipped the same
            // way.
            if(activityType!=null && !activityType.toLowerCase().contains("Reply".toLowerCase())){
                if(countObj != null){
                    // When countObj is null, the selectedMemberObj from the previous call is
                    // reused.
                    selectedMemberObj = new JSONObject(countObj);
                }
                if (selectedMemberObj !=null && selectedMemberObj.length() > 0) {
                    userCount = selectedMemberObj.has("userCount") ? selectedMemberObj.getInt("userCount") : 0;
                    groupCount = selectedMemberObj.has("groupCount") ? selectedMemberObj.getInt("groupCount") : 0;


                    privateMembersFlex.removeAllViews();
                    privateMembersFlex.setVisibility(View.VISIBLE);
                    addParticipantEditTxt.setVisibility(View.GONE);

                    if (userCount > 0 || groupCount > 0) {
                        privateLayout.setVisibility(View.VISIBLE);
                        // More than one item shows a count label, e.g. "3 " plus the people
                        // string. Exactly one shows the first name from userDetails or partitions.
                        if (userCount > 1) {
                            privateMembersFlex.addView(generateFlexBoxTextView(userCount + " " + getString(R.string.people), privateMembersFlex));
                        } else if (userCount > 0) {
                            privateMembersFlex.addView(generateFlexBoxTextView(selectedMemberObj.getJSONArray("userDetails").getJSONObject(0).getString("name"), privateMembersFlex));
                        }
                        if (groupCount > 1) {
                            privateMembersFlex.addView(generateFlexBoxTextView(groupCount + " " + getString(R.string.group), privateMembersFlex));
                        } else if (groupCount > 0) {
                            privateMembersFlex.addView(generateFlexBoxTextView(selectedMemberObj.getJSONArray("partitions").getJSONObject(0).getString("name"), privateMembersFlex));
                        }
                    }
                    // No users and no groups put the add-participant field back in place of the
                    // chips.
                    if (userCount == 0 && groupCount == 0) {
                        removeFlexView();
                    }
                }
                else{
                    // An empty or missing selection clears countObj, but privateLayout stays
                    // visible.
                    countObj= null;
                    privateLayout.setVisibility(View.VISIBLE);
                    removeFlexView();
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void removeFlexView() {
        try {
            if (privateMembersFlex != null) {
                privateMembersFlex.removeAllViews();
                privateMembersFlex.setVisibility(View.GONE);
                addParticipantEditTxt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void moveToPos(){
        int scrollToPos = 0;
        // Measuring with UNSPECIFIED gives the editor's full content height rather than its
        // on-screen height.
        webViewEditor.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if(galleryRecView != null)
            scrollToPos = (galleryRecView.getHeight());
        // The target is the gallery height plus the editor height. For example, 300 px and 800 px
        // give 1100, and Utils.int2dp(10) is added before scrolling.
        int newScrollY = scrollToPos + (webViewEditor.getMeasuredHeight());
        scrollView.scrollToPos(newScrollY + Utils.int2dp(StatusActivity.this,10));
        scrollView.computeVerticalScrollOffset();
    }

    public void loadPhotoAdapter() {
        try {
            // The flag is set even when no adapter exists yet. The array is pushed in only when
            // the adapter is present.
            adapterLoaded = true;
            if (galleryRecAdapter != null) {
                galleryRecAdapter.setImageUploadModelArray(imageUploadModelArray);
                galleryRecAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns the live list, so changes made by callers change this activity's list.
     */
    public ArrayList<CustomGallery> getImageListModel() {
        return imageUploadModelArray;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An exception thrown while reading results or opening a picker is logged here and the
        // callback returns without a dialog.
        try {
            if (requestCode == 2) { // cam
                // When isTiramisuPlus() is true only the first result is checked; otherwise the
                // request must have asked for three permissions, since indices 0 to 2 are read.
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // The legacy path hands off to the adapter's camera, while the
                    // isTiramisuPlus() path uses this activity's own openCamera().
                    galleryRecAdapter.openCamera();
                } else {
                    // Every request code shows this same gallery message, with "APP_NAME" replaced
                    // by the app's name.
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            } else if (requestCode == 3) { // open gallery embedding
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryEmbed();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter.openGallery(true);
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }else if (requestCode == requestFolderEmbed) { // open doc
                // This branch needs three grants; if it fails, the next branch still opens the
                // folder when the first two results are granted.
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 2 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2]==PackageManager.PERMISSION_GRANTED) {
                    openFolder();
                } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    openFolder();
                }
                else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }else if (requestCode == requestCameraEmbed) { // cam
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }
            else if (requestCode == requestGalleryEmbed) { // gallery
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryEmbed();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryEmbed();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }
            else if (requestCode == 5) { // image gallery
                // Codes 5, 1 and 12 have no isTiramisuPlus() branch and always need the first two
                // results granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openImgGallery();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            } else if (requestCode == 1) { // doc
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter.openFolder(true);
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            } else if (requestCode == 12) { // shared content
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    loadSharedContentFile();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only clears the background colour; the container's visibility is left as it is.
     */
    public void goneFragmentContainer() {
        try {
            fragmentContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private View generateFlexBoxTextView(String itemName, FlexboxLayout hashTagFlex) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The flexbox's parent is passed only to build layout params; attachToRoot is false,
            // so the caller must add the view.
            View convertView = inflater.inflate(R.layout.flex_box_private_list, (ViewGroup) hashTagFlex.getParent(), false);
            CustomTextView titleTxt = convertView.findViewById(R.id.flex_box_text);
            titleTxt.setText(itemName);
            return convertView;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // Callers get null if inflation or the text lookup fails.
            return null;
        }
    }

    /**
     * Opens the list that sets the order of the attached photos over the composer.
     */
    public boolean openRearrangeImgList() {
        try {
            fragmentContainer.setBackgroundColor(getResources().getColor(R.color.white));
            rearrangeImageListFragment = new RearrangeImageListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, rearrangeImageListFragment).addToBackStack("rearrange").commit();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return true;
    }

    public void updateRearrangeImgList(ArrayList<CustomGallery> rearrangedImages) {
        try {
            // A null or empty list leaves the adapter's current list in place.
            if (rearrangedImages != null && rearrangedImages.size() > 0) {
                // The adapter gets a fresh copy, so later changes to the argument list do not
                // reach it.
                galleryRecAdapter.imageUploadModelArray = new ArrayList<>();
                galleryRecAdapter.imageUploadModelArray.addAll(rearrangedImages);
            }

            // The refresh runs even when the incoming list was null or empty.
            if (galleryRecAdapter.photoAdapter != null) {
                galleryRecAdapter.photoAdapter.setData(imageUploadModelArray);
                galleryRecAdapter.photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Checks the input, builds the request for the matching API from activityType, and sends it.
     * On success the outcome goes back by result code or by opening a screen.
     */
    public void postStatus(String postString, String titleString) {
        try {
            // The keyboard is hidden first so the toasts below are not covered by it.
            CommonUtilUI.hideKeyboard(this);

            // Questions, ideas and announcements each require a title. Announcements also require
            // a group, and a partitionId of "-1" means no group was picked. partitionId must not
            // be null for announcements.
            if ((activityType.equalsIgnoreCase("QUESTION") || activityType.equalsIgnoreCase("updateQuestion"))) {
                if (titleString == null || titleString.length() <= 0) {
                    CommonUtilUI.showToast(getString(R.string.question_title_error_msg));
                    return;
                }
            } else if (activityType.equalsIgnoreCase("createIDEA") || activityType.equalsIgnoreCase("updateIDEA")) {
                if (titleString == null || titleString.length() <= 0) {
                    CommonUtilUI.showToast(getString(R.string.idea_title_msg));
                    return;
                }
            } else if (activityType.equalsIgnoreCase("ANNOUNCEMENT") || activityType.equalsIgnoreCase("updateAnnouncement")) {
                if (partitionId.equalsIgnoreCase("-1")) {
                    CommonUtilUI.showToast(getString(R.string.group_selection_reminder));
                    return;
                }
                if (titleString == null || titleString.length() <= 0) {
                    CommonUtilUI.showToast(getString(R.string.announcement_title_error_msg));
                    return;
                }
            }
            // The empty-content check runs only when there are no attachments. A title on its own
            // is enough to pass.
            if ((galleryRecAdapter == null || galleryRecAdapter.imageUploadModelArray == null || galleryRecAdapter.imageUploadModelArray.size() <= 0)) {
                if (StringUtils.isEmpty(postString) && StringUtils.isEmpty(titleString)) {
                    if (TextUtils.isEmpty(postString))
                        CommonUtilUI.showToast(getResources().getString(R.string.post_content_should_not_empty));
                    // After the empty-content warning, the keyboard is reopened on the editor so
                    // the user can type straight away.
                    CommonUtilUI.showKeyboard(this, scrollView);
                    return;
                }
            }
            // Posting is refused while an attachment upload is still running, because fileIds
            // would otherwise miss the files still in flight.
            if (null != galleryRecAdapter && galleryRecAdapter.checkThreadAlive()) {
                CommonUtilUI.showToast(getResources().getString(R.string.upload_progress_msg));
                return;
            }
            try {
                // The dialog is not cancelable, so every path after this point has to dismiss it.
                // The partition check below and both callback methods do so.
                cDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
                cDialog.setMessage(getString(R.string.posting));
                cDialog.setIndeterminate(false);
                cDialog.setCancelable(false);
                cDialog.show();
                Bundle bundle = new Bundle();
                // The current scope id is sent with every request type.
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                if (null != activityType && (activityType.equalsIgnoreCase("Update_Status") || activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("UPDATE_TOWNHALL_ANNOUNCEMENT"))) {
                    apiName = "updateStream";
                    bundle.putInt("version", 1);
                    bundle.putString("streamId", streamId);
                    isUpdateMode = true;
                } else if (null != activityType && activityType.equalsIgnoreCase("ANNOUNCEMENT")) {
                    apiName = "addStream";
                    bundle.putString("streamType", "ANNOUNCEMENT");
                    bundle.putBoolean("isPrivate", isPrivateMode);
                    bundle.putInt("version", 1);
                } else if (null != activityType && activityType.equalsIgnoreCase("updateAnnouncement")) {
                    apiName = "updateStream";
                    isUpdateMode = true;
                    bundle.putInt("version", 1);
                    bundle.putString("streamId", streamId);
                } else if (null != activityType && activityType.equalsIgnoreCase("createIDEA")) {
                    apiName = "addStream";
                    bundle.putString("streamType", "IDEA");
                    bundle.putBoolean("isPrivate", isPrivateMode);
                    if (!TextUtils.isEmpty(selectedCategoryId))
                        bundle.putString(URLEncoder.encode("categoryIds[]", "utf-8"), selectedCategoryId);
                    bundle.putInt("version", 1);
                } else if (null != activityType && activityType.equalsIgnoreCase("updateIDEA")) {
                    apiName = "updateStream";
                    isUpdateMode = true;
                    bundle.putInt("version", 1);
                    if (!TextUtils.isEmpty(selectedCategoryId))
                        bundle.putString(URLEncoder.encode("categoryIds[]", "utf-8"), selectedCategoryId);
                    bundle.putString("streamId", streamId);
                } else if (null != activityType && activityType.equalsIgnoreCase("QUESTION")) {
                    apiName = "addStream";
                    bundle.putString("streamType", "QUESTION");
                    bundle.putInt("version", 1);
                } else if (null != activityType && activityType.equalsIgnoreCase("updateQuestion")) {
                    apiName = "updateStream";
                    isUpdateMode = true;
                    bundle.putInt("version", 1);
                    bundle.putString("streamId", streamId);
                } else if (null != activityType && (activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Answer"))) {
                    // isUpdateMode is set even though this adds a comment. Its effect here is to
                    // skip the group requirement further down, because comments belong to an
                    // existing stream.
                    isUpdateMode = true;
                    // Comments on a blog go to a separate API keyed by blogId, with version 1.
                    // Comments on other streams are keyed by streamId and send no version.
                    if (streamType.equalsIgnoreCase("BLOG")) {
                        apiName = "addCommentToBlog";
                        bundle.putInt("version", 1);
                        bundle.putString("blogId", blogId);
                    } else {
                        apiName = "addComment";
                        bundle.putString("streamId", streamId);
                    }
                    // Private comments list their members only when at least one user was chosen
                    // and the id list exists.
                    if (isPrivateComment) {
                        bundle.putBoolean("isPrivate", true);
                        if (userCount > 0 && null != userIds)
                            bundle.putString("commentMembers", CommonUtils.getUserIdandGroupId(userIds));
                        JanalyticsUtil.trackEvent("Private_comment_add", "PrivateComments");
                    }
                } else if (null != activityType && (activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("TownhallReply"))) {
                    isUpdateMode = true;
                    if (streamType.equalsIgnoreCase("BLOG")) {
                        apiName = "addCommentToBlog";
                        bundle.putInt("version", 1);
                        bundle.putString("blogId", blogId);
                        // For a reply, streamId holds the id of the parent comment, not of a
                        // stream.
                        bundle.putString("parentCommentId", streamId);
                    } else {
                        apiName = "addComment";
                        bundle.putString("parentCommentId", streamId);
                        if (activityType.equalsIgnoreCase("TownhallReply"))
                            bundle.putString("streamId", streamId);
                    }
                    if (isPrivateComment)
                        bundle.putBoolean("isPrivate", true);
                } else if (null != activityType && (activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("Update_Answer"))) {
                    // For comment updates, streamId holds the id of the comment being edited.
                    apiName = "updateComment";
                    isUpdateMode = true;
                    bundle.putString("commentId", streamId);
                } else {
                    apiName = "addStream";
                    if (activityType.equals("NEW_TOWNHALL_QUESTION"))
                        bundle.putString("streamType", "QUESTION");
                    else if (activityType.equals("newTownhallAnnouncement"))
                        bundle.putString("streamType", "ANNOUNCEMENT");
                    else
                        bundle.putBoolean("isPrivate", isPrivateMode);
                    bundle.putInt("version", 1);
                }
                // The exact-case check means only "Answer" marks the comment as an answer.
                if (null != activityType && activityType.equals("Answer"))
                    bundle.putBoolean("isAnswer", true);
                // Titles apply to streams only. They are never sent with the three comment APIs.
                if (!StringUtils.isEmpty(titleString) && !apiName.equals("addComment") && !apiName.equals("updateComment") && !apiName.equals("addCommentToBlog"))
                    bundle.putString("streamTitle", URLEncoder.encode(titleString.trim(), "utf-8"));
                // All three link fields must be non-null when a preview is attached, because
                // URLEncoder.encode rejects null.
                if (isLinkPreview && isLinkPreviewAllowed()) {
                    bundle.putString("linkURL", URLEncoder.encode(link_url, "UTF-8"));
                    bundle.putString("linkTitle", URLEncoder.encode(link_title, "UTF-8"));
                    bundle.putString("linkDesc", URLEncoder.encode(link_desc, "UTF-8"));
                }
                // Only new, non-private posts need a group. Comments and replies also set
                // isUpdateMode above, so they skip this check too. The progress dialog is already
                // showing and cannot be cancelled, so it must be dismissed before this early
                // return.
                if (!isUpdateMode) {
                    if (!isPrivateMode) {
                        if (partitionId.equalsIgnoreCase("-1")) {
                            CommonUtilUI.showToast(getString(R.string.group_selection_reminder));
                            if (null != cDialog && cDialog.isShowing())
                                cDialog.dismiss();
                            return;
                        } else {
                            bundle.putString("partitionID", partitionId);
                        }
                    }
                }
                // The pin-to-top expiry is sent as separate day, month and year strings, exactly
                // as the picker stored them.
                if (isPinToTopOpen) {
                    bundle.putString("expiryDate", expiryDate);
                    bundle.putString("expiryMonth", expiryMonth);
                    bundle.putString("expiryYear", expiryYear);
                }
                // Scheduling applies only when all five date and time parts are set. Otherwise
                // isSchedulePost is reset to false, and the post is made immediately. This flag
                // decides whether the success handler returns the scheduled-post result.
                if (canSchedulePost) {
                    if (!TextUtils.isEmpty(createdYear) && !TextUtils.isEmpty(createdMonth) && !TextUtils.isEmpty(createdDate) && !TextUtils.isEmpty(createdMin) && !TextUtils.isEmpty(createdHour)) {
                        isSchedulePost = true;
                        bundle.putString("createdYear", createdYear);
                        bundle.putString("createdMonth", createdMonth);
                        bundle.putString("createdDate", createdDate);
                        bundle.putString("createdHour", createdHour);
                        bundle.putString("createdMin", createdMin);
                    } else {
                        isSchedulePost = false;
                    }
                }
                // New blog comments and replies send their text as "content". Every other comment
                // type, including blog comment updates and all non-blog comments, uses
                // "commentContent". Stream posts send "streamContent" only when the text is
                // non-empty, which allows posts made of attachments or a title alone.
                if (null != activityType && (activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || this.activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("Update_Answer"))) {
                    if (streamType.equalsIgnoreCase("BLOG") && !activityType.equalsIgnoreCase("updateComment") && !activityType.equalsIgnoreCase("Update_reply")) {
                        bundle.putString("content", URLEncoder.encode(postString, "UTF-8"));
                    } else {
                        bundle.putString("commentContent", URLEncoder.encode(postString, "UTF-8"));
                    }
                } else if (!TextUtils.isEmpty(postString)) {
                    bundle.putString("streamContent", URLEncoder.encode(postString, "UTF-8"));
                }
                // isGuest is sent only when the user chose it and some form of anonymous posting
                // is allowed.
                if ((canPostAnonymousComment || canPostAnonymous || isAnonymousEnabled) && isGuest) {
                    bundle.putBoolean("isGuest", isGuest);
                }
                // Every branch above sets apiName to one of these five names, so attachments are
                // attached whenever an adapter exists. The brackets are stripped from the joined
                // ids, so "[f1, f2]" is sent as "f1, f2".
                if (apiName.equalsIgnoreCase("addStream") || apiName.equalsIgnoreCase("addComment") || apiName.equalsIgnoreCase("addCommentToBlog") || apiName.equalsIgnoreCase("updateStream") || apiName.equalsIgnoreCase("updateComment")) {
                    if (null != galleryRecAdapter) {
                        String fileIds = getFileIds(galleryRecAdapter.imageUploadModelArray);
                        if (null != fileIds && fileIds.length() > 0)
                            bundle.putString("fileIds", fileIds.replace("[", "").replace("]", "").trim());
                    }
                }

                // Must-read text is encoded, but the colour is sent as a plain integer. buttonTxt
                // and acknowledgeMessageTxt must be non-null when this is enabled.
                if (canMarkAsMustRead && isMarkAsReadEnabled) {
                    bundle.putString("mustReadButtonText", URLEncoder.encode(buttonTxt, "utf-8"));
                    bundle.putString("mustReadDescription", URLEncoder.encode(acknowledgeMessageTxt, "utf-8"));
                    bundle.putInt("mustReadColor", colorCode);
                }
                // Member and group lists go only with new private streams, and only when their
                // counts are positive.
                if (isPrivateMode && apiName.contains("addStream")) {
                    if (userCount > 0 && null != userIds)
                        bundle.putString("streamMembers", CommonUtils.getUserIdandGroupId(userIds));
                    if (groupCount > 0 && null != groupIds)
                        bundle.putString("streamGroups", CommonUtils.getUserIdandGroupId(groupIds));
                }
                // reqParams is always built from the bundle, because apiName has been set to one
                // of these five names in every branch above.
                String reqParams = "";
                if (apiName.equalsIgnoreCase("addStream"))
                    reqParams = ConnectAPIHandler.INSTANCE.addStream(bundle);
                else if (apiName.equalsIgnoreCase("updateStream"))
                    reqParams = ConnectAPIHandler.INSTANCE.updateStream(bundle);
                else if (apiName.equalsIgnoreCase("addCommentToBlog"))
                    reqParams = ConnectAPIHandler.INSTANCE.addCommentToBlog(bundle);
                else if (apiName.equalsIgnoreCase("addComment"))
                    reqParams = ConnectAPIHandler.INSTANCE.addComment(bundle);
                else if (apiName.equalsIgnoreCase("updateComment"))
                    reqParams = ConnectAPIHandler.INSTANCE.updateComment(bundle);

                jsonRequest.requestPost(this, apiName, reqParams, new RestRequestCallback() {


                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        try {
                            // The saved draft is cleared as soon as any successful HTTP response
                            // arrives, before the failure check below. A server-side failure
                            // therefore also discards the draft.
                            setPrefDraftValue("", 0L);
                            if (null != cDialog && cDialog.isShowing())
                                cDialog.dismiss();
                            // Failure is detected by matching the text "result":"failure" anywhere
                            // in the serialized response, not by reading a field. On failure the
                            // reason is read from the object keyed by apiName, with a generic
                            // message as fallback. The method then returns without finishing, so
                            // the editor stays open for another try.
                            if (jsonObject.toString().contains("\"result\":\"failure\"")) {
                                try {
                                    CommonUtilUI.showToast(jsonObject.getJSONObject(apiName).optString("reason", getResources().getString(R.string.something_went_wrong)));
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                    CommonUtilUI.showToast(getResources().getString(R.string.something_went_wrong));
                                }
                                return;
                            } else {
                                // A scheduled post is not shown in the list yet, so the caller
                                // gets 24 with isScheduledPost set and can tell it apart from a
                                // normal post.
                                if (isSchedulePost) {
                                    Intent intent = new Intent();
                                    intent.putExtra("isScheduledPost", true);
                                    intent.putExtra("result", jsonObject.toString());
                                    setResult(24, intent);
                                    finish();
                                    return;
                                } else if (isFromSharedContent) {
                                    try {
                                        Intent intent = new Intent(getApplicationContext(), ConversationActivity.class);
                                        if (jsonObject.has("addComment")) {
                                            JSONObject callback = jsonObject.getJSONObject("addComment");
                                            if (callback.has("comment")) {
                                                intent.putExtra("loadRecentlyCommentedItem", true);
                                                intent.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                                intent.putExtra("streamId", callback.getJSONObject("comment").getString("streamId"));
                                                startActivity(intent);
                                            }
                                        }
                                        finish();
                                        return;
                                    } catch (Exception e) {
                                        try {
                                            PrintStackTrack.printStackTrack(e);
                                            finish();
                                        } catch (Exception ex) {
                                            PrintStackTrack.printStackTrack(ex);
                                        }
                                        return;
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("parentPosition", parentPosition);
                                    intent.putExtra("isPinnedList", isPinnedList);
                                    if (activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("UPDATE_TOWNHALL_ANNOUNCEMENT")) {
                                        intent.putExtra("position", position);
                                        intent.putExtra("parentPosition", parentPosition);
                                        intent.putExtra("actionType", activityType);
                                        // The anonymous flag is written into the returned comment
                                        // or stream object before it is serialized. The calling
                                        // screen then sees it in "result" without another request.
                                        if (canPostAnonymousComment) {
                                            if (jsonObject.getJSONObject(apiName).has("comment"))
                                                jsonObject.getJSONObject(apiName).getJSONObject("comment").put("isAnonymousEnabled", canPostAnonymousComment);
                                            if (jsonObject.getJSONObject(apiName).has("stream"))
                                                jsonObject.getJSONObject(apiName).getJSONObject("stream").put("isAnonymousEnabled", canPostAnonymousComment);
                                        }
                                        intent.putExtra("result", jsonObject.toString());
                                        if (null != townhallStreamModel && null != townhallStreamModel.getStreamId()) {
                                            townhallStreamModel.setStreamStringContent(postString);
                                            intent.putExtra("townhallStreamModel", townhallStreamModel);
                                        } else if (null != commentsModel && null != commentsModel.getId()) {
                                            commentsModel.setStreamContent(postString);
                                            intent.putExtra("commentModel", commentsModel);
                                        }
                                        if (activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("UPDATE_TOWNHALL_ANNOUNCEMENT"))
                                            intent.putExtra("isTownhallComment", isTownhallComment);
                                        // Townhall question updates return 29 and townhall
                                        // announcement updates return 25. The caller tells them
                                        // apart by this code and by "actionType".
                                        setResult(activityType.equals("UPDATE_TOWNHALL_QUESTION") ? 29 : 25, intent);
                                        finish();
                                        return;
                                    } else if (activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("Update_Answer")) {
                                        intent.putExtra("position", position);
                                        intent.putExtra("parentPosition", parentPosition);
                                        if (canPostAnonymousComment) {
                                            if (jsonObject.getJSONObject(apiName).has("comment"))
                                                jsonObject.getJSONObject(apiName).getJSONObject("comment").put("isAnonymousEnabled", canPostAnonymousComment);
                                            if (jsonObject.getJSONObject(apiName).has("stream"))
                                                jsonObject.getJSONObject(apiName).getJSONObject("stream").put("isAnonymousEnabled", canPostAnonymousComment);
                                        }
                                        intent.putExtra("result", jsonObject.toString());
                                        intent.putExtra("from", "status");
                                        intent.putExtra("actionType", activityType);
                                        if (null != townhallStreamModel) {
                                            townhallStreamModel.setStreamStringContent(postString);
                                            // Uploaded attachments are sorted by content type.
                                            // Anything whose type contains "image" goes to images,
                                            // and everything else goes to files. Empty fields are
                                            // left out of each entry.
                                            if (null != imageUploadModelArray) {
                                                // split the uploaded attachments into images and other files
                                                JSONArray images = new JSONArray();
                                                JSONArray files = new JSONArray();
                                                for (int i = 0; i < imageUploadModelArray.size(); i++) {
                                                    JSONObject attachment = new JSONObject();
                                                    if (!StringUtils.isEmpty(imageUploadModelArray.get(i).getFileId()))
                                                        attachment.put("fileId", imageUploadModelArray.get(i).getFileId());
                                                    if (!StringUtils.isEmpty(imageUploadModelArray.get(i).getName()))
                                                        attachment.put("name", imageUploadModelArray.get(i).getName());
                                                    if (!StringUtils.isEmpty(imageUploadModelArray.get(i).getContentType()))
                                                        attachment.put("contentType", imageUploadModelArray.get(i).getContentType());
                                                    if (!StringUtils.isEmpty(imageUploadModelArray.get(i).getSize()))
                                                        attachment.put("size", imageUploadModelArray.get(i).getSize());
                                                    if (imageUploadModelArray.get(i).getContentType().contains("image"))
                                                        images.put(attachment);
                                                    else
                                                        files.put(attachment);
                                                }
                                                townhallStreamModel.setImages(images);
                                                townhallStreamModel.setFileAttachments(files);
                                            }
                                            intent.putExtra("townhallStreamModel", townhallStreamModel);
                                        } else if (null != commentsModel) {
                                            commentsModel.setStreamContent(postString);
                                        }
                                        intent.putExtra("parentPosition", parentPosition);
                                        intent.putExtra("isPinnedList", isPinnedList);
                                        if (activityType.equals("UPDATE_TOWNHALL_COMMENT") || activityType.equals("Update_Answer"))
                                            setResult(32, intent);
                                        else if (activityType.equals("TownhallReply"))
                                            setResult(33, intent);
                                        else
                                            setResult(activityType.equals("TownhallReply") ? 33 : 24, intent);
                                    } else if (activityType.equalsIgnoreCase("Answer")) {
                                        // When an answer is posted from the feed list, the
                                        // question screen is opened with the new answer's id so it
                                        // can be brought into view. Otherwise the result goes back
                                        // to the caller with code 31.
                                        if (isFromFeedList) {
                                            Intent intent1 = new Intent(getApplicationContext(), StreamQuestionActivity.class);
                                            intent1.putExtra("streamId", getIntent().getStringExtra("streamId"));
                                            if (jsonObject.has("addComment")) {
                                                JSONObject callback = jsonObject.getJSONObject("addComment");
                                                if (callback.has("comment")) {
                                                    intent1.putExtra("loadRecentlyCommentedItem", true);
                                                    intent1.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                                }
                                            }
                                            startActivity(intent1);
                                        } else {
                                            intent.putExtra("position", position);
                                            intent.putExtra("parentPosition", parentPosition);
                                            intent.putExtra("isPinnedList", isPinnedList);
                                            if (canPostAnonymousComment) {
                                                if (jsonObject.getJSONObject(apiName).has("comment"))
                                                    jsonObject.getJSONObject(apiName).getJSONObject("comment").put("isAnonymousEnabled", canPostAnonymousComment);
                                                if (jsonObject.getJSONObject(apiName).has("stream"))
                                                    jsonObject.getJSONObject(apiName).getJSONObject("stream").put("isAnonymousEnabled", canPostAnonymousComment);
                                            }
                                            if (null != townhallStreamModel && null != townhallStreamModel.getStreamId()) {
                                                townhallStreamModel.setStreamStringContent(postString);
                                                intent.putExtra("townhallStreamModel", townhallStreamModel);
                                            }
                                            intent.putExtra("result", jsonObject.toString());
                                            intent.putExtra("from", "status");
                                            intent.putExtra("actionType", activityType);
                                            intent.putExtra("parentPosition", parentPosition);
                                            intent.putExtra("isPinnedList", isPinnedList);
                                            setResult(31, intent);
                                        }
                                    } else if (!isFromFeedList && !checkWhetherItIsModeratedComment(jsonObject)) {
                                        if (isFromSharedContent) {
                                            finishAffinity();
                                        } else {
                                            // A new townhall question held for moderation returns
                                            // 30 with isApproved set to false. The caller can then
                                            // show it as pending.
                                            if (checkWhetherItIsModerated(jsonObject) && activityType.equalsIgnoreCase("NEW_TOWNHALL_QUESTION")) {
                                                intent.putExtra("streamId", jsonObject.getJSONObject(apiName).getJSONObject("stream").optString("id"));
                                                intent.putExtra("isApproved", false);
                                                intent.putExtra("position", position);
                                                intent.putExtra("parentPosition", parentPosition);
                                                intent.putExtra("isPinnedList", isPinnedList);
                                                intent.putExtra("result", jsonObject.toString());
                                                setResult(30, intent);
                                            } else if (checkWhetherItIsModerated(jsonObject)) {
                                                Intent intent1 = new Intent(getApplicationContext(), ConversationActivity.class);
                                                intent1.putExtra("streamId", jsonObject.getJSONObject(apiName).getJSONObject("stream").optString("id"));
                                                intent1.putExtra("moderation type", "userModerationItems");
                                                intent.putExtra("position", position);
                                                intent.putExtra("parentPosition", parentPosition);
                                                intent.putExtra("isPinnedList", isPinnedList);
                                                startActivity(intent1);
                                            } else if (isFromModeration) {
                                                intent.putExtra("position", position);
                                                intent.putExtra("isPinnedList", isPinnedList);
                                                intent.putExtra("parentPosition", parentPosition);
                                                intent.putExtra("result", jsonObject.toString());
                                                intent.putExtra("actionType", activityType);
                                                setResult(26, intent);
                                            } else if (activityType.equals("updateAnnouncement") || activityType.equals("updateQuestion") || activityType.equals("Update_Status") || activityType.equals("updateIDEA")) {
                                                intent.putExtra("position", position);
                                                intent.putExtra("parentPosition", parentPosition);
                                                intent.putExtra("isPinnedList", isPinnedList);
                                                intent.putExtra("actionType", "Update_Status");
                                                if (canPostAnonymousComment) {
                                                    if (jsonObject.getJSONObject(apiName).has("comment"))
                                                        jsonObject.getJSONObject(apiName).getJSONObject("comment").put("isAnonymousEnabled", canPostAnonymousComment);
                                                    if (jsonObject.getJSONObject(apiName).has("stream"))
                                                        jsonObject.getJSONObject(apiName).getJSONObject("stream").put("isAnonymousEnabled", canPostAnonymousComment);
                                                }
                                                intent.putExtra("result", jsonObject.toString());
                                                if (null != commentsModel && null != commentsModel.getId()) {
                                                    commentsModel.setStreamContent(postString);
                                                    intent.putExtra("commentModel", commentsModel);
                                                }
                                                setResult(25, intent);
                                            } else if (activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("task")) {
                                                intent.putExtra("position", position);
                                                intent.putExtra("parentPosition", parentPosition);
                                                intent.putExtra("isPinnedList", isPinnedList);
                                                if (canPostAnonymousComment) {
                                                    if (jsonObject.getJSONObject(apiName).has("comment"))
                                                        jsonObject.getJSONObject(apiName).getJSONObject("comment").put("isAnonymousEnabled", canPostAnonymousComment);
                                                    if (jsonObject.getJSONObject(apiName).has("stream"))
                                                        jsonObject.getJSONObject(apiName).getJSONObject("stream").put("isAnonymousEnabled", canPostAnonymousComment);
                                                }
                                                intent.putExtra("result", jsonObject.toString());
                                                intent.putExtra("from", "status");
                                                intent.putExtra("actionType", activityType);
                                                if (null != townhallStreamModel)
                                                    townhallStreamModel.setStreamStringContent(postString);
                                                else if (null != commentsModel)
                                                    commentsModel.setStreamContent(postString);
                                                // Blog comment edits return 37 and new blog comments
                                                // return 38. Non-blog comments return 24.
                                                if (null != streamType && streamType.equalsIgnoreCase("blog")) {
                                                    if (apiName.startsWith("update"))
                                                        setResult(37, intent);
                                                    else
                                                        setResult(38, intent);
                                                } else {
                                                    setResult(24, intent);
                                                }
                                            } else {
                                                intent.putExtra("position", position);
                                                intent.putExtra("result", jsonObject.toString());
                                                intent.putExtra("parentPosition", parentPosition);
                                                intent.putExtra("isPinnedList", isPinnedList);
                                                // A new townhall question returns 30. Every other
                                                // new post returns 24.
                                                setResult(activityType.equalsIgnoreCase("NEW_TOWNHALL_QUESTION") ? 30 : 24, intent);
                                            }
                                        }
                                    } else if (!TextUtils.isEmpty(streamType) && streamType.equalsIgnoreCase("EVENT")) {
                                        Intent intent1 = new Intent(getApplicationContext(), ConnectEventSingleViewActivity.class);
                                        intent1.putExtra("streamId", getIntent().getStringExtra("streamId"));
                                        intent1.putExtra("createMode", false);
                                        intent1.putExtra("position", position);
                                        intent.putExtra("parentPosition", parentPosition);
                                        intent.putExtra("isPinnedList", isPinnedList);
                                        intent1.putExtra("result", jsonObject.toString());
                                        intent1.putExtra("actionType", activityType);
                                        intent.putExtra("from", "status_activity");
                                        if (jsonObject.has("addComment")) {
                                            JSONObject callback = jsonObject.getJSONObject("addComment");
                                            if (callback.has("comment")) {
                                                intent1.putExtra("loadRecentlyCommentedItem", true);
                                                intent1.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                            }
                                        }
                                        startActivity(intent1);
                                    } else if (!TextUtils.isEmpty(streamType) && streamType.equalsIgnoreCase("MEETING_EVENT")) {
                                        Intent intent1 = new Intent(getApplicationContext(), ConnectMeetingEventActivity.class);
                                        intent1.putExtra("streamId", getIntent().getStringExtra("streamId"));
                                        intent1.putExtra("createMode", false);
                                        intent1.putExtra("position", position);
                                        intent.putExtra("parentPosition", parentPosition);
                                        intent.putExtra("isPinnedList", isPinnedList);
                                        intent1.putExtra("result", jsonObject.toString());
                                        intent1.putExtra("actionType", activityType);
                                        if (jsonObject.has("addComment")) {
                                            JSONObject callback = jsonObject.getJSONObject("addComment");
                                            if (callback.has("comment")) {
                                                intent1.putExtra("loadRecentlyCommentedItem", true);
                                                intent1.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                            }
                                        }
                                        startActivity(intent1);
                                    } else if (!TextUtils.isEmpty(streamType) && streamType.equalsIgnoreCase("SHOWTIME_EVENT")) {
                                        Intent intent1 = new Intent(getApplicationContext(), ConnectShowtimeEventActivity.class);
                                        intent1.putExtra("streamId", getIntent().getStringExtra("streamId"));
                                        intent1.putExtra("createMode", false);
                                        intent1.putExtra("position", position);
                                        intent.putExtra("parentPosition", parentPosition);
                                        intent.putExtra("isPinnedList", isPinnedList);
                                        intent1.putExtra("result", jsonObject.toString());
                                        intent1.putExtra("actionType", activityType);
                                        if (jsonObject.has("addComment")) {
                                            JSONObject callback = jsonObject.getJSONObject("addComment");
                                            if (callback.has("comment")) {
                                                intent1.putExtra("loadRecentlyCommentedItem", true);
                                                intent1.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                            }
                                        }
                                        startActivity(intent1);
                                    } else if (!TextUtils.isEmpty(streamType) && (streamType.equalsIgnoreCase("BROADCAST") || streamType.equalsIgnoreCase("MSMEETING") || streamType.equalsIgnoreCase("ZOOM_MEETING"))) {
                                        Intent intent1 = new Intent(getApplicationContext(), BroadcastRedirectActivity.class);
                                        intent1.putExtra("streamId", getIntent().getStringExtra("streamId"));
                                        intent1.putExtra("createMode", false);
                                        intent1.putExtra("position", position);
                                        intent.putExtra("parentPosition", parentPosition);
                                        intent.putExtra("isPinnedList", isPinnedList);
                                        intent1.putExtra("result", jsonObject.toString());
                                        intent1.putExtra("actionType", activityType);
                                        if (jsonObject.has("addComment")) {
                                            JSONObject callback = jsonObject.getJSONObject("addComment");
                                            if (callback.has("comment")) {
                                                intent1.putExtra("loadRecentlyCommentedItem", true);
                                                intent1.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                            }
                                        }
                                        startActivity(intent1);
                                    } else if (!TextUtils.isEmpty(streamType) && streamType.equalsIgnoreCase("BLOG")) {
                                        Intent intent1 = new Intent(getApplicationContext(), ForumDetailActivity.class);
                                        intent1.putExtra("blogId", getIntent().getStringExtra("blogId"));
                                        intent.putExtra("from", "statusactivity");
                                        if (jsonObject.has("addCommentToBlog")) {
                                            JSONObject callback = jsonObject.getJSONObject("addCommentToBlog");
                                            if (callback.has("comment")) {
                                                intent1.putExtra("loadRecentlyCommentedItem", true);
                                                intent1.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                            }
                                        }
                                        startActivity(intent1);
                                    } else {
                                        Intent intent1 = new Intent(getApplicationContext(), ConversationActivity.class);
                                        intent1.putExtra("streamId", getIntent().getStringExtra("streamId"));
                                        if (jsonObject.has("addComment")) {
                                            JSONObject callback = jsonObject.getJSONObject("addComment");
                                            if (callback.has("comment")) {
                                                intent1.putExtra("loadRecentlyCommentedItem", true);
                                                intent1.putExtra("singleStreamId", callback.getJSONObject("comment").optString("id"));
                                            }
                                        }
                                        startActivity(intent1);
                                    }
                                }
                                // Every branch that did not return early ends here, after its
                                // result was set or its screen started.
                                finish();
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A network error only dismisses the dialog. The activity and the typed
                        // content stay as they are, so the user can post again.
                        if (null != cDialog && cDialog.isShowing())
                            cDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns true only when an addStream response carries stream.isApproved set to false. A
     * missing key or any parse error counts as not moderated.
     */
    public boolean checkWhetherItIsModerated(JSONObject jsonResponse){
            try{
                if(apiName.equalsIgnoreCase("addStream")){
                    if(jsonResponse.getJSONObject(apiName).has("stream")){
                        if(jsonResponse.getJSONObject(apiName).getJSONObject("stream").has("isApproved")){
                            if(!jsonResponse.getJSONObject(apiName).getJSONObject("stream").getBoolean("isApproved")){
                                return true;
                            }
                        }
                    }
                }
            }catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        return false;
    }

    /**
     * Same rule as above, for an addComment response and its comment object.
     */
    public boolean checkWhetherItIsModeratedComment(JSONObject jsonResponse){
        try{
            if(apiName.equalsIgnoreCase("addComment")){
                if(jsonResponse.getJSONObject(apiName).has("comment")){
                    if(jsonResponse.getJSONObject(apiName).getJSONObject("comment").has("isApproved")){
                        if(!jsonResponse.getJSONObject(apiName).getJSONObject("comment").getBoolean("isApproved")){
                            return true;
                        }
                    }
                }
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    public void openDialog(String message) {
        try {
            // Yes stops the background threads, clears the saved draft and closes the screen, in
            // that order. No leaves everything as it is.
            CommonUtils.showAlertDialog(this, message, null, getString(R.string.yes), getString(R.string.no), false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    try {
                        killThread();
                        setPrefDraftValue("", 0);
                        finish();
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void negativeCallback() {

                }
            });
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * interrupt() only asks each thread to stop and does not wait for it. The list is cleared so
     * the same threads are not interrupted again.
     */
    public void killThread(){
        try{
            if(isAliveThreadArray!=null && isAliveThreadArray.size()>0){
                for(int i=0;i<isAliveThreadArray.size();i++){
                    Thread thread=isAliveThreadArray.get(i);
                    thread.interrupt();
                }
            }
            isAliveThreadArray.clear();
        }catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens the member picker for a private post. The results come back under the request code
     * privateMember.
     */
    public void setPrivateMode(View view) {
        try {
            Intent intent = new Intent(StatusActivity.this, UserPartitionActivity.class);
            intent.putExtra("usersListType", UserPartitionActivity.Type.STATUS.toString());
            intent.putExtra("countObject", countObj);
            intent.putExtra("userIds", userIds);
            intent.putExtra("groupIds", groupIds);
            // Users and groups that are already chosen are excluded from the picker. A null list
            // adds nothing.
            ArrayList<String> ids = new ArrayList<>();
            if (userIds != null)
                ids.addAll(userIds);
            if (groupIds != null)
                ids.addAll(groupIds);
            intent.putExtra("outOfListIds", ids);
            intent.putExtra("isCreateMode", isCreateMode);
            intent.putExtra("isEditMode", isEditMode);
            intent.putExtra("isAdmin", true);
            // Mentioned users are passed only when the screen was opened with a non-empty
            // manualId.
            if(getIntent()!=null&&getIntent().hasExtra("manualId") && !StringUtils.isEmpty(getIntent().getStringExtra("manualId"))){
                if(mentionUsersArray!=null) {
                    intent.putExtra("partitionMembers", mentionUsersArray.toString());
                }
            }
            startActivityForResult(intent, privateMember);
            // The toolbar switches to private mode as soon as the picker opens, whatever the
            // picker returns.
            toolbarTitle.setVisibility(View.VISIBLE);
            groupsText.setVisibility(View.GONE);
            toolbarTitleLay.setEnabled(false);
            isPrivateMode = true;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Compared without regard to case. A null type is never an update. "task" also counts as a
     * comment update here.
     */
    private boolean isUpdateComment(){
        if(activityType !=null && (activityType.equalsIgnoreCase("updateComment")
                || this.activityType.equalsIgnoreCase("task")
                    || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT")
                        || activityType.equalsIgnoreCase("Update_Answer"))){
            return true;
        }
        return false;
    }

    /**
     * Picker for a private comment. It uses request code 20, excludes only users (not groups), and
     * takes its edit flag from the activity type, not from isEditMode.
     */
    public void openPrivateCommentMembers(){
        try{
            Intent intent = new Intent(this, UserPartitionActivity.class);
            intent.putExtra("usersListType", UserPartitionActivity.Type.PRIVATE_COMMENTS.toString());
            intent.putExtra("countObject", countObj);
            intent.putExtra("userIds", userIds);
            ArrayList<String> ids = new ArrayList<>();
            if (userIds != null)
                ids.addAll(userIds);
            intent.putExtra("outOfListIds", ids);
            intent.putExtra("isCreateMode", isCreateMode);
            intent.putExtra("isEditMode", isUpdateComment());
            intent.putExtra("isAdmin", true);
            intent.putExtra("commentId",commentId);
            intent.putExtra("streamId",streamId);
            if(getIntent()!=null&&getIntent().hasExtra("manualId") && !StringUtils.isEmpty(getIntent().getStringExtra("manualId"))){
                if(mentionUsersArray!=null) {
                    intent.putExtra("partitionMembers", mentionUsersArray.toString());
                }
            }
            startActivityForResult(intent, 20);
            toolbarTitle.setVisibility(View.VISIBLE);
            groupsText.setVisibility(View.GONE);
            toolbarTitleLay.setEnabled(false);
            isCommentPrivateMode = true;
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * If the streamContent extra is missing or is not a JSON array, the editor is still filled,
     * with empty content.
     */
    private void editContent(){
        JSONArray contentArray=new JSONArray();
        try {
            if (getIntent().hasExtra("streamContent"))
                contentArray = new JSONArray(getIntent().getStringExtra("streamContent"));
        } catch (JSONException e) {
            PrintStackTrack.printStackTrack(e);
        }
        // The arguments are the content, an empty title, the string 'false' for the title flag,
        // editable, focused, and the type 'editor'.
        webViewEditor.loadUrl("javascript:setContentInEditor(" +
                toQuotedJsString(RichEditorParser.getRichEditorHtmlContent(contentArray, false,isEditor))
                + ",'','false',true,true,'editor')");
    }

    private static String toQuotedJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    private void editStatus(ConnectStreamModel connectStreamModel,boolean isTitleShown,boolean isEditable,boolean isFocusNeeded){
        try {
            JSONArray contentArray;
            if (connectStreamModel != null) {
                String title=!StringUtils.isEmpty(connectStreamModel.getStreamTitle())?connectStreamModel.getStreamTitle():"";
                // the title goes into a JavaScript string literal
                String titleLiteral = toQuotedJsString(title);
                // Only these update types preload the existing body. Every other type starts with
                // an empty editor but still gets the title.
                if(!StringUtils.isEmpty(connectStreamModel.getStreamStringContent()) && (activityType.equals("UPDATE_TOWNHALL_QUESTION") || activityType.equals("UPDATE_TOWNHALL_ANNOUNCEMENT")
                        || activityType.equals("UPDATE_TOWNHALL_COMMENT") || activityType.equals("Update_Answer") || activityType.equals("updateComment"))) {
                    JSONObject textObj=new JSONObject();
                    contentArray = new JSONArray();
                    // Content in square brackets is parsed as a rich-content array. If it does not
                    // parse, the outer catch skips the editor load and all attachments. Any other
                    // content is wrapped as a single {"text": ...} item.
                    if(!StringUtils.isEmpty(connectStreamModel.getStreamStringContent()) && connectStreamModel.getStreamStringContent().startsWith("[") && connectStreamModel.getStreamStringContent().endsWith("]")) {
                        contentArray = new JSONArray(connectStreamModel.getStreamStringContent());
                    }else{
                        textObj.put("text", connectStreamModel.getStreamStringContent());
                        contentArray.put(textObj);
                    }
                    // The third argument goes to the script as the string 'true' or 'false', while
                    // the next two go as bare booleans.
                    webViewEditor.loadUrl("javascript:setContentInEditor(" +
                            toQuotedJsString(RichEditorParser.getRichEditorHtmlContent(contentArray,isComment,isEditor))
                            + "," + titleLiteral + ",'" + isTitleShown + "'," + isEditable + "," + isFocusNeeded + "," + toQuotedJsString(String.valueOf(activityType)) + ")");
                }else {
                    webViewEditor.loadUrl("javascript:setContentInEditor(" +
                            toQuotedJsString(RichEditorParser.getRichEditorHtmlContent(new JSONArray(),isComment,isEditor))
                            + "," + titleLiteral + ",'" + isTitleShown + "'," + isEditable + "," + isFocusNeeded + "," + toQuotedJsString(String.valueOf(activityType)) + ")");
                }
            } else {
                webViewEditor.loadUrl("javascript:setContentInEditor(" +
                        toQuotedJsString(RichEditorParser.getRichEditorHtmlContent(new JSONArray(),isComment,isEditor))
                        + ",'','" + isTitleShown + "'," + isEditable + "," + isFocusNeeded + "," + toQuotedJsString(String.valueOf(activityType)) + ")");
            }

            // Existing images and attachments are reloaded for every type except Answer,
            // TownhallReply and Comment.
            if(connectStreamModel!=null && activityType!=null && !activityType.equals("Answer") && !activityType.equals("TownhallReply")
                    && !activityType.equals("Comment")) {
                if (connectStreamModel.getImages() != null) {
                    JSONArray imageArray=connectStreamModel.getImages();
                    if(imageArray.length()>0){
                        // The list is replaced only when there is at least one image. Attachments
                        // below are appended to the same list.
                        imageUploadModelArray=new ArrayList<>();
                        for(int i=0;i<imageArray.length();i++){
                            // Each entry has its own try, so one malformed entry is skipped and
                            // the rest still load.
                            try {
                                JSONObject fileObj=imageArray.getJSONObject(i);
                                CustomGallery customGallery=new CustomGallery();
                                // comment-like types load the image url with the second flag set
                                if(activityType!=null &&( activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("Comment")
                                        || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("TownhallReply")
                                        || activityType.equalsIgnoreCase("Update_Answer"))) {
                                    customGallery.setSdcardPath(getImageUrl(fileObj.optString("fileId"),true));
                                }else {
                                    customGallery.setSdcardPath(getImageUrl(imageArray.getJSONObject(i).getString("fileId"),false));
                                }
                                // Entries already on the server are marked remote and fully
                                // uploaded, so they are not sent again.
                                customGallery.setLocal(false);
                                customGallery.setUploadId(fileObj.optString("fileId"));
                                customGallery.setFileId(fileObj.optString("fileId"));
                                customGallery.setName(fileObj.optString("name"));
                                customGallery.setSize(fileObj.optString("size"));
                                customGallery.setContentType(fileObj.optString("contentType"));
                                customGallery.setRetry(false);
                                customGallery.setProgressCompleted(true);
                                customGallery.setProgress(0);
                                if(fileObj.has("tpService")){
                                    customGallery.setServiceType(fileObj.getJSONObject("tpService").optString("type"));
                                }
                                customGallery.setTpUrl(fileObj.optString("tpUrl", ""));
                                // The drive flag depends on the tpUrl key being present, even if
                                // its value is empty. tpUrl itself defaults to "".
                                if(fileObj.has("tpUrl"))
                                    customGallery.setFromDrive(true);
                                // Counts every entry added. It is not reset here, so it keeps
                                // growing from its earlier value.
                                imageUploadIndex++;
                                imageUploadModelArray.add(customGallery);
                            }catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                }
                if (connectStreamModel.getFileAttachments() != null) {
                    try {
                        JSONArray attachmentArray = connectStreamModel.getFileAttachments();
                        if (attachmentArray.length() > 0) {
                            for (int i = 0; i < attachmentArray.length(); i++) {
                                try {
                                    JSONObject attachmentObject = attachmentArray.getJSONObject(i);
                                    CustomGallery customGallery = new CustomGallery();
                                    // Attachments get an empty path, because only images have a
                                    // preview url.
                                    customGallery.setSdcardPath("");
                                    customGallery.setLocal(false);
                                    customGallery.setName(attachmentObject.optString("name"));
                                    customGallery.setUploadId(attachmentObject.optString("fileId"));
                                    customGallery.setFileId(attachmentObject.optString("fileId"));
                                    customGallery.setContentType(attachmentObject.optString("contentType"));
                                    customGallery.setSize(attachmentObject.optString("size"));
                                    customGallery.setRetry(false);
                                    customGallery.setProgressCompleted(true);
                                    customGallery.setProgress(0);
                                    if(attachmentObject.has("tpService")){
                                        customGallery.setServiceType(attachmentObject.getJSONObject("tpService").optString("type"));
                                    }
                                    customGallery.setTpUrl(attachmentObject.optString("tpUrl", ""));
                                    if(attachmentObject.has("tpUrl"))
                                        customGallery.setFromDrive(true);
                                    imageUploadIndex++;
                                    imageUploadModelArray.add(customGallery);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
            // The list view is shown only when at least one image or attachment was loaded.
            if(imageUploadModelArray!=null && imageUploadModelArray.size()>0) {
                imgUploadRecyclerView.setVisibility(View.VISIBLE);
                loadPhotoAdapter();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Prefills the editor and the attachment list from an existing comment or post; each failure
     * is logged and stops only the step it occurs in.
     */
    private void editStatus(CommentsModel commentsModel, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        try {
            if (commentsModel != null) {
                // commentId falls back to an empty string when the model has no id.
                commentId = commentsModel.getId() != null ? commentsModel.getId() : "";
                // Only these four update types fill the editor from the saved content; any other
                // type, or an empty content list, gets an empty editor.
                if (commentsModel.getContent() != null && commentsModel.getContent().size() > 0 && (activityType.equals("UPDATE_TOWNHALL_COMMENT") || activityType.equals("Update_Answer") || activityType.equals("updateComment") || activityType.equals("Update_reply"))) {
                    countObject = new JSONObject();
                    JSONObject jsonObject = UtilityFunctions.INSTANCE.toJSONObject(commentsModel);
                    JSONArray tempContentArray = jsonObject.optJSONArray("content");
                    String editorContent = JSONObject.quote(RichEditorParser.getRichEditorHtmlContent(tempContentArray, isComment, isEditor)).replace("%", "\\u0025");
                    // firstFlag is passed quoted as a string, while secondFlag and thirdFlag are
                    // passed as bare booleans, so the script gets mixed types.
                    webViewEditor.loadUrl("javascript:setContentInEditor(" + editorContent + ",'','" + firstFlag + "'," + secondFlag + "," + thirdFlag + ",'" + activityType + "')");

                    if (jsonObject.has("isPrivate")) {
                        JSONArray userArr = null;
                        if (jsonObject.has("sharedMembers")) {
                            userIds = new ArrayList<>();
                            userArr = new JSONArray();
                            for (int i = 0; i < jsonObject.getJSONArray("sharedMembers").length(); i++) {
                                JSONObject object = jsonObject.getJSONArray("sharedMembers").getJSONObject(i);
                                object.put("isGroup", false);
                                // The current user and the "-1" member are marked as not
                                // removable; for example, a member with id "-1" gets canDelete
                                // false.
                                object.put("canDelete", canDeletePartitionMember(object));
                                // The image lookup prefers "id" over "zuid", while the userIds
                                // entry below prefers "zuid" over "id", so the two can use
                                // different keys for the same member.
                                object.put("imageurl", object.optBoolean("hasCustomImg", false) ? CommonUtils.getCustomUserImage(object.optString("id", object.optString("zuid", ""))) : CommonUtils.getZohoUserImage(object.optString("id", object.optString("zuid", ""))));
                                userArr.put(object);
                                userIds.add(jsonObject.getJSONArray("sharedMembers").getJSONObject(i).optString("zuid", jsonObject.getJSONArray("sharedMembers").getJSONObject(i).optString("id", "")));
                            }
                        }
                        // userCount is 0 when userIds was never set; if there are no
                        // sharedMembers, userArr is null and org.json's put drops the userDetails
                        // key.
                        countObject.put("userCount", userIds != null ? userIds.size() : 0);
                        countObject.put("userDetails", userArr);
                        countObj = countObject.toString();
                        setPrivateMemberInvite();
                    }

                } else {
                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + RichEditorParser.getRichEditorHtmlContent(new JSONArray(), isComment, isEditor) + "\",'','" + firstFlag + "'," + secondFlag + "," + thirdFlag + ",'" + activityType + "')");
                }
            } else {
                webViewEditor.loadUrl("javascript:setContentInEditor(\"" + RichEditorParser.getRichEditorHtmlContent(new JSONArray(), isComment, isEditor) + "\",'','" + firstFlag + "'," + secondFlag + "," + thirdFlag + ",'" + activityType + "')");
            }

            // Images and attachments are loaded only for types other than Answer, TownhallReply
            // and Comment.
            if (commentsModel != null && activityType != null && !activityType.equals("Answer") && !activityType.equals("TownhallReply") && !activityType.equals("Comment")) {
                if (commentsModel.getImages() != null && commentsModel.getImages().size() > 0) {
                    JSONArray imagesCount = new JSONArray(new Gson().toJson(commentsModel.getImages()));
                    if (imagesCount.length() > 0) {
                        imageUploadModelArray = new ArrayList<>();
                        for (int i = 0; i < imagesCount.length(); i++) {
                            try {
                                JSONObject obj = imagesCount.getJSONObject(i);
                                CustomGallery imageUploadModel = new CustomGallery();
                                if (activityType != null && (activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Update_Answer"))) {
                                    String fileId = obj.optString("fileId");
                                    imageUploadModel.setSdcardPath(getImageUrl(fileId, true));
                                } else {
                                    // getString throws when fileId is missing, and the inner catch
                                    // then skips just this image; the branch above uses optString
                                    // and gets an empty id instead.
                                    imageUploadModel.setSdcardPath(getImageUrl(imagesCount.getJSONObject(i).getString("fileId"), false));
                                }
                                // These entries describe files already on the server, so they are
                                // marked as not local and as finished uploading, with no retry.
                                imageUploadModel.setLocal(false);
                                imageUploadModel.setUploadId(obj.optString("fileId"));
                                imageUploadModel.setFileId(obj.optString("fileId"));
                                imageUploadModel.setName(obj.optString("name"));
                                imageUploadModel.setSize(obj.optString("size"));
                                imageUploadModel.setContentType(obj.optString("contentType"));
                                imageUploadModel.setRetry(false);
                                imageUploadModel.setProgressCompleted(true);
                                imageUploadModel.setProgress(0);
                                if (obj.has("tpService"))
                                    imageUploadModel.setServiceType(obj.getJSONObject("tpService").optString("type"));
                                imageUploadModel.setTpUrl(obj.optString("tpUrl", ""));
                                // Any tpUrl key marks the file as coming from a drive, even when
                                // its value is empty.
                                if (obj.has("tpUrl"))
                                    imageUploadModel.setFromDrive(true);
                                // Counts every image and attachment added, carrying on from the
                                // field's current value rather than starting again at zero.
                                imageUploadIndex++;
                                imageUploadModelArray.add(imageUploadModel);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                }
                if (commentsModel.getAttachments() != null && commentsModel.getAttachments().size() > 0) {
                    // A failure while reading attachments still lets the already loaded images be shown
                    try {
                        JSONArray attachFileCount = new JSONArray(new Gson().toJson(commentsModel.getAttachments()));
                        if (attachFileCount.length() > 0) {
                            for (int i = 0; i < attachFileCount.length(); i++) {
                                try {
                                    JSONObject obj = attachFileCount.getJSONObject(i);
                                    CustomGallery imageUploadModel = new CustomGallery();
                                    // Attachments get no preview path, unlike images, which get a
                                    // URL built from their fileId.
                                    imageUploadModel.setSdcardPath("");
                                    imageUploadModel.setLocal(false);
                                    imageUploadModel.setName(obj.optString("name"));
                                    imageUploadModel.setUploadId(obj.optString("fileId"));
                                    imageUploadModel.setFileId(obj.optString("fileId"));
                                    imageUploadModel.setContentType(obj.optString("contentType"));
                                    imageUploadModel.setSize(obj.optString("size"));
                                    imageUploadModel.setRetry(false);
                                    imageUploadModel.setProgressCompleted(true);
                                    imageUploadModel.setProgress(0);
                                    if (obj.has("tpService"))
                                        imageUploadModel.setServiceType(obj.getJSONObject("tpService").optString("type"));
                                    imageUploadModel.setTpUrl(obj.optString("tpUrl", ""));
                                    if (obj.has("tpUrl"))
                                        imageUploadModel.setFromDrive(true);
                                    imageUploadIndex++;
                                    imageUploadModelArray.add(imageUploadModel);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
            // The upload list is shown only when at least one image or attachment was loaded.
            if (imageUploadModelArray != null && imageUploadModelArray.size() > 0) {
                imgUploadRecyclerView.setVisibility(View.VISIBLE);
                loadPhotoAdapter();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void checkAndLoadSharedFiles() {
        try {
            if (isFromSharedContent) {
                // On API 22 and below, storage permissions are granted at install, and from
                // Android 13 shared URIs carry their own read grant, so no runtime check is needed.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || PulseConstants.isTiramisuPlus()) {
                    loadSharedContentFile();
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    loadSharedContentFile();
                } else {
                    // The rationale toast is shown only when both permissions report that a
                    // rationale should be shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(StatusActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(StatusActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommonUtilUI.showToast(getResources().getString(R.string.read_permission_preview));
                    }
                    // The permission result callback must check this same request code before it
                    // calls loadSharedContentFile.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns null unless the intent is ACTION_SEND with a text MIME type such as "text/plain" and
     * a non-null EXTRA_TEXT.
     */
    private String loadSharedContentString() {
        String sharedString = null;
        try {
            Intent intent = getIntent();
            String action = getIntent().getAction();
            String type = getIntent().getType();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.contains("text")) {
                    if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                        sharedString = intent.getStringExtra(Intent.EXTRA_TEXT);
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return sharedString;
    }

    /**
     * Compares ids without regard to case; "id" is used first, then "zuid", then an empty string.
     */
    private boolean canDeletePartitionMember(JSONObject jsonObject) {
        return !(jsonObject.optString("id", jsonObject.optString("zuid", "")).equalsIgnoreCase(CommonUtils.getUserId()) || jsonObject.optString("id", jsonObject.optString("zuid", "")).equalsIgnoreCase("-1"));
    }

    private void loadSharedContentFile() {
        try {
            Intent intent = getIntent();
            String action = getIntent().getAction();
            String type = getIntent().getType();
            ArrayList<Uri> shareFileUris = new ArrayList<>();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                // A single ACTION_SEND share carries one stream URI, and it is added only when
                // present.
                if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
                    shareFileUris.add((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                // getParcelableArrayListExtra may return null, and the size check below covers
                // that case.
                shareFileUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            }
            if (shareFileUris != null && shareFileUris.size() > 0) {
                galleryRecAdapter.onPickFileSharedResultCode(shareFileUris);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fills the editor and the recipient, image and attachment state from an existing post for
     * editing. Content comes from the first source present, in this order: shared content, saved
     * content, the post's htmlContent, then empty. Any uncaught exception ends the method at the
     * point where it occurs.
     */
    private void editStatus(JSONObject updatedTimeLineObject, boolean isSchedulePost, boolean isUnApproved,boolean isDraft)

    {
        try
        {
            // A missing type counts as "", so only an explicit LINK loads the link details, and
            // they load before the editor content.
            String type =(updatedTimeLineObject.has("type")?updatedTimeLineObject.getString("type"):"");
            if(type.equals("LINK"))
                setLinkDetails(updatedTimeLineObject,"Edit");

            String msg=(updatedTimeLineObject.has("title")?updatedTimeLineObject.getString("title"):"");
            if(isFromSharedContent){
                String sharedContent=loadSharedContentString();
                JSONObject object=null;
                if(!TextUtils.isEmpty(sharedContent)){
                    object = new JSONObject();
                    object.put("text", sharedContent);
                }
                // The editor content is in double quotes and the other text arguments are in
                // single quotes, which is why every one goes through escapeJsString.
                // isSchedulePost is passed as the string 'true' or 'false', while isUnApproved and
                // isDraft are bare booleans. String.valueOf turns a null activityType into the
                // text "null". Empty shared text gives an empty array, not one blank entry.
                webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(object!=null?new JSONArray().put(object):new JSONArray(),isComment,isEditor)) + "\",'" + escapeJsString(msg) + "','" + isSchedulePost + "'," + isUnApproved + "," + isDraft+",'"+escapeJsString(String.valueOf(activityType))+"')");

            } else if(savedContentArray != null && savedContentArray.length()>0) {
                // Restored content always sends false for the unapproved and draft flags and takes
                // its title from link_title instead of the post title.
                webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(savedContentArray!=null?savedContentArray:new JSONArray(),isComment,isEditor)) + "\",'" + escapeJsString(link_title) + "','" + isSchedulePost + "'," + false + "," + false+",'"+escapeJsString(String.valueOf(activityType))+"')");
            } else {
                if (updatedTimeLineObject.has("htmlContent")) {
                    // htmlContent holds a JSON array encoded as a string. A parse failure jumps to
                    // the outer catch, so the member, image and attachment setup below is skipped.
                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(new JSONArray(updatedTimeLineObject.getString("htmlContent")),isComment,isEditor)) + "\",'" + escapeJsString(msg) + "','" + isSchedulePost + "'," + isUnApproved + "," + isDraft+",'"+escapeJsString(String.valueOf(activityType))+"')");
                } else {
                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(new JSONArray(),isComment,isEditor)) + "\",'" + escapeJsString(msg) + "','" + isSchedulePost + "'," + isUnApproved + "," + isDraft+",'"+escapeJsString(String.valueOf(activityType))+"')");
                }
            }
            if(updatedTimeLineObject.has("isPrivate") && updatedTimeLineObject.getBoolean("isPrivate")){
                isPrivateMode=true;
                toolbarTitle.setText(getString(R.string.private_message));
                countObject=new JSONObject();
                privateMemberInviteImg.setImageResource(R.drawable.ic_private_member_invite);
                toolbarTitle.setVisibility(View.VISIBLE);
                groupsText.setVisibility(View.GONE);
                toolbarTitleLay.setEnabled(false);
                JSONArray userDetails=null;
                if(updatedTimeLineObject.has("sharedMembers")){
                    userIds=new ArrayList<>();
                    userDetails=new JSONArray();
                    // Each member object is changed in place with isGroup, canDelete and imageurl.
                    // The image key prefers id, then zuid, then "". A member without zuid throws
                    // at the userIds.add line and aborts the rest of the method.
                    for(int i=0;i<updatedTimeLineObject.getJSONArray("sharedMembers").length();i++){
                        JSONObject jsonObject=updatedTimeLineObject.getJSONArray("sharedMembers").getJSONObject(i);
                        jsonObject.put("isGroup",false);
                        jsonObject.put("canDelete",canDeletePartitionMember(jsonObject));
                        if(jsonObject.optBoolean("hasCustomImg",false)){
                            jsonObject.put("imageurl", CommonUtils.getCustomUserImage(jsonObject.optString("id",jsonObject.optString("zuid",""))));
                        }else
                            jsonObject.put("imageurl", CommonUtils.getZohoUserImage(jsonObject.optString("id",jsonObject.optString("zuid",""))));
                        userDetails.put(jsonObject);
                        userIds.add(updatedTimeLineObject.getJSONArray("sharedMembers").getJSONObject(i).getString("zuid"));
                    }
                }
                JSONArray groupDetails=null;
                if(updatedTimeLineObject.has("sharedGroups")){
                    groupDetails=new JSONArray();
                    groupIds=new ArrayList<>();
                    // Groups are reshaped to match the member entries: partitionId becomes zuid
                    // and partitionName becomes name. Groups always have an empty image and are
                    // always deletable.
                    for(int i=0;i<updatedTimeLineObject.getJSONArray("sharedGroups").length();i++){
                        JSONObject jsonObject=updatedTimeLineObject.getJSONArray("sharedGroups").getJSONObject(i);
                        jsonObject.put("isGroup",true);
                        jsonObject.put("imageurl","");
                        jsonObject.put("zuid",jsonObject.getString("partitionId"));
                        jsonObject.put("name",jsonObject.getString("partitionName"));
                        jsonObject.put("canDelete",true);
                        groupDetails.put(jsonObject);
                        groupIds.add(updatedTimeLineObject.getJSONArray("sharedGroups").getJSONObject(i).getString("partitionId"));
                    }
                }
                // Counts are 0 when a list was never built. A null userDetails or partitions
                // removes that key from countObject instead of storing null.
                countObject.put("userCount",(userIds!=null?userIds.size():0));
                countObject.put("groupCount",(groupIds!=null?groupIds.size():0));
                countObject.put("userDetails",userDetails);
                countObject.put("partitions",groupDetails);
                countObj=countObject.toString();
                setPrivateMemberInvite();
            }
            else if(isUpdateMode && !isIdeaPost && !StringUtils.isEmpty(partitionId) && partitionId.equalsIgnoreCase("-1")){
                partitionId =CommonUtils.getCurrentUserPartitionId();
                partitionName=getString(R.string.on_your_wall);
                setPartNameAsGroupText();
            }
            if (updatedTimeLineObject.has("streamImages")) {
                // streamImages is also a string-encoded array. The image list is only replaced
                // when there is at least one entry.
                JSONArray streamImagesArray = new JSONArray(updatedTimeLineObject.getString("streamImages"));
                if(streamImagesArray.length() > 0){
                    imageUploadModelArray= new ArrayList<>();
                    for (int j = 0;j<streamImagesArray.length();j++) {
                        // Each entry has its own try, so one bad image drops only that image.
                        try {
                            JSONObject backupObject = streamImagesArray.getJSONObject(j);
                            CustomGallery customGallery = new CustomGallery();
                            // Comment, reply, update-comment, update-reply and task types ask for
                            // the image URL with isComment true. The match ignores case.
                            if (activityType != null && (activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("Comment") ||  activityType.equalsIgnoreCase("Reply"))) {
                                customGallery.setSdcardPath(getImageUrl(streamImagesArray.getJSONObject(j).getString("fileId"), true));
                            } else {
                                customGallery.setSdcardPath(getImageUrl(streamImagesArray.getJSONObject(j).getString("fileId"), false));
                            }
                            customGallery.setLocal(false);
                            customGallery.setUploadId(backupObject.optString("fileId"));
                            customGallery.setFileId(backupObject.optString("fileId"));
                            customGallery.setName(backupObject.optString("name"));
                            customGallery.setSize(backupObject.optString("size"));
                            customGallery.setContentType(backupObject.optString("contentType"));
                            if (backupObject.has("tpService")) {
                                JSONObject object = backupObject.getJSONObject("tpService");
                                customGallery.setServiceType(object.optString("type"));
                            }
                            customGallery.setTpUrl(backupObject.optString("tpUrl",""));
                            // Only ZOHO_WORKDRIVE and FILES_TAB services, in any case, mark the
                            // item as from drive.
                            if (backupObject.has("tpService") && !StringUtils.isEmpty(backupObject.optJSONObject("tpService").optString("type")) && (backupObject.optJSONObject("tpService").optString("type").equalsIgnoreCase("ZOHO_WORKDRIVE") || backupObject.optJSONObject("tpService").optString("type").equalsIgnoreCase("FILES_TAB"))){
                                customGallery.setFromDrive(true);
                            }
                            // Files already on the server are marked non-local, not retrying and
                            // completed, with progress 0.
                            customGallery.setRetry(false);
                            customGallery.setProgressCompleted(true);
                            customGallery.setProgress(0);
                            // imageUploadIndex counts every item added, across both images and
                            // attachments. It is not reset here.
                            imageUploadIndex++;
                            imageUploadModelArray.add(customGallery);
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }
                    }
                }

            }
            // Attachments go after the images in the same list and have no preview path. getString
            // makes name, fileId, contentType and size required, and an entry missing one of them
            // is skipped.
            if(updatedTimeLineObject.has("attachments")){
                try{
                    JSONArray attachmentArray = updatedTimeLineObject.getJSONArray("attachments");
                    if(attachmentArray.length() > 0){
                        for(int i=0;i<attachmentArray.length();i++){
                            try{
                                JSONObject backupObject = attachmentArray.getJSONObject(i);
                                CustomGallery customGallery = new CustomGallery();
                                customGallery.setSdcardPath("");
                                customGallery.setLocal(false);
                                customGallery.setName(backupObject.getString("name"));
                                customGallery.setUploadId(backupObject.getString("fileId"));
                                customGallery.setFileId(backupObject.getString("fileId"));
                                customGallery.setContentType(backupObject.getString("contentType"));
                                customGallery.setSize(backupObject.getString("size"));
                                customGallery.setRetry(false);
                                customGallery.setProgressCompleted(true);
                                customGallery.setProgress(0);
                                if(backupObject.has("tpService")){
                                    customGallery.setServiceType(backupObject.getJSONObject("tpService").optString("type"));
                                }
                                customGallery.setTpUrl(backupObject.optString("tpUrl",""));
                                if (backupObject.has("tpService") && !StringUtils.isEmpty(backupObject.optJSONObject("tpService").optString("type")) && (backupObject.optJSONObject("tpService").optString("type").equalsIgnoreCase("ZOHO_WORKDRIVE") || backupObject.optJSONObject("tpService").optString("type").equalsIgnoreCase("FILES_TAB"))){
                                    customGallery.setFromDrive(true);
                                }
                                imageUploadIndex++;
                                imageUploadModelArray.add(customGallery);
                            } catch (Exception ex){
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }

            }
            // The attachment row and its adapter are only set up when at least one item was
            // loaded.
            if(imageUploadModelArray != null && imageUploadModelArray.size()>0){
                imgUploadRecyclerView.setVisibility(View.VISIBLE);
                loadPhotoAdapter();
            }
        }
        catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the view URL for a stored file in the current scope. Returns null if the request
     * throws.
     */
    public String getImageUrl(String fileId,Boolean isComment){
        try{
            Bundle bundle=new Bundle();
            bundle.putString("scopeID",AppController.getInstance().getCurrentScopeId());
            bundle.putString("fileId",fileId);
            bundle.putBoolean("isComment",isComment);
            return ConnectAPIHandler.INSTANCE.viewImage(bundle);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * Locks the recipient controls so the audience of an existing post can't be changed.
     */
    private void editSetValue()

    {
        privateMemberInviteImg.setVisibility(View.GONE);
        toolbarTitle.setEnabled(false);
        toolbarTitleLay.setEnabled(false);
    }

    private void initBottomCode(){
        try {
            // 20 is only the starting capacity, and the list grows past it.
            imageUrls=new ArrayList<>(20);
            galleryRecAdapter = new GalleryRecAdapter(this,imgUploadRecyclerView,imageUrls);
            galleryRecAdapter.setImageUploadModelArray(imageUploadModelArray);
            galleryRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            galleryRecView.setAdapter(galleryRecAdapter);
            collapseBottomSheet();
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void collapseBottomSheet(){
        try {
            // The idea category layout exists on screen only for idea posts, so it is hidden only
            // then.
            if(isIdeaPost)
                ideaCategoryLay.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void collapseBottomSheetwithGroupList(){
        try {
            groupSelectionFrame.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Tints each format button with the accent colour while its style is active and grey
     * otherwise. Does nothing until a model is set.
     */
    public void updateRichEditorButton(){
        try {
            if (richEditorModel!=null) {
                if (richEditorModel.isBold()) {
                    CommonUtils.setTintColor(boldImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(boldImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
                if (richEditorModel.isItalic()) {
                    CommonUtils.setTintColor(italicImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(italicImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
                if (richEditorModel.isUnderline()) {
                    CommonUtils.setTintColor(underlineImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(underlineImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
                if (richEditorModel.isStrike()) {
                    CommonUtils.setTintColor(strikeImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(strikeImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
                if (richEditorModel.isBullet()) {
                    CommonUtils.setTintColor(bulletImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(bulletImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
                if (richEditorModel.isNumber()) {
                    CommonUtils.setTintColor(numberImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(numberImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
                if (richEditorModel.isBlockQuote()) {
                    CommonUtils.setTintColor(blockQuoteImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(blockQuoteImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
                if (richEditorModel.isHighlight()) {
                    CommonUtils.setTintColor(highLightImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(highLightImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }

                if (richEditorModel.isCode()) {
                    CommonUtils.setTintColor(codeImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.colorAccent), null);
                } else {
                    CommonUtils.setTintColor(codeImg, CommonUtils.getHtmlColorCodeFromColor(this,R.color.editor_icon_grey_color), null);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * WebView client that tracks page load state and runs an optional callback once loading
     * finishes.
     */
    class ClientWebView extends OAuthCompatWebViewClient {
        OnPageFinishCallback onPageFinishCallback;
        public void setOnPageFinishCallback(OnPageFinishCallback onPageFinishCallback) {
            this.onPageFinishCallback = onPageFinishCallback;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Marks the page as not ready until onPageFinished sets the flag back.
            onPageLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded = true;

            if(onPageFinishCallback!=null){
                onPageFinishCallback.onLoadCompleted();
            }
        }
    }

    private void loadEditor() {
        try {
            activity = this;
            webViewEditor.getSettings().setJavaScriptEnabled(true);
            webViewEditor.getSettings().setAllowFileAccess(false);
            // Registered before the page is loaded so the page script can reach it as "JSIf" from
            // its first load.
            webViewEditor.addJavascriptInterface(new JavasciptIf(), "JSIf");
            webViewEditor.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webview, String url, String message, final JsResult result) {
                    return super.onJsAlert(webview, url, message, result);
                }
            });
            ClientWebView webViewClient = new ClientWebView();
            // Content is loaded into the editor only after the page finishes, so the page's script
            // exists before data is pushed into it.
            webViewClient.setOnPageFinishCallback(StatusActivity.this::loadDataInEditor);
            webViewEditor.setWebViewClient(webViewClient);

            StringBuffer stringBuffer = new StringBuffer();
            InputStream is;
            is = getAssets().open("js/editor.html");
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String str;
            String styleFile = "style";
            String direction = "ltr";
            if (CommonUtils.isRTLLanguage()) {
                styleFile = "styles-rtl";
                direction = "rtl";
            }
            String embedclass = "";

            // isEditor is unboxed here, so it must be set before this runs. A null value throws,
            // and the catch skips loading the editor.
            if(isEditor)
                embedclass = "richtext_task_event";

            while (true) {
                if (!((str = in.readLine()) != null)) break;
                // readLine strips line terminators, so one is added back to keep the HTML line
                // structure.
                stringBuffer.append(str + "\n");
            }
            String titleHolder = "";
            String editorPlaceholder = "";

            // editorType must be non-null. Types other than ANNOUNCEMENT, QUESTION and IDEA fall
            // through to activityType, which must then be non-null.
            if (editorType.equals(EditorType.ANNOUNCEMENT)) {
                titleHolder = getString(R.string.announcement_title_hint);
                editorPlaceholder = getString(R.string.announcement_hint);
            } else if (editorType.equals(EditorType.QUESTION)) {
                titleHolder = getString(R.string.ask_question);
                editorPlaceholder = getString(R.string.question_hint);
            } else if (editorType.equals(EditorType.IDEA)) {
                titleHolder = getString(R.string.idea_title_holder);
                editorPlaceholder = getString(R.string.idea_content_holder);
            } else {
                if(activityType.equals("Comment")||activityType.equals("Reply")||activityType.equals("TownhallReply")){
                    // The intent hint is HTML-encoded because it is inserted as raw text into the
                    // page markup.
                    editorPlaceholder = getIntent().hasExtra("hintMessage")?TextUtils.htmlEncode(getIntent().getStringExtra("hintMessage")):"";
                }
                else if (activityType.equals("Answer")||activityType.equals("Update_Answer")) {
                    editorPlaceholder = getIntent().hasExtra("hintMessage")?TextUtils.htmlEncode(getIntent().getStringExtra("hintMessage")):getString(R.string.answer_hint);
                }
                else
                {
                    titleHolder = getString(R.string.add_title);
                    editorPlaceholder = getString(R.string.wats_on_your_mind_now);
                }

            }

            // An accent color longer than "#rrggbb" carries an alpha part, which is dropped here
            webViewEditor.loadDataWithBaseURL("",
                    stringBuffer.toString()
                            .replace("$userIAMImg$", CommonUtils.getContactUrl())
                            .replace("$userConnectImg$", CommonUtils.getConnectUrl())
                            .replace("$direction$", direction)
                            .replace("$styleFile$", styleFile)
                            .replace("$NIGHT_MODE_HTML$", String.valueOf(getResources().getBoolean(R.bool.is_night_mode)))
                            .replace("$embedclass$", embedclass)
                            .replace("$color$", CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent).length() > 7 ? CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent).replace("#ff", "#")  : CommonUtils.getHtmlColorCodeFromColor(this, R.color.colorAccent))
                            .replace("$scopeID$", AppController.getInstance().currentScopeId)
                            .replace("$titleHolder$", titleHolder)
                            .replace("$editorHolder$", editorPlaceholder)
                            .replace("$baseDomain$", BuildConstants.pULSE_API_URL)
                    , "text/html", "UTF-8", null);
            in.close();
            webViewEditor.requestFocus();
            webViewEditor.requestFocusFromTouch();


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @SuppressLint("RestrictedApi")
    private void setDarkWebview() {
        // This switch is static and applies to every WebView in the process, not only this editor.
        WebView.setWebContentsDebuggingEnabled(false);
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            // Setting the WebView to Algorithmic Darkening if available.
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webViewEditor.getSettings(), true);
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Forcing the web content into dark or light mode depending on the current night mode.
            switch (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    WebSettingsCompat.setForceDark(webViewEditor.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        WebSettingsCompat.setForceDarkStrategy(webViewEditor.getSettings(), WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
                    }
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    WebSettingsCompat.setForceDark(webViewEditor.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                    break;
            }
        }
    }

    /**
     * Splits contentData into a flat JSON array. Plain text between regex matches becomes {"text":
     * ...}, and each match becomes a link, image, file embed or formatting marker object. The
     * result is stored in savedContentArray.
     */
    void convert() {
        try {
            JSONArray jsonArray = new JSONArray();
            int startIndex = 0;
            if (contentData != null) {
                Matcher m = StringConstants.NATIVE_APP_LINK.matcher(contentData);
                boolean isUL = false;
                boolean isOL = false;
                boolean isNewImageFormat = false;

                while (m.find()) {
                    JSONObject object = new JSONObject();

                    int index = m.start();
                    // Text between the previous match end and this match start. It is empty when
                    // two matches are adjacent, and then it is not added.
                    String text = contentData.substring(startIndex, index);
                    if (text != null && !text.isEmpty()) {
                        JSONObject textObject = new JSONObject();
                        textObject.put("text", text);
                        jsonArray.put(textObject);
                    }

                    startIndex = m.end();
                    String linkUrl = m.group(9);
                    String linkText = m.group(11);
                    String tag = m.group(20);
                    String imageFileId = m.group(25);
                    String fileEmbedFileId = m.group(34);
                    int imageWidth, imageHeight;
                    String fileTitle, fileSize, fileType, fileContentType;
                    if(m.group().startsWith("<img")&&(StringUtils.isEmpty(imageFileId)&&m.group().contains("fileId="))){
                        // Each attribute value sits after its "name='" prefix and runs to the next
                        // quote. The added offsets are the prefix lengths, e.g. 8 for "fileId='"
                        // and 7 for "width='". If an attribute is absent, indexOf gives -1 and the
                        // substring covers the wrong span.
                        imageFileId = m.group().substring(m.group().indexOf("fileId='")+8,m.group().indexOf("'",m.group().indexOf("fileId='")+8));
                        // A width or height that is not a plain integer throws here, and the catch
                        // below leaves savedContentArray as it was before this call.
                        imageWidth = Integer.parseInt(m.group().substring(m.group().indexOf("width='")+7,m.group().indexOf("'",m.group().indexOf("width='")+7)));
                        imageHeight = Integer.parseInt(m.group().substring(m.group().indexOf("height='")+8,m.group().indexOf("'",m.group().indexOf("height='")+8)));
                        // Images whose src does not start with "/connect/viewFile.do?" are marked
                        // as the new file format.
                        isNewImageFormat = !m.group().startsWith("<img src='/connect/viewFile.do?");
                        fileTitle=fileType=fileContentType=fileSize="";
                    }
                    else if (m.group().startsWith("<fileEmbed")&&m.group().contains("fileId=")) {
                        fileEmbedFileId = m.group().substring(m.group().indexOf("fileId='")+8,m.group().indexOf("'",m.group().indexOf("fileId='")+8));
                        fileTitle = m.group().substring(m.group().indexOf("fileName='")+10,m.group().indexOf("'",m.group().indexOf("fileName='")+10));
                        fileSize = m.group().substring(m.group().indexOf("fileSize='")+10,m.group().indexOf("'",m.group().indexOf("fileSize='")+10));
                        fileType = m.group().substring(m.group().indexOf("extension='")+11,m.group().indexOf("'",m.group().indexOf("extension='")+11));
                        fileContentType = m.group().substring(m.group().indexOf("contentType='")+13,m.group().indexOf("'",m.group().indexOf("contentType='")+13));
                        imageWidth=imageHeight=0;
                        isNewImageFormat=false;
                    } else {
                        fileTitle=fileType=fileContentType=fileSize="";
                        imageWidth=imageHeight=0;
                        isNewImageFormat=false;
                    }
                    if (!CommonUtils.isEmpty(linkUrl)) {
                        // Drops one trailing single quote that the captured URL can include.
                        linkUrl = linkUrl.replaceFirst("'$","");
                        object.put("linkUrl", linkUrl);
                        if(linkText!=null && linkText!=linkUrl){
                            object.put("linkText", linkText);
                        }
                    } else if (!CommonUtils.isEmpty(imageFileId)) {
                        object.put("fileId", imageFileId);
                        object.put("width", imageWidth);
                        object.put("height", imageHeight);
                        object.put("name", "image.jpg");
                        object.put("type", "image");
                        object.put("isEditor", true);
                        object.put("isNewFile",isNewImageFormat);
                    } else if (!CommonUtils.isEmpty(fileEmbedFileId)) {
                        object.put("vfileId", fileEmbedFileId);
                        object.put("id", fileEmbedFileId);
                        object.put("title", fileTitle);
                        object.put("fileSize", fileSize);
                        object.put("contentType", fileContentType);
                        object.put("isEditor", true);
                        object.put("extension", fileType);
                        object.put("type", "fileEmbed");
                        object.put("isNewFile",isNewImageFormat);
                    } else if (tag != null) {

                        // Tags are compared as exact strings, so a tag with any extra or
                        // differently quoted attribute matches no case.
                        switch (tag) {
                            case "strike":
                                object.put("s", "start");
                                break;
                            case "/strike":
                                object.put("s", "end");
                                break;
                            case "u":
                                object.put("u", "start");
                                break;
                            case "/u":
                                object.put("u", "end");
                                break;
                            case "i":
                                object.put("i", "start");
                                break;
                            case "/i":
                                object.put("i", "end");
                                break;
                            case "b":
                                object.put("b", "start");
                                break;
                            case "/b":
                                object.put("b", "end");
                                break;
                            case "code":
                                object.put("c", "start");
                                break;
                            case "/code":
                                object.put("c", "end");
                                break;
                            case "ol":
                                isOL = true;
                                break;
                            case "/ol":
                                isOL = false;
                                break;
                            case "ul":
                                isUL = true;
                                break;
                            case "/ul":
                                isUL = false;
                                break;
                            case "blockquote":
                                object.put("bq", "start");
                                break;
                            case "/blockquote":
                                object.put("bq", "end");
                                break;
                            case "/pre":
                                object.put("snippet", "end");
                                isOL = false;
                                break;
                            // The code snippet block reuses the ordered-list flag, so its "label
                            // class='cm-s-default'" lines are emitted as "ol" start and end
                            // entries until "/pre" clears it.
                            case "pre class='zc-editorCode'":
                                object.put("snippet", "true");
                                isOL = true;
                                break;
                            case "li": {
                                // "ul" is checked before "ol", so if both flags are set the item
                                // is reported as unordered.
                                if (isUL)
                                    object.put("ul", "start");
                                else if (isOL)
                                    object.put("ol", "start");

                                break;
                            }
                            case "/li":
                            case "/label":
                                if (isUL)
                                    object.put("ul", "end");
                                else if (isOL)
                                    object.put("ol", "end");

                                break;
                            case "label class='cm-s-default'":
                                if (isUL)
                                    object.put("ul", "start");
                                else if (isOL)
                                    object.put("ol", "start");
                                break;
                        }
                    }

                    // An object is appended for every match, including "ol", "ul" and unrecognised
                    // tags that put no key. The output therefore keeps one entry per matched
                    // token.
                    jsonArray.put(object);
                }
            } else {
                // A null contentData becomes "" so the tail step below can run, and the result is
                // an empty array.
                contentData = "";
            }
            // Adds whatever follows the last match, or the whole content when nothing matched.
            if (startIndex >= 0) {
                String text = contentData.substring(startIndex);
                if (!text.isEmpty()) {
                    JSONObject object = new JSONObject();
                    object.put("text", text);
                    jsonArray.put(object);
                }
            } else if (startIndex == 0 && !StringUtils.isEmpty(contentData)) {
                JSONObject object = new JSONObject();
                object.put("text", contentData);
                jsonArray.put(object);
            }
            // Stored as a copy parsed from text, separate from the working array.
            savedContentArray = new JSONArray(jsonArray.toString());

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setPopupWindow() {
        try {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popUpView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
            // Failures are ignored here, so popupWindow and popUpView can stay null.
            popupWindow = CommonUtilUI.getPopupWindow(this, popUpView);
        } catch (Exception e) {
        }
    }

    public void getMentionUserAsync() {
        try {

            // With a non-empty "manualId" extra, mention users come only from that partition's
            // members, and boardDetails is not added.
            if(getIntent()!=null&&getIntent().hasExtra("manualId")&&!StringUtils.isEmpty(getIntent().getStringExtra("manualId"))) {

                getManualMembers();
            }

            else {

                if (mentionUsersArray == null)
                    mentionUsersArray = new JSONArray();

                if (boardDetails != null)
                    mentionUsersArray.put(boardDetails);

                if (mentionUsersArray != null && mentionUsersArray.length() > 0)
                    loadReportingAndDepartmentMemberAtFirst(mentionUsersArray.toString());
                else
                    StatusActivity.this.loadMentionUserFromPref();

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    void getManualMembers(){
        try {
            if(partitionMembersAPIParser==null){
                partitionMembersAPIParser = new PartitionMembersAPIParser();
                // The request is made only once per activity, because the parser is non-null
                // afterwards. The callback only replaces mentionUsersArray and starts no user load
                // itself.
                partitionMembersAPIParser.getPartitionMembers(this, getIntent().getStringExtra("manualId"), model -> {
                    try {
                        // A null or empty member list leaves mentionUsersArray unchanged.
                        if(model!=null&& model.getUsersDetails()!=null&& !model.getUsersDetails().isEmpty()){
                            mentionUsersArray = UtilityFunctions.INSTANCE.convertListToJsonArray(model.getUsersDetails());
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void loadDataInEditor() {
        try {
            runOnUiThread(() -> {
                try {
                    // A null or empty selection is parsed as "{}", so editStatus gets an empty
                    // object instead of the parse throwing.
                    JSONObject selectedObject = new JSONObject(TextUtils.isEmpty(selectedItemJsonString) ? "{}" : selectedItemJsonString);
                    // The outer runnable already runs on the UI thread, so this nested
                    // runOnUiThread runs at once. The editor content is therefore set before the
                    // mention-user loading below starts.
                    runOnUiThread(() -> {
                        try {
                            // Editor mode wins over every other branch. Because isEditor is a
                            // Boolean, a null value throws on unboxing; the exception is logged
                            // below and no content is loaded.
                            if (isEditor) {
                                editContent();
                            } else if (townhallStreamModel != null && !StringUtils.isEmpty(townhallStreamModel.getCommentType()) &&
                                    (townhallStreamModel.getCommentType().equals("COMMENT") || townhallStreamModel.getCommentType().equals("REPLY") || townhallStreamModel.getCommentType().equals("ANSWER"))) {
                                editStatus(townhallStreamModel, false, true, true);
                            } else if (commentsModel != null && !StringUtils.isEmpty(commentsModel.getCommentType()) &&
                                    (commentsModel.getCommentType().equals("COMMENT") || commentsModel.getCommentType().equals("REPLY") || commentsModel.getCommentType().equals("ANSWER"))) {
                                editStatus(commentsModel, false, true, true);
                            }

                            else if ((activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("task") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("Update_Answer"))) {
                                // For these activity types a townhall model takes priority over a
                                // comments model. When neither model applies, the raw selected
                                // JSON is used.
                                if ((townhallStreamModel != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("Update_Answer")))) {
                                    editStatus(townhallStreamModel, false, true, true);
                                } else if (commentsModel != null && (activityType.equalsIgnoreCase("updateComment") || activityType.equalsIgnoreCase("Update_reply") || activityType.equalsIgnoreCase("Comment") || activityType.equalsIgnoreCase("Reply") || activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") || activityType.equalsIgnoreCase("TownhallReply") || activityType.equalsIgnoreCase("Answer") || activityType.equalsIgnoreCase("Update_Answer"))) {
                                    editStatus(commentsModel, false, true, true);
                                } else {
                                    // "task", and any listed type whose model is missing, lands
                                    // here with the raw selected JSON.
                                    editStatus(selectedObject, false, true, true);
                                }

                            } else if (activityType != null && (activityType.equalsIgnoreCase("Update_Status") ||  from.equalsIgnoreCase("isFromShareContent"))) {
                                // Shared items use the same flags as comments; a plain status
                                // update passes all three flags as false.
                                if(getIntent().hasExtra("isSharedType") && getIntent().getBooleanExtra("isSharedType",false)){
                                    editStatus(selectedObject, false, true, true);

                                }else{
                                    editStatus(selectedObject, false, false, false);
                                }
                            } else if (activityType != null && (activityType.equalsIgnoreCase("updateAnnouncement"))) {
                                editStatus(selectedObject, true, true, false);
                            } else if (activityType != null && (activityType.equalsIgnoreCase("updateQuestion"))) {
                                editStatus(selectedObject, true, true, false);
                            } else if (activityType != null && activityType.equalsIgnoreCase("task")) {
                                editStatus(selectedObject, false, true, false);
                            } else if (activityType != null && (activityType.equalsIgnoreCase("QUESTION")
                                    || activityType.equalsIgnoreCase("ANNOUNCEMENT"))) {
                                editStatus(selectedObject, true, true, false);
                            }else if (activityType != null && (activityType.equalsIgnoreCase("createIDEA")
                                    || activityType.equalsIgnoreCase("updateIDEA"))) {
                                editStatus(selectedObject, true, true, false);
                            } else if (activity != null && townhallStreamModel != null && (activityType.equalsIgnoreCase("UPDATE_TOWNHALL_QUESTION") ||
                                    activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT"))) {
                                editStatus(townhallStreamModel, true, false, false);
                            } else if (activityType != null && (activityType.equals("NEW_TOWNHALL_QUESTION") || activityType.equals("newTownhallAnnouncement"))) {
                                editStatus(townhallStreamModel, false, true, true);
                            } else {
                                // Nothing matched, so this is new content. The sources are tried
                                // in order: shared content, saved content, a local draft, then an
                                // empty editor.
                                SharedPreferences prefs = getSharedPreferences(PreferenceConstants.PREFS_DRAFT_CONTENT, MODE_PRIVATE);
                                // A value of 0 means no draft time was ever stored, so the draft
                                // branch is skipped.
                                long savedTime = prefs.getLong("createdTime", 0);

                                if (isFromSharedContent) {
                                    String sharedContentString = loadSharedContentString();
                                    JSONArray draftArray = null;
                                    if (!TextUtils.isEmpty(sharedContentString)) {
                                        draftArray = UtilityFunctions.INSTANCE.convertTextToArrayList(sharedContentString);
                                    }
                                    // The content is passed in a double-quoted literal and the
                                    // link title in a single-quoted one; escapeJsString covers
                                    // both. isTitleMandatory is passed as a quoted string,
                                    // followed by two false flags and the activity type.
                                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(draftArray == null ? new JSONArray() : draftArray, isComment, isEditor))
                                            + "\",'" + escapeJsString(link_title) + "','" + isTitleMandatory + "'," + false + "," + false + ",'"
                                            + escapeJsString(String.valueOf(activityType)) + "')");
                                } else if ((savedContentArray != null && savedContentArray.length() > 0)) {
                                    webViewEditor.loadUrl("javascript:setContentInEditor(\"" + escapeJsString(RichEditorParser.getRichEditorHtmlContent(savedContentArray == null ? new JSONArray() : savedContentArray, isComment, isEditor)) + "\",'" + escapeJsString(link_title) + "','" + isTitleMandatory + "'," + false + "," + false + ",'" + activityType + "')");
                                } else if (savedTime != 0 && !CommonUtils.checkHourDiffExpired(6, savedTime)) {
                                    // A locally saved draft is restored only while it is less than 6 hours old
                                    String text = prefs.getString(PreferenceConstants.DRAFT_CONTENT, "");
                                    if (!TextUtils.isEmpty(text))
                                        webViewEditor.loadUrl("javascript:setContentInEditor" + "(\"" + escapeJsString(text) + "\"" + "," + "''" + "," + isTitleMandatory + "" + "," + false + ")");
                                    else
                                        webViewEditor.loadUrl("javascript:setContentInEditor" + "(" + "''" + "," + "''" + "," + isTitleMandatory + "" + "," + false + ")");
                                } else {
                                    // The empty-editor call passes empty strings in the last three
                                    // argument positions.
                                    webViewEditor.loadUrl("javascript:setContentInEditor" + "(" + "''" + "," + "''" + "," + isTitleMandatory + "" + "," + "''" + "," + "''" + "," + "''" + ")");
                                }


                            }


                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

                // getMentionUserAsync runs exactly once on every path. When user details are not
                // yet fetched, or a user or group fetch failed, loadPeopleListToDB runs first.
                boolean isAlreadyFetched = false;
                if (!AppController.errorUserDetailFetched && !AppController.errorGroupDetailFetched && AppController.isUserDetailFetched) {
                    isAlreadyFetched = true;
                    getMentionUserAsync();
                } else {
                    loadPeopleListToDB();
                }
                if (!isAlreadyFetched)
                    getMentionUserAsync();
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Preview is allowed only outside editor mode, only for the STATUS editor type, and only when
     * activityType is set and is none of the listed comment, reply, answer, task, townhall,
     * announcement or question types. Any exception leaves it false.
     */
    public boolean isLinkPreviewAllowed() {
        boolean isPreviewAllowed = false;

        try {
            if (!isEditor && editorType != null && editorType.equals(EditorType.STATUS) && (activityType != null && (!activityType.equalsIgnoreCase("updateComment") &&
                    !activityType.equalsIgnoreCase("Update_reply") && !activityType.equalsIgnoreCase("Comment")
                    && !activityType.equalsIgnoreCase("Reply") && !activityType.equalsIgnoreCase("task") &&
                    !activityType.equalsIgnoreCase("UPDATE_TOWNHALL_COMMENT") && !activityType.equalsIgnoreCase("NEW_TOWNHALL_QUESTION")
                    && !activityType.equalsIgnoreCase("UPDATE_TOWNHALL_QUESTION") && !activityType.equalsIgnoreCase("newTownhallAnnouncement") &&
                    !activityType.equalsIgnoreCase("UPDATE_TOWNHALL_ANNOUNCEMENT") && !activityType.equalsIgnoreCase("TownhallReply") &&
                    !activityType.equalsIgnoreCase("Answer") && !activityType.equalsIgnoreCase("Update_Answer") && !activityType.equalsIgnoreCase("Announcement") &&
                    !activityType.equalsIgnoreCase("updateAnnouncement") && !activityType.equalsIgnoreCase("QUESTION") &&
                    !activityType.equalsIgnoreCase("updateQuestion")))) {
                isPreviewAllowed = true;
            } else {
                isPreviewAllowed = false;
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return isPreviewAllowed;
    }

    public void loadMentionUserFromPref() {
        new MentionUserAndGroupAsync(result -> {
            try {
                // If the result is not valid JSON, the exception is logged, the previous
                // mentionUsersArray is kept, and loadReportingAndDepartmentMemberAtFirst is not
                // called.
                mentionUsersArray = new JSONArray(result);

                // Client users are appended after the fetched users, and board details go last.
                if (clientUsersArray != null && clientUsersArray.length() > 0) {
                    for (int j = 0; j < clientUsersArray.length(); j++) {
                        mentionUsersArray.put(clientUsersArray.getJSONObject(j));
                    }
                }

                if (boardDetails != null) {
                    mentionUsersArray.put(boardDetails);
                }

                loadReportingAndDepartmentMemberAtFirst(mentionUsersArray.toString());


            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }).execute();
    }

    public void addLink(String title, String link) {
        try {
            // Escape values placed inside single-quoted JavaScript string literals
            String safeTitle = title == null ? null : title.replace("\\", "\\\\").replace("'", "\\'");
            String safeLink = link == null ? null : link.replace("\\", "\\\\").replace("'", "\\'");
            webViewEditor.loadUrl("javascript:addLink('" + safeTitle + "','" + safeLink + "')");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void changeLinkUrl(String link) {
        try {
            // Escaped the same way as in addLink, because the link goes inside a single-quoted
            // JavaScript literal.
            String safeLink = link == null ? null : link.replace("\\", "\\\\").replace("'", "\\'");
            webViewEditor.loadUrl("javascript:changeLinkUrl('" + safeLink + "')");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void requestForFolderGallery() {
        // On Android 13 and later, granular media permissions are checked instead of external
        // storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openFolder();
        } else {
            // The result arrives under requestFolderEmbed, the same code the pre-13 folder request
            // uses.
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}, requestFolderEmbed);
        }

    }

    private void requestForCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The result arrives under requestCameraEmbed, the same code the pre-13 camera path
            // uses.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCameraEmbed);
        }

    }

    private void requestImagePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            openGalleryEmbed();
        } else {
            // The result arrives under requestGalleryEmbed, shared with the pre-13 gallery
            // request.
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, requestGalleryEmbed);
        }
    }

    public void fileUpload() {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity,R.style.AlertDialogStyle);
            View dialogView1 = activity.getLayoutInflater().inflate(R.layout.open_image_gallery_dialog, null, false);
            builder1.setView(dialogView1);
            // The dialog field is replaced on each call, and the click handlers below dismiss
            // whichever dialog the field holds at that moment.
            dialog = builder1.show();
            final LinearLayout embed_url = (LinearLayout) dialogView1.findViewById(R.id.embed_video_url_layout);
            final LinearLayout url_upload = (LinearLayout) dialogView1.findViewById(R.id.embed_video_gallery_layout);
            CustomTextView open_camera = (CustomTextView) dialogView1.findViewById(R.id.open_camera);
            CustomTextView open_gallery = (CustomTextView) dialogView1.findViewById(R.id.open_gallery);
            CustomTextView open_folder = (CustomTextView) dialogView1.findViewById(R.id.open_folder);
            CustomTextView open_link_video = (CustomTextView) dialogView1.findViewById(R.id.open_link_video);
            CustomTextView open_video_embed = (CustomTextView) dialogView1.findViewById(R.id.open_video_embed);

            // Editor mode hides both video embed sections, leaving only camera, gallery and
            // folder.
            if (isEditor) {
                embed_url.setVisibility(View.GONE);
                url_upload.setVisibility(View.GONE);
            }

            open_link_video.setOnClickListener(v -> {
                dialog.dismiss();
                embedUploadVideoLink();
            });

            open_video_embed.setOnClickListener(v -> {
                dialog.dismiss();
                videoEmbedUpload();
            });

            open_folder.setOnClickListener(view -> {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    if (PulseConstants.isTiramisuPlus()) {
                        requestForFolderGallery();
                    }
                    else {
                        /**
                         * Runtime permission check for the folder on API > 22
                         */
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            // On API 22 and lower, permissions are granted at install time, so no
                            // runtime check is needed.
                            openFolder();
                        } else {
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openFolder();
                            } else {
                                // The rationale toast appears only when both permissions call for
                                // a rationale. The request is made either way.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    CommonUtilUI.showToast(getResources().getString(R.string.read_permission_preview));
                                }

                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, requestFolderEmbed);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            open_camera.setOnClickListener(view -> {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // The restriction is checked before any permission prompt, so a restricted
                    // camera never triggers a request.
                    if (RestrictionsManagerUtils.INSTANCE.isActionRestricted(getApplicationContext(), "restrict.camera")) {
                        CommonUtilUI.showToast(getApplicationContext().getResources().getString(R.string.restrict_camera_toast));
                    } else {
                        if (PulseConstants.isTiramisuPlus()) {
                            requestForCamera();
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            openCamera();
                        } else {
                            // Before Android 13, the camera path also needs storage read and write
                            // permissions, since the captured file is stored.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                                openCamera();
                            } else {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    CommonUtilUI.showToast(getResources().getString(R.string.camera_permission_capture));
                                }
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, requestCameraEmbed);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

            });
            open_gallery.setOnClickListener(v -> {
                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    if (PulseConstants.isTiramisuPlus()) {
                        requestImagePermission();
                    } else {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            openGalleryEmbed();
                        } else {
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openGalleryEmbed();
                            } else {
                                // Same rationale rule as the folder path: the toast appears only
                                // if both permissions call for it.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    CommonUtilUI.showToast(getResources().getString(R.string.read_permission_preview));
                                }
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestGalleryEmbed);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openCamera() {

        try {
            AppLockUtils.isFromAttachment=true;
            Intent captureBtn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // The title is the current millis plus ".jpg". The inserted row's URI is kept in a
            // field because the camera writes there, and the result need not carry it.
            values.put(MediaStore.Images.Media.TITLE, Long.toString(System.currentTimeMillis()) + ".jpg");
            mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            captureBtn.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            startActivityForResult(captureBtn, requestCameraEmbed);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openFolder() {
        try {
            AppLockUtils.isFromAttachment=true;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Xiaomi devices get a different wildcard type string than other devices.
            if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
                intent.setType("*//*");
            } else {
                intent.setType("*/*");
            }
            try {
                // The chooser has no handler when there is no file manager, and that shows an
                // install hint.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_a_file_upload)),requestFolderEmbed);
            } catch (ActivityNotFoundException ex) {
                CommonUtilUI.showToast(getResources().getString(R.string.install_file_manager));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Opening Gallery
     */
    private void openGalleryEmbed() {
        try {
            AppLockUtils.isFromAttachment=true;
            // If no resolved activity belongs to the Google Photos package, the method returns
            // without launching any picker.
            if (CommonUtils.isGooglePhotosInstalled(this)) {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");

                // adding filter to pick image only from Google Photos application
                List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, 0);
                for (int i = 0; i < resInfoList.size(); i++) {
                    if (resInfoList.get(i) != null) {
                        String packageName = resInfoList.get(i).activityInfo.packageName;
                        if ("com.google.android.apps.photos".equals(packageName)) {
                            intent.setComponent(new ComponentName(packageName, resInfoList.get(i).activityInfo.name));
                            startActivityForResult(intent, requestGalleryEmbed);
                            return;
                        }
                    }
                }

            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // This fallback picks a single image from local storage only.
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,false);
                try {
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), requestGalleryEmbed);
                } catch (ActivityNotFoundException ex) {
                    CommonUtilUI.showToast(getResources().getString(R.string.install_file_manager));
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Uploads a file for the webview editor on a background thread, showing a spinner meanwhile.
     */
    public void uploadFile(final Uri uri, final String urlString, final WebView wv, final String authKey, int requestCode, boolean isVoiceNote) throws IOException {
        try {
            // This timestamp identifies the spinner. The same value goes into every later
            // add...AtPos call, so the page replaces that exact placeholder.
            Long tsLong = Calendar.getInstance().getTimeInMillis();

            // The spinner is inserted on the calling thread before the upload thread starts.
            wv.loadUrl("javascript:loadSpinner('" + tsLong + "');");
            // Each upload gets its own thread, so several can run at once, each with its own
            // spinner ID.
            Thread t = new Thread(() -> {
                setHttpsURLConnection(uri,urlString,wv,tsLong,authKey, requestCode, isVoiceNote);
            });
            t.start();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs on the worker thread started by uploadFile. It sends the file as the only part
     * ("previewFile") of a multipart POST. On a 200 response it tells the editor page to swap the
     * spinner named by tsLong for the uploaded item. On any other code it reads the body and may
     * show an alert.
     */
    public void setHttpsURLConnection(final Uri uri, final String urlString, final WebView wv, long tsLong, final String authKey, int requestCode, boolean isVoiceNote) {
        InputStream inputStream = null;
        DataOutputStream outputStream = null;
        try {
            inputStream = CommonUtils.getInputStream(uri);

            String lineEnd = "\r\n";
            String twoHyphens = "--";
            // The boundary must match the Content-Type header. The body is framed as
            // "--*****\r\n", then the part headers and a blank line, then the bytes, then
            // "\r\n--*****--\r\n".
            String boundary = "*****";
            final String fileName = CommonUtils.getFileName(getApplicationContext(), uri);
            URL url = new URL(urlString);
            // Each read takes at most 1 MiB (1024 * 1024 = 1,048,576 bytes).
            final int maxBufferSize = 1024 * 1024;

            final int width;
            final int height;

            // Unboxing isEditor throws if it is null, so it must be set before any upload. Only
            // the editor measures the image, using the MediaStore DATA path. Otherwise 0 x 0 is
            // passed to the page.
            if (isEditor) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getApplicationContext().getContentResolver().query(uri, filePathColumn, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();
                String filePath = cursor.getString(columnIndex);
                final Bitmap bitmapImg = CommonUtils.decodeFile(new File(filePath),0);
                height = bitmapImg.getHeight();
                width = bitmapImg.getWidth();
                cursor.close();
            } else {
                width = 0;
                height = 0;
            }


            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("Authorization", authKey);
            // Client-portal headers are added only when their values are non-empty.
            if(CommonUtils.isClientPortalApp()){
                if(!StringUtils.isEmpty(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID,""))){
                    connection.setRequestProperty("clientZaid", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID,""));
                }
                if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                    connection.setRequestProperty("scopeID", AppController.getInstance().currentScopeId);
                }
            }

            if (isVoiceNote) {
                connection.setRequestProperty("isVoiceNote", "true");
            }

            // Custom headers are set before User-Agent, so a User-Agent among them is replaced by
            // the value from ApiUtils.
            HashMap<String,String> customHeaders = IAMSDKUtils.getCustomHeaders();
            if(customHeaders != null && !customHeaders.isEmpty()) {
                for (String key: customHeaders.keySet()) {
                    connection.setRequestProperty(key, customHeaders.get(key));
                }
            }
            connection.setRequestProperty("User-Agent", ApiUtils.getUserAgent());

            outputStream =new DataOutputStream(connection.getOutputStream());

            outputStream.writeBytes(twoHyphens + boundary + lineEnd);

            outputStream.writeBytes("Content-Disposition: form-data; name=\"previewFile\";filename=\"" + fileName + "\"" + lineEnd);
            outputStream.writeBytes(lineEnd);
            // Each read takes up to 1 MiB. The loop ends once a read returns -1, the end of the
            // stream.
            int bufferSize = maxBufferSize;
            byte[] buffer = new byte[bufferSize];

            // Read file
            int bytesRead = inputStream.read(buffer, 0, bufferSize);

            while (bytesRead != -1) {
                outputStream.write(buffer, 0, bytesRead);
                bytesRead = inputStream.read(buffer, 0, bufferSize);
            }

            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            int serverResponseCode = connection.getResponseCode();
            if (serverResponseCode == 200) {
                final StringBuffer result = CommonUtils.readInputStream(connection.getInputStream());
                // WebView must be called on the UI thread, so the response is handled there.
                activity.runOnUiThread(() -> {
                    try {

                        JSONObject responseJSON = new JSONObject(result.toString());
                        JSONObject uploadFiles = responseJSON.getJSONObject("uploadFiles");
                        String fileId = uploadFiles.optJSONArray("uploadedFiles").optString(0);
                        // The picker request codes and 14 take the typed branch. Any other code
                        // falls through to the four-argument image embed below, which has no size.
                        if (requestCode == requestFolderEmbed || requestCode == requestGalleryEmbed || requestCode == requestCameraEmbed || requestCode == 14) {
                            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileName);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                            // An unknown extension gets a wildcard type. Xiaomi devices get the
                            // same alternate string as in openFolder.
                            if (mimeType == null) {
                                if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                                    mimeType = "*//*";
                                } else {
                                    mimeType = "*/*";
                                }
                            }
                            // The editor and image picks embed an image with its size. Folder
                            // picks and voice notes become file or audio cards.
                            if (isEditor || requestCode == requestGalleryEmbed || requestCode == requestCameraEmbed) {
                                wv.loadUrl("javascript:addEmbImgAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + toJsString(AppController.getInstance().currentScopeId) + "','" + BuildConstants.pULSE_API_URL + "','" + width + "','" + height + "')");
                            } else {
                                // The values go into quoted JavaScript strings
                                String jsFileName = toJsString(fileName);
                                String jsFileSize = toJsString(String.valueOf(AttachmentHelperUtil.readableFileSize(CommonUtils.getFileSize(uri.toString()))));
                                if (isVoiceNote) {
                                    wv.loadUrl("javascript: addAudioRecordFileAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + jsFileName + "','" + jsFileSize + "','" + toJsString(mimeType) + "','" + toJsString(fileExtension) + "','" + toJsString(String.valueOf(CommonUtils.getUserId())) + "','" + toJsString(uri.toString()) + "')");
                                } else {
                                    wv.loadUrl("javascript: addEmbFileAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + jsFileName + "','" + jsFileSize + "','" + toJsString(mimeType) + "','" + toJsString(fileExtension) + "','" + toJsString(String.valueOf(CommonUtils.getAssertFileIconUsingExtension(fileName, mimeType))) + "')");
                                }
                            }
                        } else {
                            wv.loadUrl("javascript:addEmbImgAtPos('" + tsLong + "','" + toJsString(fileId) + "','" + toJsString(AppController.getInstance().currentScopeId) + "','" + BuildConstants.pULSE_API_URL + "')");
                        }

                        if(isVoiceNote) {
                            JanalyticsUtil.trackEvent("Voice_notes_uploaded", "VoiceNotes");
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            }else {
                final StringBuffer result = CommonUtils.readInputStream(connection.getInputStream());
                JSONObject jsonObject = new JSONObject(result.toString());

                jsonObject = jsonObject.getJSONObject("uploadFiles");
                // Only PATTERN_NOT_MATCHED shows an alert, titled with the file name. The callback
                // is empty, so OK just dismisses it.
                if(jsonObject.optString("errorCode").equalsIgnoreCase("PATTERN_NOT_MATCHED")) {
                    CommonUtils.showAlertSingleDialog(this, fileName, getString(R.string.error_unsupported_char), getString(R.string.dialog_button_ok), true, new AlertDialogSingleActionCallback() {
                        @Override
                        public void positiveCallback() {

                        }
                    });
                }
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();

        } catch (final Exception e) {
            PrintStackTrack.printStackTrack(e);

        } finally {
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            }
        }
    }

    /**
     * Escapes a value so it can sit inside a single-quoted JavaScript string in a javascript: URL.
     * It escapes backslash, both quote marks, CR, LF and the line separators U+2028 and U+2029,
     * which end a line in older JavaScript engines. '%' becomes \x25 so a sequence such as %27
     * cannot turn into a quote if the URL is percent-decoded. For example, it's 5%.png becomes
     * it\'s 5\x25.png. A null value returns null, which then shows up in the script as the text
     * null.
     */
    private static String toJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '%': out.append("\\x25"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Joins the IDs of newly added attachments with commas. A null ID is skipped, and an empty ID
     * is sent as "0". For example, new items "12", "" and "34" give "12,0,34". A null list or any
     * failure returns "".
     */
    private String getFileIds(ArrayList<CustomGallery> selectedAttachment) {
        if(selectedAttachment != null) {
            String fileIds = "";
            try {
                for (int i = 0; i < selectedAttachment.size(); i++) {
                    if (selectedAttachment.get(i).isAddedNew()) {
                        String fileId = selectedAttachment.get(i).getFileId();
                        if (fileId != null) {
                            if (fileId.equalsIgnoreCase("")) {
                                fileId = "0";
                            }
                            try {
                                if (i == selectedAttachment.size() - 1) {
                                    fileIds += fileId;
                                } else {
                                    fileIds = fileIds + fileId + ",";
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                PrintStackTrack.printStackTrack(exception);
                return "";
            }
            return fileIds;
        }
        return "";
    }

    /**
     * super.onPause() runs first. forSave is set before the editor is asked for its text, and any
     * failure is only logged so pausing still completes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            forSave = true;
            webViewEditor.loadUrl("javascript:ConnectEditor.getText()");

            CommonUtilUI.hideKeyboard(this);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Content is saved only when present. On restore, convert() re-renders it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && contentData != null)
            outState.putString("content", contentData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey("content")) {
                contentData = savedInstanceState.getString("content");
                convert();
            }
        }
    }

    /**
     * message must be non-null, because startsWith runs outside the try. Only text starting with
     * "{" is parsed. Embeds (isembed true) go to the editor; other messages with a fileId update
     * the adapter, paired with fileindex.
     */
    public void receiveMessageFromWMS(String message){
        if(message.startsWith("{"))
        {
            try {
                JSONObject jsonObject = new JSONObject(message);
                if(jsonObject.has("isembed") && jsonObject.getBoolean("isembed")){
                    loadEmbedVideoImageUsingSpinnerID(jsonObject);
                }else {
                    if(jsonObject.has("fileId")) {
                        if (galleryRecAdapter != null) {
                            galleryRecAdapter.checkAndSetUploadIdFromWms(jsonObject.optString("fileId",""), jsonObject.optString("fileindex",""));
                        }
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * The spinner ID comes from "fileindex".
     */
    private void loadEmbedVideoImageUsingSpinnerID(JSONObject jsonObject) {
        try {
            // WebView calls must run on the UI thread.
            activity.runOnUiThread(() -> {
                try {
                    String fileId = jsonObject.optString("fileId");
                    String fileName = jsonObject.optString("fileName");
                    String spinnerId = jsonObject.optString("fileindex");
                    String metricFile = CommonUtils.getImagePreviewUrl(fileId);
                    // The values go into quoted JavaScript strings
                    webViewEditor.loadUrl("javascript:addEmbVideoAtPos('" + toJsString(spinnerId) + "','" + toJsString(fileId) + "','" + toJsString(fileName) + "','" + toJsString(AppController.getInstance().currentScopeId) + "','" + toJsString(String.valueOf(metricFile)) + "')");

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        });


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * commit() writes synchronously, so the draft and its createdTime are on disk when this
     * returns.
     */
    private void setPrefDraftValue(String strDraft, long  createdTime) {
        SharedPreferences prefs = getSharedPreferences(PreferenceConstants.PREFS_DRAFT_CONTENT, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PreferenceConstants.DRAFT_CONTENT, strDraft);
        editor.putLong("createdTime",createdTime);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before setup, so later resumes skip this whole block.
        if(isExecutedOnce){
            isExecutedOnce = false;

            initBottomCode();
            initRecyclerView();
            if(isIdeaPost){
                initIdeaRecyclerView();
                initIdeaSearchCategory();
            }
            initClick();
            initPostViews();
            textChangeListener();
            // updateIDEA loads categories for a non-empty partitionId and removes the groups
            // field's icons. Every other type builds the groups list on a background thread.
            if(activityType != null && activityType.equalsIgnoreCase("updateIDEA")){
                if(!TextUtils.isEmpty(partitionId)) {
                    getIdeaCategoryValueFromApi(partitionId);
                }
                groupsText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            }
            else {
                Thread thread = new Thread(this::setGroupsList);
                thread.start();
            }
            checkAndLoadSharedFiles();
            setValueIfExceptionCaught();
            AppController.getInstance().setCurrentActivity(this);
        }
    }

    /**
     * This is reached only on the Tiramisu-plus branch, where Activity.requestPermissions exists.
     */
    private void requestVideoPermission(){
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED) {
            openVideoEmbed();
        } else {
            // Request the permission directly using the new permission string for Tiramisu (API 33) and above
            requestPermissions(new String[]{"android.permission.READ_MEDIA_VIDEO"}, 14);
        }
    }

    /**
     * On the Tiramisu-plus branch, READ_MEDIA_VIDEO is requested. API 22 and below grants
     * permissions at install, so the picker opens directly. Between those levels both storage
     * permissions are required. Every request uses code 14.
     */
    private void videoEmbedUpload(){
        if(PulseConstants.isTiramisuPlus()){
            requestVideoPermission();
        } else if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1){
            openVideoEmbed();
        }else if(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
               == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE")
               == PackageManager.PERMISSION_GRANTED)
                openVideoEmbed();
        else {
            // The explanation toast appears only when a rationale is due for both permissions. The
            // request is made either way.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,"android.permission.READ_EXTERNAL_STORAGE")) {
                CommonUtilUI.showToast(getResources().getString(R.string.read_permission_files));
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                       "android.permission.READ_EXTERNAL_STORAGE"}, 14);
        }
    }

    private void openVideoEmbed(){
        try {
            galleryRecAdapter.openEmbedVideoFolder(false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void textChangeListener() {
    }

    // Escapes a value placed inside a quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '.' || c == '-' || c == '_' || c == ',' || c == ':' || c == '/') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    public void loadLinkPreviewDetails(String url){
        try{
            // The timestamp identifies this request's placeholder in the editor. The same id goes
            // to addEmbedLinkVideo or removeEmbedLinkVideo when the answer arrives. It is numeric,
            // so it goes into the script unescaped.
            Long spinnerId = Calendar.getInstance().getTimeInMillis();

            webViewEditor.loadUrl("javascript:loadSpinner('"+spinnerId+"');");
            Bundle param=new Bundle();
            param.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            param.putString("linkUrl",url);

            String params=ConnectAPIHandler.INSTANCE.linkInfo(param);
            if(NetworkUtil.isInternetavailable(getApplicationContext())){
                new JsonRequest().requestPost(this, "linkInfo", params, new RestRequestCallback() {
                    @Override
                    public void onSuccess(final JSONObject result) {
                        if (result != null && result.toString().startsWith("{")) {
                            try {
                                if (result.has("linkInfo")) {
                                    if (result.getJSONObject("linkInfo").has("linkContainer")) {
                                        JSONObject linkInfo = result.getJSONObject("linkInfo").getJSONObject("linkContainer");
                                        // WebView calls must run on the UI thread, and this
                                        // callback may arrive elsewhere.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String videoType = linkInfo.optString("videoType");
                                                    String videoId = linkInfo.optString("videoId");
                                                    String pageTitle = linkInfo.optString("PageTitle");
                                                    String imgUrl = linkInfo.optString("imgUrl");
                                                    // A missing videoId means the link cannot be
                                                    // embedded, so the placeholder is removed and a
                                                    // toast shown instead.
                                                    if (!StringUtils.isEmpty(videoId)) {
                                                        webViewEditor.loadUrl("javascript:addEmbedLinkVideo('"+String.valueOf(spinnerId)+"','"+escapeJsString(videoType)+"','"+escapeJsString(videoId)+"','" + escapeJsString(pageTitle) + "','"+escapeJsString(imgUrl)+"')");
                                                    } else {
                                                        webViewEditor.loadUrl("javascript:removeEmbedLinkVideo('"+String.valueOf(spinnerId)+"')");
                                                        Toast.makeText(getApplicationContext(), getString(R.string.video_not_available), Toast.LENGTH_SHORT).show();
                                                    }
                                                }catch (Exception e){
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }
                                        });
                                    } else {
                                        webViewEditor.loadUrl("javascript:removeEmbedLinkVideo('"+String.valueOf(spinnerId)+"')");
                                        Toast.makeText(getApplicationContext(), getString(R.string.video_not_available), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch (Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }else{
                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void loadURLLinkPreviewDetails(final String url){
        String urlStr= ApiUtils.generateUrl(getApplicationContext(), "v1/", "linkInfo"+"?linkUrl="+url,"");
        if(NetworkUtil.isInternetavailable(getApplicationContext())){
            restRequestCallback=new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Only a "success" result without an "isNotLink" key fills in the link
                    // details. Every other response is dropped silently.
                    if (result != null && result.toString().startsWith("{")) {
                        try {
                            if (result.has("linkInfo")) {
                                if (result.getJSONObject("linkInfo").has("linkContainer")) {
                                    JSONObject linkInfo = result.getJSONObject("linkInfo").getJSONObject("linkContainer");
                                    if(linkInfo.has("result")){
                                        String res=linkInfo.getString("result");
                                        if(res.equals("success")){
                                            if(!linkInfo.has("isNotLink")) {
                                                CommonUtilUI.hideKeyboard(StatusActivity.this);
                                                setLinkDetails(linkInfo, "fromApi");
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {

                }
            };
            jsonRequest.requestPost(StatusActivity.this,urlStr, restRequestCallback);
        }else
            Toast.makeText(getApplicationContext(),getString(R.string.network_not_available),Toast.LENGTH_SHORT).show();
    }

    public void embedUploadVideoLink() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AlertDialogStyle);
            View convertView = activity.getLayoutInflater().inflate(R.layout.dialog_link_video, null, false);
            final EditText embedVideoLink = convertView.findViewById(R.id.edit);
            builder.setView(convertView);
            builder.setTitle(getString(R.string.dialog_title));
            // show() returns the live dialog, which is kept in the field so the OK and cancel
            // handlers can dismiss it.
            dialog = builder.show();
            final CustomTextView okButton = convertView.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = embedVideoLink.getText().toString().trim();
                    if (StringUtils.isEmpty(url)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                    } else {
                        if (URLUtil.isValidUrl(url)) {
                            if (url.startsWith("https://") && url.length() > 8 || url.startsWith("http://") && url.length() > 7) {
                                loadLinkPreviewDetails(url);
                                // The dialog closes only after a valid link. On invalid input it
                                // stays open with a toast so the text can be corrected.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.enter_link_address), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            final CustomTextView cancelButton = convertView.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                }
                catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            });

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Fetches the reporting members and puts them ahead of the mention list, which is passed in as
     * JSON array text. mentionUsersArray changes only when both lists are non-empty and the
     * mention text is bracketed.
     */
    public void loadReportingAndDepartmentMemberAtFirst(final String mentionResultString){
        try{

            String urlStr= BuildConstants.pULSE_API_URL +"reportingMembersDetails?scopeID="+AppController.getInstance().currentScopeId;

            if(NetworkUtil.isInternetavailable(getApplicationContext())){
                // Posts an empty JSON body; the scope travels in the query string.
                new JsonRequest().requestPost(this,"reportingMembersDetails",new JSONObject(),0,urlStr,new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            String resultString = result.toString();
                            if (resultString.startsWith("{") && resultString.endsWith("}")) {
                                JSONArray reportingUsers = null;
                                try {
                                    JSONObject jsonObject = new JSONObject(resultString);

                                    if(jsonObject.has("reportingMembersDetails")) {
                                        if(jsonObject.getJSONObject("reportingMembersDetails").has("reportingUserIds")) {
                                            reportingUsers = jsonObject.getJSONObject("reportingMembersDetails").getJSONArray("reportingUserIds");
                                            if (!TextUtils.isEmpty(mentionResultString) && mentionResultString.startsWith("[") && mentionResultString.endsWith("]")) {
                                                // Example of the textual join: reporting [{"a":1}]
                                                // and mentions [{"b":2}] become [{"a":1}, +
                                                // {"b":2}], i.e. [{"a":1},{"b":2}]. Reporting users
                                                // always come first.
                                                if (reportingUsers != null && reportingUsers.length() > 0) {
                                                    // Join both JSON arrays textually into one array
                                                    String updatedUserString = reportingUsers.toString().replaceFirst("]", ",");
                                                    updatedUserString = updatedUserString + mentionResultString.replace("[", "");
                                                    try {
                                                        mentionUsersArray = new JSONArray(updatedUserString);
                                                    } catch (Exception e) {
                                                        PrintStackTrack.printStackTrack(e);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException exc) {
                                    // Fallback merge when parsing fails. It copies the reporting
                                    // users and appends each mention entry as an object. A
                                    // non-object entry throws and leaves mentionUsersArray
                                    // unchanged.
                                    if (!TextUtils.isEmpty(mentionResultString) && mentionResultString.startsWith("[") && mentionResultString.endsWith("]")) {
                                        try {
                                            if (reportingUsers != null && reportingUsers.length() > 0) {
                                                JSONArray userArray = new JSONArray(mentionResultString);
                                                if( userArray.length()!=0 ) {
                                                    JSONArray mulCatArray = new JSONArray(reportingUsers.toString());
                                                    for (int i = 0; i < userArray.length(); i++) {
                                                        mulCatArray.put(userArray.getJSONObject(i));
                                                    }
                                                    mentionUsersArray = mulCatArray;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }
                                    PrintStackTrack.printStackTrack(exc);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
            }else{
                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void updateSelectedText(int tag){
    }

    public void enableSendIcon(boolean isEnabled){

    }

    @Override
    public void onClearDialog() {

    }

    public class JavasciptIf {
        public JavasciptIf() {

        }

        /**
         * This method is not annotated, so on API 17 and later page script cannot call it. Java
         * callers use it to pass a path to triggerRichEdit, escaped.
         */
        public void trigger(final String filePathFromNative){
            try{
                webViewEditor.loadUrl("javascript:triggerRichEdit('"+escapeJsString(filePathFromNative)+"')");
            }
            catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Page script calls this with the typed mention text, and it filters whatever
         * loadReportingAndDepartmentMemberAtFirst last stored. Bridge methods run on a WebView
         * background thread, not the UI thread.
         */
        @android.webkit.JavascriptInterface
        public String mentionCall(String mentionText) {
            JSONArray filteredJsonArray = new EditorCommonUtils().getFilteredResults(mentionUsersArray,mentionText);
            String filteredString = filteredJsonArray.toString();
            // Ampersands are replaced first. Doing it after the angle brackets would turn the
            // "&lt;" and "&gt;" just written into "&amp;lt;" and "&amp;gt;". Example: a<b>&
            // becomes a&lt;b&gt;&amp;. Quotes are left alone, so the result is still JSON text.
            filteredString = filteredString.replace("&","&amp;");
            filteredString = filteredString.replace("<","&lt;");
            filteredString = filteredString.replace(">","&gt;");
            return filteredString;
        }

        // Keeps the element at the given editor offset visible above the toolbar and keyboard
        @JavascriptInterface
        public void scroll(final int y){
            int JsElemOffsetFromParentTop = scrollView.computeVerticalScrollOffset();
            Resources r = getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();
            // halfScreenPx starts as the full screen height in px. It is then reduced by 62dp when
            // the toolbar is visible (10dp otherwise) and by keyboardHeight, leaving the band
            // above the keyboard.
            int halfScreenPx=r.getDisplayMetrics().heightPixels;
            int webviewElemOffsetFromParentTopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,y,
                    metrics);
            halfScreenPx=halfScreenPx-(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,toolbar.getVisibility() == View.VISIBLE ? 62 : 10,
                    metrics);
            halfScreenPx = halfScreenPx - keyboardHeight;
            // The element is above the current scroll offset, so scroll until it sits at the top.
            if ((webviewElemOffsetFromParentTopPx - JsElemOffsetFromParentTop) < 0) {
                scrollView.scrollToPos(webviewElemOffsetFromParentTopPx);
                scrollView.computeVerticalScrollOffset();
            } else if (halfScreenPx <= (webviewElemOffsetFromParentTopPx - JsElemOffsetFromParentTop)) {
                int delta = webviewElemOffsetFromParentTopPx - JsElemOffsetFromParentTop;
                scrollView.scrollToPos(webviewElemOffsetFromParentTopPx - delta / 2);
                scrollView.computeVerticalScrollOffset();
            }
        }

        @android.webkit.JavascriptInterface
        public void selectedViews(String[] viewNames) {
            if(viewNames != null){
                try{
                    // Flags come from substring tests on the joined text, such as "[strong, em]".
                    // Any name that contains "em" or "code" therefore also sets that flag. "code"
                    // drives the highlight state, and "snippet" drives the code button.
                    String selectedTags = Arrays.toString(viewNames);
                    boolean strike = selectedTags.contains("strike");
                    boolean bold = selectedTags.contains("strong");
                    boolean italic = selectedTags.contains("em");
                    boolean number = selectedTags.contains("number");
                    boolean bullet = selectedTags.contains("bullet");
                    boolean highLight = selectedTags.contains("code");
                    boolean under = selectedTags.contains("underline");
                    boolean blockquote = selectedTags.contains("blockquote");
                    boolean codeIcon = selectedTags.contains("snippet");

                    richEditorModel.setStrike(strike);
                    richEditorModel.setBold(bold);
                    richEditorModel.setItalic(italic);
                    richEditorModel.setNumber(number);
                    richEditorModel.setBullet(bullet);
                    richEditorModel.setHighlight(highLight);
                    richEditorModel.setUnderline(under);
                    richEditorModel.setBlockQuote(blockquote);
                    richEditorModel.setCode(codeIcon);

                    // The model is updated on the bridge thread. The buttons are redrawn on the UI
                    // thread because views may only be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                updateRichEditorButton();
                            }
                            catch (Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    });

                }
                catch(Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void disableTags(final String action, final String[] viewNames) {
            try{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Only the "enable" action changes anything. Any other action, or a
                            // null viewNames, leaves the toolbar as it is. A null action throws
                            // inside the try and is only logged.
                            if(action.equalsIgnoreCase("enable")) {
                                if (viewNames != null) {
                                    String selectedTags = Arrays.toString(viewNames);
                                    boolean strike = selectedTags.contains("strike");
                                    boolean bold = selectedTags.contains("strong");
                                    boolean italic = selectedTags.contains("em");
                                    boolean number = selectedTags.contains("number");
                                    boolean bullet = selectedTags.contains("bullet");
                                    boolean highLight = selectedTags.contains("code");
                                    boolean under = selectedTags.contains("underline");
                                    boolean blockquote = selectedTags.contains("blockquote");
                                    boolean linkIcon = selectedTags.contains("link");
                                    boolean codeIcon = selectedTags.contains("snippet");

                                    strikeImg.setEnabled(strike);
                                    blockQuoteImg.setEnabled(blockquote);
                                    numberImg.setEnabled(number);
                                    bulletImg.setEnabled(bullet);
                                    boldImg.setEnabled(bold);
                                    highLightImg.setEnabled(highLight);
                                    italicImg.setEnabled(italic);
                                    underlineImg.setEnabled(under);
                                    linkImg.setEnabled(linkIcon);
                                    codeImg.setEnabled(codeIcon);

                                    // isEditor is unboxed here, and true hides the blockquote and
                                    // highlight buttons. A null value throws and skips every tint
                                    // update below.
                                    if(isEditor)
                                    {
                                        blockQuoteImg.setVisibility(View.GONE);
                                        highLightImg.setVisibility(View.GONE);
                                        codeImg.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        blockQuoteImg.setVisibility(View.VISIBLE);
                                        highLightImg.setVisibility(View.VISIBLE);
                                        codeImg.setVisibility(View.VISIBLE);
                                    }

                                    // Only buttons whose tag is missing get the disabled grey, and
                                    // enabled ones keep their current tint. The link button is the
                                    // exception: its tint is set both ways.
                                    if (!strike)
                                        CommonUtils.setTintColor(strikeImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!bold)
                                        CommonUtils.setTintColor(boldImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!italic)
                                        CommonUtils.setTintColor(italicImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!number)
                                        CommonUtils.setTintColor(numberImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!bullet)
                                        CommonUtils.setTintColor(bulletImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!highLight)
                                        CommonUtils.setTintColor(highLightImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!under)
                                        CommonUtils.setTintColor(underlineImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!blockquote)
                                        CommonUtils.setTintColor(blockQuoteImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    if (!linkIcon)
                                        CommonUtils.setTintColor(linkImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_disable_color), null);
                                    else
                                        CommonUtils.setTintColor(linkImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_color), null);
                                    if (!codeIcon)
                                        CommonUtils.setTintColor(codeImg, CommonUtils.getHtmlColorCodeFromColor(StatusActivity.this, R.color.editor_icon_grey_color), null);
                                }
                            }
                        }
                        catch(Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
            }
            catch(Exception e){
                PrintStackTrack.printStackTrack(e);
            }

        }

        @android.webkit.JavascriptInterface
        public void mustRead(){
            CommonUtilUI.hideKeyboard(StatusActivity.this);
            mandatoryReadClick();
        }

        @JavascriptInterface
        public void showAddLinkPopup() {

        }

        @JavascriptInterface
        public void addStream(String output, String appKey) {
            try {
                // The three flags are one-shot and checked in this order. Each swallows exactly
                // one addStream callback and is cleared here. An uncaught-exception callback
                // stores the content as a draft stamped with the current time instead of posting
                // it.
                if (isUncaughtException) {
                    isUncaughtException = false;
                    setPrefDraftValue(output, System.currentTimeMillis());
                } else {
                    contentData = "";
                    contentData = output;

                    // forSave and onBackPressed mean the content was only requested, not sent, so
                    // neither case posts or finishes.
                    if (!forSave) {
                        if (!onBackPressed) {
                            if (NetworkUtil.isInternetavailable(getApplicationContext())) {
                                // JavascriptInterface methods run on a WebView background thread,
                                // so finishing, posting and view work are moved to the UI thread.
                                StatusActivity.this.runOnUiThread(() -> {
                                    try {
                                        if (isEditor) {
                                            Intent intent = new Intent();

                                            String tempStr = processContent(output).toString();
                                            intent.putExtra("streamContent", tempStr);

                                            // The matcher walks the string contentData held when
                                            // it was created. The replacements below build new
                                            // strings, so they never shift the positions it is
                                            // scanning.
                                            Matcher m = StringConstants.NATIVE_APP_LINK.matcher(contentData);

                                            while (m.find()) {
                                                String linkString = m.group();
                                                if (m.group().startsWith("<img") && m.group().contains("fileId=")) {
                                                    // Cuts from "width='" through the quote closing the
                                                    // height value plus one more character. For
                                                    // "width='40' height='30' src" this removes
                                                    // "width='40' height='30' ". Both attributes must be
                                                    // present with width first, or substring throws and
                                                    // the catch below skips setResult and finish.
                                                    String imgIntialStr = linkString.substring(m.group().indexOf("width='"), (m.group().indexOf("'", m.group().indexOf("height='") + 8) + 2));
                                                    linkString = linkString.replace(imgIntialStr, "");
                                                    contentData = contentData.replace(m.group(), linkString);
                                                }
                                            }
                                            intent.putExtra("rawHtml", contentData);
                                            // Result code 111 carries the token array as
                                            // "streamContent" and the HTML with image sizes
                                            // stripped as "rawHtml".
                                            setResult(111, intent);
                                            finish();
                                        } else {
                                            postStatus(output, appKey);
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                });

                            } else {
                                CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                            }
                        } else {
                            onBackPressed = false;
                        }
                    } else {
                        forSave = false;
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }


        @JavascriptInterface
        public void loaded() {

        }

        @JavascriptInterface
        public void appFocused() {

        }

        @JavascriptInterface
        public void openKeyboard() {

        }

        @JavascriptInterface
        public String getEditorData(String key) {
            // Echoes the key back unchanged.
            return key;
        }

        @JavascriptInterface
        public void getTitle(String title) {

        }

        @JavascriptInterface
        public void getLinkCallback(String link) {
            try {
                // Skipped while isLinkPreview is set or link previews are not allowed.
                if (!isLinkPreview && isLinkPreviewAllowed()) {
                    loadURLLinkPreviewDetails(link);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @JavascriptInterface
        public void openEmbedAudioFile(String fileId, String fileName) {
            // A server audio file is opened as a one-item list shown at index 0. canEdit is set
            // here but not for the local variant.
            JSONObject tempObj = new JSONObject();
            try {

                tempObj.put("fileId", fileId);
                tempObj.put("name", fileName);
                tempObj.put("contentType", "audio");
                tempObj.put("type", "audioEmbed");
                tempObj.put("canEdit", true);
                AttachmentUtils attachmentUtils = new AttachmentUtils(StatusActivity.this, isComment);
                JSONArray imageArr = new JSONArray();
                imageArr.put(tempObj);
                attachmentUtils.imageViewer(imageArr, 0, null, true);
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }

        }

        @JavascriptInterface
        public void openEmbedTempAudioFile(String file) {
            // A local file is given by path, marked locallySaved, with its name taken from the
            // path.
            JSONObject tempObj = new JSONObject();
            try {
                String fileName = CommonUtils.getFileName(file);
                tempObj.put("filePath", file);
                tempObj.put("name", fileName);
                tempObj.put("isfrom", "locallySaved");
                tempObj.put("contentType", "audio");
                tempObj.put("type", "audioEmbed");
                AttachmentUtils attachmentUtils = new AttachmentUtils(StatusActivity.this, isComment);
                JSONArray imageArr = new JSONArray();
                imageArr.put(tempObj);
                attachmentUtils.imageViewer(imageArr, 0, null, true);
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @JavascriptInterface
        public void changeLinkPopup(String link) {
            showLinkDialog(true, link);
        }

        @JavascriptInterface
        public boolean isEditorEmpty(boolean isEditorEmpty) {
            try {
                // The colour change is only posted, so the return value is the argument echoed
                // back before the UI updates.
                StatusActivity.this.runOnUiThread(() -> {
                    try {
                        // A null activityType counts as an ordinary type. Announcement and
                        // question screens leave the send button colour untouched.
                        if (activityType == null || !activityType.equalsIgnoreCase("ANNOUNCEMENT") && !activityType.equalsIgnoreCase("updateAnnouncement") && !activityType.equalsIgnoreCase("updateQuestion") && !activityType.equalsIgnoreCase("QUESTION")) {
                            if (!isEditorEmpty) {
                                sendBtn.setTextColor(CommonUtils.getColor(getApplicationContext(), R.color.share_btn_selector));
                            } else {
                                sendBtn.setTextColor(CommonUtils.getColor(getApplicationContext(), R.color.share_btn));
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);

                    }

                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return isEditorEmpty;
        }


        /**
         * Splits editor HTML into an ordered JSON array. It emits a {"text": ...} entry for each
         * run between NATIVE_APP_LINK matches, one object per match, and the trailing text last. A
         * null output yields an empty array.
         */
        public JSONArray processContent(String output) {
            int lastIndex = 0;
            // Set by both ordered lists and code snippets
            boolean isNumberedList = false;
            boolean isList = false;
            JSONArray jsonArray = new JSONArray();
            String tempString = "";
            try {
                if (output != null) {
                    Matcher m = StringConstants.NATIVE_APP_LINK.matcher(output);
                    while (m.find()) {
                        try {
                            JSONObject tempObj = new JSONObject();
                            // With a match spanning 2 to 5 in a 6-character output, characters
                            // 0..1 become a text entry. lastIndex then becomes 5, and character 5
                            // is emitted later as trailing text.
                            String tempName = output.substring(lastIndex, m.start());
                            if (tempName != null && !tempName.isEmpty()) {
                                JSONObject textObj = new JSONObject();
                                textObj.put("text", tempName);
                                jsonArray.put(textObj);
                            }
                            // Advanced before any parsing, so if parsing this match throws, its
                            // source text is lost while the preceding text is kept.
                            lastIndex = m.end();

                            String linkUrl = m.group(9);
                            String altName = m.group(11);
                            String tagName = m.group(20);
                            String fileId = m.group(25);
                            boolean isNewFile = false;
                            int width = 0;
                            int height = 0;

                            if (m.group().startsWith("<img")) {
                                if (!StringUtils.isEmpty(fileId)) {
                                } else if (m.group().contains("fileId=")) {
                                    // The offsets 8, 7 and 8 are the lengths of "fileId='",
                                    // "width='" and "height='". Integer.parseInt throws on a
                                    // non-numeric size, which drops only this match via the inner
                                    // catch.
                                    fileId = m.group().substring(m.group().indexOf("fileId='") + 8, m.group().indexOf("'", m.group().indexOf("fileId='") + 8));
                                    width = Integer.parseInt(m.group().substring(m.group().indexOf("width='") + 7, m.group().indexOf("'", m.group().indexOf("width='") + 7)));
                                    height = Integer.parseInt(m.group().substring(m.group().indexOf("height='") + 8, m.group().indexOf("'", m.group().indexOf("height='") + 8)));
                                    // isNewFile is false only when the src starts with the
                                    // viewFile.do path.
                                    isNewFile = !m.group().startsWith("<img src='/connect/viewFile.do?");
                                }
                            }

                            // Priority is link, then image, then formatting tag, so each match
                            // yields exactly one kind of object.
                            if (!CommonUtils.isEmpty(linkUrl)) {
                                // Strips one trailing single quote the link group can carry.
                                // linkText is added only when the visible text differs from the
                                // URL.
                                String editedLinkUrl = linkUrl.replaceFirst("'$", "");
                                tempObj.put("linkUrl", editedLinkUrl);
                                if (altName != null && !altName.equals(editedLinkUrl)) {
                                    tempObj.put("linkText", altName);
                                }
                            } else if (!CommonUtils.isEmpty(fileId)) {
                                tempObj.put("fileId", fileId);
                                tempObj.put("width", width);
                                tempObj.put("height", height);
                                tempObj.put("name", "image.jpg");
                                tempObj.put("type", "image");
                                tempObj.put("isEditor", true);
                                tempObj.put("isNewFile", isNewFile);
                            } else if (tagName != null) {
                                switch (tagName) {
                                    case "b":
                                        tempObj.put("b", "start");
                                        break;
                                    case "/b":
                                        tempObj.put("b", "end");
                                        break;
                                    case "u":
                                        tempObj.put("u", "start");
                                        break;
                                    case "/u":
                                        tempObj.put("u", "end");
                                        break;
                                    case "i":
                                        tempObj.put("i", "start");
                                        break;
                                    case "/i":
                                        tempObj.put("i", "end");
                                        break;
                                    case "strike":
                                        tempObj.put("s", "start");
                                        break;
                                    case "/strike":
                                        tempObj.put("s", "end");
                                        break;
                                    case "blockquote":
                                        tempObj.put("bq", "start");
                                        break;
                                    case "/blockquote":
                                        tempObj.put("bq", "end");
                                        break;
                                    case "li":
                                    case "label class='cm-s-default'":
                                        // ul wins when both flags are set. An li outside any list
                                        // produces an empty object.
                                        if (isList)
                                            tempObj.put("ul", "start");
                                        else if (isNumberedList)
                                            tempObj.put("ol", "start");
                                        break;
                                    case "/li":
                                    case "/label":
                                        if (isList)
                                            tempObj.put("ul", "end");
                                        else if (isNumberedList)
                                            tempObj.put("ol", "end");
                                        break;
                                    // These are flags, not depth counters: a closing tag clears
                                    // its flag even if an outer list of the same kind is still
                                    // open.
                                    case "ul":
                                        isList = true;
                                        break;
                                    case "ol":
                                        isNumberedList = true;
                                        break;
                                    case "/ul":
                                        isList = false;
                                        break;
                                    case "/ol":
                                        isNumberedList = false;
                                        break;
                                    case "pre class='zc-editorCode'":
                                        tempObj.put("snippet", "true");
                                        // Code snippets reuse the ordered-list flag, so each label
                                        // line inside a pre block emits ol start and end markers.
                                        isNumberedList = true;
                                        break;
                                    case "/pre":
                                        tempObj.put("snippet", "end");
                                        isNumberedList = false;
                                        break;
                                    case "code":
                                        tempObj.put("c", "start");
                                        break;
                                    case "/code":
                                        tempObj.put("c", "end");
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // Added even when empty, as for unknown tags and list open/close tags,
                            // so every match leaves exactly one entry.
                            jsonArray.put(tempObj);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                } else {
                    output = "";
                }
                // Adds the text after the last match, or the whole output when nothing matched.
                if (lastIndex >= 0) {
                    tempString = output.substring(lastIndex);
                    if (!tempString.isEmpty()) {
                        JSONObject temp = new JSONObject();
                        temp.put("text", tempString);
                        jsonArray.put(temp);
                    }
                } else if (lastIndex == 0) {
                    tempString = output;
                    if (!tempString.isEmpty()) {
                        JSONObject temp = new JSONObject();
                        temp.put("text", tempString);
                        jsonArray.put(temp);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return jsonArray;
        }
    }
}
