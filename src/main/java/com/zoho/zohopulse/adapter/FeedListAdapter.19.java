package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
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
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.ClickCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.ScheduledPost.MyScheduledPostActivity;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadListActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.moderation.AllModerationActivity;
import com.zoho.zohopulse.moderation.ModerationActivity;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RecyclerView adapter over the feed items in pulseJsonArray. Item actions are routed to whichever
 * host activity or fragment mContext turns out to be, and a context that matches no branch does
 * nothing.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    private final JsonRequest jsonRequest = new JsonRequest();
    private Context mContext;
    public JSONArray pulseJsonArray;
    /**
     * Static, so every adapter instance shares this one value and it outlives any single adapter.
     */
    public static JSONObject pulseItemObj = null;
    ClickCallBack clickCallBack;
    /**
     * Each showPopup call overwrites popup and list, so only the most recently built popup can be
     * dismissed through this field.
     */
    PopupWindow popup;
    RecyclerView list;

    private void startAddTaskIntent(int position1) {
        try {
            Intent taskIntent = new Intent(mContext, ConnectSingleTaskActivity.class);
            // A missing "copy_url" or "id" throws here, so the task screen is not opened and only
            // the stack trace is printed.
            taskIntent.putExtra("streamBaseUrl", pulseJsonArray.getJSONObject(position1).getString("copy_url"));
            taskIntent.putExtra("streamBaseId", pulseJsonArray.getJSONObject(position1).getString("id"));
            taskIntent.putExtra("createMode", true);
            mContext.startActivity(taskIntent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void editPost(JSONObject pulseItemObjTemp, int position) {
        try {
            // Only items with viewType 16 or 17 take this branch. getInt throws if the value is
            // not numeric.
            if (pulseItemObjTemp.has("viewType") && (pulseItemObjTemp.getInt("viewType") == 16
                    || pulseItemObjTemp.getInt("viewType") == 17)) {
                if (mContext instanceof ConversationActivity) {
                    ((ConversationActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof ArticlesCommentListActivity) {
                    ((ArticlesCommentListActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof ModerationActivity) {
                    ((ModerationActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof AllModerationActivity) {
                    ((AllModerationActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof ProfileDetailActivity) {
                    ((ProfileDetailActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                }
            } else if ((pulseItemObjTemp.has("type") && (pulseItemObjTemp.getString("type").equalsIgnoreCase("EVENT") || pulseItemObjTemp.getString("type").equalsIgnoreCase("SHOWTIME_EVENT")))
                    || pulseItemObjTemp.optString("streamType").equalsIgnoreCase("BROADCAST") || pulseItemObjTemp.optString("streamType").equalsIgnoreCase("MSMEETING") || pulseItemObjTemp.optString("streamType").equalsIgnoreCase("ZOOM_MEETING")) {
                // FeedMainActivity is a fragment inside BaseActivity's fragment_container. This
                // check comes first, so it wins over the activity checks below.
                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResultUpdateFeedEvent("Details", position, true);
                } else if (mContext instanceof ProfileDetailActivity) {
                    ((ProfileDetailActivity) mContext).startActivityForResultUpdateFeedEvent("Details", position, true);
                } else if (mContext instanceof GroupDetailTabActivity) {
                    ((GroupDetailTabActivity) mContext).startActivityForResultUpdateFeedEvent("Details", position);
                } else if (mContext instanceof ModerationActivity) {
                    ((ModerationActivity) mContext).startActivityForResultUpdateFeedEvent("Details", pulseItemObjTemp, position, true);
                } else if (mContext instanceof AllModerationActivity) {
                    ((AllModerationActivity) mContext).startActivityForResultUpdateFeedEvent("Details", pulseItemObjTemp, position, true);
                } else if (mContext instanceof SearchResultActivity) {
                    ((SearchResultActivity) mContext).startActivityForResultUpdateFeedEvent(pulseItemObjTemp.optString("id", ""), pulseItemObjTemp.optString("type", ""), position, true, pulseItemObj.optJSONObject("broadcast"));
                }
            } else if (pulseItemObjTemp.getString("type").equalsIgnoreCase("MEETING_EVENT")) {
                // getString throws when "type" is absent. The catch below then swallows it and
                // nothing opens.
                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startMeetingActivity("commentDetails", position);
                } else if (mContext instanceof ProfileDetailActivity) {
                    ((ProfileDetailActivity) mContext).startMeetingActivity("commentDetails", position);
                } else if (mContext instanceof GroupDetailTabActivity) {
                    ((GroupDetailTabActivity) mContext).startMeetingActivity("commentDetails", position);
                } else if (mContext instanceof SearchResultActivity) {
                    ((SearchResultActivity) mContext).startMeetingActivity("commentDetails", pulseItemObjTemp.optString("id", ""), position);
                }

            } else {
                // All remaining post kinds land here. ProfileDetailActivity and
                // MandatoryReadListActivity use their poll-specific open method.
                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).openStatusActivityFromList(pulseItemObjTemp, position, null);
                } else if (mContext instanceof ProfileDetailActivity) {
                    ((ProfileDetailActivity) mContext).openPollStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof ConversationActivity) {
                    ((ConversationActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof MyScheduledPostActivity) {
                    ((MyScheduledPostActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof GroupDetailTabActivity) {
                    ((GroupDetailTabActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof ModerationActivity) {
                    ((ModerationActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof AllModerationActivity) {
                    ((AllModerationActivity) mContext).openStatusActivityFromList(pulseItemObjTemp, position);
                } else if (mContext instanceof MandatoryReadListActivity) {
                    ((MandatoryReadListActivity) mContext).openPollStatusActivityFromList(pulseItemObjTemp);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void unPinComment(JSONObject item, int position) {
        try {
            // findPos is the pinned entry to remove, changePos the original comment to update
            int findPos = position;
            int changePos = position;
            // Tapped in the pinned list, position is the pinned copy and the original is looked
            // up. Tapped elsewhere, position is the original and the pinned copy is looked up.
            if (!item.optBoolean("isPinnedList", false)) {
                findPos = getCommentPosition(item.optString("id", ""), position);
            }
            if (item.optBoolean("isPinnedList", false)) {
                changePos = getCommentPosition(item.optString("id", ""), position);
            }
            // Both indexes must be inside the array. Otherwise nothing is changed and no callback
            // fires.
            if (pulseJsonArray.length() > findPos && pulseJsonArray.length() > changePos) {
                // The flag is cleared before the callbacks run, so onCommentChange receives the
                // already updated comment.
                pulseJsonArray.getJSONObject(changePos).put("isPinnedComment", false);
                if (clickCallBack != null) {
                    clickCallBack.onPinCommentDeleted(findPos);
                    clickCallBack.onCommentChange(pulseJsonArray.getJSONObject(changePos), changePos);
                }
                // Removal comes last because JSONArray.remove shifts every later entry down by
                // one. Done earlier, changePos could point at the wrong comment when it is greater
                // than findPos.
                pulseJsonArray.remove(findPos);
                notifyDataSetChangedWithHandler();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void apiCallMethod(String apiName, String jsonObj, RestRequestCallback callHandler) {
        try {
            // With a null body or no connectivity the request is skipped and callHandler is never
            // called, so callers get no failure callback.
            if (jsonObj != null && NetworkUtil.isInternetavailable(mContext)) {
                jsonRequest.requestPost(mContext, apiName, jsonObj, callHandler);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void showPopup(View v) throws Exception {
        try {
            final View viewTag = v;
            // tag1 holds the item's adapter position as a string. A missing or non-numeric tag
            // throws, is caught below, and no popup is shown.
            int position = Integer.parseInt(v.getTag(R.id.tag1).toString());
            List optionsList;
            // The more icon gets the bottom-sheet options. Any other anchor gets the stream
            // actions list.
            if (v.getId() == R.id.more_img) {
                optionsList = moreBottomOption(pulseJsonArray.getJSONObject(position), position);
            } else {
                optionsList = streamActionsList(pulseJsonArray.getJSONObject(position), position);
            }
            // A null list shows nothing. An empty list builds the popup but never calls
            // showAtLocation.
            if (optionsList != null) {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.feed_more_option_recview, null, false);
                // Full-window and focusable, so main_layout acts as a backdrop whose click
                // dismisses the popup.
                popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                list = layout.findViewById(R.id.options_list);
                list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

                RelativeLayout mainLayout = layout.findViewById(R.id.main_layout);
                if (optionsList.size() > 0) {
                    OptionArrayAdapter adapter = new OptionArrayAdapter(mContext, optionsList, true);
                    adapter.setTagView(viewTag);
                    adapter.setListItemClickListener(getOptionItemClickListener(optionsList, viewTag));
                    list.setAdapter(adapter);
                    int[] location = new int[2];
                    viewTag.getLocationInWindow(location);
                    Point point = new Point();
                    point.x = location[0];
                    point.y = location[1];
                    popup.setOutsideTouchable(true);
                    popup.setFocusable(true);
                    // Gravity 0 at offset 0,0 pins the full-size popup to the window's top-left,
                    // covering the whole window.
                    popup.showAtLocation(viewTag, 0, 0, 0);
                    Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                    // 200 ms replaces whatever duration the fade_in resource declares.
                    mAnimation.setDuration(200);
                    mainLayout.setAnimation(mAnimation);
                }
                mainLayout.setVisibility(View.VISIBLE);
                mainLayout.setOnClickListener(view -> {
                    try {
                        popup.dismiss();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private AdapterView.OnItemClickListener getOptionItemClickListener(List<String> srcList, View tagView) {
        return (adapterView, view, i, l) -> {
            try {
                // The popup is dismissed before the chosen action runs, so the action's result is
                // not left behind it.
                popup.dismiss();
                // Each row's tag carries the anchor view given through setTagView. Rows without a
                // View tag are ignored. i indexes srcList, the same list the adapter displays.
                if (view != null && view.getTag() instanceof View) {
                    final View v = (View) view.getTag();
                    final String title = srcList.get(i);
                    streamActions(title, v);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        };
    }

    private void callShareFragment(JSONObject pulseItemObjTemp) {
        // Unlike the other helpers this has no catch. Contexts other than the four listed do
        // nothing.
        if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
            ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadSharePostFragment(false, pulseItemObjTemp);
        } else if (mContext instanceof ProfileDetailActivity) {
            ((ProfileDetailActivity) mContext).loadSharePostFragment(false, pulseItemObjTemp);
        } else if (mContext instanceof ConversationActivity) {
            ((ConversationActivity) mContext).loadSharePostFragment(false, pulseItemObjTemp);
        } else if (mContext instanceof GroupDetailTabActivity) {
            ((GroupDetailTabActivity) mContext).loadSharePostFragment(false, pulseItemObjTemp);
        }
    }


}
