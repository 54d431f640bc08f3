package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeFeedListActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.ManualDetailActivity;
import com.zoho.zohopulse.main.ScheduledPost.MyScheduledPostActivity;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadListActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.main.survey.TakeSurveyWebView;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity;
import com.zoho.zohopulse.moderation.AllModerationActivity;
import com.zoho.zohopulse.moderation.ModerationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over the feed items in pulseJsonArray. A tap is routed to a detail screen according to
 * the item's type and the kind of Context hosting the list.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    /**
     * Every branch that opens nothing sets this back to true.
     */
    public boolean canClick=true;
    /**
     * Indexed by adapter position, both on click and on bind. Each entry is read as a JSONObject.
     */
    public JSONArray pulseJsonArray;
    /**
     * Moderation screens route a tap only when this equals "moderationItems" or
     * "userModerationItems", ignoring case. When it is null or any other value, nothing opens.
     */
    String moderationType;
    private Context mContext;

    /**
     * Opens the screen for the item at position. Any exception, such as a bad index or a missing
     * "id", is caught and logged. When that happens, nothing opens and no analytics event is sent.
     */
    public void feedItemClickAction(int position){
        try {
            JSONObject dataObj = pulseJsonArray.getJSONObject(position);
            // Items with "type" are routed by type. Items without it can only be opened from a
            // moderation screen, which routes them by "streamType".
            if (dataObj.has("type")) {
                if (dataObj.has("type")) {
                    // Event-like items are handed back to the host, passing position so the host
                    // can start the detail screen for a result. SearchResultActivity gets the id,
                    // type and the "broadcast" object instead.
                    if (dataObj.getString("type").equalsIgnoreCase("EVENT") || dataObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT")
                            || dataObj.getString("type").equalsIgnoreCase("BROADCAST")||dataObj.getString("type").equalsIgnoreCase("MSMEETING")|| dataObj.getString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                        // The feed list lives as a fragment in fragment_container. Its presence is
                        // checked before the cast.
                        if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                            ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResultUpdateFeedEvent("Details", position,false);
                        } else if (mContext instanceof ProfileDetailActivity) {
                            ((ProfileDetailActivity) mContext).startActivityForResultUpdateFeedEvent("Details", position,false);
                        } else if (mContext instanceof GroupDetailTabActivity) {
                            ((GroupDetailTabActivity) mContext).startActivityForResultUpdateFeedEvent("Details", position);
                        } else if (mContext instanceof SearchResultActivity) {
                            ((SearchResultActivity) mContext).startActivityForResultUpdateFeedEvent(dataObj.optString("id"), dataObj.optString("type",""), position,false,dataObj.optJSONObject("broadcast"));
                        } else {
                            // This host has no event detail handler, so the tap only re-enables
                            // clicking.
                            canClick=true;
                        }
                    } else if (dataObj.getString("type").equalsIgnoreCase("MEETING_EVENT")) {
                        // Any host not listed here opens nothing and leaves canClick as it is.
                        if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                            ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startMeetingActivity("Details", position);
                        }else if (mContext instanceof ProfileDetailActivity) {
                            ((ProfileDetailActivity)mContext).startMeetingActivity("Details", position);
                        } else if (mContext instanceof GroupDetailTabActivity) {
                            ((GroupDetailTabActivity) mContext).startMeetingActivity("Details", position);
                        } else if (mContext instanceof SearchResultActivity) {
                            ((SearchResultActivity) mContext).startMeetingActivity("Details", dataObj.optString("id",""), position);
                        }
                    }else if (dataObj.getString("type").equalsIgnoreCase("task")) {

                        // Opens a single task in view mode, keyed by the item's "id".
                        Intent intent = new Intent(mContext, ConnectSingleTaskActivity.class);
                        intent.putExtra("createMode", false);
                        intent.putExtra("streamId",dataObj.getString("id"));
                        if(dataObj.has("task")){
                            dataObj.getJSONObject("task");
                        }
                        intent.putExtra("isBoardTask",false);
                        mContext.startActivity(intent);
                    }else if(dataObj.getString("type").equalsIgnoreCase("MANUAL")){
                        Intent intent = new Intent(mContext, ManualDetailActivity.class);
                        // The whole item is passed as a JSON string rather than as an id.
                        intent.putExtra("manualObject", dataObj.toString());
                        intent.putExtra("from", "My feed");
                        mContext.startActivity(intent);
                    }else if(dataObj.getString("type").equalsIgnoreCase("PAGE")){
                        viewArticleInfo(dataObj);
                    }else if(dataObj.getString("type").equalsIgnoreCase("ZOHOSURVEY")){
                        // A survey without "link_url" opens nothing.
                        if (dataObj.has("link_url")) {
                            mContext.startActivity(new Intent(mContext, TakeSurveyWebView.class).putExtra("link_url", dataObj.optString("link_url")));

                        }
                    } else if (dataObj.getString("type").equalsIgnoreCase("QUESTION")) {

                        // The "TOWNHALL" match here is exact and case-sensitive, unlike the type
                        // comparisons around it.
                        if (dataObj.optString("partitionstreamType","").equals("TOWNHALL")) {

                            String streamId = dataObj.optString("id","");
                            String singleStreamId = dataObj.optString("commentId","");

                            Intent intent = new Intent(mContext, TownhallQuestionActivity.class);
                            intent.putExtra("streamId",streamId);
                            intent.putExtra("fromDeepLink",true);
                            // singleStreamId is sent only for ANSWER or COMMENT replies, so that
                            // reply is focused. Other comment types open the question alone.
                            if (!StringUtils.isEmpty(dataObj.optString("commentType","")) && (dataObj.optString("commentType","").equalsIgnoreCase("ANSWER") || dataObj.optString("commentType","").equalsIgnoreCase("COMMENT"))) {
                                intent.putExtra("singleStreamId",singleStreamId);
                            }
                            mContext.startActivity(intent);
                        } else {

                            Intent intent = new Intent(mContext, StreamQuestionActivity.class);
                            // The inner catch means a failed id read still launches the screen,
                            // just without streamId.
                            try {
                                intent.putExtra("position", position);
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(position).optString("id"));
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                            // Request code 108 returns the result to the hosting Activity. A
                            // non-Activity Context cannot receive results, so it uses a plain
                            // start.
                            if(mContext instanceof Activity){
                                ((Activity)mContext).startActivityForResult(intent, 108);
                            }else
                                mContext.startActivity(intent);
                        }


                    } else if (dataObj.getString("type").equalsIgnoreCase("Blog")) {
                        Intent intent = new Intent(mContext, ForumDetailActivity.class);

                        // Falls back to "streamId", and then to "" when neither key is present.
                        intent.putExtra("blogId", dataObj.optString("id",dataObj.optString("streamId","")));
                        // A "NEW_COMMENT" item opens with its comment scrolled into view, using
                        // "commentId".
                        if (dataObj.has("PROF_TYPE") && dataObj.optString("PROF_TYPE").equals("NEW_COMMENT")) {
                            intent.putExtra("loadRecentlyCommentedItem",true);
                            intent.putExtra("singleStreamId",dataObj.optString("commentId",""));
                        }

                        intent.putExtra("from", "My feed");
                        mContext.startActivity(intent);
                    }
                    else {
                        // Every other type goes to the host's own detail method. Search passes the
                        // item id, and getString throws when "id" is missing.
                        if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                            ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResultUpdateFeed("Details", position);
                        } else if (mContext instanceof ProfileDetailActivity) {
                            ((ProfileDetailActivity) mContext).redirectingToDetail("Details", position);
                        } else if (mContext instanceof MandatoryReadListActivity) {
                            ((MandatoryReadListActivity) mContext).redirectingToDetail("Details", position);
                        } else if (mContext instanceof MyScheduledPostActivity) {
                            ((MyScheduledPostActivity) mContext).redirectingToDetail("Details", position);
                        } else if (mContext instanceof ReadLaterListActivity) {
                            ((ReadLaterListActivity) mContext).redirectingToDetail("Details", position);
                        } else if (mContext instanceof SearchResultActivity) {
                            ((SearchResultActivity) mContext).redirectingToDetail("Details", pulseJsonArray.getJSONObject(position).getString("id"));
                        } else if (mContext instanceof BadgeFeedListActivity) {
                            ((BadgeFeedListActivity) mContext).redirectToDetail("Details", position);
                        } else if (mContext instanceof ModerationActivity) {
                            // Here the event test mixes "type" with "streamType". For example, an
                            // item of type "STATUS" with streamType "BROADCAST" still opens as an
                            // event.
                            if (mContext instanceof ModerationActivity && moderationType != null && (moderationType.equalsIgnoreCase("moderationItems") || moderationType.equalsIgnoreCase("userModerationItems"))) {
                                if (dataObj.optString("type").equalsIgnoreCase("EVENT") || dataObj.optString("type").equalsIgnoreCase("SHOWTIME_EVENT")
                                        || dataObj.optString("streamType").equalsIgnoreCase("BROADCAST")||dataObj.optString("streamType").equalsIgnoreCase("MSMEETING")|| dataObj.optString("streamType").equalsIgnoreCase("ZOOM_MEETING")) {
                                    if (mContext instanceof ModerationActivity) {
                                        ((ModerationActivity) mContext).startActivityForResultUpdateFeedEvent("Details", pulseJsonArray.getJSONObject(position),position,false);
                                    }
                                }else if (dataObj.optString("type").equalsIgnoreCase("MEETING_EVENT")) {
                                    if (mContext instanceof ModerationActivity) {
                                        ((ModerationActivity) mContext).startMeetingActivity("Details", pulseJsonArray.getJSONObject(position), position);
                                    }
                                } else {
                                    ((ModerationActivity) mContext).redirectingToDetail("Details", pulseJsonArray.getJSONObject(position), moderationType);
                                }
                            }
                        } else if (mContext instanceof AllModerationActivity) {
                            if (mContext instanceof AllModerationActivity && moderationType != null && (moderationType.equalsIgnoreCase("moderationItems") || moderationType.equalsIgnoreCase("userModerationItems"))) {
                                if (dataObj.optString("type").equalsIgnoreCase("EVENT") || dataObj.optString("type").equalsIgnoreCase("SHOWTIME_EVENT")
                                        || dataObj.optString("streamType").equalsIgnoreCase("BROADCAST")||dataObj.optString("streamType").equalsIgnoreCase("MSMEETING")|| dataObj.optString("streamType").equalsIgnoreCase("ZOOM_MEETING")) {
                                    if (mContext instanceof AllModerationActivity) {
                                        ((AllModerationActivity) mContext).startActivityForResultUpdateFeedEvent("Details", pulseJsonArray.getJSONObject(position),position,false);
                                    }
                                }else if (dataObj.optString("type").equalsIgnoreCase("MEETING_EVENT")) {
                                    if (mContext instanceof AllModerationActivity) {
                                        ((AllModerationActivity) mContext).startMeetingActivity("Details", pulseJsonArray.getJSONObject(position), position);
                                    }
                                } else {
                                    ((AllModerationActivity) mContext).redirectingToDetail("Details", pulseJsonArray.getJSONObject(position), moderationType);
                                }
                            }
                        } else if (mContext instanceof GroupDetailTabActivity) {
                            // Group membership and configuration notices have no detail screen, so
                            // a tap on them opens nothing.
                            if (dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_JOINED_MEMBER") || dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_MEMBER_LEFT") ||
                                    dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_MEMBER_REMOVED") || dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_NEW_GROUP") ||
                                    dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_ADDED_MEMBER") || dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_TP_CONFIGURATION_ADDED") ||
                                    dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_TP_CONFIGURATION_REMOVED") || dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_TP_CONFIGURATION_ENABLED") ||
                                    dataObj.getString("type").equalsIgnoreCase("STATUS_FOR_TP_CONFIGURATION_DISABLED")) {
                                canClick=true;
                            } else
                                ((GroupDetailTabActivity) mContext).startActivityForResultUpdateFeed("Details", position);
                        } else {
                            canClick=true;
                        }
                    }
                } else
                    canClick=true;
                // Sent only after type-based routing finishes without throwing. Items without
                // "type" are never tracked.
                JSONObject trackObj = new JSONObject();
                trackObj.put("type", dataObj.getString("type"));
                JanalyticsUtil.trackEvent("ClickedType", "FeedsClickType", trackObj);
            } else {
                // Same moderation routing as above, but every check uses "streamType" because
                // "type" is absent.
                if (mContext instanceof ModerationActivity && moderationType != null && (moderationType.equalsIgnoreCase("moderationItems") || moderationType.equalsIgnoreCase("userModerationItems"))) {
                    if (dataObj.optString("streamType").equalsIgnoreCase("EVENT") || dataObj.optString("streamType").equalsIgnoreCase("SHOWTIME_EVENT")
                            || dataObj.optString("streamType").equalsIgnoreCase("BROADCAST")||dataObj.optString("streamType").equalsIgnoreCase("MSMEETING")|| dataObj.optString("streamType").equalsIgnoreCase("ZOOM_MEETING")) {
                        if (mContext instanceof ModerationActivity) {
                            ((ModerationActivity) mContext).startActivityForResultUpdateFeedEvent("Details", pulseJsonArray.getJSONObject(position),position,false);
                        }
                    }else if (dataObj.optString("streamType").equalsIgnoreCase("MEETING_EVENT")) {
                        if (mContext instanceof ModerationActivity) {
                            ((ModerationActivity) mContext).startMeetingActivity("Details", pulseJsonArray.getJSONObject(position), position);
                        }
                    } else {
                        ((ModerationActivity) mContext).redirectingToDetail("Details", pulseJsonArray.getJSONObject(position), moderationType);
                    }
                }
                else if (mContext instanceof AllModerationActivity && moderationType != null && (moderationType.equalsIgnoreCase("moderationItems") || moderationType.equalsIgnoreCase("userModerationItems"))) {
                    if (dataObj.optString("streamType").equalsIgnoreCase("EVENT") || dataObj.optString("streamType").equalsIgnoreCase("SHOWTIME_EVENT")||
                            dataObj.optString("streamType").equalsIgnoreCase("BROADCAST")||dataObj.optString("streamType").equalsIgnoreCase("MSMEETING")|| dataObj.optString("streamType").equalsIgnoreCase("ZOOM_MEETING")) {
                        if (mContext instanceof AllModerationActivity) {
                            ((AllModerationActivity) mContext).startActivityForResultUpdateFeedEvent("Details", pulseJsonArray.getJSONObject(position),position,false);
                        }
                    }else if (dataObj.optString("streamType").equalsIgnoreCase("MEETING_EVENT")) {
                        if (mContext instanceof AllModerationActivity) {
                            ((AllModerationActivity) mContext).startMeetingActivity("Details", pulseJsonArray.getJSONObject(position), position);
                        }
                    } else {
                        ((AllModerationActivity) mContext).redirectingToDetail("Details", pulseJsonArray.getJSONObject(position), moderationType);
                    }
                }
                else
                    canClick=true;
            }
        } catch (Exception e) {
            // Every failure is swallowed, so the tap simply does nothing.
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Shows the "qualifying" row, which holds a clickable reason text, above a feed item.
     */
    public void bindQualifyingLayout(FeedListAdapter.ViewHolder viewHolder, JSONObject feedObj, int position) {
        try {
            // Set visible first because a recycled holder may still be GONE from an earlier bind.
            // The branches below hide it again where needed.
            viewHolder.qualifyingLay.setVisibility(View.VISIBLE);
            viewHolder.qualifyingLine.setVisibility(View.VISIBLE);

            // In ConversationActivity the row and its line always end up hidden.
            if (mContext instanceof ConversationActivity) {
                if ((feedObj.has("isMustRead") && feedObj.getBoolean("isMustRead")) || (feedObj.has("status") && feedObj.getString("status").equalsIgnoreCase("SCHEDULED") && feedObj.has("formatedTime"))) {
                    viewHolder.qualifyingLine.setVisibility(View.GONE);
                }
                viewHolder.qualifyingLay.setVisibility(View.GONE);
                viewHolder.qualifyingLine.setVisibility(View.GONE);
            } else {
                // The row appears only when "qualifyReason" is present. Its text comes from
                // "qualifyingText", or is empty when that key is missing.
                if (feedObj.has("qualifyReason")) {
                    viewHolder.qualifyingLay.setVisibility(View.VISIBLE);
                    String qualifyingTxt = "";
                    if (feedObj.has("qualifyingText")) {
                        qualifyingTxt = feedObj.getString("qualifyingText");
                    }
                    // The span is built from the item at getAdapterPosition(). That value is -1
                    // while an update is pending, so getJSONObject throws, and the row keeps the
                    // visibility set above.
                    viewHolder.qualifyingTxt.setText(shareClickableSpan(position, qualifyingTxt, pulseJsonArray.getJSONObject(viewHolder.getAdapterPosition()), true), TextView.BufferType.SPANNABLE);
                    // The tag records which item this text belongs to.
                    viewHolder.qualifyingTxt.setTag(position);
                    // Without LinkMovementMethod, the clickable spans in the text would not
                    // receive taps.
                    viewHolder.qualifyingTxt.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    viewHolder.qualifyingLay.setVisibility(View.GONE);
                    viewHolder.qualifyingLine.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // On failure the row keeps whatever visibility was last set before the exception.
            PrintStackTrack.printStackTrack(e);

        }
    }
}
