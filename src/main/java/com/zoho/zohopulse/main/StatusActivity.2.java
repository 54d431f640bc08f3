package com.zoho.zohopulse.main;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.audioRecord.AudioRecordBottomSheet;
import com.zoho.zohopulse.audioRecord.recorder.OndataReceived;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorModel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Compose screen with a WebView rich text editor, formatting toggles, attachments, voice notes,
 * private sharing and pin-to-top expiry. It receives the picked date through DateDialogListener.
 */
public class StatusActivity extends ParentActivity implements
        DatePickerDialogFragment.DateDialogListener, View.OnClickListener  {
    Activity activity;
    View bottomSheet;
    private PopupWindow popupWindow;
    private View popUpView;
    List<String> listItem;
    boolean isPrivateComment;
    Boolean isEditor = false;
    Boolean isEditMode = false;
    Boolean isTownhallComment=false;
    Boolean isFromModeration = false;
    Boolean isFromFeedList = false;
    Boolean isFromPrivateCommentFrag = false;
    /**
     * countObj starts as an empty JSON object, and partitionId starts at "-1".
     */
    String countObj="{}",partitionId="-1";
    ArrayList<String> userIds = null,groupIds=null;
    ImageView scrollBackOrFrontImg,privateMemberInviteImg,moreOptionBtn;
    HorizontalScrollView richEditOptionScrollView;
    RichEditorScroll scrollView;
    int privateMember = 4;
    /**
     * Request codes for camera, gallery and folder embeds must differ from each other and from
     * other request codes in this activity, or results get routed wrongly.
     */
    int requestCameraEmbed = 15, requestGalleryEmbed = 16, requestFolderEmbed = 17;
    RestRequestCallback restRequestCallback = null;
    CardView groupSelectionFrame;
    CustomTextView toolbarTitle,groupsText;
    RelativeLayout toolbarTitleLay;
    WebView webViewEditor;
    String link_title = "", link_desc = "", link_url = "",ImageUrl="";

    final JsonRequest jsonRequest = new JsonRequest();
    int imageUploadIndex = 0;
    boolean isScrolled = false,adapterLoaded = false;

    Boolean isPrivateMode = false,isCommentPrivateMode = false;
    boolean canMarkAsMustRead = false,canSchedulePost = false,isSchedulePost = false;
    public ArrayList<CustomGallery> imageUploadModelArray = new ArrayList<>();
    boolean isPinToTopOpen=false,isLinkPreview=false;
    RelativeLayout privateLayout;
    int userCount=0,groupCount=0;
    String expiryDate="",expiryMonth="",expiryYear="";
    ImageView addPindateBtn;
    GalleryRecAdapter galleryRecAdapter;
    AudioRecordBottomSheet audioRecordBottomSheet;
    public String activityType = "",from = "",streamType = "";
    String apiName = "";
    CustomTextView pinToTopText,hintToTopText;
    boolean isMarkAsReadEnabled = false;
    String acknowledgeMessageTxt = "",buttonTxt = "";
    int colorCode = 1;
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

    int keyboardHeight=0;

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
    RichEditorModel richEditorModel = new RichEditorModel();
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
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    AlertDialog optionDialog = null;
    /**
     * Returns listItem itself rather than a copy, and it is null until something assigns it.
     */
    private List<String> optionList() {
        return listItem;

    }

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

    boolean forSave = false;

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
}
