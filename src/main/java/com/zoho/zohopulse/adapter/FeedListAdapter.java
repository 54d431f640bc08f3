package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.ClickCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CustomMessageBuilder;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.ManualDetailActivity;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    /**
     * This field is static, so the item stored by the last reply click is visible to every adapter
     * instance, not only this one.
     */
    public static JSONObject pulseItemObj;
    ClickCallBack clickCallBack;
    private final JsonRequest jsonRequest = new JsonRequest();
    private int dummyDrawableCount = 0;
    public boolean canClick = true;
    public boolean enableListener = true;
    private RestRequestCallback restRequestCallback = null;
    int totalVoteCount = 0;
    /**
     * The canClick flag suppresses exactly one click. When it is false, the click only resets the
     * flag to true, so the next click opens the item again.
     */
    private View.OnClickListener conversationListener = view -> {
        try {
            if (canClick) {
                // The view's tag must be an Integer item position. Any other tag throws a
                // ClassCastException, which is caught and logged, and nothing opens.
                feedItemClickAction((int) view.getTag());
            } else {
                canClick = true;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    };
    PopupWindow popup;
    ConnectContentBuilder connectContentBuilder;
    CustomMessageBuilder customMessageBuilder;
    boolean isSelectedPoll;
    View.OnClickListener likedMemberListClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // A null tag throws a NullPointerException here, which is caught below. An empty
                // stream id opens nothing.
                String streamId = view.getTag().toString();
                if (!TextUtils.isEmpty(streamId)) {
                    Intent like = new Intent(mContext, ReactionLikedListActivity.class);
                    like.putExtra("streamId", streamId);
                    like.putExtra("action_type", "commentLikedMembers");
                    mContext.startActivity(like);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    String phoneNumber = "", moderationType;
    String extensionNumber = null;
    boolean isFromModeration = false;
    private View.OnClickListener userProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int position = (int) view.getTag(R.id.tag1);
                // Items whose authorId is "-1" never open a profile. The click is silently
                // ignored.
                if (!pulseJsonArray.getJSONObject(position).getString("authorId").equals("-1")) {
                    loadProfileActivity(pulseJsonArray.getJSONObject(position).getString("authorId"), pulseJsonArray.getJSONObject(position).getString("namestream"), view);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    private View.OnClickListener userProfileSharedClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int position = (int) view.getTag(R.id.tag1);

                // Same rule as the author click, but applied to the nested sharedStream object. An
                // item without sharedStream throws a JSONException, which is logged.
                if (!pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").getString("authorId").equals("-1")) {
                    loadProfileActivity(pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").getString("authorId"), pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").getString("namestream"), view);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    private View.OnClickListener groupRedirectShared = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            try {
                // A private shared stream shows its member list instead of opening its group. The
                // host is tried in order: FeedMainActivity as the fragment in fragment_container
                // of a BaseActivity, then the three activity types. Any other host ignores the
                // click.
                if (((JSONObject) pulseJsonArray.get(position)).getJSONObject("sharedStream").has("isPrivate") && ((JSONObject) pulseJsonArray.get(position)).getJSONObject("sharedStream").getBoolean("isPrivate")) {
                    if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadLikedListMembers(pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").get("id").toString(), "streamMembers");
                    } else if (mContext instanceof ConversationActivity) {
                        ((ConversationActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").get("id").toString(), "streamMembers");
                    } else if (mContext instanceof ProfileDetailActivity) {
                        ((ProfileDetailActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").get("id").toString(), "streamMembers");
                    } else if (mContext instanceof GroupDetailTabActivity) {
                        ((GroupDetailTabActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").get("id").toString(), "streamMembers");
                    }
                } else if (!pulseJsonArray.getJSONObject(position).getString("partitionstreamId").toString().equalsIgnoreCase(userId)) {
                    // The group redirect only runs when the item's partitionstreamId differs from
                    // userId, compared ignoring case. A missing groupType is passed on as an empty
                    // string.
                    redirectingToSelectedGroup(pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").has("groupType") ? pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").getString("groupType") : "", pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").getString("partitionstreamId").toString(), pulseJsonArray.getJSONObject(position).getString("partitionstream").toString());
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    String userId = "";
    private Context mContext;
    private View.OnClickListener replyCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Here the tag is the ViewHolder itself, not a position. The position is read when the
            // click happens, so it still points at the right item after rows are inserted or
            // removed.
            final FeedListAdapter.ViewHolder holder = (FeedListAdapter.ViewHolder) view.getTag();
            try {
                // If the holder is no longer bound, its position is -1. JSONArray.get(-1) then
                // throws a JSONException, which is logged, and neither reply screen opens.
                pulseItemObj = (JSONObject) pulseJsonArray.get(holder.getBindingAdapterPosition());

                if (mContext instanceof ConversationActivity) {
                    ((ConversationActivity) mContext).replyAndCmntBtnClick("Reply", pulseItemObj.has("namestream") ? pulseItemObj.getString("namestream") : "", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), holder.getAdapterPosition(), pulseItemObj);
                } else if (mContext instanceof ArticlesCommentListActivity) {
                    ((ArticlesCommentListActivity) mContext).replyAndCmntBtnClick("Reply", pulseItemObj.has("namestream") ? pulseItemObj.getString("namestream") : "", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), holder.getAdapterPosition(), pulseItemObj);
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    public boolean isTranslateLoadedForInitialTime = false;
    public boolean isFooterEnabled;
    public JSONArray pulseJsonArray;
    WrapContentLinearLayoutManager linearLayoutManager;
    ApiUtils apiUtils;
    boolean isFromShare;
    RecyclerView list;
    private String copyUrl;
    private int currentViewType;
    private JSONObject feedJsonObj;

    public FeedListAdapter() {

    }
    public FeedListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This is the only place dummyDrawableCount gets a value other than 0.
     */
    public FeedListAdapter(Context mContext, int dummyDrawableCount) {
        this.mContext = mContext;
        this.dummyDrawableCount = dummyDrawableCount;
    }

    /**
     * Only this constructor (and the one that delegates to it) sets pulseJsonArray, the layout
     * manager and apiUtils. Adapters built with the shorter constructors leave them null.
     */
    public FeedListAdapter(boolean isFromShare, JSONArray pulseJsonArray, Context mContext, WrapContentLinearLayoutManager linearLayoutManager) {
        try {
            this.linearLayoutManager = linearLayoutManager;
            this.isFromShare = isFromShare;
            this.mContext = mContext;
            this.pulseJsonArray = pulseJsonArray;
            apiUtils = new ApiUtils();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setClickCallback (ClickCallBack backClick){
        this.clickCallBack = backClick;
    }
    /**
     * Delegates with isFromShare set to false.
     */
    public FeedListAdapter(JSONArray pulseJsonArray, Context mContext, WrapContentLinearLayoutManager linearLayoutManager) {
        this(false, pulseJsonArray, mContext, linearLayoutManager);
    }

    /**
     * Several view types share one layout, and the stored viewType lets the holder tell them
     * apart. Any type not listed falls through to dummy_image_load. If inflation throws, the
     * exception is logged and null is returned.
     */
    @Override
    public FeedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        try {
            View v = null;

            switch (viewType) {
                case 13:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_detail_screen, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;

                case 10:
                case 23:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_status, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;

                case 8:
                case 5:
                case 6:
                case 21:
                case 22:
                case 30:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_blog_forum_wiki, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 4:
                case 28:
                case 31:

                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_link, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 15:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_question, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 11:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_poll, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 7:

                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_task, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 9:
                case 26:
                case 29:
                case 34:
                case 35:
                case 36:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_event, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 14:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_announcement, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 20:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_feed, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 16:
                case 17:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_comment, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 1:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.undo_layout, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 2:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_progress, parent, false);
                    vh = new ViewHolder(v, viewType);


                    break;
                case 12:

                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_user_adapter, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
                case 33:

                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_badge_reward, parent, false);
                    vh = new ViewHolder(v, viewType);

                    break;


                case 18:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shared_feed, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;

                case 32:
                    // Type 32 depends on the host. Inside ConversationActivity it uses the status
                    // layout; everywhere else it uses the idea layout.
                    if (mContext instanceof ConversationActivity) {
                        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_status, parent, false);
                    } else {
                        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_idea, parent, false);
                    }
                    vh = new ViewHolder(v, viewType);
                    break;

                case 27:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_files_attachement, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;

                case 25:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_list_view, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;


                default:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_image_load, parent, false);
                    vh = new ViewHolder(v, viewType);
                    break;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return vh;
    }

    /**
     * Options and the bottom bar are hidden only when the host is SearchResultActivity. The null
     * checks cover layouts that lack these views.
     */
    private void hideFooterAndOptions(ViewHolder holder) {
        if (mContext instanceof SearchResultActivity) {
            if (holder.streamOption != null)
                holder.streamOption.setVisibility(View.GONE);
            if (holder.streamBottomView != null)
                holder.streamBottomView.setVisibility(View.GONE);
        }
    }

    private void bindDataForManualSearchDetail(ViewHolder holder, JSONObject dataObject, int position) {
        try {
            // Manual search results never show the follow icon.
            holder.canFollowImg.setVisibility(View.GONE);

            holder.userNameText.setText(dataObject.has("name") ? dataObject.getString("name") : "");

            // The tag holds the adapter position at bind time. The click reads the item back from
            // pulseJsonArray by that position rather than reusing the dataObject bound here.
            holder.tagPplLayout.setTag(holder.getAdapterPosition());
            holder.tagPplLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JSONObject dataObject = pulseJsonArray.getJSONObject((int) view.getTag());
                        Intent manualIntent = new Intent(mContext, ManualDetailActivity.class);
                        // The item's fromSearchObj string is passed to ManualDetailActivity
                        // unchanged. If the key is missing, the JSONException is logged and
                        // nothing starts.
                        manualIntent.putExtra("manualObject", dataObject.getString("fromSearchObj"));
                        mContext.startActivity(manualIntent);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * When getSharedStream is true, feedJsonObj becomes the nested sharedStream object; otherwise
     * it is the item itself. A missing getSharedStream flag counts as false. If anything throws,
     * feedJsonObj keeps its previous value.
     */
    public void setFeedJsonObj(int position) {
        try {
            if (pulseJsonArray.getJSONObject(position).has("getSharedStream") && pulseJsonArray.getJSONObject(position).getBoolean("getSharedStream")) {


                feedJsonObj = pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream");
            } else {
                feedJsonObj = (JSONObject) pulseJsonArray.get(position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onViewDetachedFromWindow(FeedListAdapter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Clearing the animation stops a detached view from carrying a running animation into
            // its next bind after recycling.
            holder.itemView.clearAnimation();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }
}
