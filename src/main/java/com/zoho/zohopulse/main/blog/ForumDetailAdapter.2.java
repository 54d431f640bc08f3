package com.zoho.zohopulse.main.blog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.UniqueViewedListActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the entries of pulseJsonArray, each a JSONObject for a post or comment. Positions used by
 * the click handlers index straight into this array, so it must stay in step with what the
 * RecyclerView shows.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {

    RecyclerView list;

    JSONArray pulseJsonArray;
    private Context mContext;

    WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Builds the styled, clickable text for a message. Any exception anywhere in here makes the
     * whole method return null rather than partly styled text, so callers must handle null.
     * isQualifyingMap picks which reason map is read and also suppresses the editable-private
     * icon.
     */
    private SpannableString shareClickableSpan(final int lastPosition, String message, JSONObject forumJsonObject, boolean isQualifyingMap) {
        SpannableString spannableString = null;
        try {
            String msg = message;
            // The share icon is added for an editable private post when not rendering the
            // qualifying map, or for any private event whatever isQualifyingMap is.
            if ((!isQualifyingMap && forumJsonObject.has("canEdit") && forumJsonObject.getBoolean("canEdit") && forumJsonObject.has("isPrivate") && forumJsonObject.getBoolean("isPrivate")) || (forumJsonObject.has("isPrivateEvent") && forumJsonObject.getBoolean("isPrivateEvent"))) {
                // Two spaces are appended so the icon can replace the last one while the first
                // keeps a gap from the text. For example, "Hello" becomes "Hello  " (length 7),
                // and the icon and click spans cover index 6 to 7.
                msg = msg + "  ";
                spannableString = new SpannableString(msg);

                ImageSpan is = new ImageSpan(mContext, 2131231654) {

                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                        Drawable b = this.getDrawable();
                        // save and restore keep this translation from leaking into anything drawn
                        // after the span.
                        canvas.save();

                        // Moves the drawable from the line bottom up to the baseline area, then
                        // lifts it by half the font descent so it lines up with the text rather
                        // than hanging below it.
                        int transY = bottom - b.getBounds().bottom;

                        transY -= paint.getFontMetricsInt().descent / 2;

                        canvas.translate(x, transY);
                        b.draw(canvas);
                        canvas.restore();
                    }
                };
                spannableString.setSpan(is, msg.length() - 1, msg.length(), 1);

                // The same last character carries the click, so tapping the icon opens the member
                // picker for this post.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            Intent userPartitionIntent = new Intent(mContext, UserPartitionActivity.class);
                            if (forumJsonObject.has("type") && forumJsonObject.getString("type").equalsIgnoreCase("EVENT")) {
                                userPartitionIntent.putExtra("usersListType", UserPartitionActivity.Type.EVENT_INVITEES.toString());
                            } else {
                                userPartitionIntent.putExtra("usersListType", UserPartitionActivity.Type.STATUS.toString());
                            }

                            userPartitionIntent.putExtra("isCreateMode", true);
                            userPartitionIntent.putExtra("isEditMode", true);
                            userPartitionIntent.putExtra("isAdmin", true);
                            userPartitionIntent.putExtra("position", lastPosition);
                            userPartitionIntent.putExtra("streamId", forumJsonObject.getString("id"));
                            JSONObject sharedPeople = new JSONObject();
                            if (forumJsonObject.has("sharedPeople")) {
                                JSONArray userDetais = new JSONArray();
                                JSONArray partition = new JSONArray();

                                // Each sharedPeople entry must have "isGroup". If it is missing,
                                // getBoolean throws, the catch below logs it, and nothing is
                                // opened.
                                for (int i = 0; i < forumJsonObject.getJSONArray("sharedPeople").length(); i++) {
                                    if (forumJsonObject.getJSONArray("sharedPeople").getJSONObject(i).getBoolean("isGroup")) {
                                        partition.put(forumJsonObject.getJSONArray("sharedPeople").getJSONObject(i));
                                    } else {
                                        userDetais.put(forumJsonObject.getJSONArray("sharedPeople").getJSONObject(i));
                                    }
                                }
                                sharedPeople.put("userDetails", userDetais);
                                sharedPeople.put("partitions", partition);

                                sharedPeople.put("userCount", userDetais.length());
                                sharedPeople.put("groupCount", partition.length());
                            }
                            // countObject is serialised here, before sharedMembers and
                            // sharedGroups are merged in below. So this extra only ever holds the
                            // sharedPeople split, while outOfListIds reflects the later overwrite.
                            userPartitionIntent.putExtra("countObject", sharedPeople.toString());

                            if (forumJsonObject.has("sharedMembers")) {
                                sharedPeople.put("userDetails", forumJsonObject.getJSONArray("sharedMembers"));
                                sharedPeople.put("userCount", forumJsonObject.getJSONArray("sharedMembers").length());
                            }
                            if (forumJsonObject.has("sharedGroups")) {
                                sharedPeople.put("partitions", forumJsonObject.getJSONArray("sharedGroups"));
                                sharedPeople.put("groupCount", forumJsonObject.getJSONArray("sharedGroups").length());
                            }

                            // Ids already shared, users first and then groups. Each id falls back
                            // to "zuid" and then to an empty string.
                            ArrayList<String> userIdDetails = new ArrayList<>();
                            if (sharedPeople.has("userDetails")) {
                                for (int j = 0; j < sharedPeople.getJSONArray("userDetails").length(); j++) {
                                    userIdDetails.add(sharedPeople.getJSONArray("userDetails").getJSONObject(j).optString("id", sharedPeople.getJSONArray("userDetails").getJSONObject(j).optString("zuid", "")));
                                }
                            }
                            if (sharedPeople.has("partitions")) {
                                for (int j = 0; j < sharedPeople.getJSONArray("partitions").length(); j++) {
                                    userIdDetails.add(sharedPeople.getJSONArray("partitions").getJSONObject(j).optString("id", sharedPeople.getJSONArray("partitions").getJSONObject(j).optString("zuid", "")));
                                }
                            }
                            userPartitionIntent.putExtra("outOfListIds", userIdDetails);

                            // Request code 4 is only sent from ForumDetailActivity. From any other
                            // context the tap does nothing.
                            if (mContext instanceof ForumDetailActivity) {
                                ((ForumDetailActivity) mContext).startActivityForResult(userPartitionIntent, 4);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                };
                spannableString.setSpan(clickableSpan, msg.length() - 1, msg.length(), 1);
            } else {
                spannableString = new SpannableString(msg);
            }

            // Reached when either reason map key exists, but only the one chosen by
            // isQualifyingMap is read. If that one is absent, get throws and the method returns
            // null.
            if ((forumJsonObject.has("postReasonMap") && forumJsonObject.get("postReasonMap") != null) || (forumJsonObject.has("qualifyingMap") && forumJsonObject.get("qualifyingMap") != null)) {
                HashMap hmap;
                Set set;
                if (isQualifyingMap) {
                    // A map may already be a HashMap or still be a serialised string, and both
                    // forms are accepted.
                    if (forumJsonObject.get("qualifyingMap") instanceof HashMap) {
                        hmap = (HashMap) forumJsonObject.get("qualifyingMap");
                    } else {
                        hmap = CommonUtils.StringToHashMap(forumJsonObject.get("qualifyingMap").toString());
                    }
                    set = hmap.entrySet();
                }else {
                    if (forumJsonObject.get("postReasonMap") instanceof HashMap) {
                        hmap = (HashMap) forumJsonObject.get("postReasonMap");
                    } else {
                        hmap = CommonUtils.StringToHashMap(forumJsonObject.get("postReasonMap").toString());
                    }
                    set = hmap.entrySet();
                }

                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry mentry = (Map.Entry) iterator.next();
                    // Keys have the form "<text>$<mode>"
                    String lastChar = mentry.getKey().toString().split("\\$")[0];

                    // A key with no "$" makes index 1 out of bounds, which returns null for the
                    // whole message.
                    String mode = mentry.getKey().toString().split("\\$")[1];
                    // Pattern.quote makes the display text match literally, so regex characters in
                    // names are harmless. Every occurrence in the message gets its own span.
                    Pattern pat = Pattern.compile(Pattern.quote(lastChar));
                    Matcher match = pat.matcher(msg);
                    while (match.find()) {
                        int start = match.start();
                        int end = match.end();

                        ClickableSpan clickableSpan = new InternalURLSpan();

                        ((InternalURLSpan) clickableSpan).usersIdMap = (String) hmap.get(mentry.getKey().toString());
                        ((InternalURLSpan) clickableSpan).text = lastChar;
                        ((InternalURLSpan) clickableSpan).mode = mode;

                        // The StyleSpan takes only the style flags of the bold asset font, not the
                        // font file itself.
                        if (mode.equalsIgnoreCase("username") || mode.equalsIgnoreCase("botname")) {
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + mContext.getResources().getString(R.string.bold_font));
                            spannableString.setSpan(new StyleSpan(tf.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_username, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_username)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else if (mode.equalsIgnoreCase("group") || mode.equalsIgnoreCase("manual") || mode.equalsIgnoreCase("comment") || mode.equalsIgnoreCase("status") || mode.equalsIgnoreCase("poll") || mode.equalsIgnoreCase("count")) {
                            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // Overrides set after the span is attached still take effect, because
                            // the span is read only when it is clicked.
                            if (mode.equalsIgnoreCase("group")) {
                                if (forumJsonObject.has("groupType") && !StringUtils.isEmpty(forumJsonObject.getString("groupType"))) {
                                    ((InternalURLSpan) clickableSpan).clickableType = forumJsonObject.getString("groupType");
                                }
                            } else if (mode.equalsIgnoreCase("manual") && forumJsonObject.has("manualHashValue") && !forumJsonObject.getString("manualHashValue").equalsIgnoreCase("")) {
                                ((InternalURLSpan) clickableSpan).usersIdMap = forumJsonObject.getString("manualHashValue");
                            }
                        }
                        // For count links the target depends on visibility. A private event lists
                        // invitees, and a private post with shared members or groups lists stream
                        // members. A private post with neither keeps no clickableType. A public
                        // post uses its "type" value.
                        if (mode.equalsIgnoreCase("count")) {
                            if (forumJsonObject.has("countHashValue") && !forumJsonObject.getString("countHashValue").equalsIgnoreCase("")) {
                                ((InternalURLSpan) clickableSpan).usersIdMap = forumJsonObject.getString("countHashValue");
                            }
                            if (forumJsonObject.has("isPrivate") && forumJsonObject.getBoolean("isPrivate")) {
                                if (forumJsonObject.has("type") && forumJsonObject.getString("type").equalsIgnoreCase("EVENT")) {
                                    ((InternalURLSpan) clickableSpan).clickableType = "eventInvitees";
                                } else if (forumJsonObject.has("sharedMembers") || forumJsonObject.has("sharedGroups")) {
                                    ((InternalURLSpan) clickableSpan).clickableType = "streamMembers";
                                }
                            } else {
                                ((InternalURLSpan) clickableSpan).clickableType = forumJsonObject.getString("type");
                            }
                        }
                    }
                }
                // Only the first "[BOT]" is shrunk; 5 is the length of "[BOT]". This happens only
                // on the reason-map path.
                if (msg != null && msg.contains("[BOT]")) {
                    try {
                        spannableString.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.font_12sp)), msg.indexOf("[BOT]"), msg.indexOf("[BOT]") + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            } else {
                // The share mention maps are used only when neither reason map key exists.
                if ((forumJsonObject.has("shareMentionedUserMap") && forumJsonObject.get("shareMentionedUserMap") != null)) {

                    HashMap hmap;
                    if (forumJsonObject.get("shareMentionedUserMap") instanceof HashMap) {
                        hmap = (HashMap) forumJsonObject.get("shareMentionedUserMap");
                    } else {
                        hmap = CommonUtils.StringToHashMap(forumJsonObject.get("shareMentionedUserMap").toString());
                    }

                    Set set = hmap.entrySet();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry mentry = (Map.Entry) iterator.next();
                        // Here the key is the display text itself. A literal match equals the key,
                        // so the lookup by substring returns that key's value.
                        String lastChar = mentry.getKey().toString();

                        Pattern pat = Pattern.compile(Pattern.quote(lastChar));
                        Matcher match = pat.matcher(msg);
                        while (match.find()) {
                            int start = match.start();
                            int end = match.end();

                            ClickableSpan clickableSpan = new InternalURLSpan();

                            ((InternalURLSpan) clickableSpan).usersIdMap = (String) hmap.get(msg.substring(start, end));
                            ((InternalURLSpan) clickableSpan).text = msg.substring(start, end);
                            ((InternalURLSpan) clickableSpan).mode = "shareMentionedUserMap";
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/2132017499");
                            spannableString.setSpan(new StyleSpan(tf.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.status_text_color, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.status_text_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }

                if ((forumJsonObject.has("shareMentionedGroupsMap") && forumJsonObject.get("shareMentionedGroupsMap") != null)) {

                    HashMap hmap;
                    if (forumJsonObject.get("shareMentionedGroupsMap") instanceof HashMap) {
                        hmap = (HashMap) forumJsonObject.get("shareMentionedGroupsMap");
                    } else {
                        hmap = CommonUtils.StringToHashMap(forumJsonObject.get("shareMentionedGroupsMap").toString());
                    }

                    Set set = hmap.entrySet();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry mentry = (Map.Entry) iterator.next();
                        String lastChar = mentry.getKey().toString();

                        Pattern pat = Pattern.compile(Pattern.quote(lastChar));
                        Matcher match = pat.matcher(msg);
                        while (match.find()) {
                            int start = match.start();
                            int end = match.end();
                            ClickableSpan clickableSpan = new InternalURLSpan();

                            ((InternalURLSpan) clickableSpan).shareMentionedGroupsMap = (String) hmap.get(msg.substring(start, end));
                            ((InternalURLSpan) clickableSpan).text = msg.substring(start, end);
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + mContext.getResources().getString(R.string.bold_font));
                            spannableString.setSpan(new StyleSpan(tf.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((InternalURLSpan) clickableSpan).mode = "shareMentionedGroupsMap";
                            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.status_text_color, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.status_text_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
        // Without a reason or share map, the result is plain text, plus the icon if one was added.
        return spannableString;
    }

    /**
     * A userId of "-1" opens nothing. A null userId throws and is only logged.
     */
    public void loadProfileActivity(String userId, String selectedPartitionName, View v) {
        try {
            if (!userId.equals("-1")) {
                Intent intent = new Intent(mContext, ProfileDetailActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("selectedPartitionName", selectedPartitionName);
                if (v == null) {
                    mContext.startActivity(intent);

                } else {
                    mContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sends a like with the chosen reaction without toggling or counting locally. The view tag
     * must be a JSONObject whose "name" is "common" for a stream, otherwise it is treated as a
     * comment. When offline this returns silently with no toast.
     */
    private void likeReactionView(View v, final ViewHolder holder, final JSONObject pulseJsonObject, final int position, int reactionType) {
        try {
            JSONObject object = (JSONObject) v.getTag();
            if (NetworkUtil.isInternetavailable(mContext)) {
                String url;
                String id = pulseJsonObject.getString("id");

                String eventName;
                if (object.getString("name").equalsIgnoreCase("common")) {
                    eventName = "likeStream";
                    Bundle reqParams = new Bundle();
                    reqParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    reqParams.putString("streamId", id);
                    // -1 means no specific reaction, so likeType is omitted.
                    if (reactionType != -1) {
                        reqParams.putInt("likeType", reactionType);
                    }
                    url = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(reqParams);

                } else {
                    eventName = "likeComment";
                    Bundle reqParams = new Bundle();
                    reqParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    reqParams.putString("commentId", id);
                    if (reactionType != -1) {
                        reqParams.putInt("likeType", reactionType);
                    }
                    url = ConnectAPIHandler.INSTANCE.likeComment(reqParams);
                }
                updateLikes(eventName, url, holder, pulseJsonObject, position, v);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Toggles the like based on the local "liketv" flag and updates the local state before the
     * request is sent.
     */
    private void likeStreamAction(View v, final ViewHolder holder, final JSONObject pulseJsonObject, final int position, int reactionType) {
        try {

            // Only a plain tap (reactionType -1) disables the view against repeated taps. Reaction
            // picks leave it enabled.
            if (reactionType == -1) {
                v.setEnabled(false);
            }
            JSONObject object = (JSONObject) v.getTag();
            if (NetworkUtil.isInternetavailable(mContext)) {
                String eventName, url;
                String id = pulseJsonObject.getString("id");

                if (pulseJsonObject.has("liketv") && pulseJsonObject.getBoolean("liketv")) {

                    if (object.getString("name").equalsIgnoreCase("common")) {
                        eventName = "unlikeStream";
                        Bundle reqParams = new Bundle();
                        reqParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        reqParams.putString("streamId", id);
                        url = ConnectAPIHandler.INSTANCE.getUnLikeStreamUrl(reqParams);

                    } else {
                        eventName = "unlikeComment";
                        Bundle reqParams = new Bundle();
                        reqParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        reqParams.putString("commentId", id);
                        url = ConnectAPIHandler.INSTANCE.unlikeComment(reqParams);
                    }
                    // The unlike path clears the flag but leaves thumbtvNo as it is.
                    pulseJsonObject.put("liketv", false);

                } else {
                    pulseJsonObject.put("liketv", true);
                    // A missing count is treated as 0, so the first like gives 1.
                    pulseJsonObject.put("thumbtvNo", pulseJsonObject.optInt("thumbtvNo", 0) + 1);
                    if (object.getString("name").equalsIgnoreCase("common")) {
                        eventName = "likeStream";
                        Bundle reqParams = new Bundle();
                        reqParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        reqParams.putString("streamId", id);
                        if (reactionType != -1) {
                            reqParams.putInt("likeType", reactionType);
                        }
                        url = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(reqParams);
                    } else {
                        eventName = "likeComment";
                        Bundle reqParams = new Bundle();
                        reqParams.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        reqParams.putString("commentId", id);
                        if (reactionType != -1) {
                            reqParams.putInt("likeType", reactionType);
                        }
                        url = ConnectAPIHandler.INSTANCE.likeComment(reqParams);
                    }
                }

                updateLikes(eventName, url, holder, pulseJsonObject, position, v);
            } else {
                setToastMessage(mContext.getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setViewCount(ViewHolder holder, JSONObject pulseJsonObject) {
        try {
            // A missing or non-positive viewCount hides the label.
            if (pulseJsonObject.optInt("viewCount", 0) > 0) {
                holder.postViewCount.setVisibility(View.VISIBLE);
                // The holder is tagged so the click reads the current binding position rather than
                // the one at bind time. NO_POSITION (-1) makes getJSONObject throw, and that is
                // only logged.
                holder.postViewCount.setTag(holder);
                int viewCount = pulseJsonObject.optInt("viewCount", 0);
                holder.postViewCount.setText(viewCount + " " + mContext.getString(R.string.views));
                holder.postViewCount.setOnClickListener(view -> {
                    try {
                        if (view.getTag() instanceof ViewHolder) {
                            ViewHolder viewHolder = (ViewHolder) view.getTag();
                            JSONObject jsonObject = pulseJsonArray.getJSONObject(viewHolder.getBindingAdapterPosition());
                            // The viewer list opens only when uniqueViewCount is above zero, even
                            // though the label shows viewCount.
                            if (jsonObject.optInt("uniqueViewCount", 0) > 0) {
                                Intent intent = new Intent(mContext, UniqueViewedListActivity.class);
                                intent.putExtra("streamId", jsonObject.getString("id"));
                                intent.putExtra("action_type", "streamViewUniqueUsers");
                                mContext.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            } else {
                holder.postViewCount.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A pinned-list copy shows the pin tag and the "view in thread" link. The comment in the
     * thread shows only the pin icon.
     */
    private void setPinComment(ViewHolder holder, JSONObject jsonObject, int position) {
        if (jsonObject.optBoolean("isPinnedList", false)) {
            // The position is tagged only for pinned-list rows. On other rows the link is hidden,
            // so a stale tag from a recycled holder cannot be tapped.
            holder.viewInThreadTag.setTag(position);
            holder.pinCommentTag.setVisibility(View.VISIBLE);
            holder.viewInThreadTag.setVisibility(View.VISIBLE);
            holder.pinCommentIcon.setVisibility(View.GONE);
        } else {
            if (jsonObject.optBoolean("isPinnedComment", false)) {
                holder.pinCommentIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pinCommentIcon.setVisibility(View.GONE);
            }
            holder.pinCommentTag.setVisibility(View.GONE);
            holder.viewInThreadTag.setVisibility(View.GONE);
        }
        holder.viewInThreadTag.setOnClickListener(v -> {
            if (v.getTag() instanceof Integer) {
                int adapterPosition = (int) v.getTag();
                if (linearLayoutManager != null) {
                    try {
                        // Looks up the same comment id at a position other than this pinned copy,
                        // so it finds the comment in the thread.
                        final int otherPos = getCommentPosition(pulseJsonArray.getJSONObject(adapterPosition).optString("id", ""), adapterPosition);
                        if (otherPos >= 0 && otherPos < pulseJsonArray.length()) {
                            linearLayoutManager.scrollToPosition(otherPos);
                            // The short delay lets the row at otherPos be laid out after scrolling
                            // before it is highlighted.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        setAndHighlightComment(pulseJsonArray.getJSONObject(otherPos).getString("id"), otherPos);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            }, 100);

                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
        });
    }

    /**
     * Returns the first index whose id matches case-insensitively, skipping externalPosition.
     * Returns -1 for an empty id or when nothing matches. Entries without an id are logged and
     * skipped.
     */
    private int getCommentPosition(String id, int externalPosition) {
        int position = -1;
        if (!StringUtils.isEmpty(id)) {
            for (int i = 0; i < pulseJsonArray.length(); i++) {
                if (i != externalPosition) {
                    try {
                        if (pulseJsonArray.getJSONObject(i).getString("id").equalsIgnoreCase(id)) {
                            position = i;
                            break;
                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
        }
        return position;
    }
}
