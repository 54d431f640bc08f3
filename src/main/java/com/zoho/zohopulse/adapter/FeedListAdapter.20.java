package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.ManualDetailActivity;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomRadioButton;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter over pulseJsonArray. The concrete type of mContext decides which menu actions and
 * navigation paths apply.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    public JSONArray pulseJsonArray;
    private Context mContext;
    RecyclerView list;
    public boolean canClick = true;


    /**
     * Builds the localized labels for an item's overflow menu, in display order. The click handler
     * is assumed to match on these strings. Returns null for a null item or on any uncaught JSON
     * error, and an empty list when nothing applies.
     */
    public List streamActionsList(JSONObject jsonObject, int pos) throws Exception {
        List streamActionsList = new ArrayList();
        try {
            if (jsonObject != null) {
                // The event branch catches its own exceptions. An EVENT item without an "event"
                // object therefore yields an empty list, not null.
                if (mContext instanceof ConversationActivity && jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("EVENT")) {
                    try {
                        JSONObject eventObj = jsonObject.getJSONObject("event");
                        if (eventObj.has("canEdit") && eventObj.getBoolean("canEdit")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.edit_post));
                        }
                        // The item's own canEdit wins when present. Otherwise the nested event's
                        // canEdit decides, so either one can enable adding users to a private
                        // event.
                        if (jsonObject.optBoolean("canEdit", eventObj.optBoolean("canEdit", false)) && ((jsonObject.has("isPrivate") && jsonObject.getBoolean("isPrivate")) || (jsonObject.has("isPrivateEvent") && jsonObject.getBoolean("isPrivateEvent")))) {
                            streamActionsList.add(mContext.getResources().getString(R.string.add_new_user));
                        }
                        // Always offered for an event once its "event" object has been read, after
                        // the edit and add-user entries.
                        streamActionsList.add(mContext.getResources().getString(R.string.add_to_google_calendar));
                        if (eventObj.has("canAddReminder") && eventObj.getBoolean("canAddReminder")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.reminder_settings));
                        }
                        if (eventObj.has("canDelete") && eventObj.getBoolean("canDelete")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.delete));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else if (mContext instanceof ConversationActivity && jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("BLOG") && jsonObject.has("isDraft") && jsonObject.getBoolean("isDraft")) {
                    if (jsonObject.has("canEdit") && jsonObject.getBoolean("canEdit")) {
                        streamActionsList.add(mContext.getResources().getString(R.string.edit_post));
                    }
                    if (jsonObject.has("canDelete") && jsonObject.getBoolean("canDelete")) {
                        streamActionsList.add(mContext.getResources().getString(R.string.delete));
                    }
                } else {
                    // Requires an explicit "type". Events, broadcasts and both meeting types never
                    // get "add user" here.
                    if (jsonObject.has("type") && !jsonObject.getString("type").equalsIgnoreCase("event") && !"BROADCAST".equals(jsonObject.optString("type", "")) && !"MSMEETING".equals(jsonObject.optString("type", "")) && !"ZOOM_MEETING".equals(jsonObject.optString("type", ""))) {
                        if (jsonObject.has("isPrivate") && jsonObject.getBoolean("isPrivate") && jsonObject.optBoolean("canEdit", false)) {
                            streamActionsList.add(mContext.getResources().getString(R.string.add_new_user));
                        }
                    }

                    // Comment parents are resolved against the item at the given position
                    if (jsonObject.has("viewType") && jsonObject.getInt("viewType") == 16) {

                        // From here on every check reads the item at pos, not the argument. If
                        // that item's viewType is neither 16 nor 17, the post actions below are
                        // built instead. A null pulseJsonArray or an out-of-range pos is caught by
                        // the outer handler, and the method then returns null.
                        jsonObject = pulseJsonArray.getJSONObject(pos);

                    }
                    if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)) {
                        if (jsonObject.optBoolean("canEdit")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.edit));
                        }
                        if (!TextUtils.isEmpty(jsonObject.optString("copy_url", ""))) {
                            streamActionsList.add(mContext.getResources().getString(R.string.copy_url));
                        }
                        // Copying needs a non-empty htmlContent array and the app-wide enableCopy
                        // flag.
                        if (jsonObject.has("htmlContent") && jsonObject.optJSONArray("htmlContent").length() > 0 && AppController.enableCopy) {
                            streamActionsList.add(mContext.getResources().getString(R.string.copy_text));
                        }

                        if (jsonObject.optBoolean("canPinComment", false)) {
                            if (jsonObject.optBoolean("isPinnedComment", false))
                                streamActionsList.add(mContext.getResources().getString(R.string.unpin_comment));
                            else
                                streamActionsList.add(mContext.getResources().getString(R.string.pin_comment));
                        }
                        if (jsonObject.has("canReportSpam") && jsonObject.getBoolean("canReportSpam")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.report_comment));
                        }

                        // Only viewType 16, private, and authored by the signed-in user. The id
                        // comparison ignores case. An empty user id never matches, so the entry is
                        // skipped when no user is known.
                        if(jsonObject.getInt("viewType") == 16 && !StringUtils.isEmpty(CommonUtils.getUserId()) &&
                                jsonObject.optBoolean("isPrivate",false) &&
                                jsonObject.optString("authorId","").equalsIgnoreCase(CommonUtils.getUserId())){
                            streamActionsList.add(mContext.getResources().getString(R.string.add_new_private_user));
                        }

                        if (jsonObject.has("canDelete") && jsonObject.getBoolean("canDelete")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.delete));
                        }
                    } else {
                        // Hiding is offered only in list screens, not inside a conversation or
                        // comment list.
                        if (!(mContext instanceof ConversationActivity) && !(mContext instanceof ArticlesCommentListActivity)) {
                            if (jsonObject.has("canHide") && jsonObject.getBoolean("canHide")) {
                                streamActionsList.add(mContext.getResources().getString(R.string.hide_post));
                            }
                        }
                        // Items with no "type" key get no edit entry at all, because this outer
                        // test requires the key. Broadcast and both meeting types never get one.
                        // Events read canEdit from the nested "event" object.
                        if (jsonObject.has("type") && !jsonObject.getString("type").equalsIgnoreCase("BROADCAST") && !jsonObject.getString("type").equalsIgnoreCase("MSMEETING") && !jsonObject.getString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                            if (jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("EVENT")) {
                                if (jsonObject.has("event") && jsonObject.getJSONObject("event").has("canEdit") && jsonObject.getJSONObject("event").getBoolean("canEdit")) {
                                    streamActionsList.add(mContext.getResources().getString(R.string.edit_post));
                                }
                            } else if (jsonObject.has("canEdit") && jsonObject.getBoolean("canEdit") && (!jsonObject.has("type") || (!jsonObject.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") && !jsonObject.getString("type").equalsIgnoreCase("MEETING_EVENT")))) {
                                streamActionsList.add(mContext.getResources().getString(R.string.edit_post));
                            }
                        }

                        // optString gives "" for a missing type, so items without a type still
                        // pass these exclusions and can offer copy text.
                        if (!jsonObject.optString("type").equalsIgnoreCase("BLOG") && !jsonObject.optString("type").equalsIgnoreCase("EVENT") && !jsonObject.optString("type").equalsIgnoreCase("ZOHOSURVEY") && jsonObject.has("htmlContent") && jsonObject.optJSONArray("htmlContent").length() > 0 && AppController.enableCopy) {
                            streamActionsList.add(mContext.getResources().getString(R.string.copy_text));
                        }
                        if (!TextUtils.isEmpty(jsonObject.optString("copy_url", ""))) {
                            streamActionsList.add(mContext.getResources().getString(R.string.copy_post_link));
                        }

                        // Only on the detail screens, and never for blogs. The label is the
                        // opposite of the current state: disabled notifications offer "turn on".
                        if ((mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) && jsonObject.has("isNotifDisabled") && (!jsonObject.has("type") || !jsonObject.getString("type").equalsIgnoreCase("blog"))) {
                            if (jsonObject.getBoolean("isNotifDisabled")) {
                                streamActionsList.add(mContext.getResources().getString(R.string.turn_on_notification));
                            } else {
                                streamActionsList.add(mContext.getResources().getString(R.string.turn_off_notification));
                            }

                        }
                        if (jsonObject.has("canFollow") && jsonObject.getBoolean("canFollow")) {
                            if (jsonObject.has("isFollowingFeed") && jsonObject.getBoolean("isFollowingFeed")) {
                                streamActionsList.add(mContext.getResources().getString(R.string.unfollow_post));
                            } else {
                                streamActionsList.add(mContext.getResources().getString(R.string.follow_post));
                            }
                        }

                        if (jsonObject.has("canMarkAsReadLater") && jsonObject.getBoolean("canMarkAsReadLater")) {
                            if (jsonObject.has("isReadLater") && jsonObject.getBoolean("isReadLater")) {
                                streamActionsList.add(mContext.getResources().getString(R.string.remove_from_read_later));
                            } else {
                                streamActionsList.add(mContext.getResources().getString(R.string.read_later));
                            }
                            // Reminder entries appear only on the read-later list. The label
                            // depends on whether a reminder time is already set.
                            if(mContext instanceof ReadLaterListActivity) {
                                if (jsonObject.has("readLaterReminderTime") && !TextUtils.isEmpty(jsonObject.getString("readLaterReminderTime"))) {
                                    streamActionsList.add(mContext.getResources().getString(R.string.update_reminder));
                                } else {
                                    streamActionsList.add(mContext.getResources().getString(R.string.set_reminder));
                                }
                            }
                        }
                        if (jsonObject.has("canMarkAsMustRead") && jsonObject.getBoolean("canMarkAsMustRead")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.manage_mandatory_read));

                        }
                        // Every post in this branch gets exactly one bookmark entry, whose label
                        // depends on the current state.
                        if (jsonObject.has("isBookmarked") && jsonObject.getBoolean("isBookmarked")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.remove_bookmark));
                        } else {
                            streamActionsList.add(mContext.getResources().getString(R.string.bookmark_post));
                        }

                        // Scheduled posts get two adjacent entries, reschedule followed by post
                        // now.
                        if (jsonObject.has("canChangeScheduledTime") && jsonObject.getBoolean("canChangeScheduledTime")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.re_schedule));
                            streamActionsList.add(mContext.getResources().getString(R.string.post_now));


                        }
                        // Pinning is offered only inside a group's detail screen.
                        if (mContext instanceof GroupDetailTabActivity && jsonObject.has("canPinPost") && jsonObject.getBoolean("canPinPost")) {
                            if (jsonObject.has("isPinnedPost") && jsonObject.getBoolean("isPinnedPost")) {
                                streamActionsList.add(mContext.getResources().getString(R.string.remove_pin_post));
                            } else {
                                streamActionsList.add(mContext.getResources().getString(R.string.pin_post));
                            }
                        }
                        if (jsonObject.has("canMove") && jsonObject.getBoolean("canMove")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.move_post));
                        }
                        // isLocked must also be present. A locked item offers "enable comments"
                        // and an unlocked one offers "disable comments".
                        if (jsonObject.has("canLock") && jsonObject.getBoolean("canLock") && jsonObject.has("isLocked")) {
                            if (jsonObject.getBoolean("isLocked")) {
                                streamActionsList.add(mContext.getResources().getString(R.string.enable_comments));
                            } else {
                                streamActionsList.add(mContext.getResources().getString(R.string.disable_comments));
                            }
                        }
                        // Either key's presence shows the toggle. It reads "disable" when
                        // anonymous comments are on, or when guest comments are shown and allowed.
                        if (jsonObject.has("isAnonymousEnabled") || jsonObject.has("showDisableGuestComments")) {
                            if (jsonObject.optBoolean("isAnonymousEnabled", false) || (jsonObject.optBoolean("showDisableGuestComments", false) && jsonObject.optBoolean("canAnonymousComment", false))) {
                                streamActionsList.add(mContext.getResources().getString(R.string.disable_anonymous_comment));
                            } else {
                                streamActionsList.add(mContext.getResources().getString(R.string.enable_anonymous_comment));
                            }
                        }
                        // Only the presence of canDisablePoll is checked, not its value. A missing
                        // isPollDisabled counts as enabled, so "disable poll" is offered.
                        if (jsonObject.has("canDisablePoll")) {
                            if (jsonObject.optBoolean("isPollDisabled", false)) {
                                streamActionsList.add(mContext.getResources().getString(R.string.enable_poll));
                            } else {
                                streamActionsList.add(mContext.getResources().getString(R.string.disable_poll));
                            }
                        }
                        if (jsonObject.has("canReportSpam") && jsonObject.getBoolean("canReportSpam")) {
                            streamActionsList.add(mContext.getResources().getString(R.string.report_post));
                        }
                        // Unlike the event branch above, a missing "event" object here escapes to
                        // the outer handler, so an EVENT item without it makes the whole call
                        // return null.
                        if (jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("EVENT")) {
                            if (jsonObject.getJSONObject("event").has("canDelete") && jsonObject.getJSONObject("event").getBoolean("canDelete")) {
                                streamActionsList.add(mContext.getResources().getString(R.string.delete));
                            }
                        } else if (jsonObject.has("canDelete") && jsonObject.getBoolean("canDelete") && (!jsonObject.has("type") || (!jsonObject.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") && !jsonObject.getString("type").equalsIgnoreCase("MEETING_EVENT")))) {
                            streamActionsList.add(mContext.getResources().getString(R.string.delete));
                        }
                    }
                }
            } else {
                // Null here, as opposed to an empty list, lets callers tell a missing item from an
                // item with no actions.
                streamActionsList = null;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            streamActionsList = null;
        }
        return streamActionsList;
    }

    /**
     * Opens the group screen. If mContext is not an Activity, the cast after startActivity throws
     * and is logged, so the screen still opens without the zoom transition.
     */
    public void redirectingToSelectedGroup(String activityType, String partitionstreamId, String partitionstream) {

        try {
            Intent i = new Intent(mContext, GroupDetailTabActivity.class);
            i.putExtra("partitionstreamId", partitionstreamId);
            i.putExtra("partitionstream", partitionstream);
            i.putExtra("activity_type", activityType);
            mContext.startActivity(i);
            ((android.app.Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void redirectingToSelectedManual(JSONObject manual) {
        try {
            Intent i = new Intent(mContext, ManualDetailActivity.class);
            // The manual travels as a JSON string. A null manual is caught before anything starts.
            i.putExtra("manualObject", manual.toString());
            mContext.startActivity(i);
            ((android.app.Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * canClick is cleared before navigating and is not restored in this method. Inside a
     * BaseActivity the feed fragment is swapped in place. Otherwise a new BaseActivity is started
     * with the same keys as extras, so both paths must keep these keys in step.
     */
    public void redirectToTagStream(final String tag_name) {
        try {
            canClick = false;
            if (mContext instanceof BaseActivity) {
                Bundle bundle = new Bundle();
                bundle.putString("fragmentToOpen", FeedMainActivity.class.getName());
                bundle.putString("tag_name", tag_name);
                bundle.putBoolean("shouldHideFragment", true);
                bundle.putString("activity_type", "hash_tag");
                bundle.putBoolean("isClickedFromStream", true);
                ((BaseActivity) mContext).setFragmentInContainer(AppController.clickMenu.FEED, bundle);
            } else {
                Intent i = new Intent(mContext, BaseActivity.class);
                i.putExtra("fragmentToOpen", FeedMainActivity.class.getName());
                i.putExtra("tag_name", tag_name);
                i.putExtra("shouldHideFragment", true);
                i.putExtra("activity_type", "hash_tag");
                i.putExtra("isClickedFromStream", true);
                mContext.startActivity(i);
            }
            ((android.app.Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Binds the poll option views onto the holder. A failed cast is logged, and the fields after
     * it stay unset.
     */
    public void setPollItemLayout(ViewHolder holder, View view) {
        try {
            holder.pollOptionIconLayout = view.findViewById(R.id.poll_option_icon_layout);
            holder.pollOptionRadioIcon = (CustomRadioButton) view.findViewById(R.id.poll_option_radio_icon);
            holder.pollOptionCheckIcon = (CustomCheckBox) view.findViewById(R.id.poll_option_check_icon);
            holder.pollOptionImage = (ImageView) view.findViewById(R.id.poll_option_image);
            holder.pollOptionOuterLayout = view.findViewById(R.id.poll_option_outer_layout);
            holder.pollProgressbar = view.findViewById(R.id.poll_progressbar);
            holder.pollOptionLayout = view.findViewById(R.id.poll_option_layout);
            holder.pollItemMainLayout = view.findViewById(R.id.poll_item_main_layout);
            holder.pollOptionText = (CustomTextView) view.findViewById(R.id.poll_option_text);
            holder.pollOptionCount = (CustomTextView) view.findViewById(R.id.poll_option_count);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    //check for any poll image exists
    public boolean canShowPollImg(JSONArray optionsArray) {
        // Returns true at the first option that has a fileId. Unreadable entries are skipped, and
        // an empty array gives false.
        for (int i = 0; i < optionsArray.length(); i++) {
            try {
                if (optionsArray.getJSONObject(i).has("fileId")) {
                    return true;
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
        return false;
    }

}
