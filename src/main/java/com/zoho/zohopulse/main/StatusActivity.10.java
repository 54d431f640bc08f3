package com.zoho.zohopulse.main;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.main.model.ConnectStreamModel;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for writing or editing a post, comment, answer or reply in a WebView rich-text editor,
 * with attached images and files shown in a list below it.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener,View.OnClickListener {

    int privateMember;
    CustomTextView toolbarTitle;
    CustomTextView groupsText;
    RelativeLayout toolbarTitleLay;
    private RecyclerView imgUploadRecyclerView;
    Boolean isEditor;
    public ArrayList<CustomGallery> imageUploadModelArray;
    int imageUploadIndex;
    WebView webViewEditor;
    public String activityType;
    String apiName;
    Boolean isPrivateMode;
    Boolean isEditMode;
    Boolean isCreateMode = true;
    String streamId;
    String commentId;
    boolean isComment;
    Boolean isCommentPrivateMode;
    String countObj;
    JSONArray mentionUsersArray;
    ArrayList<String> userIds;
    ArrayList<String> groupIds;
    ArrayList<Thread> isAliveThreadArray;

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
                toJsString(RichEditorParser.getRichEditorHtmlContent(contentArray, false,isEditor))
                + ",'','false',true,true,'editor')");
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    private void editStatus(ConnectStreamModel connectStreamModel,boolean isTitleShown,boolean isEditable,boolean isFocusNeeded){
        try {
            JSONArray contentArray;
            if (connectStreamModel != null) {
                String title=!StringUtils.isEmpty(connectStreamModel.getStreamTitle())?connectStreamModel.getStreamTitle():"";
                // the title goes into a JavaScript string literal
                String titleLiteral = toJsString(title);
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
                            toJsString(RichEditorParser.getRichEditorHtmlContent(contentArray,isComment,isEditor))
                            + "," + titleLiteral + ",'" + isTitleShown + "'," + isEditable + "," + isFocusNeeded + "," + toJsString(String.valueOf(activityType)) + ")");
                }else {
                    webViewEditor.loadUrl("javascript:setContentInEditor(" +
                            toJsString(RichEditorParser.getRichEditorHtmlContent(new JSONArray(),isComment,isEditor))
                            + "," + titleLiteral + ",'" + isTitleShown + "'," + isEditable + "," + isFocusNeeded + "," + toJsString(String.valueOf(activityType)) + ")");
                }
            } else {
                webViewEditor.loadUrl("javascript:setContentInEditor(" +
                        toJsString(RichEditorParser.getRichEditorHtmlContent(new JSONArray(),isComment,isEditor))
                        + ",'','" + isTitleShown + "'," + isEditable + "," + isFocusNeeded + "," + toJsString(String.valueOf(activityType)) + ")");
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



}
