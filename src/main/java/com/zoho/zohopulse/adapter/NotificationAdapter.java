/*
 * Shows notification records, held as a JSON array, in a RecyclerView with an optional trailing
 * progress footer, and turns a tap on a row into a mark-as-read request followed by navigation to
 * the screen the record points at. Data comes in through updateNotificationArray, which diffs the
 * old and new arrays with DiffCallback and then keeps its own detached copy. onBindViewHolder
 * reads that copy to build the message with bold user names, the avatars, a type icon, title,
 * board and badge lines, and either a reaction strip or poll results drawn by setPeopleListLayout
 * or setPollGroupOptionsLayout. The click listeners look up their row by the holder's position
 * when they fire and edit the stored JSON objects in place (isUnread, isFollowing), so later
 * binds, the host fragment and the preferences copy see the change. The hosting
 * NotificationsListActivity fragment is found through the context, and it receives the updated
 * array and the request to restore swiped rows.
 */
package com.zoho.zohopulse.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.GlideApp;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.NotificationConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.ManualDetailActivity;
import com.zoho.zohopulse.main.NotificationsListActivity;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.channels.ChannelChatActivity;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.main.survey.TakeSurveyWebView;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.townhall.TownhallDetailActivity;
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity;
import com.zoho.zohopulse.viewutils.CircleLinearLayout;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a JSONArray of notification objects with two view types: 1 for a notification row
 * built from notification_item_layout and 0 for the footer built from
 * recyclerview_footer_progress. Nearly every method wraps its body in a catch-all that logs
 * through PrintStackTrack, so a missing required JSON field stops binding at that point and leaves
 * the row partly filled rather than crashing the list.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    /**
     * Set by the host through setSetAnimation. The swipe hint on the first row plays only while
     * this is true and the hint has not yet been recorded as shown.
     */
    private boolean setAnimation = false;
    Context context;
    /**
     * Written into each bound row's itemView tag so code outside the adapter can read whether that
     * row may be swiped. Nothing in this class changes it after it is declared, so every row gets
     * true.
     */
    private boolean canSwipeItem = true;
    /**
     * The adapter's private copy of the notifications. The constructor and updateNotificationArray
     * fill it by serializing and reparsing the caller's array, so the caller's later edits never
     * reach it, while the click handlers below deliberately edit objects inside it to record read
     * and follow state.
     */
    private JSONArray notfnArray = null;
    /**
     * Holder most recently passed to onBindViewHolder. It is set at the start of every bind, so
     * during a bind it is the holder being bound; the swipe-hint and footer branches read their
     * views through it.
     */
    private Holder holderObj = null;
    /**
     * Poll option threshold. When a poll has more options than this, only morePollCount - 1 option
     * rows are drawn and the remaining options are summed into a "+N" label.
     */
    private int morePollCount = 5;
    /**
     * Key of the first entry in usersDetails for the most recent row that had one. Because it is a
     * field shared across binds, a row without usersDetails leaves the previous row's key in
     * place. FOLLOW_PARTITION rows read their isFollowing flag under this key.
     */
    private String userDetailKey = "";
    /**
     * View type of the footer slot; getItemViewType returns it and onCreateViewHolder picks the
     * footer layout when it sees it.
     */
    private int footerView = 0;
    /**
     * View type of a notification row. Holder compares against this value to decide which views to
     * look up.
     */
    private int itemView = 1;
    /**
     * Request code handed to startActivityForResult when a row opens a detail screen that reports
     * back to the hosting activity.
     */
    private int notificationView = 8;
    /**
     * When true, getItemCount reports one extra slot and getItemViewType treats the slot at index
     * notfnArray.length() as the footer.
     */
    private boolean footerEnabled;
    /**
     * Filter the host is showing. It is read only in the mark-as-read success callback, which
     * writes the whole array back to preferences only when this is ALL.
     */
    private NotificationsListActivity.notificationType filterType;
    /**
     * Task-related types whose postTitle is shown in the title line. The title check merges this
     * list with the post and other lists below, so a type in any of the three qualifies.
     */
    private ArrayList<String> taskTitleAppendNotifyType = new ArrayList<>(Arrays.asList("NEW_TASK_COMMENT", "MENTION_COMMENT", "COMMENT_AFTER_YOURS", "CHECKLIST_ASSIGNED", "TASK_FOLLOW", "NEW_TASK_FOLLOW_COMMENT", "TASK_ASSIGNED_OTHERS", "CHECKLIST_ASSIGNED_OTHERS", "CHECKLIST_DUEDATE_CHANGED", "CHECKLIST_ASSIGNEE_REMOVED", "MENTION_GROUP_COMMENT"));
    /**
     * Checklist types. For TASK streams these pick the checklist icon instead of the plain task
     * icon.
     */
    private ArrayList<String> checklistNotifyType = new ArrayList<>(Arrays.asList("REOPENED_CHECK_LIST", "ADDED_CHECK_LIST", "COMPLETED_CHECK_LIST"));
    /**
     * Comment and post types whose postTitle is shown in the title line.
     */
    private ArrayList<String> postTitleAppendNotifyType = new ArrayList<>(Arrays.asList("NEW_COMMENT", "NEW_COMMENT_IN_GROUP", "NEW_COMMENT_IN_GROUP_PUSH", "LIKE_COMMENT", "MENTION_COMMENT", "MENTION_GROUP_COMMENT", "COMMENT_AFTER_YOURS", "NEW_REPLY", "MODERATION_COMMENT", "BEST_COMMENT", "NEW_PRIVATE_MESSAGE_COMMENT"));
    /**
     * Like types whose postTitle is shown in the title line; LIKE_COMMENT also appears in the post
     * list, which has no extra effect on the check.
     */
    private ArrayList<String> otherTitleAppendNotifyType = new ArrayList<>(Arrays.asList("LIKE_STREAM", "LIKE_COMMENT"));
    /**
     * Types for which the board name line is shown; it holds only the task reminder type.
     */
    private ArrayList<String> boardNameAppendNotifyType = new ArrayList<>(Arrays.asList("TASK_REMINDER"));

    /**
     * Takes a snapshot of the given array by writing it out as a string and parsing it back, so
     * the adapter never shares JSON objects with the caller. Null or empty input gives a new empty
     * array. If parsing fails the exception is logged and notfnArray stays null, which
     * getItemCount then reports as zero rows.
     */
    private NotificationAdapter(Context activity, JSONArray notfnArray) {
        try {
            this.context = activity;
            if (notfnArray != null && notfnArray.length() > 0) {
                this.notfnArray = new JSONArray(notfnArray.toString());
            } else {
                this.notfnArray = new JSONArray();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Starts with an empty list; rows arrive later through updateNotificationArray.
     */
    public NotificationAdapter(Context activity) {
        this(activity, new JSONArray());
    }

    /**
     * Only stores the filter. Changing it does not rebind anything; it matters the next time a
     * mark-as-read request succeeds.
     */
    public void setFilterType(NotificationsListActivity.notificationType filterType) {
        this.filterType = filterType;
    }

    /**
     * Only stores the flag; it takes effect the next time the first row is bound.
     */
    public void setSetAnimation(boolean containerTouched) {
        setAnimation = containerTouched;
    }

    /**
     * Changes what getItemCount and getItemViewType return at once but sends no notify event, so
     * the RecyclerView learns of the extra or removed footer slot only through a later update.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    /**
     * Computes the difference between the current copy and the new array, sends the resulting
     * insert, remove, move and change events, and then stores a fresh copy of the new array.
     * Because the stored copy is detached from the caller, a caller that flips isUnread on its own
     * array still produces a change event here. Example: old ids [a, b] and new ids [b, c] give a
     * removal of a and an insertion of c, and b is rebound only if one of the fields DiffCallback
     * compares differs.
     */
    public void updateNotificationArray(JSONArray notfnArray) {
        try {
            // The callback must be built on the old array before this.notfnArray is replaced. The
            // events are dispatched first so that they describe the transition from the old list;
            // the rebinds they trigger run later and read the new copy stored just below.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(this.notfnArray, notfnArray));
            diffResult.dispatchUpdatesTo(this);
            // Same rule as the constructor: null or empty input becomes a new empty array, and
            // anything else is copied through its string form.
            if (notfnArray != null && notfnArray.length() > 0) {
                this.notfnArray = new JSONArray(notfnArray.toString());
            } else {
                this.notfnArray = new JSONArray();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns the row's numeric notificationId so an id stays attached to its notification across
     * diffs. Rows without that key, and the footer index just past the array, fall back to the
     * RecyclerView default; optLong gives 0 for a value that is not a number. RecyclerView
     * consults this only when stable ids are enabled on the adapter.
     */
    @Override
    public long getItemId(int position) {
        try {
            if (notfnArray != null && notfnArray.length() > position && notfnArray.getJSONObject(position).has("notificationId")) {
                return notfnArray.getJSONObject(position).optLong("notificationId");
            }
        } catch (Exception e) {
            // A failure here is reported to the analytics helper instead of the usual stack-trace
            // logger, and the default id is still returned below.
            JanalyticsUtil.addZanalyticsException(new Throwable(e.getMessage()), null);
        }
        return super.getItemId(position);
    }

    /**
     * Inflates both the row layout and the footer layout on every call and wraps whichever one
     * matches viewType in a Holder; the other inflated view is discarded. If inflation throws, the
     * error is logged and null is returned.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.notification_item_layout, viewGroup, false);
            View view1 = inflater.inflate(R.layout.recyclerview_footer_progress, viewGroup, false);
            // Only the footer type gets the progress layout; any other value, including unknown
            // ones, gets a notification row.
            if (viewType == footerView) {
                return new Holder(view1, viewType);

            } else {
                return new Holder(view, viewType);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * The footer sits exactly one past the last notification. Example: with 20 notifications and
     * the footer on, position 20 is the footer and positions 0 to 19 are rows; with the footer off
     * every position is a row.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerEnabled && position == notfnArray.length()) {
            return footerView;

        } else {
            return itemView;
        }
    }

    /**
     * Binds one slot. For the footer it only starts the spinner. For a notification it first
     * resets the views that earlier rows may have changed, since holders are reused, then fills
     * text, avatars, icon and extra lines from the JSON object, and finally installs a
     * follow-button listener and a row-click listener that look up their row by the holder's
     * position when tapped.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        try {
            // Set before anything else so the swipe-hint and footer branches below work on this
            // holder.
            holderObj = holder;
            // Every row gets the swipe flag as its view tag; this happens before the view-type
            // test, so the footer is tagged as well.
            holder.itemView.setTag(canSwipeItem);
            if (getItemViewType(position) == itemView) {
                SharedPreferences prefs = context.getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE);
                // The hint belongs to the first row only and plays until the static flag says it
                // has been shown. The preference entry records the hint persistently and the
                // static flag stops it for the rest of the process. When setAnimation is still
                // false nothing here runs, so the gesture overlay keeps whatever visibility the
                // holder already had.
                if (position == 0 && !AppController.isSwipeShown) {
                    if (setAnimation) {
                        final SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean(PreferenceConstants.SHARED_PREFS_NOTIF_SWIPE_SHOWN, true);
                        edit.apply();
                        AppController.isSwipeShown = true;
                        holderObj.gestureLayout.setVisibility(View.VISIBLE);
                        // Final step of the hint: return the row to its resting position. It is
                        // started from the end callback of the leftward slide below.
                        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(holder.mainLayout, "translationX", 0);
                        objectAnimator1.setDuration(500);
                        objectAnimator1.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                        });
                        // Third step: slide left by a fifth of the screen width. Example: on a
                        // 1080 px wide screen that is -216 px. Its end callback starts the final
                        // return step.
                        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.mainLayout, "translationX", (float) (CommonUtils.getScreenWidth(context) * -0.2));
                        objectAnimator.setDuration(500);
                        objectAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                objectAnimator1.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                        });
                        // Second step: return to 0 after the rightward slide; its end callback
                        // starts the leftward slide.
                        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(holder.mainLayout, "translationX", 0);
                        objectAnimator8.setDuration(500);
                        objectAnimator8.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                objectAnimator.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                        });
                        // First step: slide right by a fifth of the screen width, for example 216
                        // px on a 1080 px screen. The four 500 ms animators are chained through
                        // onAnimationEnd in the order right, back to 0, left, back to 0, taking
                        // about two seconds in total.
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(holder.mainLayout, "translationX", (float) (CommonUtils.getScreenWidth(context) * 0.2));
                        objectAnimator2.setDuration(500);
                        objectAnimator2.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                objectAnimator8.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                        });

                        // Only the first animator is started here; each of the others starts from
                        // the end callback of the one before it.
                        objectAnimator2.start();
                    }
                } else {
                    // Any row other than a first row that is due for the hint hides the gesture
                    // overlay, which a reused holder may still be showing from an earlier bind.
                    holderObj.gestureLayout.setVisibility(View.GONE);
                }
                // object and notfnArray.getJSONObject(position) below refer to the same stored
                // JSON object, so edits made through either are shared.
                JSONObject object = notfnArray.getJSONObject(position);

                // Defaults to empty when the record has no id; the value is captured later as
                // finalStreamId for the group fallback in the click handler.
                String streamId = "";
                if (object.has("id")) {
                    streamId = object.getString("id");
                }
                // type is required. getString throws when it is missing, and the outer catch then
                // ends the bind with the row only partly updated.
                String type = object.getString("type");
                // usersDetails is reparsed from its string form and only its first key, in the
                // JSONObject's iteration order, is kept in userDetailKey for the follow button.
                if (notfnArray.getJSONObject(position).has("usersDetails")) {
                    JSONObject userJson = new JSONObject(notfnArray.getJSONObject(position).optString("usersDetails", ""));
                    Iterator<String> iter = userJson.keys();
                    if (iter.hasNext()) {
                        userDetailKey = iter.next();
                    }
                }
                // The message carries user placeholders of the form token plus id; the loops below
                // replace each with the user's name.
                String notftn_msg = object.optString("msg", "");
                // Collects one entry per substituted user, keyed as name + "$username" with the
                // user's zuid as the value. The span pass after the loops splits the key again to
                // find the names to style.
                HashMap<String, String> userInfoHashMap = new HashMap<>();
                // Matches the username placeholder token followed by digits only, so a placeholder
                // ending in -1 is not matched here and is left for guestMatcher. Each matched text
                // is also the key of that user's entry in usersDetails.
                Matcher matcher = Pattern.compile("(\\*\\^\\$@_USERNAME_\\*\\^\\$@_)[0-9]+").matcher(notftn_msg);
                Matcher guestMatcher;
                // Reset to the placeholder image and hide the guest view, because the holder may
                // have shown another row's user or guest.
                holder.user_img.setImageResource(R.drawable.no_img);
                holder.guest_img.setVisibility(View.GONE);
                // Counts matched users; it decides which avatar slot receives each user's image.
                int index = 0;
                if (object.has("usersDetails") && object.getJSONObject("usersDetails").length() > 0) {

                    // One, two or three users switch on the single, two-part or three-part avatar.
                    // With more than three entries none of these branches run, the visibilities
                    // stay as the reused holder left them, and each image goes to user_img through
                    // the fallback branch further down.
                    if (object.getJSONObject("usersDetails").length() == 1) {
                        holder.user_img.setVisibility(View.VISIBLE);
                        holder.user_img_two_part.setVisibility(View.GONE);
                        holder.user_img_three_part.setVisibility(View.GONE);
                    } else if (object.getJSONObject("usersDetails").length() == 2) {
                        holder.user_img.setVisibility(View.GONE);
                        holder.user_img_two_part.setVisibility(View.VISIBLE);
                        holder.user_img_three_part.setVisibility(View.GONE);
                    } else if (object.getJSONObject("usersDetails").length() == 3) {
                        holder.user_img.setVisibility(View.GONE);
                        holder.user_img_two_part.setVisibility(View.GONE);
                        holder.user_img_three_part.setVisibility(View.VISIBLE);
                    }

                    // Placeholders are handled in the order they appear. The matcher keeps
                    // scanning the original message it was created from, so the replacements made
                    // to notftn_msg inside the loop do not shift its positions.
                    while (matcher.find()) {
                        if (object.getJSONObject("usersDetails").getJSONObject(matcher.group()).has("isBot")) {
                            if (object.getJSONObject("usersDetails").getJSONObject(matcher.group()).getBoolean("isBot")) {
                                // Bot marker: placeholder + "'s" becomes placeholder + "'s [BOT]",
                                // otherwise the placeholder becomes placeholder + " [BOT]"; the
                                // placeholder itself is swapped for the name afterwards. Example:
                                // P + "'s post" becomes P + "'s [BOT] post" and then "Ann's [BOT]
                                // post". String.replace changes every copy of the placeholder, not
                                // only this match.
                                if (notftn_msg.contains(matcher.group() + "'s")) {
                                    notftn_msg = notftn_msg.replace((matcher.group() + "'s"), (matcher.group() + "'s [BOT]"));
                                } else {
                                    notftn_msg = notftn_msg.replace((matcher.group()), (matcher.group() + " [BOT]"));
                                }

                            }
                        }
                        String url;
                        String userId;
                        final boolean hasCustomImg;

                        // Prefers zuid, falls back to id, and uses "-1" when neither key exists;
                        // "-1" is the value the checks below treat as a guest.
                        userId = object.getJSONObject("usersDetails").getJSONObject(matcher.group()).optString("zuid", object.getJSONObject("usersDetails").getJSONObject(matcher.group()).optString("id", "-1"));
                        // Selects between the uploaded-image URL and the default account image URL
                        // for this user.
                        hasCustomImg = object.getJSONObject("usersDetails").getJSONObject(matcher.group()).optBoolean("hasCustomImg", false);
                        final String botImgId;
                        final int botService;
                        // Entries that carry an isBot key, whatever its value, must also carry
                        // imageId and botService; getString and getInt throw when they are
                        // missing. Entries without isBot get an empty image id and service 0.
                        if (object.getJSONObject("usersDetails").getJSONObject(matcher.group()).has("isBot")) {
                            botImgId = object.getJSONObject("usersDetails").getJSONObject(matcher.group()).getString("imageId");
                            botService = object.getJSONObject("usersDetails").getJSONObject(matcher.group()).getInt("botService");
                        } else {
                            botImgId = "";
                            botService = 0;

                        }
                        // Single user on the first match: a real id loads the profile image;
                        // otherwise a non-empty bot image id loads a bot image whose URL is built
                        // from the scope, image id and service; an id of -1 shows the guest view
                        // instead of user_img; anything else keeps the placeholder.
                        if (object.getJSONObject("usersDetails").length() == 1 && index == 0) {
                            if (!StringUtils.isEmpty(userId) && !userId.equalsIgnoreCase("-1")) {
                                url = hasCustomImg ? CommonUtils.getCustomUserImage(userId) : CommonUtils.getZohoUserImage(userId);
                                ApiUtils.setBitmapImage(url, holder.user_img, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        // On a failed load the placeholder is set again so the
                                        // view never keeps a previous row's picture.
                                        holder.user_img.setImageResource(R.drawable.no_img);
                                    }
                                });
                            } else {
                                if (!botImgId.equalsIgnoreCase("")) {
                                    Bundle bundle = new Bundle();
                                    // The bot image URL is built from the current scope, the bot's
                                    // image id and its service number.
                                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    bundle.putString("imageId", botImgId);
                                    bundle.putInt("botService", botService);
                                    ApiUtils.setBitmapImage(ConnectAPIHandler.INSTANCE.getViewTpImageUrl(bundle), holder.user_img, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            holder.user_img.setImageResource(R.drawable.no_img);
                                        }
                                    });
                                } else if (userId != null && userId.equalsIgnoreCase("-1")) {
                                    // A guest with no image swaps the avatar for the guest view,
                                    // which binding resets at the start of every row.
                                    holder.guest_img.setVisibility(View.VISIBLE);
                                    holder.user_img.setVisibility(View.GONE);
                                } else {
                                    holder.user_img.setImageResource(R.drawable.no_img);
                                }
                            }
                        } else if (object.getJSONObject("usersDetails").length() == 2) {
                            // Two users: the n-th match fills the n-th child of the two-part
                            // layout, so index 0 fills the first child and index 1 the second. No
                            // -1 or bot check is made here, so the URL is built from whatever id
                            // was read.
                            ImageView imageView = (ImageView) holder.user_img_two_part.getChildAt(index);
                            url = hasCustomImg ? CommonUtils.getCustomUserImage(userId) : CommonUtils.getZohoUserImage(userId);
                            ApiUtils.setBitmapImage(url, imageView, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                    // The listener captures this child view, so a failure resets
                                    // only the slot it belongs to.
                                    imageView.setImageResource(R.drawable.no_img);
                                }
                            });

                        } else if (object.getJSONObject("usersDetails").length() == 3) {
                            // Three users: the first match fills child 0 of the three-part layout;
                            // the second and third fill the nested layout at child 1, at positions
                            // index - 1, that is 0 and 1.
                            if (index == 0) {
                                ImageView imageView = (ImageView) holder.user_img_three_part.getChildAt(index);
                                url = hasCustomImg ? CommonUtils.getCustomUserImage(userId) : CommonUtils.getZohoUserImage(userId);
                                ApiUtils.setBitmapImage(url, imageView, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        imageView.setImageResource(R.drawable.no_img);
                                    }
                                });
                            } else {
                                // The three-part layout's second child is expected to be a
                                // LinearLayout holding two image views; the cast throws if the
                                // layout differs.
                                LinearLayout imageBlock = (LinearLayout) holder.user_img_three_part.getChildAt(1);
                                ImageView imageView = (ImageView) imageBlock.getChildAt(index - 1);
                                url = hasCustomImg ? CommonUtils.getCustomUserImage(userId) : CommonUtils.getZohoUserImage(userId);
                                ApiUtils.setBitmapImage(url, imageView, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        imageView.setImageResource(R.drawable.no_img);
                                    }
                                });
                            }
                        } else {
                            // Reached with more than three users, and also with one user after the
                            // first match. Each match loads into user_img using the same id, bot
                            // and placeholder rules as the single-user case, except that a -1 id
                            // keeps the placeholder instead of showing the guest view.
                            if (!StringUtils.isEmpty(userId) && !userId.equalsIgnoreCase("-1")) {
                                url = hasCustomImg ? CommonUtils.getCustomUserImage(userId) : CommonUtils.getZohoUserImage(userId);
                                ApiUtils.setBitmapImage(url, holder.user_img, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        holder.user_img.setImageResource(R.drawable.no_img);
                                    }
                                });
                            } else {
                                if (!botImgId.equalsIgnoreCase("")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    bundle.putString("imageId", botImgId);
                                    bundle.putInt("botService", botService);
                                    ApiUtils.setBitmapImage(ConnectAPIHandler.INSTANCE.getViewTpImageUrl(bundle), holder.user_img, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            holder.user_img.setImageResource(R.drawable.no_img);
                                        }
                                    });
                                } else {
                                    holder.user_img.setImageResource(R.drawable.no_img);
                                }
                            }
                        }

                        // Replaces every copy of this placeholder with the display name. name and
                        // zuid must both be present in the entry; getString throws without them
                        // and the outer catch ends the bind.
                        notftn_msg = notftn_msg.replace(matcher.group(), object.getJSONObject("usersDetails").getJSONObject(matcher.group()).getString("name"));
                        // Records the name for styling, e.g. a user named Ann adds the key
                        // "Ann$username".
                        userInfoHashMap.put((object.getJSONObject("usersDetails").getJSONObject(matcher.group()).getString("name")) + "$username", object.getJSONObject("usersDetails").getJSONObject(matcher.group()).getString("zuid"));


                        // Advances to the next avatar slot only after this user's image and text
                        // are handled.
                        index++;
                    }
                    // Guest users carry the id -1 in their placeholder
                    guestMatcher = Pattern.compile("(\\*\\^\\$@_USERNAME_\\*\\^\\$@_-1)").matcher(notftn_msg);
                    // index is raised from 0 to 1 but never further in this loop, so whenever at
                    // most one numbered user matched before, each guest placeholder loads its
                    // image into user_img; after two or more numbered users no guest image is
                    // loaded.
                    while (guestMatcher.find()) {
                        if (index == 0) {
                            index++;
                        }
                        if (index == 1) {
                            // Reads the guest entry stored under the full placeholder text; a zuid
                            // that is empty or -1 keeps the placeholder image.
                            String userID = object.getJSONObject("usersDetails").getJSONObject(guestMatcher.group()).getString("zuid");
                            boolean hasCustomImg;
                            hasCustomImg = object.getJSONObject("usersDetails").getJSONObject(guestMatcher.group()).optBoolean("hasCustomImg", false);
                            if (!StringUtils.isEmpty(userID) && !userID.equalsIgnoreCase("-1")) {
                                String url = hasCustomImg ? CommonUtils.getCustomUserImage(userID) : CommonUtils.getZohoUserImage(userID);

                                ApiUtils.setBitmapImage(url, holder.user_img, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        holder.user_img.setImageResource(R.drawable.no_img);
                                    }
                                });
                            } else {
                                holder.user_img.setImageResource(R.drawable.no_img);
                            }

                        }
                        // Guest placeholders are swapped for names and recorded for bolding in the
                        // same way as numbered users.
                        notftn_msg = notftn_msg.replace(guestMatcher.group(), object.getJSONObject("usersDetails").getJSONObject(guestMatcher.group()).getString("name"));
                        userInfoHashMap.put((object.getJSONObject("usersDetails").getJSONObject(guestMatcher.group()).getString("name")) + "$username", object.getJSONObject("usersDetails").getJSONObject(guestMatcher.group()).getString("zuid"));
                    }
                    // Reached only when neither loop matched anything and usersDetails has exactly
                    // one entry. Its id, read with the same zuid, id, "-1" fallback, decides
                    // between the guest view tinted with the accent colour and the placeholder.
                    if (object.getJSONObject("usersDetails").length() == 1 && index == 0) {
                        String userId = object.getJSONObject("usersDetails").getJSONObject(object.getJSONObject("usersDetails").names().getString(0)).optString("zuid", object.getJSONObject("usersDetails").getJSONObject(object.getJSONObject("usersDetails").names().getString(0)).optString("id", "-1"));
                        if (userId != null && userId.equalsIgnoreCase("-1")) {
                            holder.guest_img.setVisibility(View.VISIBLE);
                            holder.guest_img.setBackgroundColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent)));
                            holder.user_img.setVisibility(View.GONE);
                        } else {
                            holder.user_img.setImageResource(R.drawable.no_img);
                        }
                    }
                }

                // Below the message the row shows a reaction strip when usersOptedValues is
                // non-empty, otherwise poll results when pollOptions exists, otherwise nothing.
                // likeCount defaults to 0 when absent.
                if (object.has("usersOptedValues") && object.getJSONArray("usersOptedValues").length() > 0) {
                    holder.peopleListLayout.setVisibility(View.VISIBLE);
                    setPeopleListLayout(holder, object.optJSONArray("usersOptedValues"), object.optInt("likeCount", 0));
                } else if (object.has("pollOptions")) {
                    holder.peopleListLayout.setVisibility(View.VISIBLE);
                    setPollGroupOptionsLayout(holder, object.getJSONArray("pollOptions"));
                } else {
                    holder.peopleListLayout.setVisibility(View.GONE);
                }
                // Built from the fully substituted message so the styled ranges line up with the
                // text that is displayed.
                final SpannableString spannableString = new SpannableString(notftn_msg);
                Iterator it = userInfoHashMap.entrySet().iterator();
                // For each substituted user, every literal occurrence of the name is made bold,
                // shrunk to 95 percent and given the user-name colour; the same name appearing as
                // ordinary text elsewhere in the message is styled too.
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    String conCatStr = (String) pair.getKey();
                    // Splits the key on "$": "Ann$username" gives ["Ann", "username"], the name
                    // and the marker that selects the styling below.
                    String[] split = conCatStr.split("\\$");
                    String extracted = split[0];
                    String type1 = split[1];
                    // Pattern.quote makes characters such as "." or "(" in a name match literally
                    // instead of as regex syntax.
                    Matcher matcher1 = (Pattern.compile(Pattern.quote(extracted)).matcher(spannableString));
                    while (matcher1.find()) {
                        int start = matcher1.start();
                        int end = matcher1.end();
                        Typeface font;

                        if (type1.equalsIgnoreCase("username")) {
                            // The typeface is loaded from assets for every match, and only its
                            // style value is used, turned into a StyleSpan.
                            font = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getResources().getString(R.string.bold_font));
                            StyleSpan boldSpan = new StyleSpan(font.getStyle());
                            spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new RelativeSizeSpan(0.95f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // API 23 and newer use the theme-aware getColor; older versions use
                            // the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.feed_username, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.feed_username)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }

                // An empty message hides the text view; the summary padding below uses the same
                // test.
                if (!StringUtils.isEmpty(notftn_msg)) {
                    holder.notftn_msg.setText(spannableString);
                    holder.notftn_msg.setVisibility(View.VISIBLE);
                } else {
                    holder.notftn_msg.setVisibility(View.GONE);
                }

                // Hidden by default on every row; only FOLLOW_PARTITION rows show it further down.
                holder.notftn_follow_btn.setVisibility(View.GONE);
                // Unread rows get the quote background and read rows white. Both cases are set on
                // every bind because holders are reused.
                if (notfnArray.getJSONObject(position).has("isUnread") && notfnArray.getJSONObject(position).getBoolean("isUnread")) {
                    holder.mainLayout.setBackgroundColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, R.color.blockquote_bg_color)));
                } else {
                    holder.mainLayout.setBackgroundColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context, R.color.white)));
                }
                // Prefers stream_Id, then id, and ends as null when neither exists; the click
                // handler uses it as the stream to open.
                String streamIdForNotifType = object.optString("stream_Id", object.optString("id", null));
                // Without a message the summary moves up to the top; with one it gets 10 dp of top
                // padding to separate the two.
                if (StringUtils.isEmpty(notftn_msg)) {
                    holder.notftn_summary.setPaddingRelative(0, 0, 0, 0);
                } else {
                    holder.notftn_summary.setPaddingRelative(0, Utils.int2dp(context, 10), 0, 0);
                }
                // title wins over content; both pass through the smiley parser before display.
                if (object.has("title")) {
                    holder.notftn_summary.setVisibility(View.VISIBLE);
                    holder.notftn_summary.setText(ApiUtils.parseSmileys(object.getString("title")));
                } else if (object.has("content")) {
                    holder.notftn_summary.setVisibility(View.VISIBLE);
                    holder.notftn_summary.setText(ApiUtils.parseSmileys(object.getString("content")));
                } else {
                    holder.notftn_summary.setVisibility(View.GONE);
                }
                // Title line: postTitle with a bold localized "Title" label for types in the three
                // lists, otherwise the badge praise message, otherwise the event type name for
                // EVENT streams. Html.fromHtml also parses postTitle itself, so any markup in it
                // is rendered rather than shown.
                if (object.has("postTitle") && (taskTitleAppendNotifyType.contains(object.optString("type", "")) || postTitleAppendNotifyType.contains(object.optString("type", ""))
                        || otherTitleAppendNotifyType.contains(object.optString("type", "")))) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.postTitleView.setText(Html.fromHtml("<b>" + context.getString(R.string.title_text) + ": </b>" + object.getString("postTitle")));
                } else if (object.has("badgePraiseMessage")) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.postTitleView.setText(ApiUtils.parseSmileys(object.getString("badgePraiseMessage")));
                } else if (object.has("eventTypeName") && object.optString("streamType", "").equals("EVENT")) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.postTitleView.setText(Html.fromHtml("<b>" + context.getString(R.string.event_type_text) + ": </b>" + object.getString("eventTypeName")));
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }

                // Board line only for the task reminder type with a non-empty board. In English
                // the lower-cased "in" label is shown and the board name gets a leading space,
                // e.g. "in" followed by " Sprint"; in other languages only the name is shown.
                if (!StringUtils.isEmpty(object.optString("board", "")) && boardNameAppendNotifyType.contains(object.optString("type", ""))) {
                    String boardText = object.getString("board");
                    if (CommonUtils.getUserLanguage() != null && CommonUtils.getUserLanguage().equals(Locale.ENGLISH.getLanguage())) {
                        holder.inText.setText(context.getString(R.string.in).toLowerCase());
                        holder.inText.setVisibility(View.VISIBLE);
                        boardText = " " + object.getString("board");
                    } else {
                        holder.inText.setVisibility(View.GONE);
                    }
                    holder.boardDetailLayout.setVisibility(View.VISIBLE);
                    holder.boardDetailText.setText(boardText);
                } else {
                    holder.boardDetailLayout.setVisibility(View.GONE);
                }


                // These values are read again from the same object for the icon choice below; the
                // click handler reads its own copies when tapped.
                String ptype = notfnArray.getJSONObject(position).optString("ptype", "");
                String streamType = notfnArray.getJSONObject(position).optString("streamType", "");
                String notificationType = notfnArray.getJSONObject(position).optString("type", "");
                String commentId = notfnArray.getJSONObject(position).optString("commentId", "");

                // Empty when the record has no parent comment; the detail screens receive it only
                // when it is non-empty.
                String parentId = object.optString("parentCommentId", "");
                // Effectively final copy so the click lambda can capture the stream id.
                String finalStreamIdForNotifType = streamIdForNotifType;
                // Reset to the default icon and background first, since the holder may carry
                // another row's icon.
                holder.notftn_type_img.setImageResource(R.drawable.ic_notify_default);//Default image loaded
                holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                // Icon precedence: MENTION in the type, then LIKE, then MUST_READ_POST, then any
                // commentId, then PRIVATE_MESSAGE, then streamType, then ptype, else default.
                // Example: type MENTION_COMMENT with a commentId gets the mention icon because the
                // mention test runs first.
                if (type.contains("MENTION")) {
                    holder.notftn_type_img.setImageResource(R.drawable.ic_notify_mention);
                    holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#e063a3", "", -1));
                } else if (type.contains("LIKE")) {
                    // Likes on townhall partitions use the townhall icon instead of the heart.
                    if (!StringUtils.isEmpty(ptype) && ptype.equals("TOWNHALL")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_townhall);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#4DC9CA", "", -1));
                    } else {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_like);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#e25a5a", "", -1));
                    }
                } else if (type.equals("MUST_READ_POST")) {
                    holder.notftn_type_img.setImageResource(R.drawable.ic_notify_mandatory_read);
                    holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#febb2c", "", -1));
                } else if (!StringUtils.isEmpty(commentId)) {
                    holder.notftn_type_img.setImageResource(R.drawable.ic_notify_comment);
                    holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#df7457", "", -1));
                } else if (type.contains("PRIVATE_MESSAGE")) {
                    holder.notftn_type_img.setImageResource(R.drawable.ic_notify_private_message);
                    holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#E17452", "", -1));
                } else if (!StringUtils.isEmpty(streamType)) {
                    // TASK streams use the checklist icon for checklist types and the task icon
                    // for everything else.
                    if (streamType.equals("TASK")) {
                        if (checklistNotifyType.contains(notificationType)) {
                            holder.notftn_type_img.setImageResource(R.drawable.ic_checklist_notify);
                            holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#97d465", "", -1));
                        } else {
                            holder.notftn_type_img.setImageResource(R.drawable.ic_notify_task);
                            holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#bb84e5", "", -1));
                        }
                    } else if (streamType.equals("ANNOUNCEMENT")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_announcement);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                    } else if (streamType.equals("BROADCAST")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_broadcast_notification);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#ea6656", "", -1));
                    } else if (streamType.equals("MSMEETING")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_microsoft_teams_notification);
                        // This meeting type gets a transparent circle, so only the icon itself
                        // shows.
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.transparent), "", -1));
                    } else if (streamType.equals("ZOOM_MEETING")) {
                        // This stream type sets only the image, so the default background set
                        // above stays.
                        holder.notftn_type_img.setImageResource(R.drawable.ic_zoom_meeting_notification);
                    } else if (streamType.equals("POLL")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_poll);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#bb84e5", "", -1));
                    } else if (streamType.equals("PAGE")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_default);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                    } else if (streamType.equals("TOWNHALL")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_townhall);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#4DC9CA", "", -1));
                    } else if (streamType.equals("ZOHOSURVEY")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_survey);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#4DC9CA", "", -1));
                    } else if (streamType.equals("QUESTION")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_question);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#97d465", "", -1));
                    } else if (streamType.equals("IDEA")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_idea);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#ff824c", "", -1));
                    } else if (!type.contains("REMINDER") && streamType.equals("EVENT") || streamType.equals("SHOWTIME_EVENT")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_event);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                    } else if (!type.contains("REMINDER") && streamType.equals("MEETING_EVENT")) {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_meeting);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#F19358", "", -1));
                    } else {
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_default);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                    }
                } else if (!StringUtils.isEmpty(ptype)) {

                    // Used only when there is no streamType; a ptype value outside these cases
                    // keeps the default icon set above.
                    switch (ptype) {
                        case "MEMBER":
                            holder.notftn_type_img.setImageResource(R.drawable.ic_notify_member);
                            holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#e6bc4c", "", -1));
                            break;
                        case "PAGE":
                            holder.notftn_type_img.setImageResource(R.drawable.ic_notify_default);
                            holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                            break;
                        case "PROJECT":
                            holder.notftn_type_img.setImageResource(R.drawable.ic_notify_task);
                            holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#bb84e5", "", -1));
                            break;
                        case "TOWNHALL":
                            holder.notftn_type_img.setImageResource(R.drawable.ic_notify_townhall);
                            holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#4DC9CA", "", -1));
                            break;
                        case "GROUP":
                        // GROUP and DEFAULT share a branch: configuration types get the default
                        // icon, all others the group icon.
                        case "DEFAULT":
                            if (type.contains("CONFIGURATION")) {
                                holder.notftn_type_img.setImageResource(R.drawable.ic_notify_default);
                                holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                            } else {
                                holder.notftn_type_img.setImageResource(R.drawable.ic_notify_group);
                                holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#e063a3", "", -1));
                            }
                            break;
                        case "FORUMS":
                            holder.notftn_type_img.setImageResource(R.drawable.ic_notify_default);
                            holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#4DC9CA", "", -1));
                            break;
                        default:
                            break;
                    }
                    // Export notifications replace the user avatar with the PDF image and use the
                    // export icon. This check sits inside the ptype branch, so it applies only
                    // when streamType is empty and ptype is not.
                    if (!TextUtils.isEmpty(notificationType) && notificationType.equals("ARTICLE_EXPORT")) {
                        holder.user_img.setImageResource(R.drawable.ic_notify_exportpdf);
                        holder.notftn_type_img.setImageResource(R.drawable.ic_notify_thumbnail_export);
                        holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                    }
                } else {
                    holder.notftn_type_img.setImageResource(R.drawable.ic_notify_default);
                    holder.notftn_type_img.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#45c6db", "", -1));
                }

                // formatedTime is required; colons become dots, e.g. "10:30 AM" is shown as "10.30
                // AM".
                holder.notftn_time.setText(object.getString("formatedTime").replace(":", "."));

                // The mute indicator follows isNotifDisabled, read through the holder's current
                // adapter position.
                if (notfnArray.getJSONObject(holder.getAdapterPosition()).optBoolean("isNotifDisabled", false)) {
                    holder.muteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.muteLayout.setVisibility(View.GONE);
                }

                // Badge rows show the quoted badge title and load the badge logo from a URL built
                // from the scope and the notification's id; other rows hide the badge block.
                if (type.equals("BADGE_AWARDED")) {
                    holder.gamificationLayout.setVisibility(View.VISIBLE);
                    holder.badgeNameTxt.setText("\"" + object.optString("badgeTitle", "") + "\"");

                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                    bundle.putString("badgeId", object.optString("id", ""));

                    ApiUtils.setBitmapImage(ConnectAPIHandler.INSTANCE.badgeLogo(bundle), holder.badgeImg, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            holder.badgeImg.setImageResource(R.drawable.no_img);
                        }
                    }, true);
                } else {
                    holder.gamificationLayout.setVisibility(View.GONE);
                }

                if (type.equals("FOLLOW_PARTITION")) {
                    // Compares a fixed client name against two client string resources and hides
                    // the follow button when either matches; otherwise it is made visible.
                    if ("com.example.connect.client".equals(AppController.getInstance().getString(R.string.zoho_connect_client)) || "com.example.connect.client".equals(AppController.getInstance().getString(R.string.zoho_connect_client_debug))) {
                        holder.notftn_follow_btn.setVisibility(View.GONE);
                    } else {
                        holder.notftn_follow_btn.setVisibility(View.VISIBLE);
                    }
                    // The follow state comes from the usersDetails entry under userDetailKey,
                    // which the bind set above from this row's first key; usersDetails is required
                    // here.
                    setFollowButton(holder, notfnArray.getJSONObject(position).getJSONObject("usersDetails").getJSONObject(userDetailKey).optBoolean("isFollowing", false));
                }

                // The holder is stored as the button's tag so the listener can find the row's
                // current position when it is clicked.
                holder.notftn_follow_btn.setTag(holder);
                // Toggles following of the row's first user. Nothing is captured from bind time
                // except the holder, so a reused holder always acts on whatever row it currently
                // shows.
                holder.notftn_follow_btn.setOnClickListener(view -> {
                    try {
                        if (view.getTag() instanceof Holder) {
                            Holder holderval = (Holder) view.getTag();
                            // The position is read at click time so it still points to the right
                            // object after rows above are inserted or removed.
                            int positionval = ((Holder) view.getTag()).getBindingAdapterPosition();

                            String keyval = "";
                            // The first key is read again from the clicked row instead of using
                            // the shared userDetailKey, which may already belong to another row.
                            JSONObject jObject = new JSONObject(notfnArray.getJSONObject(positionval).getString("usersDetails"));
                            Iterator<String> iter1 = jObject.keys();
                            if (iter1.hasNext()) {
                                keyval = iter1.next();
                            }

                            String mode;
                            String url;

                            Bundle bundle = new Bundle();
                            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                            // The request is addressed by the entry's id field, which getString
                            // requires.
                            bundle.putString("userId", notfnArray.getJSONObject(positionval).getJSONObject("usersDetails").getJSONObject(keyval).getString("id"));

                            // The current isFollowing flag picks unfollow or follow. The mode
                            // string names both the request and the key expected in the response.
                            if (notfnArray.getJSONObject(positionval).getJSONObject("usersDetails").getJSONObject(keyval).optBoolean("isFollowing", false)) {
                                mode = "unfollowUser";
                                url = ConnectAPIHandler.INSTANCE.unfollowUser(bundle);

                            } else {
                                mode = "followUser";
                                url = ConnectAPIHandler.INSTANCE.followUser(bundle);

                            }
                            // Effectively final copy of the key for use inside the callback.
                            String keyval1 = keyval;
                            JsonRequest jsonRequest = new JsonRequest();
                            // With no connection no request is sent and the button keeps its
                            // state.
                            if (NetworkUtil.isInternetavailable(context)) {
                                jsonRequest.requestPost(context, mode, url, new RestRequestCallback() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        try {
                                            // The response is expected as {mode: {result: ...}};
                                            // any result containing "success" counts as success.
                                            if (object.getJSONObject(mode).getString("result").contains("success")) {
                                                if (mode.equalsIgnoreCase("followUser")) {
                                                    // The stored JSON is updated first so a later rebind
                                                    // shows the new state, then the button is restyled
                                                    // through the holder captured at click time.
                                                    if (notfnArray.getJSONObject(positionval).has("usersDetails") && notfnArray.getJSONObject(positionval).getJSONObject("usersDetails").has(keyval1)) {
                                                        JSONObject value = notfnArray.getJSONObject(positionval).getJSONObject("usersDetails").getJSONObject(keyval1);
                                                        value.put("isFollowing", true);
                                                        setFollowButton(holderval, true);
                                                    }
                                                } else {
                                                    if (notfnArray.getJSONObject(positionval).has("usersDetails") && notfnArray.getJSONObject(positionval).getJSONObject("usersDetails").has(keyval1)) {
                                                        JSONObject value = notfnArray.getJSONObject(positionval).getJSONObject("usersDetails").getJSONObject(keyval1);
                                                        value.put("isFollowing", false);
                                                        setFollowButton(holderval, false);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }

                                    // Errors are ignored; the JSON and the button keep their
                                    // previous state.
                                    @Override
                                    public void onError(String message) {

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
                // The holder is stored as the row's tag so the click handler can read the current
                // position.
                holder.mainLayout.setTag(holder);

                String finalStreamId = streamId;
                // Row click: marks the row read locally and on the server, lowers the badge count,
                // then opens the screen that matches the notification. Each record field is read
                // from the row's JSON at tap time, except the stream id, parent id and comment id
                // captured during the bind.
                holder.mainLayout.setOnClickListener(view -> {
                    try {
                        // The position is taken when the row is tapped, so the right object is
                        // found even after the list has shifted.
                        int positionVal = ((Holder) view.getTag()).getBindingAdapterPosition();
                        JSONObject obj1 = notfnArray.getJSONObject(positionVal);
                        // The background turns white at once, before the server answers.
                        view.setBackgroundColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(this.context, R.color.white)));
                        boolean isNotificationRead = false;
                        // Only a row that is unread at tap time flips its flag, refreshes the host
                        // and calls the server; tapping a read row goes straight to the badge
                        // update and navigation.
                        if (obj1.optBoolean("isUnread", false)) {
                            obj1.put("isUnread", false);
                            isNotificationRead = true;
                            if (context instanceof BaseActivity) {
                                // The host fragment is looked up in fragment_container and
                                // receives the adapter's array with this row's flag already
                                // cleared.
                                Fragment fragment = ((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                if (fragment instanceof NotificationsListActivity) {
                                    ((NotificationsListActivity) fragment).updateNotifications(notfnArray, false);
                                }
                            }
                        }
                        // The server call also needs a non-empty notificationId.
                        if (isNotificationRead && !StringUtils.isEmpty(obj1.optString("notificationId", ""))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                            bundle.putString("notificationId", obj1.optString("notificationId", ""));

                            String url = ConnectAPIHandler.INSTANCE.getMarkAsReadUnReadUrl("markNotificationAsRead", bundle);

                            JsonRequest jsonRequest = new JsonRequest();
                            jsonRequest.requestPost(context, "markNotificationAsRead", url, new RestRequestCallback() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    if (object != null) {
                                        if (object.has("markNotificationAsRead")) {
                                            try {
                                                JSONObject innerObj = object.getJSONObject("markNotificationAsRead");
                                                // On success the flag is set false again, and when
                                                // the host shows all notifications and a saved copy
                                                // exists, the whole current array replaces the
                                                // notifications field of the saved JSON in
                                                // preferences.
                                                if (innerObj.optString("result", "failure").equals("success")) {
                                                    obj1.put("isUnread", false);
                                                    SharedPreferences notifPrs = context.getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);
                                                    final SharedPreferences.Editor editor = notifPrs.edit();
                                                    String SHARED_PREFERENCE_NAME = PreferenceConstants.SHARED_PREFS_NOTIFICATIONS_ARRAY;
                                                    if (!StringUtils.isEmpty(notifPrs.getString(SHARED_PREFERENCE_NAME, ""))) {
                                                        // Filtered lists are not written back to the saved
                                                        // copy.
                                                        if (filterType == NotificationsListActivity.notificationType.ALL) {
                                                            JSONObject notifObj = new JSONObject(notifPrs.getString(SHARED_PREFERENCE_NAME, ""));
                                                            notifObj.put("notifications", notfnArray);
                                                            editor.putString(SHARED_PREFERENCE_NAME, notifObj.toString());
                                                            editor.apply();
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }
                                    }
                                }

                                // A failed request is ignored; the local flag stays false.
                                @Override
                                public void onError(String message) {

                                }
                            });
                        }
                        // Every tap lowers the count by one, whether or not the row was unread.
                        // Example: 3 becomes 2 and the badge shows 2; 1 becomes 0 and the badge is
                        // removed; a result below zero also removes it.
                        int totalCount = AppController.appNotificationCount - 1;
                        AppController.appNotificationCount = totalCount;
                        if (totalCount > 0) {
                            ShortcutBadger.applyCount(context, totalCount);
                        } else {
                            ShortcutBadger.removeCount(context);
                        }
                        // type is required here; getString throws otherwise and the catch skips
                        // navigation and the swipe restore.
                        String notificationType1 = obj1.getString("type");
                        String ptype1 = obj1.optString("ptype", "");
                        String streamType1 = obj1.optString("streamType", "");
                        String commentId1 = obj1.optString("commentId", "");
                        // Offline taps show a toast and open nothing. The mark-as-read request
                        // above has already been sent regardless of the connection.
                        if (NetworkUtil.isInternetavailable(context)) {
                            // Routing order: PDF export download, private comment types,
                            // non-channel types routed by ptype, and finally channel types.
                            if (notificationType1.contains("ARTICLE_EXPORT")) {
                                Bundle bundleData = new Bundle();
                                bundleData.putString("exportId", obj1.optString("id"));
                                bundleData.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                // The export URL is built from the notification id and the scope
                                // and handed to DownloadManagerFile, with the file named after the
                                // board field plus ".pdf". Example: board "Q3 Plan" gives "Q3
                                // Plan.pdf", and a missing board gives ".pdf".
                                String exportUrl = ConnectAPIHandler.INSTANCE.exportToPdf(bundleData);
                                DownloadManagerFile downloadManagerFile = new DownloadManagerFile();
                                downloadManagerFile.downloadFile(obj1.optString("id"), exportUrl, context, obj1.optString("board") + ".pdf");
                            } else if (notificationType1.contains("NEW_PRIVATE_COMMENT") || notificationType1.contains("NEW_PRIVATE_REPLY") || notificationType1.contains("LIKE_PRIVATE_COMMENT")
                                    || notificationType1.contains("MENTION_PRIVATE_COMMENT") || notificationType1.contains("PRIVATE_COMMENT_MEMBER_ADDED")) {

                                // Private comment types open the private comments screen as a deep
                                // link with the link URL, stream type and stream id taken from the
                                // record.
                                Intent intent = new Intent(context, PrivateCommentsActivity.class);
                                intent.putExtra("activity_type", "PRIVATE_COMMENT");
                                intent.putExtra("fromDeepLink", true);
                                intent.putExtra("linkUrl", obj1.optString("linkUrl"));
                                intent.putExtra("streamType", obj1.optString("streamType"));
                                intent.putExtra("streamId", obj1.optString("stream_Id"));
                                // This screen reads the userDetails key, which differs from the
                                // usersDetails key used for binding; it is passed only when
                                // present.
                                if (obj1.has("userDetails")) {
                                    intent.putExtra("userDetails", obj1.optJSONObject("userDetails").toString());
                                }
                                // With a comment id the screen is asked to open at that comment.
                                if (!StringUtils.isEmpty(commentId1)) {
                                    intent.putExtra("loadRecentlyCommentedItem", true);
                                    intent.putExtra("singleStreamId", commentId1);
                                }
                                context.startActivity(intent);
                            } else if (!NotificationConstants.CHANNEL_NOTIFICATION_TYPES.contains(notificationType1) && !notificationType1.contains("CHANNEL")) {
                                // Badge notifications open the conversation of the stream the
                                // badge refers to; without stream_Id nothing opens.
                                if (notificationType1.equals("BADGE_AWARDED")) {
                                    if (obj1.has("stream_Id")) {
                                        Intent intent = new Intent(context, ConversationActivity.class);
                                        intent.putExtra("streamId", obj1.getString("stream_Id"));
                                        intent.putExtra("from", "Notifications");
                                        intent.putExtra("singleStreamType", obj1.optString("badgeType", ""));
                                        intent.putExtra("viewType", "Details");
                                        context.startActivity(intent);
                                    }
                                } else if (!StringUtils.isEmpty(ptype1)) {
                                    switch (ptype1) {
                                        // PAGE: a page stream with a comment opens the
                                        // conversation for a result, a page stream without a
                                        // comment but with nativeUrl opens a web view, and a
                                        // record with no streamType opens the manual screen built
                                        // from partitionId and ptype.
                                        case "PAGE":
                                            if (!StringUtils.isEmpty(streamType1)) {
                                                if (streamType1.equals("PAGE")) {
                                                    if (!StringUtils.isEmpty(commentId1)) {
                                                        Intent intent = new Intent(context, ConversationActivity.class);
                                                        intent.putExtra("streamId", finalStreamIdForNotifType);
                                                        intent.putExtra("from", "Notifications");
                                                        intent.putExtra("singleStreamType", obj1.getString("streamType"));
                                                        // Redundant with the commentId1 test above, but
                                                        // picks between the comment view and the plain
                                                        // details view.
                                                        if (obj1.has("commentId") && !obj1.getString("commentId").equalsIgnoreCase("")) {
                                                            intent.putExtra("loadRecentlyCommentedItem", true);
                                                            intent.putExtra("singleStreamId", obj1.getString("commentId"));
                                                            intent.putExtra("viewType", "commentDetails");
                                                        } else {
                                                            intent.putExtra("viewType", "Details");
                                                        }
                                                        ((BaseActivity) context).startActivityForResult(intent, notificationView);
                                                    } else if (obj1.has("nativeUrl")) {
                                                        Intent intent = new Intent(context, WebViewActivity.class);
                                                        // The first character of nativeUrl is dropped before
                                                        // it is appended to the API base. Example: "/page/1"
                                                        // contributes "page/1".
                                                        intent.putExtra("nativeUrl", BuildConstants.pULSE_API_URL + obj1.getString("nativeUrl").substring(1));
                                                        intent.putExtra("activity_type", "pages");
                                                        intent.putExtra("from", "Notifications");
                                                        intent.putExtra("openBrowser", true);
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            } else {
                                                // The manual screen receives a small JSON object
                                                // holding partitionId as id and ptype as type;
                                                // without partitionId nothing opens.
                                                if (obj1.has("partitionId")) {
                                                    Intent intent = new Intent(context, ManualDetailActivity.class);
                                                    JSONObject object1 = new JSONObject();
                                                    object1.put("id", obj1.getString("partitionId"));
                                                    object1.put("type", obj1.getString("ptype"));
                                                    intent.putExtra("manualObject", object1.toString());
                                                    context.startActivity(intent);
                                                }
                                            }
                                            break;
                                        // TOWNHALL: new, started and panel-member types open the
                                        // townhall detail screen; every other type opens the
                                        // question screen with the stream id and, when present,
                                        // the comment id.
                                        case "TOWNHALL":
                                            if (notificationType1.equals("NEW_TOWNHALL") || notificationType1.equals("TOWNHALL_STARTED") || notificationType1.equals("ADD_PANEL_MEMBER_TO_TOWNHALL")) {
                                                Intent intent = new Intent(context, TownhallDetailActivity.class);
                                                // The id extra is omitted when the stream id is
                                                // empty, leaving the detail screen without one.
                                                if (!StringUtils.isEmpty(finalStreamIdForNotifType)) {
                                                    intent.putExtra("id", finalStreamIdForNotifType);
                                                }
                                                context.startActivity(intent);
                                            } else if (streamType1.equals("QUESTION") || notificationType1.contains("COMMENT")) {
                                                Intent intent = new Intent(context, TownhallQuestionActivity.class);
                                                intent.putExtra("streamId", finalStreamIdForNotifType);
                                                intent.putExtra("from", "Notifications");
                                                if (!StringUtils.isEmpty(commentId1)) {
                                                    intent.putExtra("commentId", commentId);
                                                }
                                                context.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(context, TownhallQuestionActivity.class);
                                                intent.putExtra("streamId", finalStreamIdForNotifType);
                                                intent.putExtra("from", "Notifications");
                                                if (!StringUtils.isEmpty(commentId1)) {
                                                    intent.putExtra("commentId", commentId);
                                                }
                                                context.startActivity(intent);
                                            }
                                            break;
                                        // PROJECT: TASK streams open the single task screen, a
                                        // record without streamType opens the board sections for
                                        // partitionId, and any other stream type opens nothing.
                                        case "PROJECT":
                                            if (!StringUtils.isEmpty(streamType1)) {
                                                if (streamType1.equals("TASK")) {
                                                    Intent intent = new Intent(context, ConnectSingleTaskActivity.class);
                                                    // Opens the existing task in view mode rather than
                                                    // the task editor, jumping to the comment when one
                                                    // is given.
                                                    intent.putExtra("createMode", false);
                                                    intent.putExtra("streamId", finalStreamIdForNotifType);
                                                    if (obj1.has("commentId") && !obj1.getString("commentId").equalsIgnoreCase("")) {
                                                        intent.putExtra("loadRecentlyCommentedItem", true);
                                                        intent.putExtra("singleStreamId", obj1.getString("commentId"));
                                                    }
                                                    context.startActivity(intent);
                                                }
                                            } else {
                                                Intent intent = new Intent(context, BoardSectionsActivity.class);
                                                // partitionId is required here; getString throws
                                                // without it and the catch ends the click.
                                                intent.putExtra("id", obj1.getString("partitionId"));
                                                context.startActivity(intent);
                                            }
                                            break;

                                        // DEFAULT and GROUP pick the screen by streamType: event
                                        // types, broadcast and meeting types, questions, surveys,
                                        // and the conversation screen for everything else.
                                        case "DEFAULT":
                                        case "GROUP":
                                            if (!StringUtils.isEmpty(streamType1)) {
                                                Intent intent;
                                                if (streamType1.equals("EVENT")) {
                                                    intent = new Intent(context, ConnectEventSingleViewActivity.class);
                                                    intent.putExtra("createMode", false);
                                                } else if (streamType1.equals("BROADCAST") || streamType1.equals("MSMEETING") || streamType1.equals("ZOOM_MEETING")) {
                                                    intent = new Intent(context, BroadcastRedirectActivity.class);
                                                } else if (streamType1.equals("SHOWTIME_EVENT")) {
                                                    intent = new Intent(context, ConnectShowtimeEventActivity.class);
                                                    intent.putExtra("createMode", false);
                                                } else if (streamType1.equals("MEETING_EVENT")) {
                                                    intent = new Intent(context, ConnectMeetingEventActivity.class);
                                                    intent.putExtra("createMode", false);
                                                } else if (streamType1.equals("QUESTION")) {
                                                    intent = new Intent(context, StreamQuestionActivity.class);
                                                } else if (streamType1.equalsIgnoreCase("ZOHOSURVEY")) {
                                                    intent = new Intent(context, TakeSurveyWebView.class);
                                                    // Surveys receive the publish URL only when the
                                                    // survey object carries a non-empty one.
                                                    if (obj1.has("survey") && !StringUtils.isEmpty(obj1.getJSONObject("survey").optString("publishUrl", ""))) {
                                                        intent.putExtra("link_url", obj1.getJSONObject("survey").optString("publishUrl", ""));
                                                    }
                                                } else {
                                                    intent = new Intent(context, ConversationActivity.class);
                                                }
                                                // Every screen gets the same extras; viewType is
                                                // first set to Details and replaced with
                                                // commentDetails when a comment id is present.
                                                intent.putExtra("singleStreamType", streamType1);
                                                intent.putExtra("streamId", finalStreamIdForNotifType);
                                                intent.putExtra("viewType", "Details");
                                                if (!StringUtils.isEmpty(commentId1)) {
                                                    intent.putExtra("loadRecentlyCommentedItem", true);
                                                    intent.putExtra("singleStreamId", commentId1);
                                                    intent.putExtra("viewType", "commentDetails");
                                                } else {
                                                    intent.putExtra("viewType", "Details");
                                                }
                                                if (!StringUtils.isEmpty(parentId)) {
                                                    intent.putExtra("parentId", parentId);
                                                }
                                                intent.putExtra("from", "Notifications");
                                                ((BaseActivity) context).startActivityForResult(intent, notificationView);
                                            } else {
                                                // Without a streamType a group record opens its
                                                // group page by partitionId; configuration types
                                                // without partitionId hand their url field to the
                                                // deep-link parser instead.
                                                if (obj1.has("partitionId")) {
                                                    Intent intent = new Intent(context, GroupDetailTabActivity.class);
                                                    intent.putExtra("activity_type", "group");
                                                    intent.putExtra("partitionstreamId", obj1.optString("partitionId", finalStreamId));
                                                    context.startActivity(intent);
                                                } else if (notificationType1.contains("CONFIGURATION")) {
                                                    CommonUtilUI.parseDeeplinkingUrl((Activity) context, obj1.getString("url"), false);
                                                }
                                            }
                                            break;
                                        // MEMBER: picks the screen by streamType. Tasks are opened
                                        // with startActivity and every other screen for a result;
                                        // without a streamType the notifier's profile opens unless
                                        // the notifier is empty or -1.
                                        case "MEMBER":
                                            if (!StringUtils.isEmpty(streamType1)) {
                                                Intent intent;
                                                switch (streamType1) {
                                                    case "TASK":
                                                        intent = new Intent(context, ConnectSingleTaskActivity.class);
                                                        break;
                                                    case "EVENT":
                                                        intent = new Intent(context, ConnectEventSingleViewActivity.class);
                                                        intent.putExtra("createMode", false);
                                                        break;
                                                    case "BROADCAST":
                                                    case "MSMEETING":
                                                    case "ZOOM_MEETING":
                                                        intent = new Intent(context, BroadcastRedirectActivity.class);
                                                        break;
                                                    case "SHOWTIME_EVENT":
                                                        intent = new Intent(context, ConnectShowtimeEventActivity.class);
                                                        intent.putExtra("createMode", false);
                                                        break;
                                                    case "MEETING_EVENT":
                                                        intent = new Intent(context, ConnectMeetingEventActivity.class);
                                                        intent.putExtra("createMode", false);
                                                        break;
                                                    case "QUESTION":
                                                        intent = new Intent(context, StreamQuestionActivity.class);
                                                        break;
                                                    case "BLOG":
                                                        intent = new Intent(context, ForumDetailActivity.class);
                                                        intent.putExtra("blogId", finalStreamIdForNotifType);
                                                        break;
                                                    default:
                                                        intent = new Intent(context, ConversationActivity.class);
                                                        break;
                                                }
                                                // createMode false is put on every intent here,
                                                // including those that already set it above.
                                                intent.putExtra("createMode", false);
                                                intent.putExtra("singleStreamType", streamType1);
                                                intent.putExtra("streamId", finalStreamIdForNotifType);
                                                // With a comment id the screen loads that comment;
                                                // without one it opens the details view.
                                                if (!StringUtils.isEmpty(commentId1)) {
                                                    intent.putExtra("loadRecentlyCommentedItem", true);
                                                    intent.putExtra("singleStreamId", commentId1);
                                                } else {
                                                    intent.putExtra("viewType", "Details");
                                                }
                                                if (!StringUtils.isEmpty(parentId)) {
                                                    intent.putExtra("parentId", parentId);
                                                }
                                                intent.putExtra("from", "Notifications");
                                                if (streamType1.equals("TASK")) {
                                                    context.startActivity(intent);
                                                } else {
                                                    ((BaseActivity) context).startActivityForResult(intent, notificationView);
                                                }
                                            } else {
                                                // notifier is the user behind the notification; an
                                                // empty or -1 value opens no profile.
                                                String notifier = obj1.optString("notifier", "");
                                                if (!TextUtils.isEmpty(notifier) && !notifier.equals("-1")) {
                                                    Intent intent = new Intent(context, ProfileDetailActivity.class);
                                                    intent.putExtra("user_id", notifier);
                                                    context.startActivity(intent);
                                                } else {
                                                    // Returning here also skips the recoverSwipedItems
                                                    // call at the end of the handler.
                                                    return;
                                                }
                                            }
                                            break;
                                        // Forum notifications open the forum detail screen for the
                                        // stream id.
                                        case "FORUMS":
                                            Intent intent = new Intent(context, ForumDetailActivity.class);
                                            intent.putExtra("blogId", finalStreamIdForNotifType);
                                            intent.putExtra("from", "Notifications");
                                            context.startActivity(intent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                // Channel types open the channel chat with a JSON object of the
                                // record's id and chatId; both are required by getString.
                                Intent intent = new Intent(context, ChannelChatActivity.class);
                                JSONObject chObj = new JSONObject();
                                chObj.put("id", obj1.getString("id"));
                                chObj.put("chatId", obj1.getString("chatId"));
                                intent.putExtra("channelObj", chObj.toString());
                                context.startActivity(intent);
                            }
                        } else {
                            CommonUtilUI.showToast(context.getResources().getString(R.string.network_not_available));
                        }
                        // After navigating, or after the offline toast, the host fragment is asked
                        // to restore any rows that were swiped aside.
                        if (context instanceof BaseActivity) {
                            Fragment fragment = ((BaseActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                            if (fragment instanceof NotificationsListActivity) {
                                ((NotificationsListActivity) fragment).recoverSwipedItems();
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            } else {
                // Footer slot: the spinner runs indeterminate, through the holder stored at the
                // start of this bind.
                this.holderObj.progressBar.setIndeterminate(true);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Always makes the button visible and then styles it for the given state: the upper-cased
     * "following" text with the following background, or the "follow" text with a grey border.
     */
    private void setFollowButton(Holder holder, boolean isFollowing) {
        try {
            holder.notftn_follow_btn.setVisibility(View.VISIBLE);
            if (isFollowing) {
                holder.notftn_follow_btn.setText(context.getString(R.string.following).toUpperCase());
                holder.notftn_follow_btn.setTextColor(ContextCompat.getColor(context, R.color.logo_text_color));
                holder.notftn_follow_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.button_corner_radius_following));
            } else {
                holder.notftn_follow_btn.setText(context.getString(R.string.follow));
                holder.notftn_follow_btn.setTextColor(ContextCompat.getColor(context, R.color.status_text_color));
                holder.notftn_follow_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.border_gray_white_bg));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    //region setPeopleListLayout
    private void setPollGroupOptionsLayout(Holder holder, JSONArray pollOptArray) {
        // Rebuilds the poll results shown under the message. Each drawn option becomes a row with
        // up to two voter avatars, the option text, the vote count and a progress fill for its
        // percentage; the rows are stacked in a new vertical layout that replaces
        // peopleListLayout's children. Avatars are 22 dp, e.g. 66 px at density 3.
        final int picSize = Utils.dp2px(context.getResources(), 22);
        try {
            if (pollOptArray != null && pollOptArray.length() > 0) {
                holder.peopleListLayout.setVisibility(View.VISIBLE);
                // Old children are removed first because the holder may carry a previous row's
                // poll or reaction strip.
                holder.peopleListLayout.removeAllViews();
                LinearLayout mainOLayout = new LinearLayout(context);
                mainOLayout.setOrientation(LinearLayout.VERTICAL);
                mainOLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // The avatar column is 2 × 22 − 5 = 39 dp, wide enough for two 22 dp avatars
                // overlapping by 5 dp.
                int minLayoutWidth = (picSize * 2) - Utils.dp2px(context.getResources(), 5);
                int loopcount = pollOptArray.length();
                for (int i = 0; i < loopcount; i++) {
                    // Example with 7 options: rows for i = 0 to 3, then at i = 4 a "+3" label (7 −
                    // 5 + 1) and the loop stops. With exactly 5 options all five rows are drawn.
                    if ((pollOptArray.length() > morePollCount) && (i >= morePollCount - 1)) {
                        //show all option link - if more than 5 options
                        CustomTextView moreOptionTextView = new CustomTextView(context);
                        moreOptionTextView.setText("+" + ((pollOptArray.length() - morePollCount) + 1) + context.getString(R.string.more_dot));
                        moreOptionTextView.setTextColor(context.getResources().getColor(R.color.grp_notfn_more_color));
                        moreOptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        moreOptionTextView.setPaddingRelative(Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 5));
                        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textParam.topMargin = Utils.dp2px(context.getResources(), 8);
                        // The label is indented by the avatar column width plus 3 dp.
                        textParam.setMarginStart(minLayoutWidth + Utils.dp2px(context.getResources(), 3));
                        moreOptionTextView.setLayoutParams(textParam);
                        mainOLayout.addView(moreOptionTextView);
                        break;
                    } else {
                        LinearLayout parentLayout = new LinearLayout(context);

                        LinearLayout avatarLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(minLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imgParam.gravity = Gravity.CENTER_VERTICAL;
                        imgParam.setMarginEnd(Utils.dp2px(context.getResources(), 8));
                        avatarLayout.setLayoutParams(imgParam);
                        // A single voter is padded by picSize − 5 dp, 17 dp, so the lone avatar
                        // sits where the front avatar of a pair would be; a missing answers array
                        // gets no padding.
                        if (pollOptArray.getJSONObject(i).optJSONArray("answers") != null && pollOptArray.getJSONObject(i).optJSONArray("answers").length() <= 1) {
                            avatarLayout.setPaddingRelative(picSize - Utils.dp2px(context.getResources(), 5), 0, 0, 0);
                        } else {
                            avatarLayout.setPaddingRelative(0, 0, 0, 0);
                        }

                        RelativeLayout contentLayout = new RelativeLayout(context);
                        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        contentLayout.setLayoutParams(contentParam);

                        CustomTextView pollContentTxtView = new CustomTextView(context);
                        CustomTextView pollCountTxtView = new CustomTextView(context);
                        pollContentTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        pollCountTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        pollContentTxtView.setTextColor(context.getResources().getColor(R.color.list_title_font));
                        pollCountTxtView.setTextColor(context.getResources().getColor(R.color.list_title_font));
                        pollContentTxtView.setId(R.id.poll_content);
                        pollCountTxtView.setId(R.id.poll_option_count);
                        pollContentTxtView.setPaddingRelative(Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 5));
                        pollCountTxtView.setPaddingRelative(Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 5), Utils.dp2px(context.getResources(), 8), Utils.dp2px(context.getResources(), 5));

                        // The bar is aligned to the left and top edges of the option text and the
                        // right and bottom edges of the count, so it spans the whole option box;
                        // it is added to the layout first so it draws beneath the text.
                        ProgressBar progressBar = new ProgressBar(context, null, android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
                        Drawable progressDrawable = context.getResources().getDrawable(R.drawable.poll_background);
                        progressBar.setProgressDrawable(progressDrawable);
                        progressBar.setPaddingRelative(Utils.dp2px(context.getResources(), 0.5f), Utils.dp2px(context.getResources(), 0.5f), Utils.dp2px(context.getResources(), 0.5f), Utils.dp2px(context.getResources(), 0.5f));
                        RelativeLayout.LayoutParams progresParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        progresParam.addRule(RelativeLayout.ALIGN_LEFT, pollContentTxtView.getId());
                        progresParam.addRule(RelativeLayout.ALIGN_TOP, pollContentTxtView.getId());
                        progresParam.addRule(RelativeLayout.ALIGN_RIGHT, pollCountTxtView.getId());
                        progresParam.addRule(RelativeLayout.ALIGN_BOTTOM, pollCountTxtView.getId());
                        progressBar.setLayoutParams(progresParam);

                        RelativeLayout.LayoutParams contentTxtParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The option text takes the space to the left of the count, and the count
                        // is pinned to the right edge.
                        contentTxtParam.addRule(RelativeLayout.LEFT_OF, pollCountTxtView.getId());
                        pollContentTxtView.setLayoutParams(contentTxtParam);

                        RelativeLayout.LayoutParams countTxtParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        countTxtParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1); //-1 = RelativeLayout.TRUE
                        pollCountTxtView.setLayoutParams(countTxtParam);


                        // Options with no votes hide the bar. The top result gets a different
                        // drawable, and mutate gives each bar its own drawable state so one bar's
                        // progress does not change another's. The percentage is used as the
                        // progress value against the bar's default maximum of 100.
                        if (pollOptArray.getJSONObject(i).optInt("voteCount", 0) > 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            if (pollOptArray.getJSONObject(i).optBoolean("isTopResult", false)) {
                                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.max_poll_background, null).mutate());
                            } else {
                                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.poll_background, null).mutate());
                            }
                            progressBar.setProgress(pollOptArray.getJSONObject(i).optInt("percentage", 0));
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }

                        if (pollOptArray.getJSONObject(i).optJSONArray("answers") != null && pollOptArray.getJSONObject(i).optJSONArray("answers").length() > 0) {
                            // With two or more voters, answers[1] is added before answers[0]; the
                            // second view added gets a −5 dp start margin, so the two overlap and
                            // answers[0] draws on top. Voters after the second are not shown.
                            if (pollOptArray.getJSONObject(i).getJSONArray("answers").length() >= 2) {
                                for (int j = 1; j >= 0; j--) {
                                    CircularImageView pollUserImgView = new CircularImageView(context);
                                    LinearLayout.LayoutParams imgviewParam = new LinearLayout.LayoutParams(picSize, picSize);
                                    pollUserImgView.setBorderColor(context.getResources().getColor(R.color.white));
                                    pollUserImgView.setBorderWidth(Utils.dp2px(context.getResources(), 2));
                                    // The user id is kept as a tag so the click handler can open
                                    // that profile; "-1" is ignored on click.
                                    pollUserImgView.setTag(R.id.tag1, pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(j).optString("userId", ""));
                                    if (j == 0) {
                                        imgviewParam.setMarginStart(Utils.dp2px(context.getResources(), -5));
                                    }
                                    pollUserImgView.setLayoutParams(imgviewParam);
                                    if (pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(j).optBoolean("hasCustomImg", false)) {
                                        ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(j).optString("userId", "")), pollUserImgView, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError() {
                                                pollUserImgView.setImageResource(R.drawable.no_img);
                                            }
                                        });
                                    } else {
                                        ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(j).optString("userId", "")), pollUserImgView, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError() {
                                                pollUserImgView.setImageResource(R.drawable.no_img);
                                            }
                                        });
                                    }


                                    pollUserImgView.setOnClickListener(v -> {
                                        try {
                                            if (v.getTag(R.id.tag1).toString().equals("-1")) {
                                                return;
                                            }
                                            Intent intent = new Intent(context, ProfileDetailActivity.class);
                                            intent.putExtra("user_id", v.getTag(R.id.tag1).toString());
                                            // Opens the profile with a shared-element transition
                                            // named "profileImage", which requires the context to
                                            // be an Activity.
                                            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, v, "profileImage").toBundle());
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    });

                                    avatarLayout.addView(pollUserImgView);
                                }

                            } else {
                                CircularImageView pollUserImgView = new CircularImageView(context);
                                LinearLayout.LayoutParams imgviewParam = new LinearLayout.LayoutParams(picSize, picSize);
                                pollUserImgView.setBorderColor(context.getResources().getColor(R.color.white));
                                pollUserImgView.setBorderWidth(Utils.dp2px(context.getResources(), 2));
                                // A single voter is shown without any offset margin.
                                pollUserImgView.setTag(R.id.tag1, pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(0).optString("userId", ""));
                                pollUserImgView.setLayoutParams(imgviewParam);
                                if (pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(0).optBoolean("hasCustomImg", false)) {
                                    ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(0).optString("userId", "")), pollUserImgView, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            pollUserImgView.setImageResource(R.drawable.no_img);
                                        }
                                    });
                                } else {
                                    ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(pollOptArray.getJSONObject(i).getJSONArray("answers").getJSONObject(0).optString("userId", "")), pollUserImgView, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            pollUserImgView.setImageResource(R.drawable.no_img);
                                        }
                                    });
                                }


                                pollUserImgView.setOnClickListener(v -> {
                                    try {
                                        if (v.getTag(R.id.tag1).toString().equals("-1")) {
                                            return;
                                        }
                                        Intent intent = new Intent(context, ProfileDetailActivity.class);
                                        intent.putExtra("user_id", v.getTag(R.id.tag1).toString());
                                        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, v, "profileImage").toBundle());
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                });
                                avatarLayout.addView(pollUserImgView);

                            }
                            avatarLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Options without voters get an invisible placeholder avatar so the
                            // option boxes stay aligned with the others.
                            CircularImageView pollUserImgView = new CircularImageView(context);
                            pollUserImgView.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
                            avatarLayout.addView(pollUserImgView);
                            avatarLayout.setVisibility(View.INVISIBLE);
                        }

                        pollContentTxtView.setText(pollOptArray.getJSONObject(i).optString("option", ""));
                        // The vote count is read as a string and defaults to "0".
                        pollCountTxtView.setText(pollOptArray.getJSONObject(i).optString("voteCount", "0"));

                        // White rectangle with a 3-unit radius and a 1-unit border in the
                        // checklist line colour.
                        contentLayout.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 3, CommonUtils.getHtmlColorCodeFromColor(context, R.color.white), CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_checklist_line), 1));

                        contentLayout.addView(progressBar);
                        contentLayout.addView(pollContentTxtView);
                        contentLayout.addView(pollCountTxtView);

                        parentLayout.addView(avatarLayout);
                        parentLayout.addView(contentLayout);

                        mainOLayout.addView(parentLayout);
                        LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 12 dp gap separates rows, except before the first.
                        if (i > 0) {
                            parentParam.topMargin = Utils.dp2px(context.getResources(), 12);
                        } else {
                            parentParam.topMargin = 0;
                        }
                        parentLayout.setLayoutParams(parentParam);
                    }
                }
                // The block is attached only after all rows are built.
                holder.peopleListLayout.addView(mainOLayout);
            } else {
                holder.peopleListLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Draws a horizontal strip of reacting users' avatars sized to the screen width, each with a
     * small reaction badge, and ends with a "+N" circle when more users reacted than there are
     * slots.
     */
    private void setPeopleListLayout(Holder holder, JSONArray likeUsersArray, int likeCount) {
        try {
            if (holder != null) {
                if (likeUsersArray != null && likeUsersArray.length() > 0) {
                    // Sizes at density 3, for example: margin 18, picture 75, total margin 192,
                    // right space 48, badge 45, badge offset 36 px.
                    int marginLeft = Utils.dp2px(context.getResources(), 6);
                    int picSize = Utils.dp2px(context.getResources(), 25);
                    int totalMargin = Utils.dp2px(context.getResources(), 64);
                    int reactionRightLayout = Utils.dp2px(context.getResources(), 16);
                    int reactionWidth = Utils.dp2px(context.getResources(), 15);
                    int reactionLeftMargin = Utils.dp2px(context.getResources(), 12);
                    // Extra spacing per slot from the badge overhang: |75 − 45 − 36| = 6 px at
                    // density 3, i.e. 2 dp.
                    int margin = Math.abs(picSize - reactionWidth - reactionLeftMargin);
                    holder.peopleListLayout.setVisibility(View.VISIBLE);
                    // Slots that fit across the screen. Example at 1080 px and density 3: (1080 −
                    // 192 − 48) / (75 + 18 + 6) = 840 / 99 = 8.
                    int loopcount = (CommonUtils.getScreenWidth(context) - totalMargin - reactionRightLayout) / (picSize + marginLeft + margin);
                    // One more slot is added when the available width modulo the slot count is at
                    // least one picture; in the example 840 % 8 = 0, so it stays at 8.
                    if ((CommonUtils.getScreenWidth(context) - totalMargin - reactionRightLayout) % loopcount >= picSize) {
                        loopcount += 1;
                    }
                    holder.peopleListLayout.removeAllViews();
                    // When likeCount is exactly one more than the listed users, an entry with the
                    // current user's id is appended. The array is the one held inside the row's
                    // JSON, so the added entry stays there for later binds.
                    if (likeCount == (likeUsersArray.length() + 1)) {
                        JSONObject object = new JSONObject();
                        object.put("userId", CommonUtils.getUserId());
                        likeUsersArray.put(object);
                    }
                    // The condition reduces to i below the array length, since the first part
                    // implies it; the break further down limits drawing when the list overflows.
                    for (int i = 0; (likeUsersArray.length() > loopcount) && (i < loopcount - 1) || (i < likeUsersArray.length()); i++) {
                        RelativeLayout relativeLayout = new RelativeLayout(context);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param.setMarginEnd(marginLeft);
                        relativeLayout.setLayoutParams(param);
                        CircularImageView peopleView = new CircularImageView(context);
                        peopleView.setId(R.id.imageView);
                        // The index is captured so the click looks up the same entry when tapped.
                        int finalI = i;
                        peopleView.setOnClickListener(v -> {
                            try {
                                String userId = likeUsersArray.getJSONObject(finalI).optString("userId", "");
                                if (!TextUtils.isEmpty(userId)) {
                                    // Guest entries with id -1 open no profile.
                                    if (!likeUsersArray.getJSONObject(finalI).optString("userId", "").equals("-1")) {
                                        Intent intent = new Intent(context, ProfileDetailActivity.class);
                                        intent.putExtra("user_id", userId);
                                        if (v == null) {
                                            context.startActivity(intent);
                                        } else {
                                            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, v, "profileImage").toBundle());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        });
                        peopleView.setLayoutParams(new RelativeLayout.LayoutParams(picSize, picSize));
                        // Entries without userId get no image load and stay a blank circle.
                        if (likeUsersArray.getJSONObject(i).has("userId")) {
                            if (likeUsersArray.getJSONObject(i).optBoolean("hasCustomImg", false)) {
                                ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(likeUsersArray.getJSONObject(i).getString("userId")), peopleView, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        peopleView.setImageResource(R.drawable.no_img);
                                    }
                                }, false);
                            } else {
                                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(likeUsersArray.getJSONObject(i).getString("userId")), peopleView, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        peopleView.setImageResource(R.drawable.no_img);
                                    }
                                }, false);
                            }
                        }

                        ImageView reactionView = new ImageView(context);
                        reactionView.setBackground(CommonUtils.customBackgroundDrawable("circle", 50, CommonUtils.getHtmlColorCodeFromColor(context, R.color.white), "", -1));
                        reactionView.setPaddingRelative(Utils.dp2px(context.getResources(), 1), Utils.dp2px(context.getResources(), 1), Utils.dp2px(context.getResources(), 1), Utils.dp2px(context.getResources(), 1));
                        // The 15 dp badge sits 12 dp from the top and start of the 25 dp avatar,
                        // overlapping its lower end corner.
                        RelativeLayout.LayoutParams reactionLayoutParams = new RelativeLayout.LayoutParams(reactionWidth, reactionWidth);
                        reactionLayoutParams.topMargin = reactionLeftMargin;
                        reactionLayoutParams.setMarginStart(reactionLeftMargin);
                        reactionView.setLayoutParams(reactionLayoutParams);

                        RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        nameParam.addRule(RelativeLayout.END_OF, peopleView.getId());
                        nameParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);

                        relativeLayout.addView(peopleView);
                        // Entries without a reaction value get no badge. Known values map to their
                        // icons, matched case-insensitively, and any other value shows the like
                        // icon.
                        if (!StringUtils.isEmpty(likeUsersArray.getJSONObject(i).optString("value", ""))) {
                            relativeLayout.addView(reactionView);
                            if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("LOVE")) {
                                reactionView.setImageResource(R.drawable.reaction_love_small);
                            } else if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("WOW")) {
                                reactionView.setImageResource(R.drawable.reaction_wow_small);
                            } else if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("HAHA")) {
                                reactionView.setImageResource(R.drawable.reaction_haha_small);
                            } else if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("SAD")) {
                                reactionView.setImageResource(R.drawable.reaction_sad_small);
                            } else if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("ANGRY")) {
                                reactionView.setImageResource(R.drawable.reaction_angry_small);
                            } else if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("DISLIKE")) {
                                reactionView.setImageResource(R.drawable.reaction_dislike_small);
                            } else if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("UPVOTE")) {
                                reactionView.setImageResource(R.drawable.reaction_upvote_small);
                            } else if (likeUsersArray.getJSONObject(i).optString("value", "").equalsIgnoreCase("DOWNVOTE")) {
                                reactionView.setImageResource(R.drawable.reaction_downvote_small);
                            } else {
                                reactionView.setImageResource(R.drawable.reaction_like_small);
                            }
                        }
                        // Each avatar is added as it is built, in array order.
                        holder.peopleListLayout.addView(relativeLayout);
                        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);

                        // When the list overflows, drawing stops after loopcount − 1 avatars,
                        // leaving one slot for the "+N" circle.
                        if (likeUsersArray.length() > loopcount) {
                            if (i == (loopcount - 2)) {
                                break;
                            }
                        }
                    }
                    // "+N" is likeCount − (loopcount − 1). Example: 8 slots and 12 likes draw 7
                    // avatars and then "+5". With fewer than 2 slots no circle is added.
                    if (likeUsersArray.length() > loopcount && loopcount >= 2) {
                        // show the count of the remaining users
                        CustomTextView extraTextView = new CustomTextView(context);

                        extraTextView.setBackground(CommonUtils.customBackgroundDrawable("circle", 50, CommonUtils.getHtmlColorCodeFromColor(context, R.color.notification_more_bg_color), CommonUtils.getHtmlColorCodeFromColor(context, R.color.white), 1));
                        extraTextView.setTextColor(context.getResources().getColor(R.color.logo_text_color));
                        extraTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        extraTextView.setGravity(Gravity.CENTER);
                        extraTextView.setFont(context, context.getResources().getString(R.string.black_font));
                        extraTextView.setLayoutParams(new LinearLayout.LayoutParams(picSize, picSize));
                        holder.peopleListLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // The count comes from likeCount, not from the array length, so users
                        // beyond the listed ones are included.
                        extraTextView.setText("+" + (likeCount - (loopcount - 1)));

                        holder.peopleListLayout.addView(extraTextView);
                    }
                } else {
                    holder.peopleListLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    //endregion

    @Override
    public int getItemCount() {
        // One extra slot for the footer when enabled; a null array reports zero rows.
        try {
            if (notfnArray != null) {
                if (footerEnabled) {
                    return notfnArray.length() + 1;
                } else {
                    return notfnArray.length();
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return 0;
    }

    /**
     * Cancels any pending image load into user_img so a picture that arrives after the holder is
     * reused does not appear on another row. Footer holders are skipped by the null check because
     * they never look up user_img.
     */
    @Override
    public void onViewRecycled(Holder holder) {
        super.onViewRecycled(holder);
        if (holder != null && holder.itemView != null && getItemViewType(holder.getAdapterPosition()) == itemView) {
            if (holder.user_img != null) {
                GlideApp.with(holder.itemView.getContext()).clear(holder.user_img);
            }
        }
    }

    /**
     * One holder class serves both view types. A row holder looks up all the notification views,
     * while a footer holder looks up only progressBar, so every other field is null in a footer
     * holder.
     */
    class Holder extends RecyclerView.ViewHolder {

        CircularImageView user_img;
        ShapeableImageView guest_img;
        ImageView notftn_type_img;
        CustomTextView notftn_msg;
        CustomTextView notftn_summary, notftn_time;
        CustomTextView notftn_follow_btn;
        RelativeLayout mainLayout;
        ProgressBar progressBarFollow;
        LinearLayout peopleListLayout, muteLayout, gestureLayout, titleLayout;
        LinearLayout boardDetailLayout;
        CustomTextView boardDetailText;
        CustomTextView inText;
        CustomTextView postTitleView;
        ProgressBar progressBar;
        CircleLinearLayout user_img_two_part;
        CircleLinearLayout user_img_three_part;
        LinearLayout gamificationLayout;
        CircularImageView badgeImg;
        CustomTextView badgeNameTxt;

        Holder(View itemView, int type) {
            super(itemView);
            try {
                // The qualifier is needed because RecyclerView.ViewHolder has its own itemView
                // field; this compares the type against the adapter's row view-type constant.
                if (type == NotificationAdapter.this.itemView) {
                    user_img = itemView.findViewById(R.id.notftn_user_img);
                    guest_img = itemView.findViewById(R.id.notftn_guest_img);
                    user_img_two_part = itemView.findViewById(R.id.two_part_notftn_user_img);
                    user_img_three_part = itemView.findViewById(R.id.three_part_notftn_user_img);
                    notftn_type_img = itemView.findViewById(R.id.notftn_typ_img);
                    notftn_msg = itemView.findViewById(R.id.notftn_msg);
                    notftn_summary = itemView.findViewById(R.id.notftn_summary);
                    notftn_time = itemView.findViewById(R.id.notftn_time);
                    notftn_follow_btn = itemView.findViewById(R.id.notftn_follow_btn);
                    mainLayout = itemView.findViewById(R.id.notftn_main_layout);
                    progressBarFollow = itemView.findViewById(R.id.progressBarFollow);
                    peopleListLayout = itemView.findViewById(R.id.like_people_list_layout);
                    muteLayout = itemView.findViewById(R.id.mute_img_layout);
                    gestureLayout = itemView.findViewById(R.id.read_gesture_layout);
                    titleLayout = itemView.findViewById(R.id.title_layout);
                    boardDetailLayout = itemView.findViewById(R.id.board_details_layout);
                    boardDetailText = itemView.findViewById(R.id.board_detail_text);
                    inText = itemView.findViewById(R.id.in_text);
                    postTitleView = itemView.findViewById(R.id.title_content);
                    gamificationLayout = itemView.findViewById(R.id.gamification_notification_lay);
                    badgeImg = itemView.findViewById(R.id.badge_image);
                    badgeNameTxt = itemView.findViewById(R.id.badge_name_txt);
                } else {
                    progressBar = itemView.findViewById(R.id.progressBar1);
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Tells DiffUtil how notifications match: identity by notificationId, and content by a fixed
     * set of displayed fields.
     */
    class DiffCallback extends DiffUtil.Callback {

        JSONArray oldItems;
        JSONArray newItems;

        DiffCallback(JSONArray oldNotifs, JSONArray newNotifs) {
            this.oldItems = oldNotifs;
            this.newItems = newNotifs;
        }

        @Override
        public int getOldListSize() {
            // Both arrays must be non-null; a null array throws here while the diff is computed.
            return oldItems.length();
        }

        @Override
        public int getNewListSize() {
            return newItems.length();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                // optString gives "" for a missing id, so two rows without notificationId count as
                // the same item.
                return oldItems.getJSONObject(oldItemPosition).optString("notificationId").equals(newItems.getJSONObject(newItemPosition).optString("notificationId"));
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                // Only isUnread, isNotifDisabled, canTurnOffNotification, content, postTitle,
                // formatedTime, eventTypeName, board and msg are compared. A change in any other
                // field, such as title or usersDetails, does not trigger a rebind of that row.
                if (oldItems.getJSONObject(oldItemPosition).optBoolean("isUnread", false) != newItems.getJSONObject(newItemPosition).optBoolean("isUnread", false)) {
                    return false;
                }
                if (oldItems.getJSONObject(oldItemPosition).optBoolean("isNotifDisabled", false) != newItems.getJSONObject(newItemPosition).optBoolean("isNotifDisabled", false)) {
                    return false;
                }
                if (oldItems.getJSONObject(oldItemPosition).optBoolean("canTurnOffNotification", false) != newItems.getJSONObject(newItemPosition).optBoolean("canTurnOffNotification", false)) {
                    return false;
                }
                if (!oldItems.getJSONObject(oldItemPosition).optString("content", "").equals(newItems.getJSONObject(newItemPosition).optString("content", ""))) {
                    return false;
                }
                if (!oldItems.getJSONObject(oldItemPosition).optString("postTitle", "").equals(newItems.getJSONObject(newItemPosition).optString("postTitle", ""))) {
                    return false;
                }
                if (!oldItems.getJSONObject(oldItemPosition).optString("formatedTime", "").equals(newItems.getJSONObject(newItemPosition).optString("formatedTime", ""))) {
                    return false;
                }
                if (!oldItems.getJSONObject(oldItemPosition).optString("eventTypeName", "").equals(newItems.getJSONObject(newItemPosition).optString("eventTypeName", ""))) {
                    return false;
                }
                if (!oldItems.getJSONObject(oldItemPosition).optString("board", "").equals(newItems.getJSONObject(newItemPosition).optString("board", ""))) {
                    return false;
                }
                // The message text is compared last, in its raw placeholder form before names are
                // substituted.
                return oldItems.getJSONObject(oldItemPosition).optString("msg", "").equals(newItems.getJSONObject(newItemPosition).optString("msg", ""));
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
                return false;
            }
        }
    }

}
