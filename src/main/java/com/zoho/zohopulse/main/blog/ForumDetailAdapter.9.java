package com.zoho.zohopulse.main.blog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.ClickCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.pinpost.PinPostActivity;
import com.zoho.zohopulse.reportPostAndUser.ReportUserOrPost;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backs a forum detail list with pulseJsonArray, one JSONObject per row. Menu actions here edit
 * that array first and then fire a request whose result is ignored, so a failed request leaves the
 * local change in place.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {

    JSONArray pulseJsonArray;
    private Context mContext;
    ClickCallBack clickCallBack;
    private final JsonRequest jsonRequest = new JsonRequest();
    private String copyUrl;

    /**
     * Dispatches a menu action by comparing btnAction with localized string resources, so the
     * caller must pass the same resource text. The view must carry its row index under R.id.tag1.
     * The outer catch absorbs a missing tag (unboxing null) or a wrong-typed tag, and the action
     * is then dropped.
     */
    public void streamActions(String btnAction, View view){
        try {
            int position = (int) view.getTag(R.id.tag1);
            String postId = "";
            // Stays null if the row lookup fails. Each branch below then throws inside its own try
            // and only logs. Branches that build the URL outside that try still send the request,
            // with an empty postId.
            JSONObject jsonObject = null;
            try {
                jsonObject = (JSONObject) pulseJsonArray.get(position);
                postId = jsonObject.getString("id");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            String StringURl = null;
            // If the row has no copy_url, an empty string is still put on the clipboard and the
            // copied toast still shows.
            if (btnAction.equals(mContext.getResources().getString(R.string.copy_forum_url)) || btnAction.equals(mContext.getResources().getString(R.string.copy_url))) {
                try {
                    copyUrl = jsonObject.has("copy_url") ? jsonObject.getString("copy_url") : "";
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy", copyUrl);
                    clipboard.setPrimaryClip(clip);
                    setToastMessage(mContext.getResources().getString(R.string.copied_msg));
                } catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.edit)) || btnAction.equals(mContext.getResources().getString(R.string.edit_post))){
               editPost(jsonObject,position);
            } else if (btnAction.equals(mContext.getResources().getString(R.string.copy_text))) {
                try {
                    String text  = copyText(jsonObject.getJSONArray("htmlContent"));
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy", text);
                    clipboard.setPrimaryClip(clip);
                    setToastMessage(mContext.getResources().getString(R.string.text_copied));
                } catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.turn_on_notification))) {
                // The row is marked and refreshed before the request is sent, so the UI flips even
                // when the server call later fails.
                try {
                    jsonObject.put("isNotifDisabled", false);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                notifyItemChangedWithHandler(position);
                setToastMessage(mContext.getResources().getString(R.string.turned_on_notification));
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.enableStreamNotification(bundle);
                apiCallMethod("enableStreamNotification", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.turn_off_notification))) {
                // action is set only after every local step succeeds. apiCallMethod sends nothing
                // while StringURl is still null, so a failure before the URL is built skips the
                // request. This branch updates the row but does not refresh it.
                String action = null;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    StringURl = ConnectAPIHandler.INSTANCE.disableStreamNotification(bundle);
                    jsonObject.put("isNotifDisabled", true);
                    pulseJsonArray.put(position, jsonObject);
                    setToastMessage(mContext.getResources().getString(R.string.turned_off_notification));
                    action = "disableStreamNotification";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                apiCallMethod(action, StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();

                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.unfollow_post))) {
                try {
                    jsonObject.put("isFollowing", false);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                notifyItemChangedWithHandler(position);
                setToastMessage(mContext.getResources().getString(R.string.unfollow_post_msg));
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unfollowStream(bundle);
                apiCallMethod("unfollowStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();

                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.follow_post))) {
                // The URL is built after the local update here. If put fails, StringURl stays null
                // and no request goes out.
                String action = null;
                try {
                    jsonObject.put("isFollowing", true);
                    pulseJsonArray.put(position, jsonObject);
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    StringURl = ConnectAPIHandler.INSTANCE.followStream(bundle);
                    notifyItemChangedWithHandler(position);
                    setToastMessage(mContext.getResources().getString(R.string.follow_post_msg));
                    action = "followStream";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                apiCallMethod(action, StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.pin_post))) {
                // Request code 39 marks a pin-post result and 49 a pin-comment result. The
                // pin-comment intent also carries the row position so the result can be mapped
                // back to a row. Both casts need mContext to be an Activity; otherwise the cast
                // error is only logged.
                try {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PinPostActivity.class).putExtra("id", postId), 39);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            else if (btnAction.equals(mContext.getResources().getString(R.string.pin_comment))) {
                try {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PinPostActivity.class).putExtra("id", postId).putExtra("isComment", true)
                            .putExtra("position", position), 49);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.unpin_comment))) {
                // The local unpin runs before the request. Because the URL is built outside the
                // try, the request is sent even if the local update threw.
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("commentId", jsonObject.optString("id", ""));
                    unPinComment(jsonObject,position);
                    setToastMessage(mContext.getResources().getString(R.string.comment_unpinned));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                StringURl = ConnectAPIHandler.INSTANCE.unPinComment(bundle);
                apiCallMethod("unPinComment", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.remove_pin_post))) {
                // Clears isPinnedPost on the host activity's own intent too, so code that later
                // reads that intent sees the post as unpinned.
                try {
                    ((Activity) mContext).getIntent().putExtra("isPinnedPost", false);
                    jsonObject.put("isPinnedPost", false);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                    if (mContext instanceof ForumDetailActivity) {
                        ((ForumDetailActivity) mContext).toastMsgSnackBar(mContext.getResources().getString(R.string.post_unpinned));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unPinPost(bundle);
                apiCallMethod("unPinPost", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.disable_activity)) || btnAction.equals(mContext.getResources().getString(R.string.disable_comments))) {
                // Locking sets two flags together: isLocked true and canComment false. Unlocking
                // below reverses both. Keep the pair in step.
                try {
                    jsonObject.put("isLocked", true);
                    jsonObject.put("canComment", false);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.lockStream(bundle);
                apiCallMethod("lockStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.enable_activity)) || btnAction.equals(mContext.getResources().getString(R.string.enable_comments))) {
                try {
                    jsonObject.put("isLocked", false);
                    jsonObject.put("canComment", true);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unlockStream(bundle);
                apiCallMethod("unlockStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.disable_anonymous_comment))) {
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    jsonObject.put("isAnonymousEnabled", false);
                    jsonObject.put("canAnonymousComment", false);
                    pulseJsonArray.put(position, jsonObject);
                    setToastMessage(mContext.getResources().getString(R.string.anonymous_comments_disabled));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                StringURl = ConnectAPIHandler.INSTANCE.disableAnonymousComments(bundle);
                apiCallMethod("disableAnonymousComments", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.enable_anonymous_comment))) {
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    jsonObject.put("isAnonymousEnabled", true);
                    jsonObject.put("canAnonymousComment", true);
                    pulseJsonArray.put(position, jsonObject);
                    setToastMessage(mContext.getResources().getString(R.string.anonymous_comments_enabled));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                StringURl = ConnectAPIHandler.INSTANCE.enableAnonymousComments(bundle);
                apiCallMethod("enableAnonymousComments", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equalsIgnoreCase(mContext.getResources().getString(R.string.delete))) {
                // viewType 16 or 17 marks a comment or reply and goes to the comment delete path.
                // Any other row opens the post delete dialog. Unlike the other branches, this
                // match ignores case.
                try {
                    //Check to open post or comment/reply delete dialog
                    if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || (jsonObject.getInt("viewType") == 17))) {
                        deleteCommentOrRelpy(position, jsonObject);
                    }else{
                        openDialog(btnAction,position,postId);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.report_post)) || btnAction.equals(mContext.getResources().getString(R.string.report_comment))) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.remove("streamId");
                    // The report type is sent in upper case: "COMMENT" for viewType 16/17, "POST"
                    // otherwise. The id is re-read from the row, so a failed lookup earlier ends
                    // here in the catch.
                    String type;
                    if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)) {
                        postId = jsonObject.getString("id");
                        type = "Comment".toUpperCase();
                    } else {
                        postId = jsonObject.getString("id");
                        type = "post".toUpperCase();
                    }
                    new ReportUserOrPost().reportUserOrPost(postId, type, mContext);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.bookmark_post))) {
                String action = null;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    StringURl = ConnectAPIHandler.INSTANCE.bookmarkStream(bundle);
                    jsonObject.put("isBookmarked", true);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                    setToastMessage(mContext.getResources().getString(R.string.bookmarked_msg));
                    action = "bookmarkStream";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                apiCallMethod(action, StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.remove_bookmark))) {
                try {
                    jsonObject.put("isBookmarked", false);
                    pulseJsonArray.put(position, jsonObject);
                    // Inside the bookmarks feed, unbookmarking removes the row, because it no
                    // longer belongs in that list. Elsewhere in a FeedMainActivity fragment, only
                    // the row is refreshed. Any other host gets a full refresh.
                    if(mContext instanceof BaseActivity && ((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        if (((FeedMainActivity)((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getActivityType().equalsIgnoreCase(mContext.getResources().getString(R.string.bookmarks))) {
                            pulseJsonArray.remove(position);
                            notifyItemRemovedWithHandler(position);
                        } else
                            notifyItemChangedWithHandler(position);
                    } else
                        notifyDataSetChanged();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unbookmarkStream(bundle);
                // This sits outside the try, so the toast and request go ahead even when the local
                // update failed.
                setToastMessage(mContext.getResources().getString(R.string.bookmark_removed_msg));
                apiCallMethod("unbookmarkStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            }
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A pinned comment appears twice: once in the pinned list and once among the regular comments.
     * commentPosition is the pinned-list copy that gets removed. recyclerViewPosition is the
     * regular row that stays and loses its pinned flag.
     */
    private void unPinComment(JSONObject jsonObject, int position) {
        try {
            // If the tapped row is itself in the pinned list, it is the copy to remove and the
            // other index is looked up. Otherwise the roles swap. The two lines must stay mirror
            // images.
            int commentPosition = !jsonObject.optBoolean("isPinnedList", false) ? getCommentPosition(jsonObject.optString("id", ""),position) : position;
            int recyclerViewPosition = jsonObject.optBoolean("isPinnedList", false) ? getCommentPosition(jsonObject.optString("id", ""),position) : position;
            // Both indices must be in range and at least 1, so row 0 is never touched here. If
            // either check fails, nothing changes and no callback fires.
            if (pulseJsonArray.length() > commentPosition && commentPosition >= 1 && pulseJsonArray.length() > recyclerViewPosition && recyclerViewPosition >= 1) {
                pulseJsonArray.getJSONObject(recyclerViewPosition).put("isPinnedComment", false);
                if (clickCallBack != null) {
                    clickCallBack.onPinCommentDeleted(commentPosition);
                    // The callbacks receive indices from before the removal below. If
                    // recyclerViewPosition is after commentPosition, that row moves up by one once
                    // the removal runs.
                    clickCallBack.onCommentChange(pulseJsonArray.getJSONObject(recyclerViewPosition), recyclerViewPosition);
                }
                // When the removed copy ended the pinned list, the previous row takes over
                // isLastPinComment, but only if that row is also in the pinned list and is above
                // index 0. For example, removing index 3 moves the flag to index 2.
                if (pulseJsonArray.getJSONObject(commentPosition).optBoolean("isLastPinComment", false) && (commentPosition - 1) > 0 && pulseJsonArray.length() > (commentPosition - 1) && pulseJsonArray.getJSONObject(commentPosition - 1).optBoolean("isPinnedList", false)) {
                    pulseJsonArray.getJSONObject(commentPosition - 1).put("isLastPinComment", true);
                }
                // Removal comes after the flag handoff, because the handoff reads commentPosition
                // - 1 against the old layout.
                pulseJsonArray.remove(commentPosition);
                notifyDataSetChangedWithHandler();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only comments and replies (viewType 16/17) can be edited from here, and only when hosted in
     * ForumDetailActivity. For any other row this call does nothing.
     */
    private void editPost(JSONObject jsonObject, int position) {
        try {
            if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || (jsonObject.getInt("viewType") == 17))) {
                if (mContext instanceof ForumDetailActivity)
                    ((ForumDetailActivity)mContext).openStatusActivityFromList(jsonObject,position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sends a POST only when requestParam is non-null and a network is available. Otherwise it
     * returns without calling either callback, so callers get no error signal.
     */
    public void apiCallMethod(String action, String requestParam, RestRequestCallback restRequestCallback) {
        try {
            if(requestParam != null) {
                if (NetworkUtil.isInternetavailable(mContext)) {
                    jsonRequest.requestPost(mContext, action, requestParam, restRequestCallback);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
