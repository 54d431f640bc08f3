package com.zoho.zohopulse.main;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.model.CommentsModel;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.volley.AppController;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen composes new posts, comments, replies and answers, and edits existing ones. The type
 * is chosen by activityType. It returns to the caller through result codes, or opens the related
 * detail screen.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {

    final JsonRequest jsonRequest;
    public ArrayList<CustomGallery> imageUploadModelArray;
    public String activityType;
    public String streamType;
    /**
     * isUpdateMode is only ever set to true in postStatus, never back to false. A later call
     * therefore keeps skipping the group check.
     */
    boolean canPostAnonymous, canPostAnonymousComment, isPinnedList, isPinToTopOpen, canMarkAsMustRead, isMarkAsReadEnabled, isFromSharedContent,
            isSchedulePost, isPrivateComment, canSchedulePost, isLinkPreview, isUpdateMode, isGuest, isAnonymousEnabled;
    Boolean isPrivateMode, isFromFeedList, isTownhallComment, isFromModeration;
    String apiName, blogId, partitionId, expiryDate, expiryMonth, expiryYear, acknowledgeMessageTxt, buttonTxt, streamId, createdDate, createdMonth,
            createdYear, createdHour, createdMin, link_url, link_title, link_desc, selectedCategoryId;
    int colorCode, position, parentPosition, groupCount, userCount;
    CommentsModel commentsModel;
    Activity activity;
    TownhallStreamModel townhallStreamModel;
    RichEditorScroll scrollView;

    private ProgressDialog cDialog;
    GalleryRecAdapter galleryRecAdapter;
    ArrayList<String> userIds, groupIds;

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
                                                intent.putExtra("streamId", jsonObject.getJSONObject("comment").getString("streamId"));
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
}
