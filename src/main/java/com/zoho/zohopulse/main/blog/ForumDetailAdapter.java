package com.zoho.zohopulse.main.blog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.ClickCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CustomMessageBuilder;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.WrapContentLinearLayoutManager;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the forum detail screen. Each row is a JSONObject in pulseJsonArray, and a progress
 * footer can be added after the last item.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {
    private static final int VIEW_TYPE_FOOTER = 4;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * This is static, so enabling the footer on one adapter changes the item count and view types
     * of every other instance too.
     */
    public static boolean isFooterEnabled;
    /**
     * This is static and set on each reply click, so it holds the most recently replied-to item
     * across all instances.
     */
    public static JSONObject pulseItemObj;
    private JSONObject feedJsonObj;
    public boolean canClick = true;
    public boolean enableListener = true;
    ConnectContentBuilder connectContentBuilder;
    CustomMessageBuilder customMessageBuilder;
    String userId = "";
    JSONArray pulseJsonArray;
    RecyclerView list;
    ClickCallBack clickCallBack;
    String moderationType;
    PopupWindow popup;
    ApiUtils apiUtils;
    WrapContentLinearLayoutManager linearLayoutManager;
    boolean isFromModeration = false;
    boolean isTranslateLoadedFirstTime = false;
    private final JsonRequest jsonRequest = new JsonRequest();
    private RestRequestCallback restRequestCallback = null;
    private int currentViewType;
    private Context mContext;
    private String copyUrl;
    View.OnClickListener likedMemberListClick = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                // The tag must hold the stream id. A missing tag throws, and the catch below
                // swallows it.
                String streamIdTag = view.getTag().toString();
                if (!TextUtils.isEmpty(streamIdTag)) {
                    Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                    intent.putExtra("streamId", streamIdTag);
                    intent.putExtra("action_type", "commentLikedMembers");
                    mContext.startActivity(intent);
                }
            } catch (Exception E) {
                PrintStackTrack.printStackTrack(E);
            }
        }
    };
    private View.OnClickListener userProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // R.id.tag1 must hold an Integer row position, or the cast throws.
                int position = (int) v.getTag(R.id.tag1);
                // Rows whose authorId is "-1" do not open a profile.
                if (!pulseJsonArray.getJSONObject(position).getString("authorId").equals("-1")) {
                    loadProfileActivity(pulseJsonArray.getJSONObject(position).
                            getString("authorId"), pulseJsonArray.getJSONObject(position).getString("namestream"), v);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    private View.OnClickListener replyCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's plain tag must be the ViewHolder. The position is read at click time, so
            // it matches the current binding even after inserts or removals.
            ViewHolder holder = (ViewHolder) v.getTag();
            try {
                pulseItemObj = (JSONObject) pulseJsonArray.get(holder.getBindingAdapterPosition());
                if (mContext instanceof ForumDetailActivity) {
                    ((ForumDetailActivity) mContext).replyAndCmntBtnClick("Reply", pulseItemObj.has("namestream") ? pulseItemObj.getString("namestream") : "",
                            pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"), holder.getBindingAdapterPosition());
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * This only acts inside SearchResultActivity. Each view is null-checked because not every
     * layout has it.
     */
    private void hideFooterAndOptions(ViewHolder holder) {
        if (mContext instanceof SearchResultActivity) {
            if (holder.streamOption != null)
                holder.streamOption.setVisibility(View.GONE);
            if (holder.streamBottomView != null)
                holder.streamBottomView.setVisibility(View.GONE);
        }
    }

    public ForumDetailAdapter(JSONArray jsonArray, Context mContext, WrapContentLinearLayoutManager linearLayoutManager) {
        try {
            // This is set in the constructor because RecyclerView rejects a change to stable ids
            // once observers are registered.
            setHasStableIds(true);
            this.linearLayoutManager = linearLayoutManager;
            this.mContext = mContext;
            this.pulseJsonArray = jsonArray;
            apiUtils = new ApiUtils();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setClickCallback(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public ForumDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view;
            ForumDetailAdapter.ViewHolder viewHolder = null;
            // VIEW_TYPE_FOOTER gets the progress layout, VIEW_TYPE_ITEM gets the forum layout, and
            // every other type (16, 17) gets the comment layout.
            if (viewType == VIEW_TYPE_FOOTER) {
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recyclerview_footer_progress, parent, false);
                viewHolder = new ForumDetailAdapter.ViewHolder(view, viewType);
            } else if (viewType == VIEW_TYPE_ITEM) {
                if (mContext instanceof ForumDetailActivity)
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_detail_layout, parent, false);

                else
                    view = null;
                viewHolder = new ForumDetailAdapter.ViewHolder(view, viewType);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_comment, parent, false);
                viewHolder = new ForumDetailAdapter.ViewHolder(view, viewType);
            }
            return viewHolder;

        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
        // This is reached only when inflation throws.
        return null;
    }

    /**
     * Shared posts are unwrapped, so binding uses the inner "sharedStream" object instead of the
     * wrapper.
     */
    public void setFeedJsonObj(int position) {
        try {
            if (pulseJsonArray.get(position) instanceof JSONObject && pulseJsonArray.getJSONObject(position).has("getSharedStream")
                    && pulseJsonArray.getJSONObject(position).getBoolean("getSharedStream")) {
                feedJsonObj = pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream");

            } else
                feedJsonObj = (JSONObject) pulseJsonArray.get(position);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Stops any running item animation so a recycled view does not carry it into its next
            // binding.
            holder.itemView.clearAnimation();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onBindViewHolder(final ForumDetailAdapter.ViewHolder holder, int position) {
        try {

            if (mContext instanceof ForumDetailActivity) {
                ((ForumDetailActivity) mContext).itemChangelistener();
            }
            // An empty or null array binds nothing, including the footer row.
            if (holder != null && pulseJsonArray != null && pulseJsonArray.length() > 0) {
                // The item view's tag holds the binding position.
                holder.itemView.setTag(holder.getBindingAdapterPosition());
                // getItemViewType also overwrites feedJsonObj with the raw item. setFeedJsonObj
                // therefore has to run after it in each case, or shared posts would bind the
                // wrapper.
                currentViewType = getItemViewType(position);
                switch (currentViewType) {
                    case VIEW_TYPE_FOOTER:
                        holder.progressBar.setIndeterminate(true);
                        break;

                    case VIEW_TYPE_ITEM:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        holder.feedUserDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_reverse));
                        holder.feedBottomLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_reverse));

                        // hide the footer view
                        if (mContext instanceof ForumDetailActivity && feedJsonObj.optBoolean("isDraft", false)) {
                            // This writes into the item JSON itself, so the draft's footer stays
                            // off for every later rebind.
                            feedJsonObj.put("allowFooter", false);
                        }
                        // Items from the share fragment skip all the binders below.
                        if (!feedJsonObj.has("fromShareFragment") || !feedJsonObj.getBoolean("fromShareFragment")) {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            if (mContext instanceof ForumDetailActivity) {
                                if (feedJsonObj.has("isTranslated") && feedJsonObj.getBoolean("isTranslated"))
                                    bindTranslateContentToView(holder, feedJsonObj);
                                else
                                    bindForumContentView(holder, feedJsonObj, position);

                                bindTranslateView(holder, feedJsonObj, position);
                                bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                                bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            } else
                                bindBlogOrForumOrWikiView(holder, feedJsonObj);


                        }
                        break;

                    // Types 16 and 17 run the same binders in a different order. 16 binds content
                    // before the comment section and pin last, while 17 binds the comment section
                    // first and moderation last.
                    case 16: {
                        setFeedJsonObj(position);
                        bindContentView(holder, feedJsonObj, position);
                        bindViewIfIsTranslated(holder, feedJsonObj, position);
                        bindCommentSectionDetailView(holder, feedJsonObj, position);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        setModerationCommentView(holder, feedJsonObj, position);
                        setPinComment(holder, feedJsonObj, position);
                    }
                    break;

                    case 17:
                        setFeedJsonObj(position);
                        bindCommentSectionDetailView(holder, feedJsonObj, position);
                        bindContentView(holder, feedJsonObj, position);
                        bindViewIfIsTranslated(holder, feedJsonObj, position);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        setPinComment(holder, feedJsonObj, position);
                        setModerationCommentView(holder, feedJsonObj, position);
                        break;
                }

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // With the footer on, the count is one more than the data, for example 10 items become
            // 11 rows. There is no null check here, so a null array throws and falls through to 0.
            if (isFooterEnabled)
                return pulseJsonArray.length() + 1;
            if (pulseJsonArray != null && pulseJsonArray.length() > 0)
                return pulseJsonArray.length();
            else return 0;
        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Positions past the data, which is only the final row, become the footer.
            if (isFooterEnabled && position >= pulseJsonArray.length())
                return VIEW_TYPE_FOOTER;
            else if (pulseJsonArray.get(position) != null) {
                feedJsonObj = (JSONObject) pulseJsonArray.get(position);

                if (feedJsonObj != null) {
                    String type = feedJsonObj.has("type") ? feedJsonObj.getString("type") : "";
                    // An explicit viewType of "16" or "17" takes precedence over the item's type.
                    if (feedJsonObj.has("viewType")) {
                        if (feedJsonObj.getString("viewType").equalsIgnoreCase("16")) {
                            currentViewType = 16;
                            return 16;

                        } else if (feedJsonObj.getString("viewType").equalsIgnoreCase("17")) {
                            currentViewType = 17;
                            return 17;

                        }
                    }
                    // Only "BLOG" sets VIEW_TYPE_ITEM.
                    if ("BLOG".equals(type)) {
                        currentViewType = VIEW_TYPE_ITEM;

                    }
                }
            }
        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
        // Items that match no rule, and any exception, reuse the type computed for the previous
        // call rather than a default.
        return currentViewType;

    }

    private void bindBlogOrForumOrWikiView(final ViewHolder holder, final JSONObject feedJsonObj) {
        try {
            holder.blogCardView.setVisibility(View.VISIBLE);
            holder.titleText.setText(feedJsonObj.has("link_title") ? feedJsonObj.getString("link_title") : "");
            holder.blogCategories.setVisibility(View.GONE);
            if (feedJsonObj.has("desc") && !StringUtils.isEmpty(feedJsonObj.getString("desc"))) {
                holder.shortDescText.setText(feedJsonObj.getString("desc"));
                holder.shortDescText.setVisibility(View.VISIBLE);
            } else
                holder.shortDescText.setVisibility(View.GONE);

            // Line count is only known after layout, so this runs in a post. A single-line title
            // with no description is centred vertically, and anything else is top-aligned.
            holder.titleText.post(() -> {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                if (holder.titleText.getLineCount() == 1 && holder.shortDescText.getVisibility() == View.GONE) {
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    layoutParams.gravity = Gravity.TOP;
                }
                holder.contentLayout.setLayoutParams(layoutParams);
            });
            if (feedJsonObj.has("type") && feedJsonObj.getString("type").equalsIgnoreCase("BLOG")) {
                holder.streamTypeImg.setImageResource(R.drawable.ic_blog_card_stream_type);
                if (feedJsonObj.has("categories") && feedJsonObj.getJSONArray("categories").length() > 0) {
                    holder.blogCategories.setVisibility(View.VISIBLE);
                    // The categories are cleared before filling so a recycled holder does not keep
                    // chips from an earlier item.
                    holder.blogCategories.removeAllViews();
                    setCategoriesInFlexBox(feedJsonObj, holder.blogCategories);
                } else {
                    holder.blogCategories.setVisibility(View.GONE);
                }
            }
        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
    }

    public void setFooterEnabled(boolean isFooterEnabled) {
        // This writes the static flag, so it affects all instances. Callers still have to notify
        // the adapter of the added or removed row.
        ForumDetailAdapter.isFooterEnabled = isFooterEnabled;
    }

    public void updateData(JSONArray jsonArray) {
        try {
            // This only swaps the reference. Callers must notify the adapter themselves.
            this.pulseJsonArray = jsonArray;
        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
    }
}
