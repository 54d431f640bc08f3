package com.zoho.zohopulse.main.blog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for a forum post and its comments, backed by pulseJsonArray. Rows with viewType 16 or 17
 * are comments, and index 0 is treated as the post itself, whose flags govern replies. Menu labels
 * double as action keys, so the strings built here must match the ones compared against in
 * openDialog.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {

    private Context mContext;
    PopupWindow popup;
    RecyclerView list;
    JSONArray pulseJsonArray;

    @Override
    public long getItemId(int position) {
        try{
            // Only JSON objects with an "id" get a stable id. Anything else falls back to the
            // default id.
            if (pulseJsonArray != null && position < pulseJsonArray.length() && pulseJsonArray.get(position) instanceof JSONObject && pulseJsonArray.getJSONObject(position).has("id")) {
                // A pinned copy of an item is shifted down by 10000 so it never shares an id with
                // the same item in the normal list. For example, id "12345" gives 2345 when pinned
                // and 12345 when not.
                if (pulseJsonArray.getJSONObject(position).optBoolean("isPinnedList", false)){
                    return Long.parseLong(pulseJsonArray.getJSONObject(position).getString("id")) - 10000L;
                }else {
                    return Long.parseLong(pulseJsonArray.getJSONObject(position).getString("id"));
                }
            }
        }catch (JSONException error){
            PrintStackTrack.printStackTrack(error);
        }
        return super.getItemId(position);
    }

    /**
     * Builds and shows the full-screen option popup for the row whose position is stored in the
     * anchor's tag1.
     */
    public void showPopup(View anchorView) throws Exception {
        try {

            int position = Integer.parseInt(anchorView.getTag(R.id.tag1).toString());

            List items = null;
            // The post's "more" icon gets the post menu. Every other anchor, such as a comment's
            // option icon, gets the stream or comment menu.
            if (anchorView != null && anchorView.getId() == R.id.more_img) {
                items = moreBottomOption(pulseJsonArray.getJSONObject(position), position);
            }else{
                items = streamActionsList(pulseJsonArray.getJSONObject(position), position);
            }

            // A null list means building the options failed, so no popup is created.
            if (items!=null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
                // The popup covers the whole window. Its root layout acts as a backdrop that
                // dismisses the popup when tapped.
                popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                list = ((RecyclerView) popupView.findViewById(R.id.options_list));
                list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                RelativeLayout mainLay = ((RelativeLayout) popupView.findViewById(R.id.main_layout));
                // With an empty list the popup is never shown, even though the backdrop is still
                // set up below.
                if (items.size() > 0) {
                    OptionArrayAdapter optionAdapter = new OptionArrayAdapter(mContext, items,true);
                    optionAdapter.setTagView(anchorView);
                    optionAdapter.setListItemClickListener(getItemClicklistener(anchorView, items));
                    list.setAdapter(optionAdapter);
                    int[] coordinate = new int[2];
                    anchorView.getLocationInWindow(coordinate);
                    Point p = new Point();
                    p.x = coordinate[0];
                    p.y = coordinate[1];
                    popup.setOutsideTouchable(true);
                    popup.setFocusable(true);
                    // The popup fills the window, so it is anchored at 0,0 instead of next to the
                    // tapped view.
                    popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                    animation.setDuration(200);
                    mainLay.setAnimation(animation);
                }
                mainLay.setVisibility(View.VISIBLE);
                mainLay.setOnClickListener((View v)-> {
                    try {
                        popup.dismiss();
                    }catch (Exception error){
                        PrintStackTrack.printStackTrack(error);
                    }
                });
            }
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }
    }

    /**
     * The popup is dismissed before the action runs. The action runs only when the clicked row
     * carries the anchor view as its tag, which setTagView supplies.
     */
    AdapterView.OnItemClickListener getItemClicklistener(View anchorView, List<String> items) {
        return (parent, view, position, id) -> {

                try {
                    popup.dismiss();
                    if (view!=null && view.getTag() instanceof View){
                        // The chosen label text itself is the action key passed on to
                        // streamActions.
                        streamActions((String) (items.get(position)), (View) view.getTag());
                    }
                } catch (Exception error) {
                        PrintStackTrack.printStackTrack(error);
                    }

        };
    }

    /**
     * Returns the menu labels for one item in display order, or null if reading the item throws.
     * Comments (viewType 16 or 17) get comment actions. Anything else is treated as a post.
     */
    public List streamActionsList(JSONObject item, int _id) throws Exception {
        try {
            if (item != null) {

                List notificationTabList = new ArrayList<>();
                // getInt throws if "viewType" is not numeric. The catch below then turns that into
                // a null result.
                if (item.has("viewType") && (item.getInt("viewType") == 16 || item.getInt("viewType") == 17)) {
                    if (item.optBoolean("canEdit")) {
                            notificationTabList.add(mContext.getResources().getString(R.string.edit));
                    }
                    notificationTabList.add(mContext.getResources().getString(R.string.copy_url));
                    // Copy Text appears only when there is HTML content and copying is enabled
                    // app-wide.
                    if (item.has("htmlContent") && item.getString("htmlContent").length() > 0 && AppController.enableCopy) {
                        notificationTabList.add(mContext.getResources().getString(R.string.copy_text));
                    }
                    // Pin or unpin is offered only to users allowed to pin, and the label shown
                    // depends on the current pin state.
                    if (item.optBoolean("canPinComment", false)){
                        if (item.optBoolean("isPinnedComment", false)){
                            notificationTabList.add(mContext.getResources().getString(R.string.unpin_comment));
                        }else {
                            notificationTabList.add(mContext.getResources().getString(R.string.pin_comment));
                        }
                    }
                    if (item.has("canReportSpam") && item.getBoolean("canReportSpam")) {
                        notificationTabList.add(mContext.getResources().getString(R.string.report_comment));
                    }
                    if (item.optBoolean("canDelete", false)) {
                        notificationTabList.add(mContext.getResources().getString(R.string.delete));
                    }
                } else {

                    notificationTabList.add(mContext.getString(R.string.copy_forum_url));
                    if (item.optBoolean("canFollow", false)) {
                        if (item.optBoolean("isFollowing", false)) {
                            notificationTabList.add(mContext.getString(R.string.unfollow_post));
                        } else {
                            notificationTabList.add(mContext.getString(R.string.follow_post));
                        }
                    }
                    // Bookmarking needs no permission flag, so one of the two labels is always
                    // present.
                    if (item.optBoolean("isBookmarked", false)){
                        notificationTabList.add(mContext.getString(R.string.remove_bookmark));
                    }else{
                        notificationTabList.add(mContext.getString(R.string.bookmark_post));
                    }
                    if (item.has("canPinPost") && item.getBoolean("canPinPost")){
                        if (item.has("isPinnedPost") && item.getBoolean("isPinnedPost")){
                            notificationTabList.add(mContext.getResources().getString(R.string.remove_pin_post));
                        }else {
                            notificationTabList.add(mContext.getResources().getString(R.string.pin_post));
                        }
                    }
                    if (item.optBoolean("canLock", false)) {
                        if (item.optBoolean("isLocked", false)) {
                            notificationTabList.add(mContext.getString(R.string.enable_comments));
                        } else {
                            notificationTabList.add(mContext.getString(R.string.disable_comments));
                        }
                        // Guest-comment toggling is nested under canLock, so it never appears
                        // unless locking is allowed.
                        if (!item.optBoolean("hideDisableGuestComments", false)){
                            if (item.optBoolean("canAnonymousComment", false)) {
                                notificationTabList.add(mContext.getResources().getString(R.string.disable_anonymous_comment));
                            } else {
                                notificationTabList.add(mContext.getResources().getString(R.string.enable_anonymous_comment));
                            }
                        }
                    }
                    if (item.optBoolean("canDelete", false)) {
                        notificationTabList.add(mContext.getString(R.string.delete));
                    }
                    if (item.has("canReportSpam") && item.getBoolean("canReportSpam")) {
                        notificationTabList.add(mContext.getResources().getString(R.string.report_post));
                    }
                }
                return notificationTabList;
            }

        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }

        return null;
    }

    /**
     * mContext must be an Activity for the transition call. Otherwise the cast throws after the
     * activity has already started, and the error is only logged.
     */
    public void redirectingToSelectedGroup(String activityType, String redirectedScope, String title) {
        try {
            Intent intent = new Intent(mContext, GroupDetailTabActivity.class);
            intent.putExtra("partitionstreamId", redirectedScope);
            intent.putExtra("partitionstream", title);
            intent.putExtra("activity_type", activityType);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }

    }


    public void redirectToTagStream( String tagName) {
        try {

            Intent intent = new Intent(mContext, BaseActivity.class);
            intent.putExtra("fragmentToOpen", FeedMainActivity.class.getName());
            intent.putExtra("tag_name", tagName);
            intent.putExtra("shouldHideFragment", true);
            intent.putExtra("activity_type", "hash_tag");
            intent.putExtra("isClickedFromStream", true);
            mContext.startActivity(intent);
            ((Activity)mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);

        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }
    }


    /**
     * Asks for confirmation before acting on a menu label. Only the Delete label changes the
     * dialog text and triggers a server call. Other labels show a Yes/No dialog whose positive
     * button does nothing here. _id is the row index in pulseJsonArray, and streamId is the id
     * sent to the server.
     */
    public void openDialog(String title, int _id, String streamId) {
        try {
            String titleheader = null, okbutton = mContext.getString(R.string.yes), cancelbutton = mContext.getString(R.string.no);
            String message = title;
            if (title.equals(mContext.getResources().getString(R.string.delete))) {
                titleheader = mContext.getString(R.string.delete_post_title);
                okbutton = mContext.getString(R.string.delete);
                cancelbutton = mContext.getString(R.string.dialog_button_cancel);
                message = mContext.getResources().getString(R.string.delete_warning_msg);
            }
            CommonUtils.showAlertDialog(mContext, message, titleheader, okbutton, cancelbutton, false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    try {
                        if (NetworkUtil.isInternetavailable(mContext)) {
                            // Comparison is against the localized label, so it works in any
                            // language as long as the menu was built from the same resource.
                            if (title.equals(mContext.getResources().getString(R.string.delete))) {
                                String progressTitle = null;
                                if (title.equals(mContext.getResources().getString(R.string.delete))) {
                                    progressTitle = mContext.getResources().getString(R.string.deleting);
                                }
                                ProgressDialog deleteDialog = CommonUtilUI.showProgressDialog(mContext, true, null, progressTitle);
                                String reqMethod = "";
                                String apiToCall = "";
                                try {
                                    Bundle _bundle = new Bundle();
                                    _bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    //for comment delete
                                    if (pulseJsonArray.getJSONObject(_id).has("viewType") && (pulseJsonArray.getJSONObject(_id).getInt("viewType") == 16 || pulseJsonArray.getJSONObject(_id).getInt("viewType") == 17)) {
                                        _bundle.putString("commentId", streamId);
                                        apiToCall = ConnectAPIHandler.INSTANCE.deleteComment(_bundle);
                                        reqMethod = "deleteComment";
                                    } else {
                                        _bundle.putString("streamId", streamId);
                                        apiToCall = ConnectAPIHandler.INSTANCE.deleteStream(_bundle);
                                        reqMethod = "deleteStream";
                                    }

                                } catch (Exception error) {
                                    PrintStackTrack.printStackTrack(error);
                                    // If building the request fails, an empty URL is still handed
                                    // to apiCallMethod, whose error path hides the dialog.
                                    apiToCall = "";
                                }
                                apiCallMethod(reqMethod, apiToCall, new RestRequestCallback() {
                                    @Override
                                    public void onSuccess(JSONObject _response) {
                                        // Success is detected by a substring match on the
                                        // serialized response. It relies on the exact compact form
                                        // "result":"success", with no spaces.
                                        if (_response.toString().contains("\"result\":\"success\"")) {
                                            CommonUtilUI.hideProgressDialog(deleteDialog);
                                            // On success the screen closes with result code 11 so
                                            // the caller can react to the deletion. The progress
                                            // dialog is hidden on every path.
                                            if(mContext instanceof ForumDetailActivity){
                                                Intent intent = new Intent();
                                                ((ForumDetailActivity) mContext).setResult(11,intent);
                                                ((ForumDetailActivity) mContext).finish();
                                            }
                                        } else {
                                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                            CommonUtilUI.hideProgressDialog(deleteDialog);
                                        }
                                    }

                                    @Override
                                    public void onError(String _error) {
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                        CommonUtilUI.hideProgressDialog(deleteDialog);
                                    }
                                });
                            }

                        } else {
                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                        }

                    } catch (Exception error) {
                        PrintStackTrack.printStackTrack(error);
                    }
                }

                @Override
                public void negativeCallback() {

                }
            });

        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }
    }

    private void setReplyAction(ViewHolder holder, JSONObject item, int position) {
        try {
            // Replies and pinned items never offer a reply action
            if (!item.optBoolean("isPinnedList", false) && (!item.has("isReply") || !item.getBoolean("isReply"))) {
                // Permission to reply comes from the post at index 0, not from the comment row.
                if (pulseJsonArray.getJSONObject(0).has("canComment") && pulseJsonArray.getJSONObject(0).getBoolean("canComment")) {
                    holder.commentReplyActionLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.commentReplyActionLayout.setVisibility(View.GONE);
                }
            } else {
                holder.commentReplyActionLayout.setVisibility(View.GONE);
            }
            // Both views carry the holder so the shared listener can find the row it was tapped
            // on.
            holder.commentReplyActionLayout.setTag(holder);
            holder.commentReplyTxt.setTag(holder);
            holder.commentReplyActionLayout.setOnClickListener(replyCommentListener);
            holder.commentReplyTxt.setOnClickListener(replyCommentListener);
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }
    }

    public void bindCommentSectionDetailView(ViewHolder holder, JSONObject item, int position) {
        try {
            if (item.has("viewType") && (item.getInt("viewType") == 16 || item.getInt("viewType") == 17)) {
                holder.streamParentLay.setVisibility(View.VISIBLE);
                String imageUrl = "";
                if (item.has("imgstream")) {
                    imageUrl = item.getString("imgstream");
                }
                // The position is stored on the view and read back at click time, so the click
                // resolves the item then, not when the row was bound.
                holder.commentProfileImg.setTag(R.id.tag1, position);
                holder.commentProfileImg.setImageResource(R.drawable.no_img);
                holder.commentProfileImg.setOnClickListener((View v) -> {
                    try {
                        int clickedPosition = (Integer) v.getTag(R.id.tag1);
                        JSONObject clickedItem = pulseJsonArray.getJSONObject(clickedPosition);
                        // An authorId of "-1" or empty, or an empty name, means there is no
                        // profile to open.
                        if (clickedItem.has("authorId") && !clickedItem.getString("authorId").equalsIgnoreCase("-1")
                                && !StringUtils.isEmpty(clickedItem.getString("authorId"))
                                && clickedItem.has("namestream")
                                && !StringUtils.isEmpty(clickedItem.getString("namestream"))) {
                            loadProfileActivity(clickedItem.getString("authorId"), clickedItem.getString("namestream"), v);
                        }
                    } catch (Exception error) {
                        PrintStackTrack.printStackTrack(error);
                    }
                });
                if (item.optBoolean("isGuest", false)) {
                    holder.commentProfileImg.setVisibility(View.GONE);
                    holder.guestImage.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isEmpty(item.optString("authorId", "")) && !item.optString("authorId", "").equalsIgnoreCase("-1") && !StringUtils.isEmpty(imageUrl)) {
                    holder.commentProfileImg.setVisibility(View.VISIBLE);
                    holder.guestImage.setVisibility(View.GONE);
                    ApiUtils.setBitmapImage(imageUrl, holder.commentProfileImg, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                        @Override
                        public void onError() {
                            holder.commentProfileImg.setImageResource(R.drawable.no_img);
                        }

                        @Override
                        public void onSuccess() {

                        }
                    }, false);
                } else {
                    holder.commentProfileImg.setVisibility(View.VISIBLE);
                    holder.guestImage.setVisibility(View.GONE);
                    holder.commentProfileImg.setImageResource(R.drawable.no_img);
                }
                if (item.has("guest_bgcolor")) {
                    // guest_bgcolor is stored without the leading '#'. Color.parseColor throws on
                    // a malformed value, and the catch then skips the rest of the binding.
                    holder.guestImage.setBackgroundColor(Color.parseColor("#" + item.getString("guest_bgcolor")));
                } else {
                    holder.guestImage.clearColorFilter();
                }
                if (item.has("postProfileReason")) {
                    // postProfileReason replaces the plain name with clickable text, so
                    // LinkMovementMethod is needed for its links to respond.
                    holder.commentUserNameText.setText(shareClickableSpan(position, item.getString("postProfileReason"), item, false));
                } else {
                    holder.commentUserNameText.setText(item.has("namestream") ? item.getString("namestream") : "");
                }
                holder.commentUserNameText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.commentPostedTimeBeforeText.setText(item.has("datestream") ? item.getString("datestream") : "");
                setLikeResult(holder, item, position);
                setReplyAction(holder, item, position);
                // The comment option icon shows only when the comment can be deleted.
                if ((item.getInt("viewType") == 16 || item.getInt("viewType") == 17) && item.has("canDelete") && item.getBoolean("canDelete")) {
                    holder.commentStreamOption.setVisibility(View.VISIBLE);
                } else {
                    holder.commentStreamOption.setVisibility(View.GONE);
                }
                holder.commentStreamOption.setTag(R.id.tag1, position);
                holder.commentStreamOption.setOnClickListener((View v) -> {
                    try {
                        showPopup(v);
                    } catch (Exception error) {
                        PrintStackTrack.printStackTrack(error);
                    }
                });
                // The last row drops its connector and divider lines.
                if (position == getItemCount() - 1) {
                    holder.commentListViewLine.setVisibility(View.GONE);
                    holder.commentThreadViewLine.setVisibility(View.GONE);
                }
            } else {
                holder.streamParentLay.setVisibility(View.GONE);
            }
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }
    }

    /**
     * Joins each fragment's text and link URL with no separator between them. A null entry throws,
     * and whatever was joined up to that point is returned.
     */
    private String copyText(JSONArray htmlArray)  {
        String copyString = "";
        try {
            for (int i = 0; i < htmlArray.length(); i++) {
                JSONObject obj = htmlArray.optJSONObject(i);
                if (obj.has("text")) {
                    String text = obj.getString("text");
                    copyString = copyString + text;
                }
                if (obj.has("linkUrl")) {
                    String linkUrl = obj.getString("linkUrl");
                    copyString = copyString + linkUrl;
                }
            }
        }catch (Exception error){

            PrintStackTrack.printStackTrack(error);
        }

        return copyString;
    }

    private void setToastMessage(String text) {
        try {
            // Only the "post unpinned" message goes to the activity's snackbar. Everything else is
            // a toast.
            if (mContext instanceof ForumDetailActivity && text.equalsIgnoreCase(mContext.getResources().getString(R.string.post_unpinned))){
                ((ForumDetailActivity)mContext).toastMsgSnackBar(text);
            }else {
                CommonUtilUI.showToast(text);
            }
        }catch (Exception error){
            PrintStackTrack.printStackTrack(error);
        }
    }


    /**
     * Returns a height hint by view type: 90 for type 16, 130 for type 17, and 50 otherwise.
     */
    public int getViewTypeDimen(int p) {
        int dimen = 50;

        try {
            int viewType = getItemViewType(p);

            if (viewType == 16) {
                dimen = 90;
            }else if (viewType == 17) {
                dimen = 130;
            }

        } catch (Exception error) {

            PrintStackTrack.printStackTrack(error);
        }
        return dimen;
    }

    // helpers that post adapter notifications to the main thread

    void notifyDataSetChangedWithHandler() {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            };
            // Notifications are posted to the main looper so this can be called from background
            // callbacks. If posting throws, a full refresh runs directly on the calling thread.
            mainHandler.post(myRunnable);
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
            notifyDataSetChanged();
        }
    }

    void notifyItemChangedWithHandler(final int position) {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            };
            mainHandler.post(myRunnable);
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
            // The fallback refreshes everything instead of one item, because the position may no
            // longer be reliable.
            notifyDataSetChanged();
        }
    }

    void notifyItemRemovedWithHandler(final int position) {
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyItemRemoved(position);
                }
            };
            mainHandler.post(myRunnable);
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
            notifyDataSetChanged();
        }
    }

    /**
     * Case-insensitive match on each object's "src". It returns 0 when nothing matches, which
     * looks the same as a match at index 0.
     */
    public int getPostUsingString(String src, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                if (src.equalsIgnoreCase(array.getJSONObject(i).optString("src"))) {
                    return i;
                }
            } catch (Exception error) {
                PrintStackTrack.printStackTrack(error);
            }
        }
        return 0;
    }

    /**
     * Returns null when the position is out of range or is not an object, because the lookup
     * throws and is caught.
     */
    public JSONObject getObjUsingPos(int position) {
        try {
            if (pulseJsonArray.getJSONObject(position) != null) {
                return pulseJsonArray.getJSONObject(position);
            }
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }
        return null;
    }
}
