package com.zoho.zohopulse.main;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.fragment.RearrangeImageListFragment;
import com.zoho.zohopulse.main.model.CommentsModel;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {
    RichEditorScroll scrollView;
    WebView webViewEditor;
    RelativeLayout richTextSelectionLay,privateLayout,toolbarTitleLay,guestPostLayout,ideaCategoryLay;
    private RecyclerView imgUploadRecyclerView,fileUploadRecyclerView;
    Toolbar toolbar;
    FrameLayout parentFrameWork, fragmentContainer;
    View bottomSheet, attachmentScroll;
    public String streamType, activityType;
    public ArrayList<CustomGallery> imageUploadModelArray;
    TownhallStreamModel townhallStreamModel;
    CommentsModel commentsModel;
    CustomEditText titleEditTxt;
    CustomTextView sendBtn, addParticipantEditTxt, toolbarTitle, groupsText;
    String contentData;
    boolean isUpdateMode, isAnonymousEnabled, isPrivateComment;
    boolean onBackPressed;
    ImageView boldImg, italicImg, blockQuoteImg, underlineImg, strikeImg, linkImg, codeImg, highLightImg;
    ImageView redoBtn, undoBtn, audioRecordBtn, scrollBackOrFrontImg, attachmentBtn, privateMemberInviteImg;
    ImageView bulletImg, numberImg, embedFile, moreOptionBtn;
    LinearLayout gridRl, linkPreviewLl;
    GridView gridview;
    HorizontalScrollView richEditOptionScrollView;
    RearrangeImageListFragment rearrangeImageListFragment;
    GalleryRecAdapter galleryRecAdapter;
    RecyclerView galleryRecView;
    String selectedItemJsonString;
    CardView groupSelectionFrame,fileUploadCardview;
    CustomEditText searchEditText;
    ArrayList<Thread> isAliveThreadArray;
    String streamId,blogId;
    boolean isComment, isIdeaPost, forTownhall,isPinnedList;
    int position,parentPosition;
    boolean isPrivatePost, isGuest, isFromSharedContent;
    String partitionName, partitionId;
    JSONObject boardDetails;
    FlexboxLayout privateMembersFlex;
    Boolean isEditor;
    Boolean isEditMode;
    JSONArray mentionUsersArray, clientUsersArray;
    Boolean isTownhallComment;
    Boolean isFromModeration;
    Boolean isFromFeedList;
    Boolean isFromPrivateCommentFrag;
    boolean canPostAnonymousComment,canPostAnonymous;
    public View.OnClickListener editorOptionClick;
    public View.OnClickListener postStatusClick;
    public View.OnClickListener attachmentFileOpenClick;
    public View.OnClickListener privateMenuClick;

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
                    }else if(rearrangeImageListFragment!=null){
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
            redoBtn = (ImageView) findViewById(R.id.redo_img);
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
            bottomSheet = (View) findViewById(R.id.attachment_outer_layout);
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
                isFromSharedContent=intent.hasExtra("isFromShareContent")&&intent.getBooleanExtra("isFromShareContent",false);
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

}
