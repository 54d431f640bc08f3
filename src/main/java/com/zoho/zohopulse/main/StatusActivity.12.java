package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorModel;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusActivity extends ParentActivity implements View.OnClickListener, DatePickerDialogFragment.DateDialogListener
{
    String partitionId;
    String partitionName;
    public ArrayList<String> imageUrls;
    RelativeLayout ideaCategoryLay;
    WebView webViewEditor;
    CustomTextView toolbarTitle,groupsText;
    RelativeLayout toolbarTitleLay;
    CardView groupSelectionFrame;
    ImageView boldImg,italicImg,underlineImg,bulletImg,numberImg,strikeImg,blockQuoteImg,highLightImg,codeImg;
    ImageView privateMemberInviteImg;
    RichEditorModel richEditorModel;
    GalleryRecAdapter galleryRecAdapter;
    RecyclerView galleryRecView;
    View bottomSheet;
    String countObj,link_title;
    Boolean isPrivateMode,isEditor;
    boolean isUpdateMode,isComment,isFromSharedContent,isIdeaPost;
    private RecyclerView imgUploadRecyclerView;
    JSONArray savedContentArray;
    JSONObject countObject;
    ArrayList<String> userIds;
    ArrayList<String> groupIds;
    int imageUploadIndex;
    public ArrayList<CustomGallery> imageUploadModelArray;
    public String activityType;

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
                privateMemberInviteImg.setImageResource(2131231891);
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

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                // Locale.ROOT keeps the hex digits ASCII whatever the device locale is.
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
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
}
