package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.ClickCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadListActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.pinpost.PinPostActivity;
import com.zoho.zohopulse.reportPostAndUser.ReportUserOrPost;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter whose rows are the JSON objects in pulseJsonArray; row positions index
 * straight into that array.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
    public JSONArray pulseJsonArray;
    ClickCallBack clickCallBack;
    private String copyUrl;
    RecyclerView list;

    /**
     * Handles a menu action chosen on a feed item: updates the item locally, launches the
     * matching screen, or sends the matching API request.
     */
    public void streamActions(String action, View view) {
        // Both stay null unless a branch that talks to the server sets them. The request at the
        // end is sent only when methodDescription is non-empty.
        String methodName = null;
        String methodDescription = null;
        try {
            // The row position is read from the view's tag1 tag. If the tag is missing or not an
            // Integer, the outer catch ends the whole action.
            int position = (Integer) view.getTag(R.id.tag1);
            String streamId = "";
            JSONObject jsonObject = null;
            // If the lookup fails, streamId stays "" and jsonObject stays null, but the branches
            // below still run with those values.
            try {
                jsonObject = (JSONObject) pulseJsonArray.get(position);
                streamId = jsonObject.getString("id");
            } catch (Exception exception) {
                PrintStackTrack.printStackTrack(exception);
            }
            // This shared bundle carries scope and stream id for every branch that sends its
            // request through apiCallMethod at the end.
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
            bundle.putString("streamId", streamId);
            // Both "add user" actions open the same screen. The action label decides the list
            // type: STATUS for add_new_user, PRIVATE_COMMENTS otherwise.
            if (action.equals(mContext.getResources().getString(R.string.add_new_user)) || action.equals(mContext.getResources().getString(R.string.add_new_private_user))) {
                Intent intent = null;
                try {
                    intent = new Intent(mContext, UserPartitionActivity.class);
                    intent.putExtra("usersListType", (action.equals(mContext.getResources().getString(R.string.add_new_user)) ? UserPartitionActivity.Type.STATUS : UserPartitionActivity.Type.PRIVATE_COMMENTS).toString());
                    intent.putExtra("isCreateMode", true);
                    intent.putExtra("isEditMode", true);
                    intent.putExtra("isAdmin", true);
                    intent.putExtra("position", position);
                    intent.putExtra("streamId", jsonObject.getString("id"));
                    // If the item has no sharedPeople, countObject stays empty and "{}" is passed
                    // as the extra.
                    JSONObject countObject = new JSONObject();
                    if (jsonObject.has("sharedPeople")) {
                        JSONArray userList = new JSONArray();
                        JSONArray partitionList = new JSONArray();
                        for (int i = 0; i < jsonObject.getJSONArray("sharedPeople").length(); i++) {
                            // Entries are split on isGroup. An entry without that key throws, and
                            // the catch below abandons the screen launch.
                            if (jsonObject.getJSONArray("sharedPeople").getJSONObject(i).getBoolean("isGroup")) {
                                partitionList.put(jsonObject.getJSONArray("sharedPeople").getJSONObject(i));
                            } else {
                                userList.put(jsonObject.getJSONArray("sharedPeople").getJSONObject(i));
                            }
                        }
                        countObject.put("userDetails", userList);
                        countObject.put("partitions", partitionList);
                        countObject.put("userCount", userList.length());
                        countObject.put("groupCount", partitionList.length());
                    }
                    // The extra is serialized here. The sharedMembers and sharedGroups values
                    // merged below affect only outOfListIds, not this extra.
                    intent.putExtra("countObject", countObject.toString());
                    // When present, sharedMembers replaces the userDetails built from
                    // sharedPeople, and sharedGroups replaces partitions.
                    if (jsonObject.has("sharedMembers")) {
                        countObject.put("userDetails", jsonObject.getJSONArray("sharedMembers"));
                        countObject.put("userCount", jsonObject.getJSONArray("sharedMembers").length());
                    }
                    if (jsonObject.has("sharedGroups")) {
                        countObject.put("partitions", jsonObject.getJSONArray("sharedGroups"));
                        countObject.put("groupCount", jsonObject.getJSONArray("sharedGroups").length());
                    }
                    ArrayList<String> visibleIds = new ArrayList<>();
                    if (countObject.has("userDetails")) {
                        for (int i = 0; i < countObject.getJSONArray("userDetails").length(); i++) {
                            // Each id falls back to zuid and then to "". For example, {"zuid":"5"}
                            // adds "5" and {} adds "".
                            visibleIds.add(countObject.getJSONArray("userDetails").getJSONObject(i).optString("id", countObject.getJSONArray("userDetails").getJSONObject(i).optString("zuid", "")));
                        }
                    }
                    if (countObject.has("partitions")) {
                        for (int i = 0; i < countObject.getJSONArray("partitions").length(); i++) {
                            visibleIds.add(countObject.getJSONArray("partitions").getJSONObject(i).optString("id", countObject.getJSONArray("partitions").getJSONObject(i).optString("zuid", "")));
                        }
                    }
                    // Ids already shared on the post, users and groups together, go to the picker
                    // as one list.
                    intent.putExtra("outOfListIds", visibleIds);
                    // Request code 4 is started from the feed fragment when it is hosted, so that
                    // the fragment receives the result. Otherwise the known host activity starts
                    // it, and any other host launches nothing.
                    if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container).startActivityForResult(intent, 4);
                    } else if (mContext instanceof ProfileDetailActivity) {
                        ((ProfileDetailActivity) mContext).startActivityForResult(intent, 4);
                    } else if (mContext instanceof GroupDetailTabActivity) {
                        ((GroupDetailTabActivity) mContext).startActivityForResult(intent, 4);
                    } else if (mContext instanceof ConversationActivity) {
                        ((ConversationActivity) mContext).startActivityForResult(intent, 4);
                    } else if (mContext instanceof ArticlesCommentListActivity) {
                        ((ArticlesCommentListActivity) mContext).startActivityForResult(intent, 4);
                    }

                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
            } else if (action.equals(mContext.getResources().getString(R.string.hide_post))) {
                // The list scrolls to the row before it is swapped for the undo view.
                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).smoothScrollPosition(position);
                } else if (mContext instanceof ProfileDetailActivity) {
                    ((ProfileDetailActivity) mContext).smoothScrollPosition(position);
                } else if (mContext instanceof GroupDetailTabActivity) {
                    ((GroupDetailTabActivity) mContext).smoothScrollPosition(position);
                }
                // methodName is set even when offline. methodDescription then stays null, so no
                // request is sent.
                methodName = "hideStream";
                if (NetworkUtil.isInternetavailable(mContext)) {
                    try {
                        // Online only: the row's viewType becomes "undoView" in place of the post,
                        // and the hide request is sent afterwards.
                        pulseJsonArray.getJSONObject(position).put("viewType", "undoView");
                        notifyItemChangedWithHandler(position);
                    } catch (Exception ex) {
                        PrintStackTrack.printStackTrack(ex);
                    }
                    methodDescription = ConnectAPIHandler.INSTANCE.hideStream(bundle);
                } else {
                    CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                }
            } else if (action.equals(mContext.getResources().getString(R.string.edit)) || action.equals(mContext.getResources().getString(R.string.edit_post))) {

                // A registered click callback takes over editing. editPost runs only when there is
                // none.
                if (clickCallBack != null) {
                    clickCallBack.onclickMenu(jsonObject, position, action);
                } else {
                    editPost(jsonObject, position);

                }
            } else if (action.equals(mContext.getResources().getString(R.string.set_reminder)) || action.equals(mContext.getResources().getString(R.string.update_reminder))) {
                // Setting and updating a reminder share the reschedule handler; the action label
                // tells them apart.
                reSchedulePostClick(streamId, action);
            } else if (action.equals(mContext.getResources().getString(R.string.re_schedule))) {
                reSchedulePostClick(streamId, action);
            } else if (action.equals(mContext.getResources().getString(R.string.post_now))) {
                // The anonymous callback below can capture only an effectively final copy of
                // streamId.
                String finalStreamId = streamId;
                CommonUtils.showAlertDialog(mContext, mContext.getString(R.string.post_now_message), mContext.getString(R.string.post_now),
                        mContext.getString(R.string.yes_post_now), mContext.getString(R.string.dialog_button_cancel), true, new AlertDialogCallback() {
                            @Override
                            public void positiveCallback() {
                                try {
                                    Bundle postNowBundle = new Bundle();
                                    // The scope id is read when the user confirms, not when the
                                    // menu action started.
                                    postNowBundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    postNowBundle.putString("streamId", finalStreamId);
                                    postScheduledPost(postNowBundle, finalStreamId, true, action);
                                } catch (Exception exception) {
                                    PrintStackTrack.printStackTrack(exception);
                                }
                            }

                            @Override
                            public void negativeCallback() {
                            }
                        });
            } else if (action.equals(mContext.getResources().getString(R.string.read_later))) {
                Bundle readLater = new Bundle();
                readLater.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                readLater.putString("streamId", streamId);
                markAsReadLater(readLater, streamId);
            } else if (action.equals(mContext.getResources().getString(R.string.remove_from_read_later))) {
                Bundle readLater = new Bundle();
                readLater.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                readLater.putString("streamId", streamId);
                unMarkAsReadLater(readLater, streamId);
            } else if (action.equals(mContext.getResources().getString(R.string.manage_mandatory_read))) {
                // optJSONObject yields null when the item has no "mustRead" object.
                mandatoryReadClick(streamId, jsonObject.optJSONObject("mustRead"));
            } else if (action.equals(mContext.getResources().getString(R.string.copy_post_link)) || (action.equals(mContext.getResources().getString(R.string.copy_url)))) {
                try {
                    String url = "";
                    if (jsonObject.has("copy_url")) {
                        url = jsonObject.getString("copy_url");
                    }
                    // The last copied URL is kept in the field. It is "" when the item has no
                    // copy_url, and that empty string is what gets copied.
                    copyUrl = url;
                    CommonUtils.copyText(mContext, url, mContext.getResources().getString(R.string.copied_msg));
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }

            } else if (action.equals(mContext.getResources().getString(R.string.copy_text))) {
                try {

                    // htmlContent must be a JSON array. Otherwise the catch skips the copy and no
                    // toast is shown.
                    String copyContent = copyText(jsonObject.getJSONArray("htmlContent"));

                    CommonUtils.copyText(mContext, copyContent, mContext.getResources().getString(R.string.text_copied));
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }

            } else if (action.equals(mContext.getResources().getString(R.string.turn_on_notification))) {
                // Local state and the toast change before the request is sent; nothing here
                // reverts them if the request fails.
                methodName = "enableStreamNotification";
                try {

                    jsonObject.put("isNotifDisabled", false);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                notifyItemChangedWithHandler(position);
                setToastMessage(mContext.getResources().getString(R.string.turned_on_notification));
                methodDescription = ConnectAPIHandler.INSTANCE.enableStreamNotification(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.turn_off_notification))) {
                methodName = "disableStreamNotification";
                try {
                    jsonObject.put("isNotifDisabled", true);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                setToastMessage(mContext.getResources().getString(R.string.turned_off_notification));
                methodDescription = ConnectAPIHandler.INSTANCE.disableStreamNotification(bundle);

            } else if (action.equals(mContext.getResources().getString(R.string.unfollow_post))) {
                methodName = "unfollowStream";

                try {

                    jsonObject.put("isFollowingFeed", false);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                notifyItemChangedWithHandler(position);
                String followPostMsg = mContext.getResources().getString(R.string.unfollow_post_msg);
                setToastMessage(followPostMsg);
                methodDescription = ConnectAPIHandler.INSTANCE.unfollowStream(bundle);

            } else if (action.equals(mContext.getResources().getString(R.string.follow_post))) {
                methodName = "followStream";
                try {
                    jsonObject.put("isFollowingFeed", true);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                notifyItemChangedWithHandler(position);
                String followPostMsg = mContext.getResources().getString(R.string.follow_post_msg);
                setToastMessage(followPostMsg);
                methodDescription = ConnectAPIHandler.INSTANCE.followStream(bundle);

            } else if (action.equals(mContext.getResources().getString(R.string.bookmark_post))) {
                methodName = "bookmarkStream";
                try {
                    jsonObject.put("isBookmarked", true);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                String bookmarkPostMsg = mContext.getResources().getString(R.string.bookmarked_msg);
                setToastMessage(bookmarkPostMsg);
                methodDescription = ConnectAPIHandler.INSTANCE.bookmarkStream(bundle);

            } else if (action.equals(mContext.getResources().getString(R.string.pin_post))) {
                // Request code 39 identifies a post pin. The Activity cast throws for a
                // non-Activity context, and the catch ignores it.
                try {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PinPostActivity.class)
                            .putExtra("id", streamId), 39);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else if (action.equals(mContext.getResources().getString(R.string.remove_pin_post))) {
                methodName = "unPinPost";
                try {
                    jsonObject.put("isPinnedPost", false);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                    String postUnpinned = mContext.getResources().getString(R.string.post_unpinned);
                    setToastMessage(postUnpinned);

                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.unPinPost(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.pin_comment))) {
                // Request code 49 identifies a comment pin. The position is passed so the result
                // can find the row again.
                try {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PinPostActivity.class)
                            .putExtra("id", streamId).putExtra("isComment", true).putExtra("position", position), 49);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else if (action.equals(mContext.getResources().getString(R.string.unpin_comment))) {
                methodName = "unPinComment";
                try {
                    // The comment id is the row's own id, which is also the streamId already in
                    // the bundle.
                    bundle.putString("commentId", jsonObject.optString("id", ""));
                    unPinComment(jsonObject, position);
                    String commentUnpinned = mContext.getResources().getString(R.string.comment_unpinned);
                    setToastMessage(commentUnpinned);

                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
                // The unpin request is sent even if the local unpin or toast above threw.
                methodDescription = ConnectAPIHandler.INSTANCE.unPinComment(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.remove_bookmark))) {
                methodName = "unbookmarkStream";

                try {
                    jsonObject.put("isBookmarked", false);
                    pulseJsonArray.put(position, jsonObject);

                    // In the bookmarks list an unbookmarked post no longer belongs, so its row is
                    // removed. Other feed lists just refresh the row, and any other host refreshes
                    // the whole list.
                    if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        FeedMainActivity fragment = (FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        if (fragment.getActivityType().equalsIgnoreCase(mContext.getResources().getString(R.string.bookmarks))) {
                            // JSONArray.remove needs API level 19 or later.
                            pulseJsonArray.remove(position);
                            notifyItemRemovedWithHandler(position);
                        } else notifyItemChangedWithHandler(position);

                    } else notifyDataSetChanged();

                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.unbookmarkStream(bundle);

                String removedBookmarkPostMsg = mContext.getResources().getString(R.string.bookmark_removed_msg);
                setToastMessage(removedBookmarkPostMsg);

            } else if (action.equals(mContext.getResources().getString(R.string.move_post))) {
                try {
                    // Moving a post reuses the share screen, opened with its flag set to true.
                    JSONObject postObject = pulseJsonArray.getJSONObject(position);
                    if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        FeedMainActivity fragment = (FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                        fragment.loadSharePostFragment(true, postObject);
                    } else if (mContext instanceof ProfileDetailActivity) {
                        ((ProfileDetailActivity) mContext).loadSharePostFragment(true, postObject);
                    } else if (mContext instanceof ConversationActivity) {
                        ((ConversationActivity) mContext).loadSharePostFragment(true, postObject);
                    } else if (mContext instanceof GroupDetailTabActivity) {
                        ((GroupDetailTabActivity) mContext).loadSharePostFragment(true, postObject);
                    } else if (mContext instanceof MandatoryReadListActivity) {
                        ((MandatoryReadListActivity) mContext).loadSharePostFragment(true, postObject);

                    }
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else if (action.equals(mContext.getResources().getString(R.string.disable_activity)) || action.equals(mContext.getResources().getString(R.string.disable_comments))) {
                methodName = "lockStream";
                try {
                    jsonObject.put("isLocked", true);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                    String commentDisabled = mContext.getResources().getString(R.string.comments_disabled);
                    setToastMessage(commentDisabled);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.lockStream(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.enable_activity)) || action.equals(mContext.getResources().getString(R.string.enable_comments))) {
                methodName = "unlockStream";

                try {
                    jsonObject.put("isLocked", false);
                    pulseJsonArray.put(position, jsonObject);
                    String commentEnabled = mContext.getResources().getString(R.string.comments_enabled);
                    setToastMessage(commentEnabled);
                    notifyItemChangedWithHandler(position);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.unlockStream(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.disable_anonymous_comment))) {
                methodName = "disableAnonymousComments";

                try {
                    jsonObject.put("isAnonymousEnabled", false);
                    jsonObject.put("canAnonymousComment", false);
                    pulseJsonArray.put(position, jsonObject);
                    String commentDisabled = mContext.getResources().getString(R.string.anonymous_comments_disabled);
                    setToastMessage(commentDisabled);
                    notifyItemChangedWithHandler(position);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.disableAnonymousComments(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.enable_anonymous_comment))) {
                methodName = "enableAnonymousComments";

                try {
                    jsonObject.put("isAnonymousEnabled", true);
                    jsonObject.put("canAnonymousComment", true);
                    pulseJsonArray.put(position, jsonObject);
                    String commentEnabled = mContext.getResources().getString(R.string.anonymous_comments_enabled);
                    setToastMessage(commentEnabled);
                    notifyItemChangedWithHandler(position);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.enableAnonymousComments(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.disable_poll))) {
                methodName = "disablePoll";

                try {
                    jsonObject.put("isPollDisabled", true);
                    pulseJsonArray.put(position, jsonObject);
                    String commentDisabled = mContext.getResources().getString(R.string.disable_poll_option_msg);
                    setToastMessage(commentDisabled);
                    notifyItemChangedWithHandler(position);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.disablePoll(bundle);
            } else if (action.equals(mContext.getResources().getString(R.string.enable_poll))) {
                methodName = "enablePoll";

                try {
                    jsonObject.put("isPollDisabled", false);
                    pulseJsonArray.put(position, jsonObject);
                    String commentEnabled = mContext.getResources().getString(R.string.enable_poll_msg);
                    setToastMessage(commentEnabled);

                    notifyItemChangedWithHandler(position);
                } catch (Exception exception) {
                    PrintStackTrack.printStackTrack(exception);
                }
                methodDescription = ConnectAPIHandler.INSTANCE.enablePoll(bundle);
            } else if (action.equalsIgnoreCase(mContext.getResources().getString(R.string.delete))) {
                try {
                    // View types 16 and 17 are comments and replies
                    if (jsonObject!=null && jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)) {
                        deleteCommentOrRelpy(position, jsonObject);
                    } else openDialog(action, position, streamId);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else if (action.equalsIgnoreCase(mContext.getResources().getString(R.string.add_to_google_calendar))) {
                try {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    // Event fields come from item 0 of the list, whichever row was tapped. Any
                    // missing key throws, and no calendar screen opens.
                    intent.putExtra(CalendarContract.Events.TITLE, pulseJsonArray.getJSONObject(0).getJSONObject("event").getString("anntitle"));
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, pulseJsonArray.getJSONObject(0).getJSONObject("event").getString("startTime"));
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, pulseJsonArray.getJSONObject(0).getJSONObject("event").getString("endTime"));
                    // The event is always offered as a timed event, never all-day.
                    intent.putExtra(CalendarContract.Events.ALL_DAY, false);
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, pulseJsonArray.getJSONObject(0).getJSONObject("event").getJSONArray("desc").getJSONObject(0).getString("text"));
                    mContext.startActivity(intent);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else if (action.equals(mContext.getResources().getString(R.string.add_task))) {
                // The task screen is built from the tapped row only.
                startAddTaskIntent(position);
            } else if (action.equals(mContext.getResources().getString(R.string.share_post))) {

                try {
                    JSONObject postObject = pulseJsonArray.getJSONObject(position);
                    callShareFragment(postObject);
                } catch (Exception ex) {
                    PrintStackTrack.printStackTrack(ex);
                }
            } else if (action.equals(mContext.getResources().getString(R.string.report_post)) || action.equals(mContext.getResources().getString(R.string.report_comment))) {
                bundle.remove("streamId");
                String id="",postType="";
                // View types 16 and 17 are reported as "COMMENT" and everything else as "POST".
                // Both use the row's id.
                if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)) {
                    id=jsonObject.getString("id");
                    postType="Comment".toUpperCase();
                } else {
                    id=jsonObject.getString("id");
                    postType="post".toUpperCase();
                }
                // Reporting builds its own request, so the trimmed bundle above is not sent.
                new ReportUserOrPost().reportUserOrPost(id,postType, mContext);

            }


            // Only branches that assigned methodDescription reach the server here. Local edits
            // were applied beforehand, and onError leaves them in place.
            if (!TextUtils.isEmpty(methodDescription)) {
                apiCallMethod(methodName, methodDescription, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        result.toString();

                    }

                    @Override
                    public void onError(String error) {


                    }
                });
            }

        } catch (Exception ex) {
            // Any uncaught failure, including a null jsonObject in a branch that dereferences it,
            // ends the action silently after the stack trace is logged.
            PrintStackTrack.printStackTrack(ex);
        }
    }

}
