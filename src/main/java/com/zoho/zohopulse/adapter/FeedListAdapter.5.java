package com.zoho.zohopulse.adapter;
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
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.UniqueViewedListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed list adapter whose rows come from pulseJsonArray; adapter positions are used directly as
 * indexes into that array.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
    public JSONArray pulseJsonArray;
    WrapContentLinearLayoutManager linearLayoutManager;
    RecyclerView list;
    /**
     * Builds the styled, clickable text for a feed header line. Names found in the text become
     * InternalURLSpan links, with bold and colour depending on their mode. Returns null if any
     * step throws, so callers must handle a null result.
     */
    private SpannableString shareClickableSpan(final int position, String text, final JSONObject clickObj, boolean isQualifyingMap) {
        SpannableString ss;
        int c;
        int p1;
        try {


            // && binds tighter than ||, so isPrivateEvent alone is enough to show the edit icon.
            // The type, qualifying-map, canEdit and isPrivate checks only guard the other branch.
            if (!"BROADCAST".equals(clickObj.optString("type", ""))
                    && !"MSMEETING".equals(clickObj.optString("type", ""))
                    && !"ZOOM_MEETING".equals(clickObj.optString("type", ""))
                    && !isQualifyingMap
                    && clickObj.has("canEdit") && clickObj.getBoolean("canEdit")
                    && clickObj.has("isPrivate") && clickObj.getBoolean("isPrivate")
                    || clickObj.has("isPrivateEvent") && clickObj.getBoolean("isPrivateEvent")) {
                // Two spaces are appended and the icon replaces the last one. The other space
                // keeps it apart from the text. For example, "Shared with 3" (13 chars) becomes 15
                // chars and the icon and click span cover index 14 to 15.
                text = text + "  ";
                ss = new SpannableString(text);

                ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.ic_edit_blue_icon) {
                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                        Drawable d = getDrawable();
                        canvas.save();
                        // Shifts the icon so its bottom sits half a descent above the line bottom.
                        // For example, bottom 40, drawable bottom 24 and descent 6 give a shift of
                        // 40 - 24 - 3 = 13.
                        int transY = bottom - d.getBounds().bottom - paint.getFontMetricsInt().descent / 2;
                        canvas.translate(x, transY);
                        d.draw(canvas);
                        canvas.restore();
                    }
                };
                int edit_startindex = (text.length() - 1);
                int edit_endIndex = (text.length());
                ss.setSpan(imageSpan, edit_startindex, edit_endIndex, 1);

                // The click span covers the same single character as the icon, so only the icon
                // opens the member editor.
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Opens UserPartitionActivity to edit the members the stream is shared with.
                            Intent usersPartitionIntent = new Intent(mContext, UserPartitionActivity.class);
                            if (clickObj.has("type") && clickObj.getString("type").equalsIgnoreCase("EVENT")) {
                                usersPartitionIntent.putExtra("usersListType", UserPartitionActivity.Type.EVENT_INVITEES.toString());
                            } else {
                                usersPartitionIntent.putExtra("usersListType", UserPartitionActivity.Type.STATUS.toString());
                            }
                            usersPartitionIntent.putExtra("isCreateMode", true);
                            usersPartitionIntent.putExtra("isEditMode", true);
                            usersPartitionIntent.putExtra("isAdmin", true);
                            // Position and request code 4 go with the result so the caller can
                            // update this row when the editor returns.
                            usersPartitionIntent.putExtra("position", position);
                            usersPartitionIntent.putExtra("streamId", clickObj.getString("id"));
                            JSONObject jsonObject = new JSONObject();
                            if (clickObj.has("sharedPeople")) {
                                JSONArray userArray = new JSONArray();
                                JSONArray groupArray = new JSONArray();
                                for (int i = 0; i < clickObj.getJSONArray("sharedPeople").length(); i++) {
                                    if (clickObj.getJSONArray("sharedPeople").getJSONObject(i).getBoolean("isGroup")) {
                                        groupArray.put(clickObj.getJSONArray("sharedPeople").getJSONObject(i));
                                    } else {
                                        userArray.put(clickObj.getJSONArray("sharedPeople").getJSONObject(i));
                                    }
                                }
                                jsonObject.put("userDetails", userArray);
                                jsonObject.put("partitions", groupArray);
                                jsonObject.put("userCount", userArray.length());
                                jsonObject.put("groupCount", groupArray.length());
                            }
                            // countObject is serialized here, so it carries only the sharedPeople
                            // split. sharedMembers and sharedGroups, merged below, affect only
                            // outOfListIds.
                            usersPartitionIntent.putExtra("countObject", jsonObject.toString());

                            if (clickObj.has("sharedMembers")) {
                                jsonObject.put("userDetails", clickObj.getJSONArray("sharedMembers"));
                                jsonObject.put("userCount", clickObj.getJSONArray("sharedMembers").length());
                            }
                            if (clickObj.has("sharedGroups")) {
                                jsonObject.put("partitions", clickObj.getJSONArray("sharedGroups"));
                                jsonObject.put("groupCount", clickObj.getJSONArray("sharedGroups").length());
                            }

                            ArrayList<String> ids = new ArrayList<>();
                            if (jsonObject.has("userDetails")) {
                                for (int i = 0; i < jsonObject.getJSONArray("userDetails").length(); i++) {
                                    // Each entry is keyed by "id", falling back to "zuid", then to
                                    // "". An entry with neither adds an empty id.
                                    ids.add(jsonObject.getJSONArray("userDetails").getJSONObject(i).optString("id", jsonObject.getJSONArray("userDetails").getJSONObject(i).optString("zuid", "")));
                                }
                            }
                            if (jsonObject.has("partitions")) {
                                for (int i = 0; i < jsonObject.getJSONArray("partitions").length(); i++) {
                                    ids.add(jsonObject.getJSONArray("partitions").getJSONObject(i).optString("id", jsonObject.getJSONArray("partitions").getJSONObject(i).optString("zuid", "")));
                                }
                            }
                            usersPartitionIntent.putExtra("outOfListIds", ids);

                            // The editor is started from whichever host owns this adapter so that
                            // host receives the result. With any other context nothing is opened.
                            if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResult(usersPartitionIntent, 4);
                            } else if (mContext instanceof ProfileDetailActivity) {
                                ((ProfileDetailActivity) mContext).startActivityForResult(usersPartitionIntent, 4);
                            } else if (mContext instanceof GroupDetailTabActivity) {
                                ((GroupDetailTabActivity) mContext).startActivityForResult(usersPartitionIntent, 4);
                            } else if (mContext instanceof ConversationActivity) {
                                ((ConversationActivity) mContext).startActivityForResult(usersPartitionIntent, 4);
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }, edit_startindex, edit_endIndex, 1);
            } else {
                ss = new SpannableString(text);
            }


            HashMap<String, String> map1;
            // Only the map picked by isQualifyingMap is read. If just the other key is present,
            // get() throws and the method returns null.
            if (clickObj.has("postReasonMap") && clickObj.get("postReasonMap") != null || clickObj.has("qualifyingMap") && clickObj.get("qualifyingMap") != null) {

                if (isQualifyingMap) {
                    if (clickObj.get("qualifyingMap") instanceof HashMap) {
                        map1 = (HashMap<String, String>) clickObj.get("qualifyingMap");
                    } else {
                        map1 = CommonUtils.StringToHashMap(clickObj.get("qualifyingMap").toString());
                    }
                } else {
                    if (clickObj.get("postReasonMap") instanceof HashMap) {
                        map1 = (HashMap<String, String>) clickObj.get("postReasonMap");
                    } else {
                        map1 = CommonUtils.StringToHashMap(clickObj.get("postReasonMap").toString());
                    }
                }

                for (Map.Entry<String, String> entry : map1.entrySet()) {
                    // Keys have the form "name$mode". For example, "John$username" gives textName
                    // "John" and mode "username". A key without "$" throws here and the whole
                    // method returns null.
                    String[] splitContent = entry.getKey().split("\\$");
                    String textName = splitContent[0];
                    String mode = splitContent[1];
                    // The name is quoted, so regex characters in it match literally. Every
                    // occurrence in the text gets its own span.
                    Matcher matcher = Pattern.compile(Pattern.quote(textName)).matcher(text);
                    while (matcher.find()) {
                        int startIndex = matcher.start();
                        int endIndex = matcher.end();
                        InternalURLSpan click_span = new InternalURLSpan();
                        click_span.usersIdMap = map1.get(entry.getKey());
                        click_span.text = textName;
                        click_span.mode = mode;
                        click_span.itemObj = clickObj.toString();

                        // Usernames, bot names and badges are bold and use the username colour.
                        // The modes in the next branch keep their weight and use the mention
                        // colour.
                        if (mode.equalsIgnoreCase("username") || mode.equalsIgnoreCase("botname") || mode.equalsIgnoreCase("badge")) {
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + mContext.getResources().getString(R.string.bold_font));
                            StyleSpan span = new StyleSpan(tf.getStyle());
                            ss.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                c = mContext.getResources().getColor(R.color.feed_username, null);
                            } else {
                                c = mContext.getResources().getColor(R.color.feed_username);
                            }
                            ss.setSpan(new ForegroundColorSpan(c), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (mode.equalsIgnoreCase("group") || mode.equalsIgnoreCase("manual") || mode.equalsIgnoreCase("comment") || mode.equalsIgnoreCase("status") || mode.equalsIgnoreCase("poll") || mode.equalsIgnoreCase("count")) {
                            ss.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                p1 = mContext.getResources().getColor(R.color.mention_txt_color, null);
                            } else {
                                p1 = mContext.getResources().getColor(R.color.mention_txt_color);
                            }
                            ss.setSpan(new ForegroundColorSpan(p1), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // A group link carries groupType only when it is non-empty. Otherwise
                            // clickableType stays unset.
                            if (mode.equalsIgnoreCase("group")) {
                                if (clickObj.has("groupType") && !StringUtils.isEmpty(clickObj.getString("groupType"))) {
                                    click_span.clickableType = clickObj.getString("groupType");
                                }
                            } else if (mode.equalsIgnoreCase("manual")) {
                                // A manual link uses manualHashValue, if non-empty, in place of
                                // the value from the map.
                                if (clickObj.has("manualHashValue") && !clickObj.getString("manualHashValue").equalsIgnoreCase("")) {
                                    click_span.usersIdMap = clickObj.getString("manualHashValue");
                                }
                            }
                        }
                        // Count links choose their target list by privacy. Private events go to
                        // eventInvitees, other private posts with shared members or groups go to
                        // streamMembers, and public posts use the post type. A public post without
                        // "type" throws and the whole method returns null.
                        if (mode.equalsIgnoreCase("count")) {

                            if (clickObj.has("countHashValue") && !clickObj.getString("countHashValue").equalsIgnoreCase("")) {
                                click_span.usersIdMap = clickObj.getString("countHashValue");
                            }
                            if (clickObj.has("isPrivate") && clickObj.getBoolean("isPrivate")) {
                                if (clickObj.has("type") && clickObj.getString("type").equalsIgnoreCase("EVENT")) {
                                    click_span.clickableType = "eventInvitees";
                                } else if (clickObj.has("sharedMembers") || clickObj.has("sharedGroups")) {
                                    click_span.clickableType = "streamMembers";
                                }
                            } else {
                                click_span.clickableType = clickObj.getString("type");
                            }
                        }
                    }
                }
                // "[BOT]" is 5 characters. Only its first occurrence is shrunk to 12sp, and a
                // failure there leaves the rest of the styling in place.
                if (text != null && text.contains("[BOT]")) {
                    try {
                        int fontSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_12sp);

                        ss.setSpan(new AbsoluteSizeSpan(fontSize), text.indexOf("[BOT]"), text.indexOf("[BOT]") + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

            } else {
                // This branch runs only when neither reason map is present. Mentioned users and
                // groups are then linked, and the edit icon may still have been added above.
                if (clickObj.has("shareMentionedUserMap") && clickObj.get("shareMentionedUserMap") != null) {
                    if (clickObj.get("shareMentionedUserMap") instanceof HashMap) {
                        map1 = (HashMap<String, String>) clickObj.get("shareMentionedUserMap");
                    } else {
                        map1 = CommonUtils.StringToHashMap(clickObj.get("shareMentionedUserMap").toString());
                    }
                    for (Map.Entry<String, String> entry : map1.entrySet()) {
                        Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(text);
                        while (matcher.find()) {
                            int startIndex = matcher.start();
                            int endIndex = matcher.end();
                            InternalURLSpan click_span = new InternalURLSpan();
                            // The pattern is a quoted literal, so the matched substring equals the
                            // key and the lookup returns that key's value.
                            click_span.usersIdMap = map1.get(text.substring(startIndex, endIndex));
                            click_span.text = text.substring(startIndex, endIndex);
                            click_span.mode = "shareMentionedUserMap";
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/2132017499");
                            StyleSpan span = new StyleSpan(tf.getStyle());
                            ss.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                p1 = mContext.getResources().getColor(R.color.status_text_color, null);
                            } else {
                                p1 = mContext.getResources().getColor(R.color.status_text_color);
                            }
                            ss.setSpan(new ForegroundColorSpan(p1), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                if (clickObj.has("shareMentionedGroupsMap") && clickObj.get("shareMentionedGroupsMap") != null) {
                    if (clickObj.get("shareMentionedGroupsMap") instanceof HashMap) {
                        map1 = (HashMap<String, String>) clickObj.get("shareMentionedGroupsMap");
                    } else {
                        map1 = CommonUtils.StringToHashMap(clickObj.get("shareMentionedGroupsMap").toString());
                    }
                    for (Map.Entry<String, String> entry : map1.entrySet()) {
                        Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(text);
                        while (matcher.find()) {
                            int startIndex = matcher.start();
                            int endIndex = matcher.end();
                            InternalURLSpan click_span = new InternalURLSpan();
                            click_span.shareMentionedGroupsMap = map1.get(text.substring(startIndex, endIndex));
                            click_span.text = text.substring(startIndex, endIndex);
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + mContext.getResources().getString(R.string.bold_font));
                            StyleSpan span = new StyleSpan(tf.getStyle());
                            ss.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            click_span.mode = "shareMentionedGroupsMap";
                            ss.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                p1 = mContext.getResources().getColor(R.color.status_text_color, null);
                            } else {
                                p1 = mContext.getResources().getColor(R.color.status_text_color);
                            }
                            ss.setSpan(new ForegroundColorSpan(p1), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            return ss;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }
    /**
     * Opens the profile details screen of the given user, unless the id is "-1".
     *
     * @param userId           id of the user whose profile is opened
     * @param parentId         passed on as the selected partition name
     * @param buildIntentExtra the clicked view, may be null
     */
    public void loadProfileActivity(String userId, String parentId, View buildIntentExtra) {
        try {
            // "-1" stands for no real user, so nothing is opened. A null userId throws and is only
            // logged.
            if (userId.equals("-1")) {
                return;
            }
            Intent intent = new Intent(mContext, ProfileDetailActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("selectedPartitionName", parentId);
            if (buildIntentExtra == null) {
                mContext.startActivity(intent);
            } else {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Sends a like with the chosen reaction type without changing liketv or thumbtvNo on the item.
     * Offline it does nothing and shows no message.
     */
    private void likeReactionView(View wd, ViewHolder viewHolder, JSONObject itemObj, int reactionPosition, int reactionsNumber) {
        try {
            // The view tag must be a JSONObject with "name". "common" targets the stream and any
            // other name targets a comment.
            JSONObject tag = (JSONObject) wd.getTag();
            if (NetworkUtil.isInternetavailable(mContext)) {
                String id = itemObj.getString("id");
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                String url;
                String action_type;
                // -1 means a plain like, so no likeType is sent.
                if (reactionsNumber != -1) {
                    bundle.putInt("likeType", reactionsNumber);
                }
                if (tag.getString("name").equalsIgnoreCase("common")) {
                    bundle.putString("streamId", id);
                    url = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(bundle);
                    action_type = "likeStream";
                } else {
                    bundle.putString("commentId", id);
                    url = ConnectAPIHandler.INSTANCE.likeComment(bundle);
                    action_type = "likeComment";
                }
                updateLikes(action_type, url, viewHolder, itemObj, reactionPosition, wd);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Shows "<count> views" when viewCount is present and hides the label otherwise.
     */
    private void setViewCount(ViewHolder holder, JSONObject itemObj) {
        try {
            if (itemObj.has("viewCount")) {
                // The holder is stored as the tag so the click reads the row's position at click
                // time, not the position at bind time.
                holder.postViewCount.setTag(holder);
                holder.postViewCount.setVisibility(View.VISIBLE);
                String viewCount = itemObj.getString("viewCount");
                holder.postViewCount.setText(viewCount + " " + mContext.getString(R.string.views));
                holder.postViewCount.setOnClickListener(v -> {
                    try {
                        if (v.getTag() instanceof ViewHolder) {
                            FeedListAdapter.ViewHolder viewHolder = (FeedListAdapter.ViewHolder) v.getTag();
                            // A row no longer in the adapter gives an invalid position, and the
                            // JSONException is swallowed.
                            JSONObject jsonObject = pulseJsonArray.getJSONObject(viewHolder.getAdapterPosition());
                            // The viewer list opens only when at least one unique viewer exists.
                            if (jsonObject.optInt("uniqueViewCount", 0) > 0) {
                                Intent intent = new Intent(mContext, UniqueViewedListActivity.class);
                                intent.putExtra("streamId", jsonObject.getString("id"));
                                intent.putExtra("action_type", "streamViewUniqueUsers");
                                mContext.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                    }
                });
            } else {
                holder.postViewCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Pinned-list rows show the pin tag and a "view in thread" link. Other rows show only the pin
     * icon, and only for pinned comments.
     */
    private void setPinComment(ViewHolder viewHolder, JSONObject object, int position) {
        if (object.optBoolean("isPinnedList", false)) {
            viewHolder.viewInThreadTag.setTag(position);
            viewHolder.pinCommentTag.setVisibility(View.VISIBLE);
            viewHolder.viewInThreadTag.setVisibility(View.VISIBLE);
            viewHolder.pinCommentIcon.setVisibility(View.GONE);
        } else {
            if (object.optBoolean("isPinnedComment", false)) {
                viewHolder.pinCommentIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pinCommentIcon.setVisibility(View.GONE);
            }
            viewHolder.pinCommentTag.setVisibility(View.GONE);
            viewHolder.viewInThreadTag.setVisibility(View.GONE);
        }
        viewHolder.viewInThreadTag.setOnClickListener(v -> {
            // Only a tag of type Integer is acted on.
            if (v.getTag() instanceof Integer) {
                int streamPos = (int) v.getTag();
                if (linearLayoutManager != null) {
                    try {
                        // The row's own position is skipped, so the search finds the same comment
                        // elsewhere in the list.
                        int newPosition = getCommentPosition(pulseJsonArray.getJSONObject(streamPos).optString("id", ""), streamPos);
                        if (newPosition >= 0 && newPosition < pulseJsonArray.length()) {
                            linearLayoutManager.scrollToPosition(newPosition);
                            // The 100 ms delay lets the scroll finish before the comment at
                            // newPosition is highlighted.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                try {
                                    setAndHighlightComment(pulseJsonArray.getJSONObject(newPosition).getString("id"), newPosition);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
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
     * Returns the first index whose "id" matches case-insensitively, excluding skipPosition.
     * Returns -1 for an empty id or when nothing matches. Entries without "id" are logged and
     * skipped.
     */
    private int getCommentPosition(String id, int skipPosition) {
        int position = -1;
        if (!StringUtils.isEmpty(id)) {
            for (int i = 0; i < pulseJsonArray.length(); i++) {
                if (i != skipPosition) {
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

    /**
     * Toggles the like state on itemObj before the request, then calls updateLikes with the
     * matching URL and action type.
     */
    private void likeStreamAction(final View wd, final ViewHolder viewHolder, final JSONObject itemObj, final int reactionPosition, int reactionsNumber) {
        try {

            // The view is disabled only for a plain like or unlike (-1), not when a specific
            // reaction is chosen.
            if (reactionsNumber == -1) {
                wd.setEnabled(false);
            }
            JSONObject tag = (JSONObject) wd.getTag();
            String url = null;
            String action_type = null;
            if (NetworkUtil.isInternetavailable(mContext)) {
                String id = itemObj.getString("id");
                // Unlike ignores reactionsNumber and clears liketv, leaving thumbtvNo unchanged
                // here.
                if (itemObj.has("liketv") && itemObj.getBoolean("liketv")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());

                    if (tag.getString("name").equalsIgnoreCase("common")) {
                        bundle.putString("streamId", id);
                        url = ConnectAPIHandler.INSTANCE.getUnLikeStreamUrl(bundle);
                        action_type = "unlikeStream";
                    } else {
                        bundle.putString("commentId", id);
                        url = ConnectAPIHandler.INSTANCE.unlikeComment(bundle);
                        action_type = "unlikeComment";
                    }
                    itemObj.put("liketv", false);
                } else {
                    // Like sets liketv and adds 1 to thumbtvNo, starting from 0 if it is absent.
                    // For example, 4 becomes 5.
                    itemObj.put("liketv", true);
                    itemObj.put("thumbtvNo", (itemObj.optInt("thumbtvNo", 0) + 1));
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    if (reactionsNumber != -1) {
                        bundle.putInt("likeType", reactionsNumber);
                    }
                    if (tag.getString("name").equalsIgnoreCase("common")) {
                        bundle.putString("streamId", id);
                        url = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(bundle);
                        action_type = "likeStream";
                    } else {
                        bundle.putString("commentId", id);
                        url = ConnectAPIHandler.INSTANCE.likeComment(bundle);
                        action_type = "likeComment";
                    }

                }
                updateLikes(action_type, url, viewHolder, itemObj, reactionPosition, wd);
            } else {
                // Offline, itemObj is left unchanged and only a toast is shown.
                setToastMessage(mContext.getResources().getString(R.string.network_not_available));
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

}
