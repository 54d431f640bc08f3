/*
 * Renders one post and its discussion in a RecyclerView from a shared JSONArray. Element 0 carries
 * the post and its post-level counters; later elements are comments (viewType 16), replies
 * (viewType 17) or pinned copies of them, and an optional progress row can follow.
 * onBindViewHolder picks a path from getItemViewType and calls a chain of bind methods that read
 * keys from each JSONObject, set visibility and text, and attach listeners. User actions such as
 * likes, reactions, pinning, moderation, deletion and attachment handling change the same
 * JSONArray in place, send a request through JsonRequest or ApiUtils, and refresh rows through
 * main-thread notify helpers. The fields feedJsonObj and currentViewType are rewritten on every
 * view-type lookup, and much of the layout and behaviour depends on whether the hosting context is
 * ForumDetailActivity.
 */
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
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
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
import android.text.Spannable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import com.zoho.zohopulse.callback.CallBackLikeType;
import com.zoho.zohopulse.commonUtils.OnOneOffClickListener;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameAudioFile;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameDialogKt;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.viewutils.CustomTextView;
import android.net.Uri;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.commonUtils.PopupHelper;
import com.zoho.zohopulse.files.components.ZohoSheetUtils;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import java.util.List;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.webkit.WebSettings;
import androidx.core.text.TextUtilsCompat;
import com.google.android.flexbox.FlexboxLayout;
import com.zoho.zohopulse.main.translate.TranslateContent;
import com.zoho.zohopulse.main.translate.TranslateContentCallBack;
import java.util.Locale;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadUsersList;
import android.content.ClipData;
import android.content.ClipboardManager;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.pinpost.PinPostActivity;
import com.zoho.zohopulse.reportPostAndUser.ReportUserOrPost;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zoho.zohopulse.adapter.OptionArrayAdapter;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zoho.zohopulse.main.translate.DetectLanguageCallBack;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import android.content.res.Configuration;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import android.text.TextPaint;
import android.webkit.JavascriptInterface;

public class ForumDetailAdapter extends RecyclerView.Adapter<ForumDetailAdapter.ViewHolder> {
    /**
     * View-type codes handed to RecyclerView. 4 marks the trailing progress row and 1 the post
     * row, while comments and replies use the literals 16 and 17 directly, so these two values
     * must stay distinct from 16 and 17.
     */
    private static final int VIEW_TYPE_FOOTER = 4;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Static, so every instance of the adapter shares it. When true, getItemCount reports one row
     * more than the array holds, and getItemViewType maps any position at or past the array end to
     * the footer row.
     */
    public static boolean isFooterEnabled;
    /**
     * Static slot for the row whose comment or reply button was tapped last; the listeners set it
     * just before calling ForumDetailActivity.replyAndCmntBtnClick.
     */
    public static JSONObject pulseItemObj;
    /**
     * Scratch reference to the item being typed or bound. getItemViewType, setFeedJsonObj and
     * onBindViewHolder all overwrite it, so setLikeResult, bindUserDetailView and the ViewHolder
     * setup read whichever item was touched last, not a value tied to their own row.
     */
    private JSONObject feedJsonObj;
    public boolean canClick = true;
    /**
     * InternalURLSpan.onClick sets this to false before it handles link, tag and group mentions.
     */
    public boolean enableListener = true;
    ConnectContentBuilder connectContentBuilder;
    CustomMessageBuilder customMessageBuilder;
    String userId = "";
    JSONArray pulseJsonArray;
    RecyclerView list;
    ClickCallBack clickCallBack;
    /**
     * setModerationAction offers the edit option when this equals "userModerationItems", and
     * commonCodeForUserDetailAndBottomView picks the background for unapproved rows by whether it
     * is empty.
     */
    String moderationType;
    PopupWindow popup;
    ApiUtils apiUtils;
    WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * When true, a successful moderation call removes the row outright, and unapproved comments
     * show the full moderation layout instead of the inline action row.
     */
    boolean isFromModeration = false;
    /**
     * While false, bindTranslateView asks translateViewCallUsingPos to detect the language of any
     * item not yet marked canTranslate.
     */
    boolean isTranslateLoadedFirstTime = false;
    /**
     * One request object, reused by apiCallMethod for every menu action sent from this adapter.
     */
    private final JsonRequest jsonRequest = new JsonRequest();
    private RestRequestCallback restRequestCallback = null;
    /**
     * Last computed view type. getItemViewType returns it when an item has no viewType of 16 or 17
     * and is not of type BLOG, so such an item takes the type found by the previous lookup. Before
     * any lookup it is 0, and onCreateViewHolder inflates type 0 with the comment layout.
     */
    private int currentViewType;
    private Context mContext;
    /**
     * Holds the last URL copied by the copy-URL menu action.
     */
    private String copyUrl;
    /**
     * Opens the list of members who reacted to a comment. setLikeResult stores the comment id as
     * the tapped view's tag; an empty tag does nothing, and any failure is only logged.
     */
    View.OnClickListener likedMemberListClick = new View.OnClickListener() {
        public void onClick(View view) {
            try {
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
    /**
     * Reads the row position from tag1 and opens the author's profile. getString throws when
     * authorId or namestream is missing, and the catch turns that into a no-op.
     */
    private View.OnClickListener userProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag(R.id.tag1);
                // An authorId of "-1" marks an author with no profile, so no screen is opened.
                if (!pulseJsonArray.getJSONObject(position).getString("authorId").equals("-1")) {
                    loadProfileActivity(pulseJsonArray.getJSONObject(position).
                            getString("authorId"), pulseJsonArray.getJSONObject(position).getString("namestream"), v);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
    /**
     * The tapped view's tag is the ViewHolder itself, set in setReplyAction. The position
     * therefore comes from getBindingAdapterPosition at click time and stays correct after rows
     * above it are inserted or removed.
     */
    private View.OnClickListener replyCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            try {
                // Stores the tapped row in the static pulseItemObj, then hands the author name,
                // comment id and position to ForumDetailActivity for the reply box; a missing
                // namestream becomes an empty name.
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
     * Runs last in commonCodeForUserDetailAndBottomView. Search results show rows without the
     * options menu and bottom bar. The null checks matter because streamOption and
     * streamBottomView are only looked up for post rows, so comment holders leave them null.
     */
    private void hideFooterAndOptions(ViewHolder holder) {
        if (mContext instanceof SearchResultActivity) {
            if (holder.streamOption != null)
                holder.streamOption.setVisibility(View.GONE);
            if (holder.streamBottomView != null)
                holder.streamBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the list, the context and the layout manager. The layout manager is needed later to
     * turn scrolling off while the reaction menu is open and to jump from a pinned copy to its
     * comment. Any failure here is only logged, leaving fields unset.
     */
    public ForumDetailAdapter(JSONArray jsonArray, Context mContext, WrapContentLinearLayoutManager linearLayoutManager) {
        try {
            // Stable ids let RecyclerView keep a row's identity across notifyDataSetChanged, and
            // getItemId derives them from each item's numeric id. RecyclerView rejects this call
            // once observers are registered, so it has to happen in the constructor, before the
            // adapter is attached.
            setHasStableIds(true);
            this.linearLayoutManager = linearLayoutManager;
            this.mContext = mContext;
            this.pulseJsonArray = jsonArray;
            apiUtils = new ApiUtils();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The callback is told when a comment's reactions or pin state change, so the host can update
     * its own copy of the list.
     */
    public void setClickCallback(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Inflates one of three layouts. The post row uses the full forum detail layout inside
     * ForumDetailActivity and the compact card layout elsewhere. The ViewHolder constructor makes
     * the same context check, so the view ids it looks up match the inflated layout.
     */
    @Override
    public ForumDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view;
            ForumDetailAdapter.ViewHolder viewHolder = null;
            // VIEW_TYPE_FOOTER gets the progress layout, VIEW_TYPE_ITEM gets the forum layout (the
            // feed's forum card outside the forum detail screen), and every other type (16, 17)
            // gets the comment layout.
            if (viewType == VIEW_TYPE_FOOTER) {
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recyclerview_footer_progress, parent, false);
                viewHolder = new ForumDetailAdapter.ViewHolder(view, viewType);
            } else if (viewType == VIEW_TYPE_ITEM) {
                if (mContext instanceof ForumDetailActivity)
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_detail_layout, parent, false);

                else
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_blog_forum_wiki, parent, false);
                viewHolder = new ForumDetailAdapter.ViewHolder(view, viewType);
            } else {
                // Types 16 and 17 use the comment layout, and so does any other type that reaches
                // here, such as the initial 0 from currentViewType.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_feed_comment, parent, false);
                viewHolder = new ForumDetailAdapter.ViewHolder(view, viewType);
            }
            return viewHolder;

        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
        // Reached only when inflation throws; the exception is printed and null is returned.
        return null;
    }

    /**
     * A share wraps the original post. When the item has getSharedStream set to true, its
     * sharedStream object is bound instead; otherwise the item itself is. Callers read the result
     * from feedJsonObj, since nothing is returned.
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

    /**
     * Cancels any running animation on a row as it scrolls out, so a recycled view does not arrive
     * at its new position mid-animation.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            holder.itemView.clearAnimation();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public void onBindViewHolder(final ForumDetailAdapter.ViewHolder holder, int position) {
        try {

            // Tells the activity on every bind that rows are being redrawn.
            if (mContext instanceof ForumDetailActivity) {
                ((ForumDetailActivity) mContext).itemChangelistener();
            }
            // An empty or missing list binds nothing, and the row keeps whatever it showed when
            // inflated or last bound.
            if (holder != null && pulseJsonArray != null && pulseJsonArray.length() > 0) {
                // The row position is stored on itemView so code holding only the view can read it
                // back.
                holder.itemView.setTag(holder.getBindingAdapterPosition());
                // getItemViewType is called again here, which also resets feedJsonObj to the raw
                // item at this position.
                currentViewType = getItemViewType(position);
                switch (currentViewType) {
                    case VIEW_TYPE_FOOTER:
                        holder.progressBar.setIndeterminate(true);
                        break;

                    case VIEW_TYPE_ITEM:
                        // feedJsonObj now holds the raw item set by getItemViewType.
                        // setFeedJsonObj swaps in the embedded sharedStream when the item is a
                        // share, and every bind call below reads that object.
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        holder.feedUserDetailLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_reverse));
                        holder.feedBottomLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white_reverse));

                        // hide the footer view
                        if (mContext instanceof ForumDetailActivity && feedJsonObj.optBoolean("isDraft", false)) {
                            // Drafts get no footer in the forum screen. Setting allowFooter to
                            // false here is read later by bindBottomView when it decides whether
                            // the bottom bar shows.
                            feedJsonObj.put("allowFooter", false);
                        }
                        // Items flagged fromShareFragment skip the header, bottom and content
                        // binding and keep only the title and background colours set above.
                        if (!feedJsonObj.has("fromShareFragment") || !feedJsonObj.getBoolean("fromShareFragment")) {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            if (mContext instanceof ForumDetailActivity) {
                                // A translated post shows translatedContent and translatedTitle in
                                // the WebView; otherwise the original htmlContent is loaded.
                                if (feedJsonObj.has("isTranslated") && feedJsonObj.getBoolean("isTranslated"))
                                    bindTranslateContentToView(holder, feedJsonObj);
                                else
                                    bindForumContentView(holder, feedJsonObj, position);

                                // The translate bar, images and files are bound whether the
                                // original or the translated text is showing.
                                bindTranslateView(holder, feedJsonObj, position);
                                bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                                bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            } else
                                bindBlogOrForumOrWikiView(holder, feedJsonObj);


                        }
                        break;

                    // Comment row. Content, translation, header, attachments, spacing, moderation
                    // and pin markers are bound in that order. bindCommentSectionDetailView hides
                    // the connecting lines on the last row, and
                    // commonCodeForUserDetailAndBottomView runs after it and sets those lines
                    // again, so its choice is what shows.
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

                    // Reply row. The same binders as for a comment run, with the header first and
                    // the pin marker before the moderation view. The moderation view runs last, so
                    // its hiding of the options and reply controls on unapproved replies is what
                    // shows.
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

    /**
     * Counts the footer as an extra row when isFooterEnabled is set. Example: six items with the
     * footer on give 7 rows, and position 6 is typed as VIEW_TYPE_FOOTER.
     */
    @Override
    public int getItemCount() {
        try {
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
            // Positions at or past the array end can only be the footer, so they are answered
            // before the array is read.
            if (isFooterEnabled && position >= pulseJsonArray.length())
                return VIEW_TYPE_FOOTER;
            else if (pulseJsonArray.get(position) != null) {
                // A non-object entry throws a ClassCastException here; the catch logs it and the
                // previous currentViewType is returned.
                feedJsonObj = (JSONObject) pulseJsonArray.get(position);

                if (feedJsonObj != null) {
                    String type = feedJsonObj.has("type") ? feedJsonObj.getString("type") : "";
                    // getString turns a numeric viewType into text, so both 16 and "16" match.
                    if (feedJsonObj.has("viewType")) {
                        if (feedJsonObj.getString("viewType").equalsIgnoreCase("16")) {
                            currentViewType = 16;
                            return 16;

                        } else if (feedJsonObj.getString("viewType").equalsIgnoreCase("17")) {
                            currentViewType = 17;
                            return 17;

                        }
                    }
                    // The post row is recognised only by type BLOG; every other type falls through
                    // and reuses currentViewType.
                    if ("BLOG".equals(type)) {
                        currentViewType = VIEW_TYPE_ITEM;

                    }
                }
            }
        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
        // The value returned is also stored in currentViewType for the 16, 17 and BLOG cases, so
        // it becomes the fallback for the next lookup.
        return currentViewType;

    }

    /**
     * Fills the compact card used for the post outside ForumDetailActivity: link title, optional
     * short description and, for BLOG items, the type icon and category chips. A missing
     * link_title shows an empty title.
     */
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

            // Line counts are only known after layout, so the gravity choice is posted to run once
            // the title has been measured. A single-line title with no description is centred
            // vertically; anything taller is aligned to the top.
            holder.titleText.post(() -> {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                if (holder.titleText.getLineCount() == 1 && holder.shortDescText.getVisibility() == View.GONE) {
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    layoutParams.gravity = Gravity.TOP;
                }
                holder.contentLayout.setLayoutParams(layoutParams);
            });
            // Categories are cleared before being added again because a recycled card may still
            // hold chips from its previous item.
            if (feedJsonObj.has("type") && feedJsonObj.getString("type").equalsIgnoreCase("BLOG")) {
                holder.streamTypeImg.setImageResource(R.drawable.ic_blog_card_stream_type);
                if (feedJsonObj.has("categories") && feedJsonObj.getJSONArray("categories").length() > 0) {
                    holder.blogCategories.setVisibility(View.VISIBLE);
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

    /**
     * Writes the static flag, so it changes the row count of every adapter instance, not only this
     * one.
     */
    public void setFooterEnabled(boolean isFooterEnabled) {
        ForumDetailAdapter.isFooterEnabled = isFooterEnabled;
    }

    /**
     * Swaps the list reference without notifying; the caller has to call a notify method for
     * RecyclerView to see the new data.
     */
    public void updateData(JSONArray jsonArray) {
        try {
            this.pulseJsonArray = jsonArray;
        } catch (Exception E) {
            PrintStackTrack.printStackTrack(E);
        }
    }

    /**
     * Builds the styled text for a profile reason or qualifying line. It may append a clickable
     * private-share icon, then adds clickable, coloured spans for every key of qualifyingMap or
     * postReasonMap found in the text, or, when neither map is present, for shareMentionedUserMap
     * and shareMentionedGroupsMap. Any exception returns null.
     */
    private SpannableString shareClickableSpan(final int lastPosition, String message, JSONObject forumJsonObject, boolean isQualifyingMap) {
        SpannableString spannableString = null;
        try {
            String msg = message;
            // The share icon is added when an editable private post is shown on its reason line
            // (not the qualifying line), or for any private event.
            if ((!isQualifyingMap && forumJsonObject.has("canEdit") && forumJsonObject.getBoolean("canEdit") && forumJsonObject.has("isPrivate") && forumJsonObject.getBoolean("isPrivate")) || (forumJsonObject.has("isPrivateEvent") && forumJsonObject.getBoolean("isPrivateEvent"))) {
                // Two spaces are appended and the icon replaces only the last one, leaving the
                // first as a gap. Example: "Ann posted" (10 chars) becomes 12 chars, and the icon
                // covers index 11 to 12.
                msg = msg + "  ";
                spannableString = new SpannableString(msg);

                ImageSpan is = new ImageSpan(mContext, R.drawable.ic_private_share_span) {

                    // Draws the icon aligned to the line bottom and then raised by half the font
                    // descent, rather than using ImageSpan's default alignment.
                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                        Drawable b = this.getDrawable();
                        canvas.save();

                        // Example: bottom 60, drawable bottom bound 40 and descent 8 give transY =
                        // 20 - 4 = 16.
                        int transY = bottom - b.getBounds().bottom;

                        transY -= paint.getFontMetricsInt().descent / 2;

                        canvas.translate(x, transY);
                        b.draw(canvas);
                        canvas.restore();
                    }
                };
                spannableString.setSpan(is, msg.length() - 1, msg.length(), 1);

                // Tapping the icon opens the member picker prefilled with the current audience;
                // ForumDetailActivity receives its result under request code 4.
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

                            // The picker is opened in create, edit and admin mode, with the row
                            // position so the result can be matched back to it.
                            userPartitionIntent.putExtra("isCreateMode", true);
                            userPartitionIntent.putExtra("isEditMode", true);
                            userPartitionIntent.putExtra("isAdmin", true);
                            userPartitionIntent.putExtra("position", lastPosition);
                            userPartitionIntent.putExtra("streamId", forumJsonObject.getString("id"));
                            JSONObject sharedPeople = new JSONObject();
                            // sharedPeople mixes users and groups. Entries with isGroup true go to
                            // partitions and the rest to userDetails, each with a count.
                            // getBoolean throws when isGroup is missing, which ends the click
                            // handler through the catch.
                            if (forumJsonObject.has("sharedPeople")) {
                                JSONArray userDetais = new JSONArray();
                                JSONArray partition = new JSONArray();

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
                            // countObject is put before sharedMembers and sharedGroups overwrite
                            // the same keys, so those two arrays only affect outOfListIds below,
                            // not the counts the picker receives.
                            userPartitionIntent.putExtra("countObject", sharedPeople.toString());

                            if (forumJsonObject.has("sharedMembers")) {
                                sharedPeople.put("userDetails", forumJsonObject.getJSONArray("sharedMembers"));
                                sharedPeople.put("userCount", forumJsonObject.getJSONArray("sharedMembers").length());
                            }
                            if (forumJsonObject.has("sharedGroups")) {
                                sharedPeople.put("partitions", forumJsonObject.getJSONArray("sharedGroups"));
                                sharedPeople.put("groupCount", forumJsonObject.getJSONArray("sharedGroups").length());
                            }

                            // Ids already in the audience, users then groups, are passed so the
                            // picker can leave them out. Each entry uses id and falls back to
                            // zuid, then to an empty string.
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

                            // Only ForumDetailActivity starts the picker; from any other host the
                            // tap does nothing.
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

            // Spans come from one of two maps: qualifyingMap when building the qualifying line,
            // postReasonMap otherwise. The value may already be a HashMap, or a string that
            // CommonUtils.StringToHashMap parses.
            if ((forumJsonObject.has("postReasonMap") && forumJsonObject.get("postReasonMap") != null) || (forumJsonObject.has("qualifyingMap") && forumJsonObject.get("qualifyingMap") != null)) {
                HashMap hmap;
                Set set;
                if (isQualifyingMap) {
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

                // Every key of the chosen map is searched for in the message, so map order decides
                // only the order in which spans are added.
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry mentry = (Map.Entry) iterator.next();
                    // Keys have the form "<text>$<mode>"
                    String lastChar = mentry.getKey().toString().split("\\$")[0];

                    // Keys have the shape text$mode. A key without a "$" throws here, the outer
                    // catch runs, and the whole method returns null. Example: "Ann$username" gives
                    // text "Ann" and mode "username".
                    String mode = mentry.getKey().toString().split("\\$")[1];
                    // Pattern.quote makes names with regex characters match literally, and the
                    // loop spans every occurrence, so a name that appears twice gets two clickable
                    // spans.
                    Pattern pat = Pattern.compile(Pattern.quote(lastChar));
                    Matcher match = pat.matcher(msg);
                    while (match.find()) {
                        int start = match.start();
                        int end = match.end();

                        // Each match gets its own span carrying the map value, the matched text
                        // and the mode, which InternalURLSpan.onClick uses to choose where to go.
                        ClickableSpan clickableSpan = new InternalURLSpan();

                        ((InternalURLSpan) clickableSpan).usersIdMap = (String) hmap.get(mentry.getKey().toString());
                        ((InternalURLSpan) clickableSpan).text = lastChar;
                        ((InternalURLSpan) clickableSpan).mode = mode;

                        // People and bots get the bold style, the username colour and a click
                        // span.
                        if (mode.equalsIgnoreCase("username") || mode.equalsIgnoreCase("botname")) {
                            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + mContext.getResources().getString(R.string.bold_font));
                            // StyleSpan takes only the style flags of the loaded typeface, not the
                            // font file itself.
                            spannableString.setSpan(new StyleSpan(tf.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Resources.getColor(int, Theme) exists from API 23; older devices use
                            // the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_username, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_username)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else if (mode.equalsIgnoreCase("group") || mode.equalsIgnoreCase("manual") || mode.equalsIgnoreCase("comment") || mode.equalsIgnoreCase("status") || mode.equalsIgnoreCase("poll") || mode.equalsIgnoreCase("count")) {
                            // Groups, manual lists, comments, statuses, polls and counts get the
                            // mention colour and a click span, without the bold style.
                            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // A group span takes its clickableType from groupType, which
                            // redirectingToSelectedGroup receives as the activity type. A manual
                            // span swaps its id for manualHashValue when that value is non-empty.
                            if (mode.equalsIgnoreCase("group")) {
                                if (forumJsonObject.has("groupType") && !StringUtils.isEmpty(forumJsonObject.getString("groupType"))) {
                                    ((InternalURLSpan) clickableSpan).clickableType = forumJsonObject.getString("groupType");
                                }
                            } else if (mode.equalsIgnoreCase("manual") && forumJsonObject.has("manualHashValue") && !forumJsonObject.getString("manualHashValue").equalsIgnoreCase("")) {
                                ((InternalURLSpan) clickableSpan).usersIdMap = forumJsonObject.getString("manualHashValue");
                            }
                        }
                        // Count spans open a member list. The id comes from countHashValue when
                        // present, and clickableType names the list: eventInvitees for private
                        // events, streamMembers for other private posts with an audience, and
                        // otherwise the item type.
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
                // Shrinks the "[BOT]" marker to 12sp; the span covers its five characters.
                // Example: "Helper [BOT]" gives indexOf 7 and a span from 7 to 12.
                if (msg != null && msg.contains("[BOT]")) {
                    try {
                        spannableString.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.font_12sp)), msg.indexOf("[BOT]"), msg.indexOf("[BOT]") + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            } else {
                // Used only when neither reason map is present. Each key of shareMentionedUserMap
                // is itself the visible text to find.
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
                        String lastChar = mentry.getKey().toString();

                        Pattern pat = Pattern.compile(Pattern.quote(lastChar));
                        Matcher match = pat.matcher(msg);
                        // Every occurrence of the name gets its own span, as in the reason-map
                        // branch.
                        while (match.find()) {
                            int start = match.start();
                            int end = match.end();

                            // The lookup uses the matched substring, which equals the key because
                            // the pattern is the quoted key.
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

                // Group mentions in a share get the bold style and the status colour, with mode
                // shareMentionedGroupsMap so the click opens the group.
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
                            // The group id goes into shareMentionedGroupsMap rather than
                            // usersIdMap, since that is the field InternalURLSpan reads for this
                            // mode.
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
            // A failure returns null rather than partly styled text; callers pass the result
            // straight to setText.
            return null;
        }
        return spannableString;
    }

    /**
     * Opens a profile for any author id except "-1", passing the display name along. Both branches
     * start the activity the same way whether or not a view is given.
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
     * Sends a reaction chosen in the long-press menu. Unlike likeStreamAction, it neither flips
     * liketv nor changes the count first; updateLikes sets both from the server reply. A view tag
     * named "common" selects the post endpoint, and any other name the comment endpoint.
     */
    private void likeReactionView(View v, final ViewHolder holder, final JSONObject pulseJsonObject, final int position, int reactionType) {
        try {
            // The tag is the JSONObject set by setLikeResult; its name field tells post from
            // comment.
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
                    // -1 means a plain like; only a real reaction index adds likeType to the
                    // request.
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
                // eventName goes in as updateLikes' first argument, which that method hands to
                // requestPost as the action name, with the built URL as the second argument.
                updateLikes(eventName, url, holder, pulseJsonObject, position, v);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Toggles a plain like. A liked item sends the unlike call and clears liketv; an unliked item
     * sets liketv and raises thumbtvNo by one before the request, so the change shows at once. The
     * server reply then sets the real count.
     */
    private void likeStreamAction(View v, final ViewHolder holder, final JSONObject pulseJsonObject, final int position, int reactionType) {
        try {

            // Plain taps disable the view until the request ends, so a double tap cannot send two
            // toggles; updateLikes re-enables it in every path.
            if (reactionType == -1) {
                v.setEnabled(false);
            }
            JSONObject object = (JSONObject) v.getTag();
            if (NetworkUtil.isInternetavailable(mContext)) {
                String eventName, url;
                String id = pulseJsonObject.getString("id");

                // liketv is the item's own like flag; a missing flag counts as not liked and leads
                // to the like call.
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
                    // Unliking changes only the flag here; thumbtvNo is left for the server reply
                    // to set.
                    pulseJsonObject.put("liketv", false);

                } else {
                    pulseJsonObject.put("liketv", true);
                    // Example: thumbtvNo 3 becomes 4 at once, and a missing thumbtvNo counts as 0
                    // and becomes 1.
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

                // The same request path serves like and unlike; only the action name and URL
                // differ.
                updateLikes(eventName, url, holder, pulseJsonObject, position, v);
            } else {
                // Offline taps change nothing in the item, since the check comes before the flip;
                // the view is re-enabled and a toast shown.
                v.setEnabled(true);
                setToastMessage(mContext.getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows "N views" when viewCount is positive. Any failure leaves the view as it was, since the
     * catch is empty.
     */
    private void setViewCount(ViewHolder holder, JSONObject pulseJsonObject) {
        try {
            if (pulseJsonObject.optInt("viewCount", 0) > 0) {
                holder.postViewCount.setVisibility(View.VISIBLE);
                holder.postViewCount.setTag(holder);
                int viewCount = pulseJsonObject.optInt("viewCount", 0);
                holder.postViewCount.setText(viewCount + " " + mContext.getString(R.string.views));
                // The click reads the item again through the holder tag and opens the
                // unique-viewer list only when uniqueViewCount is above 0.
                holder.postViewCount.setOnClickListener(view -> {
                    try {
                        if (view.getTag() instanceof ViewHolder) {
                            ViewHolder viewHolder = (ViewHolder) view.getTag();
                            JSONObject jsonObject = pulseJsonArray.getJSONObject(viewHolder.getBindingAdapterPosition());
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
     * isPinnedList marks a copy of a comment placed in the pinned block. That copy shows the
     * pinned tag and a "view in thread" link, while the regular comment shows only a pin icon when
     * isPinnedComment is set. The link's tag keeps the position.
     */
    private void setPinComment(ViewHolder holder, JSONObject jsonObject, int position) {
        if (jsonObject.optBoolean("isPinnedList", false)) {
            holder.viewInThreadTag.setTag(position);
            holder.pinCommentTag.setVisibility(View.VISIBLE);
            holder.viewInThreadTag.setVisibility(View.VISIBLE);
            holder.pinCommentIcon.setVisibility(View.GONE);
        } else {
            // A regular comment never shows the pinned tag or the link, whatever its pin state.
            if (jsonObject.optBoolean("isPinnedComment", false)) {
                holder.pinCommentIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pinCommentIcon.setVisibility(View.GONE);
            }
            holder.pinCommentTag.setVisibility(View.GONE);
            holder.viewInThreadTag.setVisibility(View.GONE);
        }
        // Jumps from the pinned copy to the original. getCommentPosition skips the copy's own
        // index, the list scrolls to the match, and the highlight follows after a short delay.
        holder.viewInThreadTag.setOnClickListener(v -> {
            if (v.getTag() instanceof Integer) {
                int adapterPosition = (int) v.getTag();
                if (linearLayoutManager != null) {
                    try {
                        final int otherPos = getCommentPosition(pulseJsonArray.getJSONObject(adapterPosition).optString("id", ""), adapterPosition);
                        // A result of -1, meaning no other row has the same id, fails this bound
                        // and nothing happens.
                        if (otherPos >= 0 && otherPos < pulseJsonArray.length()) {
                            linearLayoutManager.scrollToPosition(otherPos);
                            // The 100 ms delay gives the layout manager time to lay out the
                            // scrolled-to row before it is re-bound with the highlight.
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
     * Returns the first index other than externalPosition whose id equals the given id, ignoring
     * case, or -1 when there is none or the id is empty. Example: a pinned copy at 1 and the
     * original at 7; calling with the id and 1 returns 7.
     */
    private int getCommentPosition(String id, int externalPosition) {
        int position = -1;
        if (!StringUtils.isEmpty(id)) {
            for (int i = 0; i < pulseJsonArray.length(); i++) {
                // Skipping externalPosition is what lets a pinned copy find its original and the
                // original find its copy, since both carry the same id.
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

    /**
     * Collects every position whose id equals parentEmoComId and, when isNeedToTakeChild is set,
     * every reply whose parentCommentId equals it. It also returns a pin position and the number
     * of those replies that are not pinned copies. Example: a copy at 1, the comment at 3 and
     * replies at 4 and 5 give [1, 3, 4, 5] and a count of 2.
     */
    private Pair<ArrayList<Integer>, Pair<Integer, Integer>> getChildAndPinCommentPosition(String parentEmoComId, String pinCommentId, boolean isNeedToTakeChild, boolean isNeedToGetPinCommentPosition) {
        ArrayList<Integer> allPositionList = new ArrayList<>();
        int totalChildComments = 0;
        int pinCommentPosition = -1;
        for (int i = 0; i < pulseJsonArray.length(); i++) {
            try {

                // The test compares the two id arguments and never the row, so when they match,
                // the first index checked, 0, is recorded; otherwise the result stays -1.
                if (isNeedToGetPinCommentPosition) {
                    if (pinCommentPosition == -1) {
                        if (!StringUtils.isEmpty(pinCommentId)) {
                            if (pinCommentId.equalsIgnoreCase(parentEmoComId)) {
                                pinCommentPosition = i;
                            }
                        }
                    }
                }

                // A row joins the list when its own id matches, or when child collection is on and
                // its parentCommentId matches.
                if ((isNeedToTakeChild &&
                        pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(parentEmoComId))
                        || pulseJsonArray.getJSONObject(i).optString("id", "").equalsIgnoreCase(parentEmoComId)) {
                    if (isNeedToTakeChild) {
                        if (pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(parentEmoComId)) {
                            // Pinned copies of replies are removed with the rest but not counted,
                            // so the comment total only drops by real replies.
                            if (!pulseJsonArray.getJSONObject(i).optBoolean("isPinnedList", false)) {
                                totalChildComments += 1;
                            }
                        }
                    }
                    // Positions are added in ascending order; deleteCommentOrRelpy relies on that
                    // to remove them from the end first.
                    allPositionList.add(i);
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }

        }
        // JSON errors on single rows are logged and skipped, so the lists cover only rows that
        // read cleanly.
        return Pair.create(allPositionList, Pair.create(pinCommentPosition, totalChildComments));
    }

    // Removes the comment or reply at the given position
    private void deleteComment(int pos) {
        try {
            if (pulseJsonArray != null && pulseJsonArray.length() > 0) {
                // Out-of-range positions are ignored, so a stale index from a list that has since
                // shrunk removes nothing.
                if (pos >= 0 && pos < pulseJsonArray.length()) {

                    // When the last pinned comment is removed, the previous pinned comment becomes the last one
                    if (pulseJsonArray.getJSONObject(pos).optBoolean("isPinnedList", false)
                            && pulseJsonArray.getJSONObject(pos).optBoolean("isLastPinComment", false)) {
                        // The previous row becomes the last pinned one only when it is itself a
                        // pinned comment or reply; a pinned block of one simply loses its only
                        // copy.
                        int nPreviousPosition = pos - 1;
                        if (nPreviousPosition >= 0 && nPreviousPosition < pulseJsonArray.length()) {
                            if (pulseJsonArray.getJSONObject(nPreviousPosition).optInt("viewType") == 16 || pulseJsonArray.getJSONObject(nPreviousPosition).optInt("viewType") == 17) {
                                if (pulseJsonArray.getJSONObject(nPreviousPosition).optBoolean("isPinnedList", false)) {
                                    pulseJsonArray.getJSONObject(nPreviousPosition).put("isLastPinComment", true);
                                }
                            }
                        }
                    }

                    // Removal shifts every later index down by one, so callers that remove several
                    // rows go from the highest index down.
                    pulseJsonArray.remove(pos);
                }

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Binds like state for either a comment row or the post's bottom bar. Comment and reply rows
     * get a text label, reaction chips and a long-press menu; the post gets an icon button, chips,
     * and like and comment counts. Every tap and long-press handler ends in likeStreamAction or
     * likeReactionView.
     */
    private void setLikeResult(final ViewHolder holder, final JSONObject pulseObject, final int position) {
        try {
            // thumbtvNo is preferred and likeCount is the fallback, so a count changed locally by
            // likeStreamAction wins over the server's original likeCount.
            int likeCount = pulseObject.optInt("thumbtvNo", pulseObject.optInt("likeCount", 0));
            Boolean liked = pulseObject.optBoolean("liketv", false);
            final int commentCount = pulseObject.optInt("commenttvNo", 0);

            // Any tag name other than "common" sends likeStreamAction and likeReactionView to the
            // comment endpoints.
            JSONObject dataObj = new JSONObject();
            dataObj.put("name", "Comment");
            dataObj.put("position", position);

            // The comment branch also requires feedJsonObj, not pulseObject, to lack PROF_TYPE
            // NEW_COMMENT; feedJsonObj is the item that was typed or bound last.
            if (pulseObject.has("viewType") && (pulseObject.getInt("viewType") == 16 || pulseObject.getInt("viewType") == 17)
                    && (!feedJsonObj.has("PROF_TYPE") || !(feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")))) {
                holder.commentLikeActionLayout.setTag(dataObj);
                holder.commentLikeTxt.setTag(dataObj);
                if (liked) {
                    holder.commentLikeTxt.setText(mContext.getString(R.string.liked));
                    holder.commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                    holder.commentLikeImg.setImageResource(R.drawable.ic_comment_liked);
                } else {
                    holder.commentLikeTxt.setText(mContext.getString(R.string.like));
                    holder.commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                    holder.commentLikeImg.setImageResource(R.drawable.ic_comment_like);
                }

                // With reactions on, the small like icon is hidden, chips summarise the reactions,
                // and a long press opens the reaction menu.
                if (AppController.canShowReactions) {
                    holder.reactionViewLay.setVisibility(View.VISIBLE);
                    holder.commentLikeImg.setVisibility(View.GONE);

                    // Without a reactions key the chips are hidden entirely, so no stale chips
                    // from a recycled row show.
                    if (pulseObject.has("reactions")) {
                        holder.reactionViewLay.setVisibility(View.VISIBLE);

                        // The count and the chips both carry the comment id as their tag, which
                        // likedMemberListClick reads.
                        holder.commentLikeCount.setTag(pulseObject.optString("id", ""));
                        holder.commentLikeCount.setOnClickListener(likedMemberListClick);

                        holder.reactionViewLay.setTag(pulseObject.optString("id", ""));
                        holder.reactionViewLay.setOnClickListener(likedMemberListClick);

                        // reactions may be stored as an array or as its JSON text; getString gives
                        // text in both cases, and it is parsed again here.
                        JSONArray reactionArray = new JSONArray(pulseObject.getString("reactions"));
                        // An empty array clears the chips as well as hiding them, so the next
                        // non-empty set starts fresh.
                        if (reactionArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(reactionArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else {
                        holder.reactionViewLay.setVisibility(View.GONE);
                    }
                     /*
                     * Set Specific Reaction Type
                     */
                    if (pulseObject.has("reactionType") && liked) {
                        // The label follows the user's own reaction: "like" shows the liked
                        // string; any other type is lower-cased and passed to
                        // CommonUtils.capitalize; the colour comes from the type.
                        String reactionType = pulseObject.getString("reactionType");
                        // A reactionType that is empty or the literal text "null" is treated as a
                        // plain like.
                        if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                            holder.commentLikeTxt.setText(reactionType.equalsIgnoreCase("like") ? mContext.getString(R.string.liked): CommonUtils.capitalize(reactionType.toLowerCase()));
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                        } else {
                            holder.commentLikeTxt.setText(mContext.getString(R.string.liked));
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                        }
                    } else {
                        holder.commentLikeTxt.setText(mContext.getString(R.string.like));
                        holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("default", mContext));
                    }

                    // Returning true at the end consumes the long press. Scrolling is switched off
                    // while the menu is open, and the menu's callback turns it back on.
                    holder.commentLikeTxt.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            try {
                                if (linearLayoutManager != null)
                                    linearLayoutManager.setScrollEnabled(false);
                                /*
                                 * Set Reaction Menu options
                                 */
                                holder.reactionViewMenu.showPopup(view, false, holder, mContext, new CallBackLikeType() {
                                    @Override
                                    public void actionType(int pos, RecyclerView.ViewHolder viewHolder) {
                                        try {
                                            likeReactionView(view, holder, pulseObject, position, pos);
                                        }catch (Exception exception){
                                            PrintStackTrack.printStackTrack(exception);
                                        }
                                    }

                                    @Override
                                    public void scrollEnableRecyclerView(boolean scroll) {
                                        if (linearLayoutManager != null)
                                            linearLayoutManager.setScrollEnabled(scroll);
                                    }
                                });
                                // After one second the label starts forwarding touches to the
                                // menu, so a drag can pick a reaction; the listener returns false
                                // so normal touch handling continues. The Handler is created on
                                // the current thread's looper, the main one during binding.
                                final Handler handler = new Handler();
                                handler.postDelayed(() ->
                                        holder.commentLikeTxt.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                                holder.reactionViewMenu.onTouchMotion(motionEvent);
                                                return false;
                                            }
                                        }), 1000);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                            // Returning true consumes the long press, so the like click does not
                            // also fire on release.
                            return true;
                        }
                    });

                } else {
                    // Without reactions the plain icon returns, and the count opens the
                    // liked-members list through ForumDetailActivity.
                    holder.reactionViewLay.setVisibility(View.GONE);
                    holder.commentLikeImg.setVisibility(View.VISIBLE);
                    if (likeCount > 0) {
                        holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                        holder.commentLikeCount.setText(likeCount + "");
                        // The row is read at click time through the holder, so the list opens for
                        // the comment shown now.
                        holder.commentLikeCountLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (mContext instanceof ForumDetailActivity) {
                                        ((ForumDetailActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"), "commentLikedMembers");
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else {
                        holder.commentLikeCountLayout.setVisibility(View.GONE);
                    }
                    // With reactions off, a tap anywhere on the action area toggles the like, as
                    // does a tap on the label.
                    holder.commentLikeActionLayout.setOnClickListener((view) ->
                            likeStreamAction(view, holder, pulseObject, position, -1));
                }

                // The count beside the icon is set in both modes; a zero count hides the count
                // layout.
                if (likeCount > 0) {
                    // show count text beside icon
                    holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                    holder.commentLikeCount.setText(likeCount + "");
                } else {
                    holder.commentLikeCountLayout.setVisibility(View.GONE);
                }

                // Taps on the label toggle a plain like in both modes; only the long press
                // differs.
                holder.commentLikeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        likeStreamAction(view, holder, pulseObject, position, -1);

                    }
                });

            } else {
                holder.likeBtn.setVisibility(View.VISIBLE);

                /*
                 * Set specific action type
                 */
                JSONObject dataObjSample = new JSONObject();
                // "common" sends the like calls to the stream endpoints.
                dataObjSample.put("name", "common");
                dataObjSample.put("position", position);
                holder.likeBtn.setTag(dataObjSample);

                // The default icon is set first; with reactions on,
                // ReactionViewMenu.setReactionType below replaces it to match reactionType.
                if (liked) {
                    holder.likeBtn.setImageResource(R.drawable.ic_post_liked);
                } else {

                    holder.likeBtn.setImageResource(R.drawable.ic_post_like);
                }

                /*
                 * Set Reaction View.
                 */
                if (AppController.canShowReactions) {
                    /*
                     * Set Specific Reaction Type
                     */
                    if (pulseObject.has("reactionType")) {
                        String reactionType = pulseObject.getString("reactionType");
                        ReactionViewMenu.setReactionType(holder.likeBtn, reactionType, mContext, 4);
                    }

                    /*
                     * Set Reaction Users or members
                     */
                    if (pulseObject.has("reactions")) {
                        // Tapping the chips opens everyone who reacted to the post, using the item
                        // at the holder's current position.
                        holder.reactionViewLay.setVisibility(View.VISIBLE);
                        JSONArray reactionArray = new JSONArray(pulseObject.getString("reactions"));

                        holder.reactionViewLay.setOnClickListener((view) -> {
                            try {
                                //moving to another activity
                                Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"));
                                intent.putExtra("action_type", "streamLikedMembers");
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }


                        });

                        // As on comments, an empty reactions array hides and clears the chips.
                        if (reactionArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(reactionArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else {
                        holder.reactionViewLay.setVisibility(View.GONE);
                    }
                    /*
                     * set reaction menu click event
                     */
                    holder.likeBtn.setOnLongClickListener((view) -> {
                        // Same long-press flow as on comments, except the chosen reaction's icon
                        // is put on the button at once, before likeReactionView sends the request.
                        try {
                            if (linearLayoutManager != null)
                                linearLayoutManager.setScrollEnabled(false);

                            /*
                             * Set Reaction Menu options
                             */
                            holder.reactionViewMenu.showPopup(view, true, holder, mContext, new CallBackLikeType() {
                                @Override
                                public void actionType(int pos, RecyclerView.ViewHolder viewHolder) {
                                    try {
                                        AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
                                        // Converts the menu index into a reaction name, which is
                                        // upper-cased for the icon.
                                        String selectedReactionType = holder.reactionViewMenu.reactionTypeUsingPos(pos, mContext);
                                        ReactionViewMenu.setReactionType((ImageView) view, selectedReactionType.toUpperCase(), mContext, 4);
                                        likeReactionView(view, holder, pulseObject, position, pos);
                                    }catch (Exception exception){
                                        PrintStackTrack.printStackTrack(exception);
                                    }
                                }

                                @Override
                                public void scrollEnableRecyclerView(boolean scroll) {
                                    if (linearLayoutManager != null)
                                        linearLayoutManager.setScrollEnabled(scroll);
                                }
                            });
                            // After one second the button forwards touches to the menu so a drag
                            // can choose a reaction; returning false keeps normal touch handling.
                            final Handler handler = new Handler();
                            handler.postDelayed(() ->
                                    holder.likeBtn.setOnTouchListener((view1, motionEvent) -> {
                                        holder.reactionViewMenu.onTouchMotion(motionEvent);
                                        return false;
                                    }), 1000);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        return true;
                    });
                }

                // With reactions off the count reads "1 like" or "N likes" and gets 16dp start
                // padding; with reactions on only the number shows, 5dp from the chips. Example: 3
                // likes with reactions off give "3 likes".
                if (likeCount > 0) {
                    holder.likesCountsText.setVisibility(View.VISIBLE);
                    String formatLikeCount = likeCount + "";
                    if (!AppController.canShowReactions) {
                        holder.reactionViewLay.setVisibility(View.GONE);
                        if (likeCount == 1) {
                            formatLikeCount += " " + mContext.getString(R.string.like);
                        } else {
                            formatLikeCount += " " + mContext.getString(R.string.likes);
                        }
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 16), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());
                    } else {
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 5), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());
                    }

                    Spannable spannable = new SpannableString(formatLikeCount);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, formatLikeCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, formatLikeCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    holder.likesCountsText.setText(spannable);
                } else {
                    holder.likesCountsText.setVisibility(View.GONE);
                }
                // Comment count text uses the singular for exactly one. Example: 1 gives "1
                // comment" and 4 gives "4 comments".
                if (commentCount > 0) {
                    holder.commentCountsText.setVisibility(View.VISIBLE);
                    String commentText = commentCount + "";
                    if (commentCount == 1) {
                        commentText += " " + mContext.getString(R.string.comment);
                    } else {
                        commentText += " " + mContext.getString(R.string.comments);
                    }
                    Spannable spannable = new SpannableString(commentText);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, commentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, commentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    holder.commentCountsText.setText(spannable);
                } else {
                    holder.commentCountsText.setVisibility(View.GONE);
                }
                // The summary row and its divider are hidden when the post has neither likes nor
                // comments.
                if (commentCount > 0 || likeCount > 0) {
                    holder.commentLikeMainLay.setVisibility(View.VISIBLE);
                    holder.commentLikeDividerNew.setVisibility(View.VISIBLE);
                } else {
                    holder.commentLikeMainLay.setVisibility(View.GONE);
                    holder.commentLikeDividerNew.setVisibility(View.GONE);

                }

                // The button shows the reacted icon at once; the icon for the real state returns
                // when setLikeResult runs again from likeReactionResultUpdate after the reply.
                holder.likeBtn.setOnClickListener((View view) -> {
                    try {
                        ((ImageView) view).setImageResource(R.drawable.ic_comment_reacted);
                        likeStreamAction(view, holder, pulseObject, position, -1);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                });

                // The list opened always belongs to the item at the holder's current position.
                holder.likesCountsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // With reactions on, the full reaction list opens; otherwise
                            // ForumDetailActivity loads the plain liked list.
                            if (AppController.getInstance().canShowReactions) {
                                Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"));
                                intent.putExtra("action_type", "streamLikedMembers");
                                mContext.startActivity(intent);
                            } else {
                                if (mContext instanceof ForumDetailActivity) {
                                    ((ForumDetailActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"), "streamLikedMembers");

                                }
                            }
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }

                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the comment button only when canComment is true; a missing key hides it.
     */
    private void setCommentAction(final ViewHolder holder, final JSONObject pulseObject, final int pos) {
        try {
            if (pulseObject.has("canComment") && pulseObject.getBoolean("canComment")) {
                holder.commentBtn.setVisibility(View.VISIBLE);
                holder.commentBtn.setTag(pos);
                // OnOneOffClickListener blocks repeat taps; reset() at the end re-arms it for the
                // next tap.
                holder.commentBtn.setOnClickListener(new OnOneOffClickListener() {
                    @Override
                    public void onOneClick(View view) {
                        if (mContext instanceof ForumDetailActivity) {
                            try {
                                pulseItemObj = pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition());
                                // Locked items ignore the tap, and other hosts than
                                // ForumDetailActivity do nothing.
                                if (!pulseItemObj.has("isLocked") || !pulseItemObj.getBoolean("isLocked")) {
                                    ((ForumDetailActivity) mContext).replyAndCmntBtnClick("Comment", pulseItemObj.has("namestream") ? pulseItemObj.getString("namestream") : "", pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("id"), holder.getBindingAdapterPosition());
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                        reset();
                    }
                });
            } else {
                holder.commentBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Posts a like or unlike and applies the reply. liksURL carries the action name handed to
     * requestPost, and requestrequestBodyStr carries the URL. On success the count comes from the
     * length of likes or from likeCount, then likeReactionResultUpdate merges reactions and
     * redraws. Every path re-enables the tapped view.
     */
    public void updateLikes(String liksURL, String requestrequestBodyStr, final ViewHolder holder, JSONObject itemobj, int position, View view) {
        try {
            JsonRequest jsonReq = new JsonRequest();
            if (NetworkUtil.isInternetavailable(mContext)) {

                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONObject likeResponse = null;
                            view.setEnabled(true);
                            boolean isStream = false;
                            // The reply is keyed by the action name, so the key tells a stream
                            // reply from a comment reply; isStream decides later whether the
                            // comment label is refreshed.
                            if (response.has("likeStream") || response.has("likeComment")) {
                                if (response.has("likeStream")) {
                                    isStream = true;
                                    likeResponse = response.getJSONObject("likeStream");
                                } else {
                                    likeResponse = response.getJSONObject("likeComment");
                                }
                                if (likeResponse != null && likeResponse.has("result") && likeResponse.getString("result").equalsIgnoreCase("success")) {
                                    // When likeStreamAction has already set liketv, the flag and
                                    // the locally raised count are kept. A reaction sent through
                                    // likeReactionView leaves liketv unchanged, so the flag and
                                    // the server count are set here.
                                    if (!itemobj.optBoolean("liketv")) {
                                        itemobj.put("liketv", true);
                                        // The length of the likes array is preferred over
                                        // likeCount when both are present.
                                        if (likeResponse.has("likes")) {
                                            int thumbtvNo = likeResponse.getJSONArray("likes").length();
                                            itemobj.put("thumbtvNo", thumbtvNo);
                                        } else if (likeResponse.has("likeCount")) {
                                            int likeCount = likeResponse.optInt("likeCount");
                                            itemobj.put("thumbtvNo", likeCount);
                                        }
                                    }
                                    likeReactionResultUpdate(likeResponse, itemobj, position, isStream, holder);
                                }
                            } else if (response.has("unlikeStream") || response.has("unlikeComment")) {
                                if (response.has("unlikeStream")) {
                                    isStream = true;
                                    likeResponse = response.getJSONObject("unlikeStream");
                                } else {
                                    likeResponse = response.getJSONObject("unlikeComment");
                                }
                                // A reply whose result is not "success" leaves the item as it is,
                                // keeping any optimistic change made before the request.
                                if (likeResponse != null && likeResponse.has("result") && likeResponse.getString("result").equalsIgnoreCase("success")) {
                                    if (likeResponse.has("likes")) {
                                        int thumbtvNo = likeResponse.getJSONArray("likes").length();
                                        itemobj.put("thumbtvNo", thumbtvNo);
                                    } else if (likeResponse.has("likeCount")) {
                                        int likeCount = likeResponse.optInt("likeCount");
                                        itemobj.put("thumbtvNo", likeCount);
                                    } else {
                                        // An unlike reply with neither likes nor likeCount means
                                        // no likes remain, so the count becomes 0.
                                        itemobj.put("thumbtvNo", 0);
                                    }
                                    likeReactionResultUpdate(likeResponse, itemobj, position, isStream, holder);
                                }
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.setEnabled(true);
                    }
                };
                // The request goes out only when online; the offline branch below just re-enables
                // the view.
                jsonReq.requestPost(mContext, liksURL, requestrequestBodyStr, restRequestCallback);
            } else {
                view.setEnabled(true);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            view.setEnabled(true);
        }

    }

    /**
     * Merges a like reply into the item and redraws. reactionType and reactions are copied from
     * the reply or removed when absent, the item is written back at its position, a comment's
     * label is updated, a pinned comment's other copy gets the same like fields, and setLikeResult
     * runs with the holder's current position.
     */
    public void likeReactionResultUpdate(JSONObject likeResponse, JSONObject itemobj, int position, boolean isStream, RecyclerView.ViewHolder holder) {
        try {
            String reactionType = "";
            // Removing reactionType when the reply lacks it is how an unlike clears the user's
            // reaction label.
            if (likeResponse.has("reactionType")) {
                reactionType = likeResponse.getString("reactionType");
                itemobj.put("reactionType", reactionType);
            } else {
                if (itemobj.has("reactionType")) {
                    itemobj.remove("reactionType");
                }
            }
            // Chips are redrawn only for a non-empty reactions array; an empty one is still stored
            // on the item.
            if (likeResponse.has("reactions")) {
                JSONArray likesUserArray = new JSONArray(likeResponse.getString("reactions"));
                if (likesUserArray.length() > 0) {
                    ((ViewHolder) holder).reactionViewLay.setVisibility(View.VISIBLE);
                    ReactionViewMenu.addViewToLayLikeReaction(likesUserArray, ((ViewHolder) holder).reactionViewLay, mContext);
                }
                itemobj.put("reactions", likesUserArray);

            } else {
                // A reply without reactions clears the chips only when the item had some.
                if (itemobj.has("reactions")) {
                    itemobj.remove("reactions");
                    ((ViewHolder) holder).reactionViewLay.removeAllViews();
                    ((ViewHolder) holder).reactionViewLay.invalidate();
                }
            }
            // The bounds check keeps a stale position from writing the item past the end of the
            // list.
            if (position >= 0 && position < pulseJsonArray.length())
                pulseJsonArray.put(position, itemobj);
            // Only comment labels are set here; the post's button icon is set by ReactionViewMenu
            // in the menu callback or by setLikeResult.
            if (!isStream) {
                if (!TextUtils.isEmpty(reactionType)) {
                    if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                        ((ViewHolder) holder).commentLikeTxt.setText(reactionType.equalsIgnoreCase("like") ? mContext.getString(R.string.liked) : CommonUtils.capitalize(reactionType.toLowerCase()));
                        ((ViewHolder) holder).commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                    } else {
                        ((ViewHolder) holder).commentLikeTxt.setText(mContext.getString(R.string.liked));
                        ((ViewHolder) holder).commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                    }
                } else {
                    ((ViewHolder) holder).commentLikeTxt.setText(mContext.getString(R.string.like));
                    ((ViewHolder) holder).commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                }
            }

            // Keep the pinned copy and the regular copy of the comment in sync
            if (itemobj.optBoolean("isPinnedComment", false)) {
                // Finds the other copy of the same comment, pinned or regular, and copies
                // reactionType, reactions, liketv, thumbtvNo and likes onto it so both rows show
                // the same state.
                int itemPosition = getCommentPosition(itemobj.optString("id", ""), position);
                if (itemPosition != -1) {
                    pulseJsonArray.getJSONObject(itemPosition).put("reactionType", itemobj.optString("reactionType", ""));
                    pulseJsonArray.getJSONObject(itemPosition).put("reactions", itemobj.optJSONArray("reactions"));
                    pulseJsonArray.getJSONObject(itemPosition).put("liketv", itemobj.optBoolean("liketv", false));
                    pulseJsonArray.getJSONObject(itemPosition).put("thumbtvNo", itemobj.optInt("thumbtvNo", 0));
                    pulseJsonArray.getJSONObject(itemPosition).put("likes", itemobj.optJSONArray("likes"));
                    notifyItemChangedWithHandler(itemPosition);
                }
                // The host is told about both copies; which argument is the pinned one depends on
                // whether the changed item is itself the pinned copy.
                if (clickCallBack != null) {
                    if (itemobj.optBoolean("isPinnedList", false)) {
                        clickCallBack.onCommentChange(pulseJsonArray.getJSONObject(itemPosition), itemPosition);
                        clickCallBack.onPinCommentChange(itemobj, position);
                    } else {
                        clickCallBack.onCommentChange(itemobj, position);
                        clickCallBack.onPinCommentChange(pulseJsonArray.getJSONObject(itemPosition), itemPosition);
                    }
                }

            }
            // Re-binds the like controls with the merged item, using the holder's current position
            // rather than the one captured when the request started.
            setLikeResult((ViewHolder) holder, itemobj, ((ViewHolder) holder).getBindingAdapterPosition());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The container must hold a title view at child 0 and a LinearLayout of rows at child 1;
     * getAttachments rebuilds that inner layout. An empty or missing attachments array hides the
     * container.
     */
    public void bindFileAttachments(ViewHolder holder, JSONObject itemobj, int pos, View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        CustomTextView attachTitleView = (CustomTextView) linearLayout.getChildAt(0);
        LinearLayout attachView = (LinearLayout) linearLayout.getChildAt(1);
        if (itemobj.has("attachments")) {
            try {
                JSONArray attachJsonArray = itemobj.getJSONArray("attachments");
                if (attachJsonArray.length() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                    attachView.setVisibility(View.VISIBLE);
                    attachView.removeAllViews();
                    attachTitleView.setVisibility(View.VISIBLE);
                    getAttachments(holder, itemobj, pos, attachView);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } else {

            linearLayout.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
        }


    }

    /**
     * Voice notes uploaded by the current user get a menu with download and rename instead of a
     * direct download.
     */
    boolean canShowMoreOption(JSONObject jsonObject) {
        return jsonObject.optBoolean("isVoiceNote", false)
                && jsonObject.optString("uploadedBy", "").equalsIgnoreCase(CommonUtils.getUserId());
    }

    /**
     * Third-party files (tpUrl present) use their own downloadUrl and an empty file path; other
     * files get a URL built from fileId, the scope and whether they belong to a comment.
     */
    public void downloadAttachmentFile(JSONObject fileData, boolean isComment) {
        try {
            String name = fileData.optString("name");
            String url = "";
            String filepath = "";
            if (fileData.has("tpUrl")) {
                url = fileData.optString("downloadUrl");
            } else {
                filepath = fileData.getString("fileId");
                String scopeID = AppController.getInstance().getCurrentScopeId();
                Bundle constructUrlBundle = new Bundle();
                constructUrlBundle.putString("fileId", filepath);
                constructUrlBundle.putString("scopeID", scopeID);
                constructUrlBundle.putBoolean("isComment", isComment);
                url = ConnectAPIHandler.INSTANCE.downloadFile(constructUrlBundle);
            }
            // Runtime permissions do not exist at SDK 22 and below, and this branch also skips
            // them when PulseConstants.isTiramisuPlus() is true, so those devices download
            // straight away.
            if (PulseConstants.isTiramisuPlus() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                new DownloadManagerFile().downloadFile(filepath, url, mContext, name);
            } else {
                if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The explanation toast appears only when the system says a rationale is due
                    // for both permissions. The request with code 3 is made either way, and the
                    // download is not started from here.
                    if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && ((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                    }
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    new DownloadManagerFile().downloadFile(filepath, url, mContext, name);
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void openRenameDialogBox(JSONObject fileData, boolean isComment, RenameCallBack renameCallBack) {
        try {
            RenameDialogKt.showRenameDialog(mContext, fileData.optString("name"), fileName -> {
                // An empty new name only shows a toast. Otherwise RenameAudioFile is called with
                // the scope, fileId, isTemp flag and isComment, and reports back through
                // renameCallBack.
                if (!TextUtils.isEmpty(fileName)) {
                    new RenameAudioFile().renameAudioFile(renameCallBack, AppController.getInstance().currentScopeId, fileData.optString("fileId"), fileName, fileData.optBoolean("isTemp", false), isComment);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.file_name_empty_msg), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Rebuilds the attachment rows. Videos without a tpUrl get a video row with a thumbnail and a
     * play button; every other file gets a row with a type icon, a download or more button and a
     * delete button. Each row's tag is its index into the attachments array, which the click
     * handlers use to fetch the entry.
     */
    public void getAttachments(ViewHolder holder, JSONObject jb, int itemPos, View attachedView) {
        try {

            // Comment attachments use different file URLs and viewer settings, so isComment is
            // passed to every URL and viewer call below.
            boolean isComment = isComment(jb);

            LinearLayout fileAttachmentLayout = (LinearLayout) attachedView;
            try {
                // The one-element array lets the lambdas reach the attachments array. It is not
                // reassigned in this method; the delete and rename handlers change the JSONArray
                // it holds.
                JSONArray[] attachArray = {jb.getJSONArray("attachments")};
                if (attachArray[0].length() > 0) {
                    fileAttachmentLayout.setVisibility(View.VISIBLE);
                    // Rows are cleared first, so a rebind or a rebuild after a delete does not
                    // duplicate them.
                    fileAttachmentLayout.removeAllViews();
                    for (int i = 0; i < attachArray[0].length(); i++) {
                        final JSONObject innerObj = attachArray[0].getJSONObject(i);
                        // A video with a tpUrl is a third-party link and goes to the generic row,
                        // which opens it outside the app.
                        if (innerObj.has("contentType") && (innerObj.getString("contentType").contains("video")) &&
                                !innerObj.has("tpUrl")) {
                            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewDetails = layoutInflater.inflate(R.layout.attached_video_view, null, false);
                            ImageView file_type_img = viewDetails.findViewById(R.id.file_type_img);
                            ImageView play_file = viewDetails.findViewById(R.id.play_file);
                            CustomTextView file_name = viewDetails.findViewById(R.id.file_name);
                            CustomTextView file_size = viewDetails.findViewById(R.id.file_size);
                            if (innerObj.has("name") && !StringUtils.isEmpty(innerObj.getString("name"))) {
                                file_name.setVisibility(View.VISIBLE);
                                file_name.setText(innerObj.getString("name"));
                            } else {
                                file_name.setVisibility(View.GONE);
                            }
                            // Sizes containing "-1" mean unknown and are hidden.
                            if (innerObj.has("size") && !StringUtils.isEmpty(innerObj.getString("size")) && !innerObj.getString("size").contains("-1")) {
                                file_size.setVisibility(View.VISIBLE);
                                file_size.setText(innerObj.getString("size"));
                            } else {
                                file_size.setVisibility(View.GONE);
                            }
                            try {
                                // The thumbnail comes from the file's own URL, built with the same
                                // comment flag.
                                String fileUrl = ApiUtils.getFileUrl(innerObj.getString("fileId"), isComment);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Rows are spaced 16dp apart by a top margin.
                                param.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                                param.setMarginStart(0);
                                param.setMarginEnd(0);
                                viewDetails.setLayoutParams(param);
                                fileAttachmentLayout.addView(viewDetails);

                                try {
                                    ApiUtils.setBitmapImage(fileUrl, file_type_img, 0, 0, true, null);

                                } catch (Exception ex) {
                                    PrintStackTrack.printStackTrack(ex);
                                }

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                            // isComment is written onto the attachment so the play handler, which
                            // only has the view tag, can pick the right viewer.
                            innerObj.put("isComment", isComment);
                            play_file.setTag(innerObj);
                            play_file.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject object = (JSONObject) view.getTag();
                                        AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, object.getBoolean("isComment"));
                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.put((JSONObject) view.getTag());
                                        attachmentUtils.imageViewer(jsonArray, 0, null, true);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        } else {
                            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewDetails = layoutInflater.inflate(R.layout.attached_file_view_details, null, false);
                            // The row's index is kept as its tag; the click reads it back, parses
                            // it and fetches that entry from attachArray, so the tag must match
                            // the row's index.
                            viewDetails.setTag(i);
                            ImageView file_type_img = viewDetails.findViewById(R.id.file_type_img);
                            ImageView downloadBtn = viewDetails.findViewById(R.id.download_file);
                            ImageView deleteFile = viewDetails.findViewById(R.id.delete_file);
                            CustomTextView file_name = viewDetails.findViewById(R.id.file_name);
                            CustomTextView file_size = viewDetails.findViewById(R.id.file_size);
                            if (innerObj.has("name") && !StringUtils.isEmpty(innerObj.getString("name"))) {
                                file_name.setVisibility(View.VISIBLE);
                                file_name.setText(innerObj.getString("name"));
                            } else {
                                file_name.setVisibility(View.GONE);
                            }

                            if (innerObj.has("size") && !StringUtils.isEmpty(innerObj.getString("size")) && !innerObj.getString("size").contains("-1")) {
                                file_size.setVisibility(View.VISIBLE);
                                file_size.setText(innerObj.getString("size"));
                            } else {
                                file_size.setVisibility(View.GONE);
                            }

                            // The icon is chosen from the file name and content type; getString
                            // throws when either is missing, and the catch ends the rebuild for
                            // the remaining rows.
                            int imgRes = CommonUtils.getFileExtensionIcon(innerObj.getString("name"), innerObj.getString("contentType"));
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            param.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                            param.setMarginStart(0);
                            param.setMarginEnd(0);
                            viewDetails.setLayoutParams(param);
                            viewDetails.setOnClickListener(v -> {
                                try {
                                    JSONObject jsonObject = attachArray[0].getJSONObject(Integer.parseInt(v.getTag().toString()));
                                    // A third-party file of one of the two listed service types
                                    // opens in the installed spreadsheet or document app when the
                                    // content type matches and the helper finds the app; every
                                    // other third-party file opens its tpUrl with ACTION_VIEW.
                                    if (jsonObject.has("tpUrl")) {
                                        if (jsonObject.has("tpService")) {
                                            JSONObject tpObj = jsonObject.optJSONObject("tpService");
                                            if (tpObj.has("type") && (tpObj.optString("type").equalsIgnoreCase("ZOHO_WORKDRIVE") || tpObj.optString("type").equalsIgnoreCase("FILES_TAB"))) {
                                                if (!TextUtils.isEmpty(jsonObject.optString("id", "")) && jsonObject.optString("contentType").equalsIgnoreCase("zohosheet")) {
                                                    if (ZohoSheetUtils.checkZohoSheet(mContext)) {
                                                        ZohoSheetUtils.openZohoSheet((Activity) mContext, CommonUtils.isZohoSheetFile(jsonObject.optString("contentType"), jsonObject.optString("contentType")), jsonObject.optString("id"), "");
                                                        return;
                                                    }
                                                } else if (!TextUtils.isEmpty(jsonObject.optString("id", "")) && jsonObject.optString("contentType").equalsIgnoreCase("writer")) {
                                                    if (ZohoWriterUtils.checkZohoWriter(mContext)) {
                                                        ZohoWriterUtils.openWriterDocument(mContext, jsonObject.optString("id"), "");
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        Uri uri = Uri.parse(jsonObject.optString("tpUrl"));
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    } else if (jsonObject.has("contentType") && jsonObject.optString("contentType").contains("image")) {
                                        try {
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(jsonObject);
                                            attachmentUtils.imageViewer(jsonArray, 0, null, false);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else if (jsonObject.has("contentType") && (jsonObject.optString("contentType").contains("video") || jsonObject.optString("contentType").contains("audio"))) {
                                        try {
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(jsonObject);
                                            attachmentUtils.imageViewer(jsonArray, 0, null, true);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else {
                                        // Any other type goes through openAttachment, which checks
                                        // storage permission before CommonUtils.downloadFile.
                                        openAttachment(jsonObject, isComment);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });

                            file_type_img.setImageResource(imgRes);
                            fileAttachmentLayout.addView(viewDetails);
                            deleteFile.setTag(i);
                            // Folders cannot be downloaded, so their button is hidden.
                            if (innerObj.optString("contentType", "").equalsIgnoreCase("folder")) {
                                downloadBtn.setVisibility(View.GONE);
                            } else {
                                downloadBtn.setVisibility(View.VISIBLE);
                            }
                            // The same button shows either a more icon, for the user's own voice
                            // notes, or a download icon.
                            if (canShowMoreOption(innerObj)) {
                                downloadBtn.setImageResource(R.drawable.ic_more_normal);
                            } else {
                                downloadBtn.setImageResource(R.drawable.ic_download);
                            }
                            // tag1 keeps the index for the rename callback, and the plain tag
                            // holds the attachment as JSON text.
                            downloadBtn.setTag(R.id.tag1, i);
                            // JSONObject.put returns the same object, so streamId is also written
                            // into the stored attachment, not only into the tag text.
                            downloadBtn.setTag(attachArray[0].getJSONObject(i).put("streamId", jb.optString("id","")).toString());  // the attachment carries its stream id

                            downloadBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The tag text is parsed into a new object, so the
                                        // download uses a snapshot taken at bind time.
                                        JSONObject object = new JSONObject(v.getTag().toString());
                                        if (canShowMoreOption(innerObj)) {
                                            PopupHelper popupHelper = new PopupHelper(mContext);
                                            List<String> list = new ArrayList<>();
                                            list.add(mContext.getString(R.string.download));
                                            list.add(mContext.getString(R.string.rename));
                                            // The menu choice is matched against the localised
                                            // download and rename strings it was built from.
                                            popupHelper.showPopupWithOptions(list, s -> {
                                                if (s.equalsIgnoreCase(mContext.getString(R.string.download))) {
                                                    downloadAttachmentFile(object, isComment);
                                                } else if (s.equalsIgnoreCase(mContext.getString(R.string.rename))) {
                                                    openRenameDialogBox(object, isComment, new RenameCallBack() {
                                                        @Override
                                                        public void onRenameSuccess(String newName) {
                                                            try {
                                                                if (!TextUtils.isEmpty(newName)) {
                                                                    // On a successful rename the new name is written
                                                                    // into the attachment, the item and the list entry,
                                                                    // and the row is redrawn.
                                                                    int viewTag = Integer.parseInt(v.getTag(R.id.tag1).toString());
                                                                    attachArray[0].getJSONObject(viewTag).put("name", newName);
                                                                    jb.put("attachments", attachArray[0]);
                                                                    pulseJsonArray.getJSONObject(itemPos).put("attachments", attachArray[0]);
                                                                    notifyItemChangedWithHandler(itemPos);

                                                                    CommonUtilUI.showToast(mContext.getString(R.string.rename_success));
                                                                }
                                                            } catch (Exception e) {
                                                                PrintStackTrack.printStackTrack(e);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure() {
                                                           CommonUtilUI.showToast(mContext.getString(R.string.rename_failure));
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            downloadAttachmentFile(object, isComment);
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }

                                }
                            });

                            // Deletes a stream file. On a success reply it removes the row and its
                            // array entry, writes the array back to the item and rebuilds the
                            // rows. Rebuilding re-tags the rest; example: deleting index 1 of
                            // three moves the old index 2 to 1.
                            deleteFile.setOnClickListener(v -> {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // The file to delete is taken from the row's index tag at
                                    // click time.
                                    bundle.putString("fileId", attachArray[0].getJSONObject(Integer.parseInt(v.getTag().toString())).getString("fileId"));
                                    String finalUrl = ConnectAPIHandler.INSTANCE.deleteStreamFile(bundle);
                                    if(NetworkUtil.isInternetavailable(mContext)){
                                        JsonRequest jsonRequest = new JsonRequest();
                                        RestRequestCallback restRequestCallback = new RestRequestCallback() {
                                            @Override
                                            public void onSuccess(JSONObject object) {

                                                try {
                                                    // Only a reply under deleteStreamFile with result
                                                    // "success" changes anything; errors are silently
                                                    // dropped.
                                                    if (object.has("deleteStreamFile")) {
                                                        if (object.getJSONObject("deleteStreamFile").has("result") && object.getJSONObject("deleteStreamFile").getString("result").equalsIgnoreCase("success")) {

                                                            fileAttachmentLayout.removeViewAt(Integer.parseInt(v.getTag().toString()));
                                                            attachArray[0].remove(Integer.parseInt(v.getTag().toString()));
                                                            jb.put("attachments", attachArray[0]);
                                                            pulseJsonArray.getJSONObject(itemPos).put("attachments", attachArray[0]);
                                                            getAttachments(holder,jb,itemPos,fileAttachmentLayout);
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                    PrintStackTrack.printStackTrack(e);
                                                }
                                            }

                                            @Override
                                            public void onError(String error) {

                                            }
                                        };
                                        // The action name given here is the key the success
                                        // handler looks for in the reply.
                                        jsonRequest.requestPost(mContext, "deleteStreamFile", finalUrl, restRequestCallback);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });

                        }
                    }
                } else {
                    fileAttachmentLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens a file that is neither third-party nor media. Where runtime storage permission
     * applies, the file opens only once both permissions are granted; otherwise the request is
     * made with code 4 and this tap does nothing more.
     */
    public void openAttachment(JSONObject jsonObject, boolean isComment) {
        if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                CommonUtils.downloadFile(mContext, jsonObject, isComment);
            } else {
                if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        ((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                }

                ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);

            }
        } else {
            CommonUtils.downloadFile(mContext, jsonObject, isComment);
        }
    }

    /**
     * Binds the post's bottom bar in a fixed order: likes, must-read block, like button, view
     * count, private comments, comment button, moderation, then bar visibility and the more
     * button. setLikeResult always shows the like button for posts, so the canLike check has to
     * come after it.
     */
    public void bindBottomView(ViewHolder holder, JSONObject itemObj, int position) {
        try {
            setLikeResult(holder, itemObj, position);
            setMandatoryReadView(holder, itemObj);
            // A missing canLike counts as allowed.
            if (itemObj.optBoolean("canLike", true)) {
                holder.likeBtn.setVisibility(View.VISIBLE);
            } else {
                holder.likeBtn.setVisibility(View.GONE);
            }
            setViewCount(holder, itemObj);
            setPrivateComment(holder, itemObj, position);
            setCommentAction(holder, itemObj, position);
            setModerationView(holder, itemObj, position);
            // The bar shows if footers are allowed or the user can like or comment.
            if (itemObj.optBoolean("allowFooter", false) || itemObj.optBoolean("canLike") || itemObj.optBoolean("canComment")) {
                holder.streamBottomView.setVisibility(View.VISIBLE);
            } else {
                if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("BLOG")) {
                    // Otherwise a BLOG post keeps the bar only to show non-zero counts, with its
                    // action buttons hidden.
                    if(itemObj.optInt("commenttvNo", 0)==0 && itemObj.optInt("thumbtvNo",0)==0)
                        holder.streamBottomView.setVisibility(View.GONE);
                    else
                        holder.streamBottomView.setVisibility(View.VISIBLE);
                    holder.likeCommentActionLayout.setVisibility(View.GONE);
                } else
                    holder.streamBottomView.setVisibility(View.GONE);
            }

            // optionArray picks the button's look: two options show the dots and a popup, one
            // shows its own icon and runs it directly, none hide it.
            ArrayList<String> optionArray = new ArrayList<>();

            if(itemObj.optBoolean("canShare", false)) {
                optionArray.add(mContext.getString(R.string.share_post));
            }
            if(itemObj.optBoolean("canAddTask", false)) {
                optionArray.add(mContext.getString(R.string.add_task));
            }

            if (optionArray.size() > 1) {
                holder.moreBtn.setTag(R.id.tag3, "showpopup");
                holder.moreBtn.setVisibility(View.VISIBLE);
                holder.moreBtn.setImageResource(R.drawable.vertical_dots);
            } else if (optionArray.size() == 1) {
                holder.moreBtn.setVisibility(View.VISIBLE);
                if (itemObj.optBoolean("canAddTask", false)) {
                    holder.moreBtn.setTag(R.id.tag3, "addtask");
                    holder.moreBtn.setImageResource(R.drawable.ic_add_task);
                } else if (itemObj.optBoolean("canShare", false)) {
                    holder.moreBtn.setTag(R.id.tag3, "sharepost");
                    holder.moreBtn.setImageResource(R.drawable.share_icon);
                }else{
                    holder.moreBtn.setVisibility(View.GONE);
                }
            } else {
                holder.moreBtn.setVisibility(View.GONE);
            }
            // tag2 keeps the list from moreBottomOption, whose add-task entry also needs
            // AppController.canShowTask, so the check below can hide a button set up above.
            // Example: canAddTask true, canShare false and canShowTask false give an add-task icon
            // that is then hidden.
            holder.moreBtn.setTag(R.id.tag2, moreBottomOption(itemObj, position));
            holder.moreBtn.setTag(R.id.tag1, position);
            // the more button is hidden when there are no bottom options
            if(moreBottomOption(itemObj, position).size()==0){
                holder.moreBtn.setVisibility(View.GONE);
            }else holder.moreBtn.setVisibility(View.VISIBLE);
            // The listener is set on every bind; tag3 decides at click time what a tap does.
            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position in tag1 was stored at bind time.
                        int position = Integer.parseInt(view.getTag(R.id.tag1).toString());
                        // tag3 tells the action: "showpopup", "sharepost" or "addtask".
                        if (view.getTag(R.id.tag3).toString().equalsIgnoreCase("showpopup")) {
                            showPopup(view);
                        } else if (view.getTag(R.id.tag3).toString().equalsIgnoreCase("sharepost")) {
                            callShareFragment(pulseJsonArray.getJSONObject(position));
                        } else if (view.getTag(R.id.tag3).toString().equalsIgnoreCase("addtask")) {
                            startAddTaskIntent(position);
                        }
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
     * An unapproved post shows the moderation layout through setModerationAction; approved posts
     * and posts without isApproved hide it.
     */
    private void setModerationView(ViewHolder holder, JSONObject viewObj, int position) {

        try {

            if (viewObj.has("isApproved")) {
                if (!viewObj.getBoolean("isApproved")) {
                    setModerationAction(holder.moderationLay, holder.acceptModeration, holder.deleteModeration, holder.editModeration, holder, viewObj);
                } else {
                    holder.moderationLay.setVisibility(View.GONE);
                }
            } else {
                holder.moderationLay.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void setModerationCommentView(ViewHolder holder, JSONObject itemObj, int position) {
        try {

            // Clears any drawable left on the author name by the row's previous use.
            holder.commentUserNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (itemObj.has("isApproved")) {
                // Unapproved comments hide the options menu and reply controls; approved ones get
                // them back in notModerationView.
                holder.commentStreamOption.setVisibility(View.GONE);
                holder.replyCommentLl.setVisibility(View.GONE);
                if (!itemObj.getBoolean("isApproved")) {
                    holder.commentThreadViewLine.setVisibility(View.GONE);
                    int viewType = itemObj.optInt("viewType");
                    // In the moderation screen an unapproved comment shows the full moderation
                    // layout; elsewhere it shows the inline action row.
                    if(isFromModeration&&(viewType==16 || viewType==17)) {
                        holder.moderationLay.setVisibility(View.VISIBLE);
                        holder.moderationActionLay.setVisibility(View.GONE);
                        setModerationAction(holder.moderationLay, holder.acceptModeration, holder.deleteModeration, holder.editModeration, holder, itemObj);
                    }
                    else {
                        holder.moderationLay.setVisibility(View.GONE);
                        holder.moderationActionLay.setVisibility(View.VISIBLE);
                        setModerationAction(holder.moderationActionLay, holder.acceptActionModeration, holder.deleteActionModeration, holder.editActionModeration, holder, itemObj);
                    }

                } else {
                    notModerationView(holder);
                }
            } else {
                notModerationView(holder);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Restores controls for an approved comment and hides both moderation layouts. Any exception
     * is swallowed, leaving the views as they were.
     */
    private void notModerationView(ViewHolder holder) {
        try {
            holder.replyCommentLl.setVisibility(View.VISIBLE);
            // The options menu shows for comment and reply rows that can be deleted, and otherwise
            // whenever there is content that can be copied.
            if ((pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getInt("viewType") == 16 || pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getInt("viewType") == 17) && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("canDelete") && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getBoolean("canDelete")) {
                holder.commentStreamOption.setVisibility(View.VISIBLE);
            } else {
                if (pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("htmlContent") && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("htmlContent").length() > 0) {
                    holder.commentStreamOption.setVisibility(View.VISIBLE);
                } else
                    holder.commentStreamOption.setVisibility(View.GONE);
            }
            holder.moderationLay.setVisibility(View.GONE);
            holder.moderationActionLay.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * Sets up one of two moderation layouts. Moderators get an approve button that calls the
     * approve endpoint for posts or comments; others get an edit button when they may edit or when
     * the screen is a moderation list. The decline button opens a delete confirmation for
     * everyone.
     */
    private void setModerationAction(View moderationActionFooterLay, View moderationAcceptTV, View moderationDeclineTV, View moderationUserEditTV, ViewHolder holder, JSONObject itemObj) {
        try {
            // Accept starts visible and edit hidden; the branches below switch them per user
            // rights.
            moderationActionFooterLay.setVisibility(View.VISIBLE);
            moderationAcceptTV.setVisibility(View.VISIBLE);
            moderationUserEditTV.setVisibility(View.GONE);
            if (itemObj.has("canModerate") && itemObj.getBoolean("canModerate")) {
                moderationAcceptTV.setVisibility(View.VISIBLE);
                moderationAcceptTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is read at click time through the holder, so the call targets
                        // the item shown now.
                        int position = 0;
                        try {
                            position = holder.getBindingAdapterPosition();
                            JSONObject clickedObj = pulseJsonArray.getJSONObject(position);
                            int viewType = itemObj.optInt("viewType");
                            // viewType 16 or 17 selects the comment endpoint; any other value,
                            // including a missing one (optInt gives 0), selects the post endpoint.
                            if (viewType != 16 && viewType != 17) {
                                Bundle params = new Bundle();
                                params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                params.putString("streamId", clickedObj.getString("id"));
                                String streamModeration = ConnectAPIHandler.INSTANCE.approveStream(params);
                                executeModerationActionAPI(position, "approveStream", streamModeration, clickedObj.getString("id"));
                            } else {
                                Bundle params = new Bundle();
                                params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                params.putString("commentId", clickedObj.getString("id"));
                                String commentModeration = ConnectAPIHandler.INSTANCE.approveComment(params);
                                executeModerationActionAPI(position, "approveComment", commentModeration, clickedObj.getString("id"));
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);

                        }
                    }
                });
            } else {
                // Without moderate rights, edit appears when the item is editable, when
                // moderationType is "userModerationItems", or when the hosting forum screen has a
                // moderation type.
                if ((itemObj.has("canEdit") && itemObj.getBoolean("canEdit")) || (moderationType != null && moderationType.equalsIgnoreCase("userModerationItems")) || isFromUpdateModeration()) {
                    moderationUserEditTV.setVisibility(View.VISIBLE);
                    moderationUserEditTV.setOnClickListener(view -> editPost(itemObj, holder.getBindingAdapterPosition()));
                } else {
                    moderationUserEditTV.setVisibility(View.GONE); // no edit option, so hide it
                }
                // Users without moderate rights never see approve.
                moderationAcceptTV.setVisibility(View.GONE);
            }
            // Decline reads the row's viewType at click time and shows the comment or post wording
            // in the confirmation.
            moderationDeclineTV.setOnClickListener(v -> {
                try {
                    int position = holder.getBindingAdapterPosition();
                    int viewType = pulseJsonArray.getJSONObject(position).getInt("viewType");
                    if (viewType == 16 || viewType == 17) {
                        // The title resource holds a placeholder token that is replaced with the
                        // localised word for comment.
                        moderationPrivateAlert(mContext.getResources().getString(R.string.comment_delete_warning_msg), position, mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getResources().getString(R.string.comment)));

                    } else {
                        moderationPrivateAlert(mContext.getResources().getString(R.string.delete_warning_msg), position, mContext.getResources().getString(R.string.delete_post_title));

                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }

    /**
     * True when the forum screen was opened from a moderation list, shown by a non-empty
     * moderation type on the activity.
     */
    boolean isFromUpdateModeration() {
        return mContext instanceof ForumDetailActivity && !TextUtils.isEmpty(((ForumDetailActivity) mContext).getModerationType());
    }

    /**
     * Runs an approve or delete call and applies a success reply. In the moderation screen the row
     * is removed; a delete elsewhere also removes it; an approval in ForumDetailActivity reloads
     * the list; any other host marks the item approved. Errors are ignored.
     */
    private void executeModerationActionAPI(int position, String apiName, String params, String streamID) {
        ApiUtils.commonExecutionAPIMethod(mContext, "", params, new RestRequestCallback() {
            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The reply is keyed by apiName, so a reply for another action is ignored.
                    if (response.has(apiName)) {
                        JSONObject actionObj = response.getJSONObject(apiName);
                        if (actionObj.has("result") && actionObj.getString("result").equalsIgnoreCase("success")) {
                            if (isFromModeration) {
                                removeItemUsingPos(position);
                            } else if (!isFromModeration && (apiName.equalsIgnoreCase("deleteUnapprovedComment") || apiName.equalsIgnoreCase("deleteUnapprovedStream"))) {
                                if (mContext instanceof ForumDetailActivity) {
                                    removeItemUsingType(streamID);
                                }
                                // The position used was captured when the button or dialog was set
                                // up.
                                removeItemUsingPos(position);
                            } else if (mContext instanceof ForumDetailActivity) {
                                ((ForumDetailActivity) mContext).pullRefresh();
                            } else {
                                // Other hosts mark the item approved and no longer moderatable,
                                // then refresh every row.
                                pulseJsonArray.getJSONObject(position).put("isApproved", true);
                                pulseJsonArray.getJSONObject(position).put("canModerate", false);
                                notifyDataSetChanged();
                            }
                            // In ForumDetailActivity every successful action ends by recording the
                            // id as handled.
                            if (mContext instanceof ForumDetailActivity) {
                                removeItemUsingType(streamID);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

        });

    }

    /**
     * Records a handled id in AppController's set for the current moderation list, admin or user,
     * so that list can drop the item; nothing is recorded when the activity has no moderation
     * type.
     */
    private void removeItemUsingType(String streamID) {
        String moderationType = ((ForumDetailActivity) mContext).getModerationType();
        if (!TextUtils.isEmpty(moderationType)) {
            if (moderationType.equalsIgnoreCase("moderationItems")) {
                AppController.getInstance().addRemovedModerationId(streamID);
            } else if (moderationType.equalsIgnoreCase("userModerationItems")) {
                AppController.getInstance().addUserRemovedModerationId(streamID);
            }
        }
    }

    /**
     * Removes the entry and notifies on a later main-loop pass, so the data has already changed
     * when RecyclerView hears of it.
     */
    private void removeItemUsingPos(int position) {
        pulseJsonArray.remove(position);
        notifyItemRemovedWithHandler(position);
    }

    /**
     * Builds the more-button options: add task when tasks are enabled in AppController and the
     * item allows it, then share. Returns null if anything throws.
     */
    public List<String> moreBottomOption(JSONObject item, int position) {
        try {
            List<String> optionList = new ArrayList<>();

            if (AppController.canShowTask && item.optBoolean("canAddTask", false)) {
                optionList.add(mContext.getResources().getString(R.string.add_task));
            }
            if (item.optBoolean("canShare", false)) {
                optionList.add(mContext.getResources().getString(R.string.share_post));
            }
            return optionList;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    public void setCommentHeaderVisibility(ViewHolder holder, JSONObject obj, int position) {
        try {
            // Shows the comments heading when the post has comments and the list has more than one
            // row.
            if (obj.has("commenttvNo") && obj.getInt("commenttvNo") > 0 && getItemCount() > 1) {
                holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                holder.commentHeadingLayout.setVisibility(View.VISIBLE);
                holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));

            } else {
                holder.commentHeaderLayout.setVisibility(View.GONE);
                holder.commentHeadingLayout.setVisibility(View.GONE);
                // When the heading is hidden, the header background depends on whether the post
                // (element 0) has private comments.
                if (pulseJsonArray.getJSONObject(0).optInt("privateCommentCount", 0) > 0) {
                    holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white));

                } else {
                    holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                }
            }
            // Runs last and may show the header again for the private-comments link.
            privateCommentViewLayout(holder);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void privateCommentViewLayout(ViewHolder holder) {
        try {
            if (pulseJsonArray != null && pulseJsonArray.getJSONObject(0) != null) {
                // Private comments are counted on element 0. Example: a count of 3 shows the
                // private label followed by " - 3".
                int privateCommentCount = pulseJsonArray.getJSONObject(0).optInt("privateCommentCount", 0);
                if (privateCommentCount > 0) {
                    holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                    holder.commentHeaderBottomLine.setVisibility(View.VISIBLE);
                    holder.privateCommentView.setVisibility(View.VISIBLE);
                    holder.privateCommentView.setText(mContext.getString(R.string.private_txt) + " - " + privateCommentCount);
                    // Opens the post's private comments with request code 48. A JSON error here is
                    // rethrown as a RuntimeException instead of being logged.
                    holder.privateCommentView.setOnClickListener(v -> {
                        //for navigate to private commentPage
                        try {
                            Intent intent = new Intent(mContext, PrivateCommentsActivity.class);
                            intent.putExtra("activity_type", "PRIVATE_COMMENT");
                            intent.putExtra("streamType", pulseJsonArray.getJSONObject(0).optString("type"));
                            intent.putExtra("streamId", pulseJsonArray.getJSONObject(0).optString("id"));
                            if (pulseJsonArray.getJSONObject(0).has("userDetails")) {
                                intent.putExtra("userDetails", pulseJsonArray.getJSONObject(0).optJSONObject("userDetails").toString());
                            }
                            ((Activity) mContext).startActivityForResult(intent, 48);
                            JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");
                        } catch (JSONException err) {
                            throw new RuntimeException(err);
                        }
                    });
                } else {
                    holder.privateCommentView.setVisibility(View.GONE);
                    holder.commentHeaderBottomLine.setVisibility(View.GONE);
                }
            } else {
                holder.privateCommentView.setVisibility(View.GONE);
                holder.commentHeaderBottomLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setTitle(ViewHolder holder, JSONObject obj, int position) {
        try {
            if (holder.titleFeedsText != null) {
                // A title made only of spaces counts as empty and hides the view.
                if (obj.has("title") && obj.getString("title").trim().length() > 0) {
                    try {
                        holder.titleFeedsText.setVisibility(View.VISIBLE);
                        holder.titleFeedsText.setText(obj.getString("title"));
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else {
                    holder.titleFeedsText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sets spacing, connecting lines and background for a row. Comments get 16dp start padding and
     * thread replies 56dp, with 16dp at the bottom of the last row. commentListViewLine and
     * commentThreadViewLine are chosen from pinned state, approval, thread state and position; the
     * background marks unapproved and highlighted comments.
     */
    public void commonCodeForUserDetailAndBottomView(ViewHolder holder, JSONObject obj, int position) {
        try {
            // Margins are reset to zero first, because a recycled row may carry other values.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.streamParentLay.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.setMarginStart(0);
            params.setMarginEnd(0);
            // viewType is compared as text, so both numeric and string values match.
            if (obj.has("viewType") && obj.getString("viewType").equalsIgnoreCase("16")) {
                // The last row, position getItemCount() - 1, gets bottom padding. Example: ten
                // rows put it on position 9.
                if (position == getItemCount() - 1) {
                    holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, Utils.int2dp(mContext, 16));
                } else {
                    holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, 0);
                }
                // In the pinned block, the last pinned copy shows the thread line as a separator
                // and the others show the list line.
                if (obj.optBoolean("isPinnedList", false)) {
                    holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, 0);
                    if (obj.optBoolean("isLastPinComment", false)) {
                        holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Handle Thread Views
                    holder.commentThreadViewLine.setVisibility(View.GONE);
                    //Thread lines according to moderation
                    if (obj.has("isApproved") && !obj.getBoolean("isApproved")) {
                        // Unapproved comments have no list line.
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else if (obj.has("isThread") && obj.getBoolean("isThread")) {
                        holder.commentListViewLine.setVisibility(View.GONE);
                        // In thread view a comment with replies hides its end line because its
                        // replies follow; a comment without replies shows it.
                        if (obj.has("repliesCount") && obj.getInt("repliesCount") > 0) {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In a WebViewActivity host the last row swaps the list line for the
                        // thread line.
                        if (position == getItemCount() - 1 && (mContext instanceof WebViewActivity)) {
                            holder.commentListViewLine.setVisibility(View.GONE);
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (obj.has("viewType") && obj.getString("viewType").equalsIgnoreCase("17")) {
                // Pinned reply copies follow the same last-pin rule as pinned comments.
                if (obj.optBoolean("isPinnedList", false)) {
                    if (obj.optBoolean("isLastPinComment", false)) {
                        holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Unapproved replies have no list line.
                    if (obj.has("isApproved") && !obj.getBoolean("isApproved")) {
                        holder.commentListViewLine.setVisibility(View.GONE);
                    } else if (obj.has("isThread") && obj.getBoolean("isThread")) {
                        holder.commentListViewLine.setVisibility(View.GONE);
                        // Only the presence of isLastReply is checked, not its value.
                        if (obj.has("isLastReply")) {
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                        }
                        if (position == getItemCount() - 1) {
                            // Thread replies are indented 56dp with 24dp top padding to sit under
                            // their parent.
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 56), Utils.int2dp(mContext, 24), 0, Utils.int2dp(mContext, 16));
                        } else {
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 56), Utils.int2dp(mContext, 24), 0, 0);
                        }
                    } else {
                        if (position == getItemCount() - 1 && (mContext instanceof WebViewActivity)) {
                            holder.commentListViewLine.setVisibility(View.GONE);
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                        if (position == getItemCount() - 1) {
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, Utils.int2dp(mContext, 16));
                        } else {
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 16), 0, 0);
                        }
                    }
                }
            }
            // The zeroed margins are applied only now, after the padding choices above.
            holder.streamParentLay.setLayoutParams(params);
            // The position is stored on the content layout so code holding only the view can read
            // it back.
            holder.streamParentLay.setTag(position);
            if (obj.has("isApproved") && !obj.getBoolean("isApproved")) {
                // Outside moderation lists unapproved rows get the selected colour; inside them
                // the content turns white on a comment-coloured row.
                if (TextUtils.isEmpty(moderationType)) {
                    setColorToView(holder.itemView, R.color.comment_selected_color);
                } else {
                    setColorToView(holder.streamParentLay, R.color.feed_white_bg);
                    setColorToView(holder.itemView, R.color.comment_background);
                }
            } else if (!obj.optBoolean("isPinnedList", false) && pulseJsonArray.getJSONObject(0).has("highlightCommentId")) {
                Handler commentHighlightViewHandler = new Handler();
                // The comment whose id equals highlightCommentId on element 0 gets the selected
                // colour; setAndHighlightComment sets that key.
                if (obj.has("id") && obj.getString("id").equalsIgnoreCase(pulseJsonArray.getJSONObject(0).getString("highlightCommentId"))) {
                    setColorToView(holder.itemView, R.color.comment_selected_color);
                }
                // Two seconds later the row returns to the normal background, which makes the
                // highlight a brief flash. The reset is scheduled for every non-pinned row bound
                // while the key is set, highlighted or not.
                commentHighlightViewHandler.postDelayed(() -> {
                    setColorToView(holder.itemView, R.color.comment_background);
                }, 2000);


            } else if (obj.has("viewType") && (obj.getString("viewType").equalsIgnoreCase("16") || obj.getString("viewType").equalsIgnoreCase("17"))) {
                // Ordinary comment and reply rows use the comment background on both the content
                // and the row.
                setColorToView(holder.streamParentLay, R.color.comment_background);
                setColorToView(holder.itemView, R.color.comment_background);

            } else {
                // Post rows and anything else use the comment background.
                setColorToView(holder.itemView, R.color.comment_background);

            }
            // Runs last so the search-result hiding wins over the visibility set by earlier
            // binders.
            hideFooterAndOptions(holder);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Resolves a colour resource and sets it as background; passing a null Theme matches the
     * one-argument form used before API 23.
     */
    public void setColorToView(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBackgroundColor(mContext.getResources().getColor(color, null));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(color));
        }
    }

    public void bindQualifyingLayout(ViewHolder holder, JSONObject obj, int position) {
        try {
            holder.qualifyingLay.setVisibility(View.VISIBLE);
            holder.qualifyingLine.setVisibility(View.VISIBLE);
            // The qualifying line is hidden in the forum screen, whatever the item holds.
            if (mContext instanceof ForumDetailActivity) {
                holder.qualifyingLay.setVisibility(View.GONE);
                holder.qualifyingLine.setVisibility(View.GONE);
            } else {
                // Elsewhere it appears when the item has qualifyReason, with spans built from
                // qualifyingMap.
                if (obj.has("qualifyReason")) {
                    holder.qualifyingLay.setVisibility(View.VISIBLE);
                    String qualifyingText = obj.has("qualifyingText") ? obj.getString("qualifyingText") : "";
                    // Spans are built from the item at the holder's position, not from obj, so for
                    // a share the outer item's qualifyingMap is used rather than the shared
                    // post's.
                    holder.qualifyingTxt.setText(shareClickableSpan(position, qualifyingText, pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()), true), TextView.BufferType.SPANNABLE);
                    holder.qualifyingTxt.setTag(position);
                    holder.qualifyingTxt.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.qualifyingLay.setVisibility(View.GONE);
                    holder.qualifyingLine.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Binds a row's body in one of three ways. htmlContent that parses to a non-empty array goes
     * through ConnectContentBuilder into feedsText; otherwise a non-empty customMessageContent
     * goes through CustomMessageBuilder; otherwise both are hidden. Long bodies outside the forum
     * screen collapse behind a see-more link.
     */
    public void bindContentView(ViewHolder holder, JSONObject object,int position){

        try{
            // getString returns the array's JSON text, so parsing it back here is only a length
            // check.
            if(object.has("htmlContent") && new JSONArray(object.getString("htmlContent").trim()).length() > 0) {
                holder.feedsText.setVisibility(View.VISIBLE);

                // A recycled row may still show a custom message, so it is hidden before rich text
                // is drawn.
                if (holder.customMessageLay != null)
                    holder.customMessageLay.setVisibility(View.GONE);

                // In the forum screen the text is expanded before content is set, so no collapsed
                // state flashes.
                if(mContext instanceof ForumDetailActivity) {
                    holder.seeMoreText.setVisibility(View.GONE);
                    holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                }

                holder.feedsText.setVisibility(View.VISIBLE);

                // One ConnectContentBuilder is created lazily and shared by all rows.
                if (connectContentBuilder == null)
                    connectContentBuilder = new ConnectContentBuilder();

                // Whether the row is a comment is taken from the item at the holder's position,
                // because obj can be a shared post rather than the row's own item.
                boolean isCommentsOrReplies = false;
                try {
                    if (pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).optInt("viewType", -1) == 16 || pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).optInt("viewType", -1) == 17
                            || (pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("PROF_TYPE")
                            && pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")) || pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()).has("commentId"))
                        isCommentsOrReplies = true;
                }catch (Exception e){PrintStackTrack.printStackTrack(e);}

                // When copying is turned off the long press is consumed, so no selection menu
                // appears.
                holder.feedsText.setOnLongClickListener(v -> AppController.enableCopy ?false:true);
                // getViewTypeDimen gives 50, 90 or 130 by row type; since it calls
                // getItemViewType, it also rewrites feedJsonObj and currentViewType.
                holder.feedsText.setText(connectContentBuilder.updateContent(object.getJSONArray("htmlContent"),holder.feedsText, getViewTypeDimen(holder.getBindingAdapterPosition()),isCommentsOrReplies,mContext,this,"",object.optJSONObject("userDetails")), TextView.BufferType.SPANNABLE);
                holder.feedsText.invalidate();
                try {
                    // The forum screen and comment rows always show the whole text; other posts
                    // may collapse to five lines.
                    if (mContext instanceof ForumDetailActivity || isComment(object)) {
                        holder.seeMoreText.setVisibility(View.GONE);
                        holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        // Before the first layout the line count is 0, so the view is measured
                        // unconstrained to get a count. Example: eight lines with seemorehide
                        // unset give five lines and a see-more link.
                        int lineCount = holder.feedsText.getLineCount();
                        if(lineCount == 0){
                            holder.feedsText.measure(0,0);
                            lineCount = holder.feedsText.getLineCount();
                        }
                        // Posts of five lines or fewer, and posts already expanded, show
                        // everything.
                        if (lineCount > 5 && (!object.has("seemorehide") || !object.getBoolean("seemorehide"))) {
                            holder.seeMoreText.setVisibility(View.VISIBLE);
                            holder.feedsText.setMaxLines(5);
                        } else {
                            holder.seeMoreText.setVisibility(View.GONE);
                            holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                }catch (Exception e){PrintStackTrack.printStackTrack(e);}
                // Content that renders to only whitespace hides the text and the link.
                if(holder.feedsText.getText().toString().trim().length() == 0){
                    holder.feedsText.setVisibility(View.GONE);
                    holder.seeMoreText.setVisibility(View.GONE);
                }else {
                    holder.feedsText.setTag(position);
                    holder.feedsText.setMovementMethod(LinkMovementMethod.getInstance());

                    // The link keeps the position and the text view in its tags so the click can
                    // expand the right text.
                    holder.seeMoreText.setTag(R.id.tag1,position);
                    holder.seeMoreText.setTag(R.id.tag2, holder.feedsText);

                    holder.seeMoreText.setOnClickListener(view -> {
                        try {
                            int pos = Integer.parseInt(view.getTag(R.id.tag1).toString());
                            ((CustomTextView)view.getTag(R.id.tag2)).setMaxLines(Integer.MAX_VALUE);
                            JSONObject jsonObject = pulseJsonArray.getJSONObject(pos);
                            // The flag is stored as the text "true"; getBoolean accepts that text,
                            // so later binds read it as expanded and skip the collapse.
                            jsonObject.put("seemorehide","true");
                            pulseJsonArray.put(pos,jsonObject);
                            view.setVisibility(View.GONE);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                    // Comment and reply rows use the comment text size and line spacing; posts use
                    // the feed ones.
                    if (object.has("viewType") && (object.getInt("viewType") == 16 || object.getInt("viewType") == 17)) {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.comment_content_size));
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.comment_line_space),mContext.getResources().getDisplayMetrics()),1.0f);
                    } else {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.feed_content_size));
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.feed_line_space),mContext.getResources().getDisplayMetrics()),1.0f);
                    }
                }
            }else if(object.has("customMessageContent") && object.getJSONObject("customMessageContent").length()> 0){
                // The plain text views are hidden so only the custom message shows.
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.VISIBLE);
                if(customMessageBuilder == null)customMessageBuilder = new CustomMessageBuilder();
                // The builder gets this adapter, so clicks inside the message can call back into
                // it.
                customMessageBuilder.BuildCustomMessage(mContext,object.getJSONObject("customMessageContent"),holder.customMessageLay,this,isComment(object));
                try{
                    // The custom message is measured unconstrained so its full height is known
                    // before deciding to clip it.
                    holder.customMessageLay.measure(0,0);
                    int height = holder.customMessageLay.getMeasuredHeight();
                    int heightDP = Utils.px2dp(mContext,height);
                    // A height above 300dp, when the user has not expanded it, is clipped to 300dp
                    // with a see-more link.
                    if(heightDP>300 && (!object.has("seemorehide") || !object.getBoolean("seemorehide"))) {
                        setLayoutParamCustomMessage(holder.customMessageLay,  ViewGroup.LayoutParams.MATCH_PARENT, Utils.int2dp(mContext, 300));
                        holder.seeMoreTextCustomMsg.setVisibility(View.VISIBLE);
                        // Expanding sets the height back to wrap_content and records seemorehide
                        // so later binds stay expanded.
                        holder.seeMoreTextCustomMsg.setOnClickListener(view -> {
                            try{
                                setLayoutParamCustomMessage(holder.customMessageLay,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

                                JSONObject jsonObject = pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition());
                                jsonObject.put("seemorehide","true");
                                pulseJsonArray.put(holder.getBindingAdapterPosition(),jsonObject);
                                view.setVisibility(View.GONE);
                            }catch (Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                        });
                    }else{
                        setLayoutParamCustomMessage(holder.customMessageLay,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.seeMoreTextCustomMsg.setVisibility(View.GONE);
                    }
                }catch (Exception e){PrintStackTrack.printStackTrack(e);}
            }else{
                // Rows with neither kind of content hide all four views, clearing whatever a
                // recycled row showed.
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.GONE);
                holder.seeMoreTextCustomMsg.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void bindViewIfIsTranslated(ViewHolder holder, JSONObject object, int position) {
        try {
            // A translated comment shows the translate bar in its translated state; otherwise
            // bindTranslateView decides whether to offer translation.
            if(object.has("isTranslated") && object.getBoolean("isTranslated")) {
                holder.translateView.setVisibility(View.VISIBLE);
                addTranslateView(mContext,holder.translateView,object,holder.getAbsoluteAdapterPosition());
            }else {
                holder.translateView.setVisibility(View.GONE);
                bindTranslateView(holder, object,position);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void bindTranslateView(ViewHolder holder, JSONObject object, int position) {
        try{
            // canTranslate is set once detection has run for the item.
            if(object.optBoolean("canTranslate")) {
                if(object.optBoolean("isTranslateDetected")){
                    String langCode = object.optString("translateLangCode","");
                    // The translate bar appears only when a language was found and it differs from
                    // the user's language.
                    if(!TextUtils.isEmpty(langCode) && !langCode.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                        holder.translateView.setVisibility(View.VISIBLE);
                        addTranslateView(mContext,holder.translateView,object,holder.getAbsoluteAdapterPosition());
                    } else holder.translateView.setVisibility(View.GONE);
                } else holder.translateView.setVisibility(View.GONE);
            }else{
                // An item not yet checked triggers detection, whose callback redraws the row when
                // translation applies.
                if(!isTranslateLoadedFirstTime)translateViewCallUsingPos(position);
                holder.translateView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Adds the translate bar, whose callbacks find the item by stream id rather than by the
     * position passed in, because rows can move while translation runs.
     */
    private void addTranslateView(Context mContext, ViewGroup viewContent, JSONObject jsonObject,int pos) {
        try {
            new TranslateContent().translateViewAdding(viewContent, mContext, jsonObject, new TranslateContentCallBack() {
                @Override
                public void onCloseTranslate(String streamId) {
                    try {
                        int currentPostion = getPosUsingStreamId(streamId);
                        if(currentPostion != -1) {
                                // Closing removes the translated text, so the next bind shows the
                                // original content.
                                pulseJsonArray.getJSONObject(currentPostion).put("isTranslated", false);
                                pulseJsonArray.getJSONObject(currentPostion).remove("translatedContent");
                                pulseJsonArray.getJSONObject(currentPostion).remove("translatedTitle");
                                notifyItemChanged(currentPostion);
                            }
                    }catch (JSONException e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onLanguageContentTranslated(String translatedContent, String translatedTitle, String streamId) {
                    try{
                        int currentPostion = getPosUsingStreamId(streamId);
                        if(currentPostion != -1) {
                                // A finished translation is stored on the item and the row is
                                // redrawn to show it.
                                pulseJsonArray.getJSONObject(currentPostion).put("isTranslated", true);
                                pulseJsonArray.getJSONObject(currentPostion).put("translatedContent", translatedContent);
                                pulseJsonArray.getJSONObject(currentPostion).put("translatedTitle", translatedTitle);
                                notifyItemChanged(currentPostion);
                            }
                    }catch (JSONException e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            },pos,null,null,null);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Linear search for the first item whose id equals the given one, ignoring case; returns -1
     * when the list is empty or nothing matches.
     */
    public int getPosUsingStreamId(String id){
        if(pulseJsonArray!=null && pulseJsonArray.length()>0) {
            for (int i = 0; i < pulseJsonArray.length(); i++) {
                try {
                    JSONObject currentObj = pulseJsonArray.getJSONObject(i);
                        if (currentObj.has("id") && currentObj.getString("id").equalsIgnoreCase(id))
                            return i;
                }catch (JSONException e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
        return -1;
    }

    /**
     * The view's parent must be a LinearLayout, because its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    private void setLayoutParamCustomMessage(ViewGroup v, int width, int height){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
    }

    /**
     * Loads the post body into the WebView. The page is a head with the item's stylesheet and a
     * script whose functions call the Java bridge under the name JSIf, followed by the first
     * htmlContent entry's text with click handlers added to images, videos and copy buttons.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void bindForumContentView(ViewHolder holder, JSONObject jsonObject, int position) {
        try{
            holder.blogWebview.setVisibility(View.VISIBLE);
            WebSettings webSettings = holder.blogWebview.getSettings();
            // JavaScript must be on for the page's handlers, and the bridge name "JSIf" has to
            // match the calls inside the script.
            webSettings.setJavaScriptEnabled(true);
            holder.blogWebview.addJavascriptInterface(new JavasciptIf(), "JSIf");
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // The user agent is set through ApiUtils for the WebView's requests.
            ApiUtils.setUserAgent(holder.blogWebview, webSettings);
            // A touch while offline reloads the page and shows a toast; returning false lets the
            // WebView still handle the touch.
            holder.blogWebview.setOnTouchListener((v, event) -> {
                try {
                    if (!NetworkUtil.isInternetavailable(mContext)) {
                        holder.blogWebview.reload();
                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                return false;
            });

            // Without htmlContent no page is loaded, and the WebView keeps its previous content.
            if (jsonObject.has("htmlContent")) {
                String html = "<html>" +
                        "<head>" +
                        "<link type='text/css'  rel='stylesheet' href='file:///android_asset/style.css' />" +
                        "<script type='text/javascript'>" +
                        "                       function sendImgs(img)             {                 var imgs = document.getElementsByTagName(\"img\");                 var obj = {}; \n" +
                        "                 obj.currentImgUrl = img.getAttribute('src'); \n" +
                        "                 var imgArray = []; \n" +
                        "                 for(var i=0;i<imgs.length;i++){ \n" +
                        "                     var newImg = imgs[i];var imgObj = {}; \n" +
                        "                     imgObj.src = newImg.getAttribute('src'); \n" +
                        "                     if(newImg.getAttribute('alt')!=null&&newImg.getAttribute('alt').endsWith(\".gif\")){                     imgObj.contentType=\"gif\";}\n" +
                        "                     imgObj.name = newImg.getAttribute('alt'); \n" +
                        "                     imgObj.frame = \"{{\"+newImg.offsetLeft+\",\"+newImg.offsetTop+\"},{\"+newImg.width+\",\"+newImg.height+\"}}\";" +
                        "                     imgObj.top = newImg.offsetTop; \n" +
                        "                     imgObj.height = newImg.height; \n" +
                        "                     imgObj.width = newImg.width; \n" +
                        "                     imgArray.push(imgObj) \n" +
                        "                 }" +
                        "                 obj.imgArray = imgArray; JSIf.loadImg(JSON.stringify(obj));" +
                        "             }" +
                        "                      function imgHeight()" +
                        "                      {                 var imgs = document.getElementsByTagName(\"img\");                 for(var i=0;i<imgs.length;i++){ \n" +
                        "                 var newImg = imgs[i];                 if(newImg.getAttribute('height')!=null&&newImg.getAttribute('height')<24){                     newImg.style.height=newImg.getAttribute('height')+'px';                    }                 }}" +
                        "                      function sendVideo(video)             {" +
                        "                 var videoMainObj = {}; \n" +
                        "                 videoMainObj.currentVideoUrl = video.getAttribute('src'); \n" +
                        "                 videoMainObj.contentType = video.getAttribute('contentType'); \n" +
                        "                 var videoArray = []; \n" +
                        "                 var videoObj = {}; \n" +
                        "                 videoObj.src = video.getAttribute('src'); \n" +
                        "                 videoObj.contentType = video.getAttribute('contentType'); \n" +
                        "                 videoArray.push(videoObj) \n" +
                        "                 videoMainObj.videoArray = videoArray;" +
                        " JSIf.loadVideo(JSON.stringify(videoMainObj));             }" +
                        "function copyCodeText(copyEle){var codeCont=copyEle.nextSibling;var textToCopy=codeCont.textContent;console.log(textToCopy);JSIf.copyCodeText(textToCopy);}" +
                        "   </script>" +
                        "</head>" +
                        "<body>";
                // The placeholder stylesheet link is replaced with the item's cssURL; getString
                // throws when cssURL is missing, and nothing is loaded.
                html = html.replaceFirst("file:///android_asset/style.css", jsonObject.getString("cssURL"));
                // Right-to-left locales get dir='rtl' on the page and an extra class on code
                // blocks.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    html = html.replaceFirst("<html>", "<html dir='rtl'>");
                    html = html.replaceAll("zc-editorCodeCont", "zc-editorCodeCont zc-rtl");//For RTL Code Style
                }
                if (mContext.getResources().getBoolean(R.bool.is_night_mode)) {
                    String nightModeStyle = CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.white_reverse);
                    if (!StringUtils.isEmpty(nightModeStyle) && nightModeStyle.length() > 7) {
                        nightModeStyle = nightModeStyle.substring(nightModeStyle.length() - 6);
                    }
                }
                // With copying off, the copy-button markup is stripped and written back into the
                // item, so later binds start from the stripped text.
                if(!AppController.enableCopy){
                    if (jsonObject.optJSONArray("htmlContent").length() > 0) {
                        String bodyContent = jsonObject.optJSONArray("htmlContent").getJSONObject(0).getString("text");
                        bodyContent=bodyContent.replaceAll("<span class='zc-copyText ci-copy' purpose='copyCode'>Copy</span>", "");
                        jsonObject.optJSONArray("htmlContent").getJSONObject(0).put("text",bodyContent);
                    }

                }
                // Adds handlers: copy buttons call copyCodeText, images call imgHeight on load and
                // sendImgs on click, videos call sendVideo on click and play. An empty htmlContent
                // gives an empty body, leaving only the head.
                String body = (jsonObject.optJSONArray("htmlContent").length() > 0) ? (jsonObject.optJSONArray("htmlContent").getJSONObject(0).getString("text").replaceAll("purpose='copyCode'", "purpose='copyCode' onClick='copyCodeText(this)'").replace("<img ", "<img onload=imgHeight() onclick='sendImgs(this)' ").replace("<video ", "<video  onclick='sendVideo(this)' onplay='sendVideo(this)' ") + "</body></html>") : "";
                body = html + body;
                // A null base URL loads the page as plain data with no origin of its own.
                holder.blogWebview.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
            }

            // Installs the WebView client that routes links, errors and resource requests, and
            // applies the long-press setting.
            webViewSettingsHandle(holder);

            // Items without a viewType, or with 16 or 17, get the comment background; other rows
            // get white with a title and category chips.
            if (!jsonObject.has("viewType") || jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.comment_background, null));
                else
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.comment_background));
            } else {
                if (jsonObject.has("title")) {
                    holder.blogTitle.setText(jsonObject.getString("title"));
                    holder.blogTitle.setVisibility(View.VISIBLE);
                }else
                    holder.blogTitle.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.white, null));
                else
                    holder.blogWebview.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                // Categories are cleared before being added because the flexbox may hold chips
                // from a previous bind.
                if (jsonObject.has("categories") && jsonObject.getJSONArray("categories").length() > 0) {
                    holder.blogCategories.setVisibility(View.VISIBLE);
                    holder.blogCategories.removeAllViews();
                    setCategoriesInFlexBox(jsonObject, holder.blogCategories);
                } else {
                    holder.blogCategories.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Adds one chip per category. Names pass through Html.fromHtml to decode entities and are
     * upper-cased.
     */
    public void setCategoriesInFlexBox(JSONObject jsonObject, FlexboxLayout categoriesFlexbox) {
        try {
            for (int i = 0; i < jsonObject.getJSONArray("categories").length(); i++) {
                categoriesFlexbox.setVisibility(View.VISIBLE);
                CustomTextView textView = new CustomTextView(mContext);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name"), Html.FROM_HTML_MODE_COMPACT).toString().toUpperCase());
                } else
                    textView.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name")).toString().toUpperCase());
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Chips have 8dp top and 8dp end margins and 5dp by 3dp padding.
                params.setMargins(0, Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 8), 0);
                params.setMarginStart(0);
                params.setMarginEnd(Utils.int2dp(mContext, 8));
                textView.setLayoutParams(params);
                textView.setPaddingRelative(Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3), Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3));
                // bgColor, a hex value without '#', becomes the text and border colour; without it
                // the accent colour is used, over the flex_bg fill.
                if (jsonObject.getJSONArray("categories").getJSONObject(i).has("bgColor")) {
                    textView.setTextColor(Color.parseColor("#" + jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor")));
                    textView.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.flex_bg), "#" + jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor"), 1));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    textView.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.flex_bg), CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.colorAccent), 1));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.flex_categories_size));
                categoriesFlexbox.addView(textView);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sets each image's contentType from its file name, changing the caller's objects in place,
     * and opens the viewer at currentPosition.
     */
    public void imageViewerEmbed(JSONArray jsonArray, int currentPosition, View animatingView, boolean isComment) {
        try {
            JSONArray newImages = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                jsonObj.put("contentType", CommonUtils.getMimeType(jsonObj.optString("name", ""), mContext));
                newImages.put(jsonObj);
            }
            AttachmentUtils attachmentUtils = new AttachmentUtils(((Activity) mContext), isComment);
            attachmentUtils.imageViewer(newImages, currentPosition, animatingView, false);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Loads translatedContent into the WebView with the same head and script as
     * bindForumContentView, and shows translatedTitle. Images here get only the click handler,
     * without the imgHeight load handler.
     */
    public void bindTranslateContentToView(ViewHolder contentHolder, JSONObject jsonObj) {
        try {
            if (jsonObj.has("translatedContent")) {
                final Locale currentLocale = Locale.getDefault();
                String encodingvalue = "UTF-8";
                // getLayoutDirectionFromLocale returns 0 for left-to-right, which is mapped to
                // View's LTR constant; anything else is treated as right-to-left.
                int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(currentLocale);
                if (layoutDirection == 0) {
                    layoutDirection = View.LAYOUT_DIRECTION_LTR;
                } else {
                    layoutDirection = View.LAYOUT_DIRECTION_RTL;
                }
                String mimeType = "text/html";
                // The stylesheet link is swapped for the item's cssURL in the same way as in
                // bindForumContentView.
                String htmlStart = "<html><head><link type='text/css'  rel='stylesheet' href='file:///android_asset/style.css' /><script type='text/javascript'>                       function sendImgs(img)             {                 var imgs = document.getElementsByTagName(\"img\");                 var obj = {}; \n                 obj.currentImgUrl = img.getAttribute('src'); \n                 var imgArray = []; \n                 for(var i=0;i<imgs.length;i++){ \n                     var newImg = imgs[i];var imgObj = {}; \n                     imgObj.src = newImg.getAttribute('src'); \n                     if(newImg.getAttribute('alt')!=null&&newImg.getAttribute('alt').endsWith(\".gif\")){                     imgObj.contentType=\"gif\";}\n                     imgObj.name = newImg.getAttribute('alt'); \n                     imgObj.frame = \"{{\"+newImg.offsetLeft+\",\"+newImg.offsetTop+\"},{\"+newImg.width+\",\"+newImg.height+\"}}\";                     imgObj.top = newImg.offsetTop; \n                     imgObj.height = newImg.height; \n                     imgObj.width = newImg.width; \n                     imgArray.push(imgObj) \n                 }                 obj.imgArray = imgArray; JSIf.loadImg(JSON.stringify(obj));             }                      function imgHeight()                      {                 var imgs = document.getElementsByTagName(\"img\");                 for(var i=0;i<imgs.length;i++){ \n                 var newImg = imgs[i];                 if(newImg.getAttribute('height')!=null&&newImg.getAttribute('height')<24){                     newImg.style.height=newImg.getAttribute('height')+'px';                    }                 }}                      function sendVideo(video)             {                 var videoMainObj = {}; \n                 videoMainObj.currentVideoUrl = video.getAttribute('src'); \n                 videoMainObj.contentType = video.getAttribute('contentType'); \n                 var videoArray = []; \n                 var videoObj = {}; \n                 videoObj.src = video.getAttribute('src'); \n                 videoObj.contentType = video.getAttribute('contentType'); \n                 videoArray.push(videoObj) \n                 videoMainObj.videoArray = videoArray; JSIf.loadVideo(JSON.stringify(videoMainObj));             }function copyCodeText(copyEle){var codeCont=copyEle.nextSibling;var textToCopy=codeCont.textContent;console.log(textToCopy);JSIf.copyCodeText(textToCopy);}   </script></head><body>".replaceFirst("file:///android_asset/style.css", jsonObj.getString("cssURL"));
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    htmlStart = htmlStart.replaceFirst("<html>", "<html dir='rtl'>").replaceAll("zc-editorCodeCont", "zc-editorCodeCont zc-rtl");
                }
                // With copying off, the copy-button markup is removed from the stored translation
                // before the page is built.
                if (!AppController.enableCopy&&jsonObj.has("translatedContent")) {
                    jsonObj.put("translatedContent", jsonObj.getString("translatedContent").replaceAll("<span class='zc-copyText ci-copy' purpose='copyCode'>Copy</span>", ""));
                }
                // An empty translation gives an empty body after the head.
                htmlStart = htmlStart + (jsonObj.optString("translatedContent").length() > 0 ? jsonObj.getString("translatedContent").replaceAll("purpose='copyCode'", "purpose='copyCode' onClick='copyCodeText(this)'").replace("<img ", "<img  onclick='sendImgs(this)' ").replace("<video ", "<video  onclick='sendVideo(this)' onplay='sendVideo(this)' ") + "</body></html>" : "");
                contentHolder.blogWebview.loadDataWithBaseURL(null, htmlStart, mimeType, encodingvalue, null);
            }
            // The client and long-press setting are applied even when there is no translated
            // content.
            webViewSettingsHandle(contentHolder);
            if (jsonObj.has("translatedTitle")) {
                contentHolder.blogTitle.setText(jsonObj.getString("translatedTitle"));
                contentHolder.blogTitle.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Applies the copy setting to the WebView and installs its client.
     */
    public void webViewSettingsHandle(ViewHolder contentHolder) {
        // Returning true consumes the long press, so no text-selection menu opens when copying is
        // off.
        contentHolder.blogWebview.setOnLongClickListener(view -> {
            // Disable selection menu
            return !AppController.enableCopy;
        });
        contentHolder.blogWebview.setLongClickable(AppController.enableCopy);
        ApiUtils.setUserAgent(contentHolder.blogWebview, contentHolder.blogWebview.getSettings());
        contentHolder.blogWebview.setWebViewClient(new WebViewClient() {

            // Link taps go to the app's deep-link handler and never load inside the view;
            // returning true stops the WebView from loading the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommonUtilUI.loadDeepLinking(url, (Activity) mContext);
                return true;
            }

            @Override
            public void onPageFinished(WebView view,
                                       String url) {
                try {
                    contentHolder.blogProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                super.onPageFinished(view, url);
            }

            // Resource requests go through ApiUtils.getWebResourceResponse; a null response lets
            // the WebView load the resource on its own.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = null;
                try {
                    if (request != null) {
                        response = ApiUtils.getWebResourceResponse(request.getUrl().toString());
                    }
                } catch (Exception e) {
                    try {
                        PrintStackTrack.printStackTrack(e);
                    } catch (Exception e1) {
                        PrintStackTrack.printStackTrack(e1);
                        return super.shouldInterceptRequest(view, request);
                    }
                }
                return response;
            }

            // A load error hides the spinner and replaces the content with a bundled error page in
            // the same WebView.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                try {
                    // Handle the error
                    contentHolder.blogProgressBar.setVisibility(View.GONE);
                    contentHolder.blogWebview.loadUrl("file:///android_asset/myerrorpage.html");
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    /**
     * Binds the post header: re-enables the row, sets bookmark, must-read and private markers,
     * loads the avatar, builds the reason text with clickable names, sets the time, and wires the
     * options menu and avatar tap.
     */
    public void bindUserDetailView(ViewHolder holder, JSONObject itemObj, int position) {
        try {
            // A share-fragment item disables the whole row in setUserDetailView; it is turned back
            // on here so a recycled row is usable again.
            if (holder.streamParentLay != null) {
                holder.enableDisableView(holder.itemView, true);
                holder.itemView.setEnabled(true);
                holder.itemView.setClickable(true);
            }
            holder.userInfoRl.setVisibility(View.VISIBLE);
            if (itemObj.has("isBookmarked") && itemObj.getBoolean("isBookmarked")) {
                holder.bookMarkBtn.setVisibility(View.VISIBLE);
            } else {
                holder.bookMarkBtn.setVisibility(View.GONE);
            }
            if (itemObj.has("isMustRead") && itemObj.getBoolean("isMustRead")) {
                holder.mandatoryReadTop.setVisibility(View.VISIBLE);
            } else {
                holder.mandatoryReadTop.setVisibility(View.GONE);
            }

            // The read-users line opens the list of members who have read the must-read post.
            if (itemObj.has("mustReadPostViewCount")) {
                holder.mandatoryReadUsers.setVisibility(View.VISIBLE);
                holder.mandatoryReadUsers.setText(mContext.getString(R.string.read_users) + " : " + itemObj.optString("mustReadPostViewCount"));
                holder.mandatoryReadUsers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mandatoryUsersList = new Intent(mContext, MandatoryReadUsersList.class);
                        mandatoryUsersList.putExtra("streamId", itemObj.optString("id"));
                        mContext.startActivity(mandatoryUsersList);
                    }
                });
            } else {
                holder.mandatoryReadUsers.setVisibility(View.GONE);
            }
            // The placeholder is set first so a recycled row does not show the previous author
            // while the new image loads.
            holder.profileImg.setImageResource(R.drawable.no_img);
            String profileUrl = "";
            if (itemObj.has("imgstream"))
                profileUrl = itemObj.getString("imgstream");
            if (!StringUtils.isEmpty(profileUrl)) {
                ApiUtils.setBitmapImage(profileUrl, holder.profileImg, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                    @Override
                    public void onError() {
                        holder.profileImg.setImageResource(R.drawable.no_img);
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, false);
            } else {
                holder.profileImg.setImageResource(R.drawable.no_img);
            }
            // The author line is the styled postProfileReason; without it the view is made
            // INVISIBLE, keeping its space.
            if (itemObj.has("postProfileReason")) {
                holder.userNameText.setVisibility(View.VISIBLE);
                holder.userNameText.setText(shareClickableSpan(position, itemObj.getString("postProfileReason"), itemObj, false));
            } else {
                holder.userNameText.setVisibility(View.INVISIBLE);

            }
            // Private posts show a lock icon, with a separate icon for private events.
            if (itemObj.has("isPrivate") && itemObj.getBoolean("isPrivate")) {
                holder.privateMsgIcon.setVisibility(View.VISIBLE);
                if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("EVENT")) {
                    holder.privateMsgIcon.setImageResource(R.drawable.ic_private_event);
                } else {
                    holder.privateMsgIcon.setImageResource(R.drawable.ic_private_post);
                }
            } else {
                holder.privateMsgIcon.setVisibility(View.GONE);
            }
            if (itemObj.has("isMustRead") && itemObj.getBoolean("isMustRead")) {
                holder.mandatoryReadTop.setVisibility(View.VISIBLE);
            } else {
                holder.mandatoryReadTop.setVisibility(View.GONE);
            }

            if (itemObj.has("mustReadPostViewCount")) {
                holder.mandatoryReadUsers.setVisibility(View.VISIBLE);
                holder.mandatoryReadUsers.setText(mContext.getString(R.string.read_users) + " : " + itemObj.optString("mustReadPostViewCount"));
                holder.mandatoryReadUsers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mandatoryUsersList = new Intent(mContext, MandatoryReadUsersList.class);
                        mandatoryUsersList.putExtra("streamId", itemObj.optString("id"));
                        mContext.startActivity(mandatoryUsersList);
                    }
                });
            } else {
                holder.mandatoryReadUsers.setVisibility(View.GONE);
            }
            // LinkMovementMethod is needed for the ClickableSpans in the reason text to receive
            // taps.
            holder.userNameText.setMovementMethod(LinkMovementMethod.getInstance()); // Making TextView clickable
            if (itemObj.has("datestream") && !StringUtils.isEmpty(itemObj.getString("datestream"))) {
                holder.postedTimeBeforeText.setVisibility(View.VISIBLE);
                holder.postedTimeBeforeText.setText(itemObj.getString("datestream"));
            } else {
                holder.postedTimeBeforeText.setVisibility(View.GONE);
            }
            holder.streamOption.setOnClickListener(view -> {
                try {
                    showPopup(view);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            // The options menu is hidden for mention items and, going by feedJsonObj, for
            // NEW_COMMENT items, with end padding added in its place.
            if (itemObj.has("mentionedType") || (feedJsonObj.has("PROF_TYPE") && feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {
                holder.streamOption.setVisibility(View.GONE);
                holder.userNameLL.setPaddingRelative(0, 0, Utils.int2dp(mContext, 16), 0);
            } else {
                holder.streamOption.setVisibility(View.VISIBLE);
                holder.userNameLL.setPaddingRelative(0, 0, 0, 0);
            }
            // Position tags let the avatar and options handlers find the item at click time.
            holder.profileImg.setTag(R.id.tag1, position);
            holder.profileImg.setOnClickListener(userProfileClick);
            if (itemObj.has("isApproved") && !itemObj.getBoolean("isApproved")) {
                holder.streamOption.setVisibility(View.GONE);
            } else {
                holder.streamOption.setTag(R.id.tag1, position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private boolean isComment(JSONObject feedObj) {
        try {
            // && binds tighter than ||, so an item counts as a comment when viewType is 16 or 17,
            // or PROF_TYPE is NEW_COMMENT, or it has a commentId key.
            return feedObj.has("viewType") && ((feedObj.getInt("viewType") == 16 || feedObj.getInt("viewType") == 17)) || (feedObj.has("PROF_TYPE") && feedObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")) || feedObj.has("commentId");
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    /**
     * Shows attached images when streamImages or images is a non-empty string that parses to a
     * non-empty array; streamImages wins when both exist.
     */
    public void bindImageAttachments(ViewHolder holder, int position, JSONObject itemObj, View imageView) {
        try {
            if ((itemObj.has("streamImages") && (!itemObj.getString("streamImages").equals("")) && new JSONArray(itemObj.getString("streamImages")).length() > 0) || (itemObj.has("images") && (!itemObj.getString("images").equals("")) && new JSONArray(itemObj.getString("images")).length() > 0)) {
                imageView.setVisibility(View.VISIBLE);
                boolean isComment = isComment(itemObj);
                try {
                    // The images are drawn into the first child LinearLayout of the container.
                    LinearLayout imgView = ((LinearLayout) ((LinearLayout) imageView).getChildAt(0));
                    if (itemObj.has("streamImages")) {
                        AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                        attachmentUtils.showAttachedImages(itemObj.getJSONArray("streamImages"), imgView);
                    } else if (itemObj.has("images")) {
                        AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                        attachmentUtils.showAttachedImages(itemObj.getJSONArray("images"), imgView);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Confirms, then deletes an unapproved comment or post; executeModerationActionAPI handles the
     * reply with the matching action name.
     */
    private void moderationPrivateAlert(String title, int pos, String message) {
        String positiveNotification = mContext.getString(R.string.delete);
        String negativeButtonTag = mContext.getString(R.string.dialog_button_cancel);
        CommonUtils.showAlertDialog(mContext, title, message, positiveNotification, negativeButtonTag, false, new AlertDialogCallback() {
            @Override
            public void positiveCallback() {
                try {
                    JSONObject jsonObj = pulseJsonArray.getJSONObject(pos);
                    // The row is re-read at confirm time; both branches send the id under the key
                    // streamId.
                    if (jsonObj.getInt("viewType") == 16 || jsonObj.getInt("viewType") == 17) {
                        Bundle params = new Bundle();
                        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        params.putString("streamId", jsonObj.getString("id"));
                        String apiRequest = ConnectAPIHandler.INSTANCE.deleteUnApprovedComment(params);
                        executeModerationActionAPI(pos, "deleteUnapprovedComment", apiRequest, jsonObj.getString("id"));
                    } else {
                        Bundle params = new Bundle();
                        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        params.putString("streamId", jsonObj.getString("id"));
                        String apiRequest = ConnectAPIHandler.INSTANCE.deleteUnApprovedStream(params);
                        executeModerationActionAPI(pos, "deleteUnapprovedStream", apiRequest, jsonObj.getString("id"));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void negativeCallback() {
            }
        });
    }

    /**
     * Asks for confirmation, then deletes a comment or reply. On success it removes the comment
     * with its replies and pinned copies, lowers the post's comment count, lowers repliesCount on
     * the pin position found, and asks ForumDetailActivity to refresh.
     */
    private void deleteCommentOrRelpy(int pos, JSONObject commentItem) {
        try {
            CommonUtils.showAlertDialog(mContext, mContext.getResources().getString(R.string.comment_delete_warning_msg), mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getResources().getString(R.string.comment)), mContext.getString(R.string.delete), mContext.getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {

                @Override
                public void positiveCallback() {
                    try {
                        Bundle params = new Bundle();
                        params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        params.putString("commentId", commentItem.optString("id"));
                        ApiUtils.commonExecutionAPIMethod(mContext, "deleteComment", ConnectAPIHandler.INSTANCE.deleteComment(params), new CallBackString() {
                            @Override
                            public void getStringValue(String data) {
                                try {
                                    JSONObject jsonObj = new JSONObject(data);
                                    // Anything other than a "success" result shows a generic error
                                    // toast and removes nothing.
                                    if (jsonObj.has("deleteComment") && jsonObj.getJSONObject("deleteComment").has("result") && jsonObj.getJSONObject("deleteComment").getString("result").equalsIgnoreCase("success")) {
                                        String parentUserId = pulseJsonArray.getJSONObject(pos).optString("id");
                                        String replyUserId = pulseJsonArray.getJSONObject(pos).optString("parentCommentId");
                                        ArrayList<Integer> commentPositions = new ArrayList<>();
                                        int totalDeleteComment = 0, pinPosition = 0;
                                        // Replies are collected only when a top-level comment (16)
                                        // is deleted; the pin lookup runs only for a reply (17),
                                        // comparing its id with its parent's id.
                                        Pair<ArrayList<Integer>, Pair<Integer, Integer>> pair = getChildAndPinCommentPosition(parentUserId, replyUserId, pulseJsonArray.getJSONObject(pos).getInt("viewType") == 16, pulseJsonArray.getJSONObject(pos).getInt("viewType") == 17);
                                        if (pair != null) {
                                            commentPositions = pair.first;
                                            pinPosition = pair.second.first;
                                            totalDeleteComment = pair.second.second;
                                        }
                                        JSONObject firstObj = pulseJsonArray.getJSONObject(0);
                                        // commenttvNo is read as text and parsed; a count of 0
                                        // stays 0. Example: 10 comments and a comment with 2
                                        // replies give 10 - 2 - 1 = 7.
                                        firstObj.put("commenttvNo", Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) > 0 ? (Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) - totalDeleteComment - 1) : 0);
                                        // When the pin position is valid and that row has replies,
                                        // its repliesCount drops by the number of replies removed.
                                        if (pinPosition >= 0 && pulseJsonArray.getJSONObject(pinPosition).optInt("repliesCount", 0) > 0) {
                                            pulseJsonArray.getJSONObject(pinPosition).put("repliesCount", (pulseJsonArray.getJSONObject(pinPosition).optInt("repliesCount") - totalDeleteComment));
                                        }
                                        if (commentPositions != null) {
                                            // Removing from the highest position down keeps the
                                            // lower positions valid. Example: [3, 4, 5] removes 5,
                                            // then 4, then 3; starting at 3 would shift the
                                            // others.
                                            for (int i = commentPositions.size() - 1; i >= 0; i--) {
                                                deleteComment((commentPositions.get(i)));
                                            }
                                        }
                                        // The activity is asked to refresh, since several rows and
                                        // the post's counters changed.
                                        if (mContext instanceof ForumDetailActivity) {
                                            ((ForumDetailActivity) mContext).delayCallNotify();
                                        }
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.comment_deleted_msg));
                                    } else {
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void negativeCallback() {

                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs the option picked from a popup. The label is compared with localised resource strings,
     * so it must be one that streamActionsList or moreBottomOption produce. Most actions update
     * the item and redraw first, then send the request through apiCallMethod and ignore the reply.
     */
    public void streamActions(String btnAction, View view){
        try {
            // tag1 on the anchor view holds the row position set at bind time.
            int position = (int) view.getTag(R.id.tag1);
            String postId = "";
            JSONObject jsonObject = null;
            try {
                // A failure to read the row leaves jsonObject null, and later steps that use it
                // throw into their own catches.
                jsonObject = (JSONObject) pulseJsonArray.get(position);
                postId = jsonObject.getString("id");
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            String StringURl = null;
            if (btnAction.equals(mContext.getResources().getString(R.string.copy_forum_url)) || btnAction.equals(mContext.getResources().getString(R.string.copy_url))) {
                try {
                    // A missing copy_url copies an empty string.
                    copyUrl = jsonObject.has("copy_url") ? jsonObject.getString("copy_url") : "";
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy", copyUrl);
                    clipboard.setPrimaryClip(clip);
                    setToastMessage(mContext.getResources().getString(R.string.copied_msg));
                } catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.edit)) || btnAction.equals(mContext.getResources().getString(R.string.edit_post))){
               editPost(jsonObject,position);
            } else if (btnAction.equals(mContext.getResources().getString(R.string.copy_text))) {
                try {
                    // Copy text joins the text and link parts of htmlContent through copyText.
                    String text  = copyText(jsonObject.getJSONArray("htmlContent"));
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy", text);
                    clipboard.setPrimaryClip(clip);
                    setToastMessage(mContext.getResources().getString(R.string.text_copied));
                } catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.turn_on_notification))) {
                try {
                    jsonObject.put("isNotifDisabled", false);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                // Notifications are turned on locally and the row redrawn before the request goes
                // out.
                notifyItemChangedWithHandler(position);
                setToastMessage(mContext.getResources().getString(R.string.turned_on_notification));
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.enableStreamNotification(bundle);
                apiCallMethod("enableStreamNotification", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.turn_off_notification))) {
                String action = null;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    StringURl = ConnectAPIHandler.INSTANCE.disableStreamNotification(bundle);
                    jsonObject.put("isNotifDisabled", true);
                    pulseJsonArray.put(position, jsonObject);
                    setToastMessage(mContext.getResources().getString(R.string.turned_off_notification));
                    action = "disableStreamNotification";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                apiCallMethod(action, StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();

                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.unfollow_post))) {
                // Unfollowing updates the item and row first; the request follows.
                try {
                    jsonObject.put("isFollowing", false);
                    pulseJsonArray.put(position, jsonObject);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                notifyItemChangedWithHandler(position);
                setToastMessage(mContext.getResources().getString(R.string.unfollow_post_msg));
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unfollowStream(bundle);
                apiCallMethod("unfollowStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();

                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.follow_post))) {
                String action = null;
                try {
                    jsonObject.put("isFollowing", true);
                    pulseJsonArray.put(position, jsonObject);
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    StringURl = ConnectAPIHandler.INSTANCE.followStream(bundle);
                    notifyItemChangedWithHandler(position);
                    setToastMessage(mContext.getResources().getString(R.string.follow_post_msg));
                    action = "followStream";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                apiCallMethod(action, StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.pin_post))) {
                // Pinning opens PinPostActivity; request code 39 is for posts, and 49 with the
                // position for comments.
                try {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PinPostActivity.class).putExtra("id", postId), 39);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            else if (btnAction.equals(mContext.getResources().getString(R.string.pin_comment))) {
                try {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PinPostActivity.class).putExtra("id", postId).putExtra("isComment", true)
                            .putExtra("position", position), 49);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.unpin_comment))) {
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("commentId", jsonObject.optString("id", ""));
                    // The pinned copy is removed locally before the unpin request is sent.
                    unPinComment(jsonObject,position);
                    setToastMessage(mContext.getResources().getString(R.string.comment_unpinned));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                StringURl = ConnectAPIHandler.INSTANCE.unPinComment(bundle);
                apiCallMethod("unPinComment", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.remove_pin_post))) {
                // The activity's own intent is updated too, so code that reads isPinnedPost from
                // it sees the post as unpinned.
                try {
                    ((Activity) mContext).getIntent().putExtra("isPinnedPost", false);
                    jsonObject.put("isPinnedPost", false);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                    if (mContext instanceof ForumDetailActivity) {
                        ((ForumDetailActivity) mContext).toastMsgSnackBar(mContext.getResources().getString(R.string.post_unpinned));
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unPinPost(bundle);
                apiCallMethod("unPinPost", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.disable_activity)) || btnAction.equals(mContext.getResources().getString(R.string.disable_comments))) {
                try {
                    // Locking also clears canComment, which makes setCommentAction hide the
                    // comment button on the next bind.
                    jsonObject.put("isLocked", true);
                    jsonObject.put("canComment", false);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.lockStream(bundle);
                apiCallMethod("lockStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.enable_activity)) || btnAction.equals(mContext.getResources().getString(R.string.enable_comments))) {
                try {
                    jsonObject.put("isLocked", false);
                    jsonObject.put("canComment", true);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unlockStream(bundle);
                apiCallMethod("unlockStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.disable_anonymous_comment))) {
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    // Anonymous comments are switched locally without a redraw; the menu reads the
                    // new canAnonymousComment the next time it opens.
                    jsonObject.put("isAnonymousEnabled", false);
                    jsonObject.put("canAnonymousComment", false);
                    pulseJsonArray.put(position, jsonObject);
                    setToastMessage(mContext.getResources().getString(R.string.anonymous_comments_disabled));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                StringURl = ConnectAPIHandler.INSTANCE.disableAnonymousComments(bundle);
                apiCallMethod("disableAnonymousComments", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.enable_anonymous_comment))) {
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    jsonObject.put("isAnonymousEnabled", true);
                    jsonObject.put("canAnonymousComment", true);
                    pulseJsonArray.put(position, jsonObject);
                    setToastMessage(mContext.getResources().getString(R.string.anonymous_comments_enabled));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                StringURl = ConnectAPIHandler.INSTANCE.enableAnonymousComments(bundle);
                apiCallMethod("enableAnonymousComments", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equalsIgnoreCase(mContext.getResources().getString(R.string.delete))) {
                try {
                    //Check to open post or comment/reply delete dialog
                    if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || (jsonObject.getInt("viewType") == 17))) {
                        // Comments and replies go through deleteCommentOrRelpy; posts go through
                        // openDialog, which closes the screen on success. This branch matches the
                        // label ignoring case, unlike the others.
                        deleteCommentOrRelpy(position, jsonObject);
                    }else{
                        openDialog(btnAction,position,postId);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.report_post)) || btnAction.equals(mContext.getResources().getString(R.string.report_comment))) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.remove("streamId");
                    String type;
                    // The report type is "COMMENT" for comment and reply rows and "POST"
                    // otherwise.
                    if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)) {
                        postId = jsonObject.getString("id");
                        type = "Comment".toUpperCase();
                    } else {
                        postId = jsonObject.getString("id");
                        type = "post".toUpperCase();
                    }
                    new ReportUserOrPost().reportUserOrPost(postId, type, mContext);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else if (btnAction.equals(mContext.getResources().getString(R.string.bookmark_post))) {
                String action = null;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", postId);
                    StringURl = ConnectAPIHandler.INSTANCE.bookmarkStream(bundle);
                    jsonObject.put("isBookmarked", true);
                    pulseJsonArray.put(position, jsonObject);
                    notifyItemChangedWithHandler(position);
                    setToastMessage(mContext.getResources().getString(R.string.bookmarked_msg));
                    action = "bookmarkStream";
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                apiCallMethod(action, StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.remove_bookmark))) {
                try {
                    jsonObject.put("isBookmarked", false);
                    pulseJsonArray.put(position, jsonObject);
                    // In the bookmarks feed an unbookmarked post leaves the list; in other feeds
                    // the row is redrawn; in any other host the whole list is refreshed.
                    if(mContext instanceof BaseActivity && ((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        if (((FeedMainActivity)((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getActivityType().equalsIgnoreCase(mContext.getResources().getString(R.string.bookmarks))) {
                            pulseJsonArray.remove(position);
                            notifyItemRemovedWithHandler(position);
                        } else
                            notifyItemChangedWithHandler(position);
                    } else
                        notifyDataSetChanged();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("streamId", postId);
                StringURl = ConnectAPIHandler.INSTANCE.unbookmarkStream(bundle);
                setToastMessage(mContext.getResources().getString(R.string.bookmark_removed_msg));
                apiCallMethod("unbookmarkStream", StringURl, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        response.toString();
                    }

                    @Override
                    public void onError(String errorResponse) {

                    }
                });
            } else if (btnAction.equals(mContext.getResources().getString(R.string.add_task))) {
                // Add task and share come from the more-button list and reuse the same helpers as
                // its direct icons.
                startAddTaskIntent(position);
            } else if (btnAction.equals(mContext.getResources().getString(R.string.share_post))) {
                callShareFragment(jsonObject);
            }
        } catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Opens task creation linked to the post through its copy_url and id; a missing key stops it
     * through the catch.
     */
    private void startAddTaskIntent(int position) {
        try {
            Intent taskIntent = new Intent(mContext, ConnectSingleTaskActivity.class);
            taskIntent.putExtra("streamBaseUrl", pulseJsonArray.getJSONObject(position).getString("copy_url"));
            taskIntent.putExtra("streamBaseId", pulseJsonArray.getJSONObject(position).getString("id"));
            taskIntent.putExtra("createMode", true);
            mContext.startActivity(taskIntent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sharing is handled only by ForumDetailActivity; other hosts ignore it.
     */
    private void callShareFragment(JSONObject itemObj) {
        if (mContext instanceof ForumDetailActivity) {
            ((ForumDetailActivity) mContext).loadSharePostFragment(itemObj);
        }
    }

    /**
     * Removes a comment's pinned copy, whichever of the two rows the action came from.
     */
    private void unPinComment(JSONObject jsonObject, int position) {
        try {
            // commentPosition ends up as the pinned copy's index and recyclerViewPosition as the
            // regular comment's.
            int commentPosition = !jsonObject.optBoolean("isPinnedList", false) ? getCommentPosition(jsonObject.optString("id", ""),position) : position;
            int recyclerViewPosition = jsonObject.optBoolean("isPinnedList", false) ? getCommentPosition(jsonObject.optString("id", ""),position) : position;
            // Both must be at least 1, since index 0 is the post; otherwise nothing changes.
            if (pulseJsonArray.length() > commentPosition && commentPosition >= 1 && pulseJsonArray.length() > recyclerViewPosition && recyclerViewPosition >= 1) {
                // The regular comment loses isPinnedComment, and the host is told which copy was
                // removed and which changed.
                pulseJsonArray.getJSONObject(recyclerViewPosition).put("isPinnedComment", false);
                if (clickCallBack != null) {
                    clickCallBack.onPinCommentDeleted(commentPosition);
                    clickCallBack.onCommentChange(pulseJsonArray.getJSONObject(recyclerViewPosition), recyclerViewPosition);
                }
                // Example: copies at 1 and 2 (2 last) and the comment at 8; unpinning from row 8
                // gives commentPosition 2 and recyclerViewPosition 8, so row 1 becomes the last
                // pinned copy and row 2 is removed.
                if (pulseJsonArray.getJSONObject(commentPosition).optBoolean("isLastPinComment", false) && (commentPosition - 1) > 0 && pulseJsonArray.length() > (commentPosition - 1) && pulseJsonArray.getJSONObject(commentPosition - 1).optBoolean("isPinnedList", false)) {
                    pulseJsonArray.getJSONObject(commentPosition - 1).put("isLastPinComment", true);
                }
                pulseJsonArray.remove(commentPosition);
                // The whole list is refreshed because a row was removed and flags changed on
                // others.
                notifyDataSetChangedWithHandler();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only comments and replies are edited from here, through ForumDetailActivity; for posts
     * nothing happens.
     */
    private void editPost(JSONObject jsonObject, int position) {
        try {
            if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || (jsonObject.getInt("viewType") == 17))) {
                if (mContext instanceof ForumDetailActivity)
                    ((ForumDetailActivity)mContext).openStatusActivityFromList(jsonObject,position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Sends the request only when a request string exists and the device is online; otherwise the
     * callback is never called.
     */
    public void apiCallMethod(String action, String requestParam, RestRequestCallback restRequestCallback) {
        try {
            if(requestParam != null) {
                if (NetworkUtil.isInternetavailable(mContext)) {
                    jsonRequest.requestPost(mContext, action, requestParam, restRequestCallback);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stable ids come from the numeric item id. Pinned copies subtract 10000 so the copy and the
     * original differ. Example: id "123456" gives 123456 for the comment and 113456 for its pinned
     * copy.
     */
    @Override
    public long getItemId(int position) {
        try{
            if (pulseJsonArray != null && position < pulseJsonArray.length() && pulseJsonArray.get(position) instanceof JSONObject && pulseJsonArray.getJSONObject(position).has("id")) {
                if (pulseJsonArray.getJSONObject(position).optBoolean("isPinnedList", false)){
                    return Long.parseLong(pulseJsonArray.getJSONObject(position).getString("id")) - 10000L;
                }else {
                    return Long.parseLong(pulseJsonArray.getJSONObject(position).getString("id"));
                }
            }
        }catch (JSONException error){
            PrintStackTrack.printStackTrack(error);
        }
        // The footer, and items without an id, fall back to the default id.
        return super.getItemId(position);
    }

    /**
     * Opens a full-screen popup of options for the tapped row. Tapping outside the list dismisses
     * it.
     */
    public void showPopup(View anchorView) throws Exception {
        try {

            int position = Integer.parseInt(anchorView.getTag(R.id.tag1).toString());

            List items = null;
            // The more button in the bottom bar lists moreBottomOption; every other anchor lists
            // streamActionsList.
            if (anchorView != null && anchorView.getId() == R.id.more_img) {
                items = moreBottomOption(pulseJsonArray.getJSONObject(position), position);
            }else{
                items = streamActionsList(pulseJsonArray.getJSONObject(position), position);
            }

            if (items!=null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);
                // A MATCH_PARENT focusable window covers the screen, so a tap on its background
                // reaches mainLay's dismiss listener.
                popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                list = ((RecyclerView) popupView.findViewById(R.id.options_list));
                list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                RelativeLayout mainLay = ((RelativeLayout) popupView.findViewById(R.id.main_layout));
                // An empty list leaves the window unshown, though the background listener is still
                // attached.
                if (items.size() > 0) {
                    OptionArrayAdapter optionAdapter = new OptionArrayAdapter(mContext, items,true);
                    // The anchor is passed to the option adapter as the row tag;
                    // getItemClicklistener reads it to get back to the row position.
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
                    popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                    // The list fades in over 200 ms.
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
     * Dismisses the popup and runs the chosen label through streamActions, with the anchor view
     * read from the clicked row's tag.
     */
    AdapterView.OnItemClickListener getItemClicklistener(View anchorView, List<String> items) {
        return (parent, view, position, id) -> {

                try {
                    popup.dismiss();
                    if (view!=null && view.getTag() instanceof View){
                        streamActions(items.get(position), (View) view.getTag());
                    }
                } catch (Exception error) {
                        PrintStackTrack.printStackTrack(error);
                    }

        };
    }

    /**
     * Lists the options for a row in menu order. Comments and replies: edit, copy URL, copy text,
     * pin or unpin, report, delete, each only when allowed. Posts: copy URL, follow or unfollow,
     * bookmark toggle, pin or unpin, lock toggle with the anonymous-comment toggle, delete,
     * report. A null item returns null.
     */
    public List streamActionsList(JSONObject item, int _id) throws Exception {
        try {
            if (item != null) {

                List notificationTabList = new ArrayList<>();
                if (item.has("viewType") && (item.getInt("viewType") == 16 || item.getInt("viewType") == 17)) {
                    if (item.optBoolean("canEdit")) {
                            notificationTabList.add(mContext.getResources().getString(R.string.edit));
                    }
                    notificationTabList.add(mContext.getResources().getString(R.string.copy_url));
                    // Copy text appears only when there is content and AppController.enableCopy
                    // allows copying.
                    if (item.has("htmlContent") && item.getString("htmlContent").length() > 0 && AppController.enableCopy) {
                        notificationTabList.add(mContext.getResources().getString(R.string.copy_text));
                    }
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
                        // The anonymous toggle is offered only to users who can lock the post, and
                        // only when hideDisableGuestComments is not set.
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
     * Opens a group's detail screen with the given activity type, id and title, using a zoom-in
     * transition.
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


    /**
     * Opens a feed filtered by the hashtag, hosted in BaseActivity as a FeedMainActivity fragment.
     */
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
     * Shows a confirmation, and only the delete label leads to an action. Delete uses the delete
     * title, message and buttons, shows a progress dialog, and calls deleteComment or deleteStream
     * by row type.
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
                        // Offline confirmation only shows a toast.
                        if (NetworkUtil.isInternetavailable(mContext)) {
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
                                    apiToCall = "";
                                }
                                apiCallMethod(reqMethod, apiToCall, new RestRequestCallback() {
                                    @Override
                                    public void onSuccess(JSONObject _response) {
                                        // Success is detected by the substring "result":"success"
                                        // anywhere in the serialised reply; it then sets result 11
                                        // and closes ForumDetailActivity.
                                        if (_response.toString().contains("\"result\":\"success\"")) {
                                            CommonUtilUI.hideProgressDialog(deleteDialog);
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
                // The reply button also needs the post (element 0) to allow comments.
                if (pulseJsonArray.getJSONObject(0).has("canComment") && pulseJsonArray.getJSONObject(0).getBoolean("canComment")) {
                    holder.commentReplyActionLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.commentReplyActionLayout.setVisibility(View.GONE);
                }
            } else {
                holder.commentReplyActionLayout.setVisibility(View.GONE);
            }
            // The holder is the tag so replyCommentListener can read the current position at click
            // time.
            holder.commentReplyActionLayout.setTag(holder);
            holder.commentReplyTxt.setTag(holder);
            holder.commentReplyActionLayout.setOnClickListener(replyCommentListener);
            holder.commentReplyTxt.setOnClickListener(replyCommentListener);
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
        }
    }

    /**
     * Binds the header and action row of a comment or reply: avatar or guest badge, author line,
     * time, like and reply controls, and the options menu for deletable rows. Other row types hide
     * the whole content layout.
     */
    public void bindCommentSectionDetailView(ViewHolder holder, JSONObject item, int position) {
        try {
            if (item.has("viewType") && (item.getInt("viewType") == 16 || item.getInt("viewType") == 17)) {
                holder.streamParentLay.setVisibility(View.VISIBLE);
                String imageUrl = "";
                if (item.has("imgstream")) {
                    imageUrl = item.getString("imgstream");
                }
                holder.commentProfileImg.setTag(R.id.tag1, position);
                holder.commentProfileImg.setImageResource(R.drawable.no_img);
                holder.commentProfileImg.setOnClickListener((View v) -> {
                    try {
                        // The position stored at bind time selects the item; the profile opens
                        // only when the author id is real and both id and name are non-empty.
                        int clickedPosition = (Integer) v.getTag(R.id.tag1);
                        JSONObject clickedItem = pulseJsonArray.getJSONObject(clickedPosition);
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
                // Guests get a badge instead of an avatar; authors with an id other than "-1" and
                // an image URL get their picture; anyone else gets the placeholder.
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
                // guest_bgcolor is a hex value without '#'.
                if (item.has("guest_bgcolor")) {
                    holder.guestImage.setBackgroundColor(Color.parseColor("#" + item.getString("guest_bgcolor")));
                } else {
                    holder.guestImage.clearColorFilter();
                }
                // postProfileReason, when present, gives a styled line with clickable names;
                // otherwise the plain author name.
                if (item.has("postProfileReason")) {
                    holder.commentUserNameText.setText(shareClickableSpan(position, item.getString("postProfileReason"), item, false));
                } else {
                    holder.commentUserNameText.setText(item.has("namestream") ? item.getString("namestream") : "");
                }
                holder.commentUserNameText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.commentPostedTimeBeforeText.setText(item.has("datestream") ? item.getString("datestream") : "");
                // Likes and reply controls are bound with the same position used for the tags.
                setLikeResult(holder, item, position);
                setReplyAction(holder, item, position);
                // The menu shows only for deletable rows here; notModerationView may show it for
                // other rows later in the same bind.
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
                // The last row hides both connecting lines here, though
                // commonCodeForUserDetailAndBottomView may set them again later in the same bind.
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
     * Joins the text and linkUrl of each htmlContent entry in order. Example: [{"text":"See
     * "},{"linkUrl":"u"}] gives "See u". A non-object entry throws on the null object, and the
     * text gathered so far is returned.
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

    /**
     * Only the "post unpinned" message uses ForumDetailActivity's snackbar; everything else is a
     * toast.
     */
    private void setToastMessage(String text) {
        try {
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
     * Returns 50 for posts, 90 for comments and 130 for replies; the value is passed to
     * ConnectContentBuilder with the content. Calling getItemViewType rewrites feedJsonObj and
     * currentViewType.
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
            // Posting to the main looper makes the notification run on the main thread even when
            // called from a network callback, after the current work on that thread finishes.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            };
            mainHandler.post(myRunnable);
        } catch (Exception error) {
            PrintStackTrack.printStackTrack(error);
            // If the Handler cannot be created, the whole list is refreshed directly.
            notifyDataSetChanged();
        }
    }

    /**
     * Same main-thread posting for a single row; the position is captured now, so it refers to the
     * list as it is at the time of the call.
     */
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
            notifyDataSetChanged();
        }
    }

    /**
     * Same posting for a removal; the entry must already be gone from the array when the
     * notification runs.
     */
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
     * Returns the index of the first entry whose src equals the given URL, ignoring case, or 0
     * when none matches, so an unknown URL opens the viewer at the first item.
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
     * Returns the item at the position, or null when the position is out of range.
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

    /**
     * Shows the must-read block: a description, a checkbox and a submit button tinted from the
     * item's colour index. Submitting without ticking shows a toast; with the box ticked it marks
     * the post read and, on success, switches the item to its acknowledgement state and redraws
     * it.
     */
    private void setMandatoryReadView(ViewHolder holder, JSONObject itemObj) {
        try {
            if (itemObj.has("canShowMustRead") && itemObj.getBoolean("canShowMustRead")) {
                // The one-element array lets the checkbox listener and the submit listener share
                // one flag; it starts false on every bind.
                final boolean isRadioButtonChecked[] = {false};
                holder.mandatoryReadAcknowledgeMessage.setVisibility(View.GONE);
                holder.mandatoryReadSubmitLayout.setVisibility(View.VISIBLE);
                if (itemObj.has("mustRead")) {
                    JSONObject mandatoryObj = itemObj.getJSONObject("mustRead");
                    if (mandatoryObj.has("buttonText")) {
                        holder.submitMandatoryRead.setText(mandatoryObj.getString("buttonText"));
                    }
                    if (mandatoryObj.has("description")) {
                        holder.mandatoryDescText.setText(mandatoryObj.getString("description"));
                    }

                    JSONObject colorJsonObject = CommonUtils.getMandatoryReadColorCodes();
                    if (mandatoryObj.has("color")) {
                        try {
                            // Color index is 1-based in the response, 0-based in the color table
                            String colorCode = "" + (mandatoryObj.optInt("color", 0) - 1);
                            colorCode = colorJsonObject.getString(colorCode);
                            // "#E6" and "#30" are ARGB alpha prefixes: E6 is 230 of 255 for the
                            // button and hex 30 is 48 of 255 for the light background, both over
                            // the same colour. Example: a table entry RRGGBB gives #E6RRGGBB and
                            // #30RRGGBB.
                            int oppaque = Color.parseColor("#E6" + colorCode);
                            int transparent = Color.parseColor("#30" + colorCode);
                            holder.mandatoryReadBackgroundLayout.setBackgroundColor(transparent);
                            holder.submitMandatoryRead.setBgColor(oppaque);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
                holder.checkIconMandatoryRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        isRadioButtonChecked[0] = b;
                    }
                });
                holder.submitMandatoryRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isRadioButtonChecked[0]) {

                            Bundle bundle = new Bundle();
                            bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                            bundle.putString("streamId", itemObj.optString("id"));
                            String connectUrl = ConnectAPIHandler.INSTANCE.markStreamAsRead(bundle);
                            ApiUtils.commonExecutionAPIMethod(mContext, "markStreamAsRead", connectUrl, (CallBackString) response -> {
                                try {
                                    // Only text that looks like a JSON object is parsed; anything
                                    // else is ignored.
                                    if (response.startsWith("{") && response.endsWith("}")) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        try {
                                            if (jsonObject.has("markStreamAsRead")) {
                                                String message = jsonObject.getJSONObject("markStreamAsRead").optString("result", "");
                                                if (message.equalsIgnoreCase("success")) {

                                                    // The item is found again by id, since its position
                                                    // may have changed while the request ran.
                                                    int position = getPosUsingStreamId(itemObj.optString("id"));
                                                    if (position >= 0) {
                                                        if (pulseJsonArray != null && pulseJsonArray.length() > 0) {
                                                            pulseJsonArray.getJSONObject(position).put("canShowMustReadSuccess", true);
                                                            pulseJsonArray.getJSONObject(position).put("canShowMustRead", false);
                                                            notifyItemChangedWithHandler(position);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    }

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.please_select_check_box), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            } else if (itemObj.has("canShowMustReadSuccess") && itemObj.getBoolean("canShowMustReadSuccess")) {
                // After a successful submit the acknowledgement replaces the form.
                holder.mandatoryReadAcknowledgeMessage.setVisibility(View.VISIBLE);
                holder.mandatoryReadSubmitLayout.setVisibility(View.GONE);
            } else {
                // The null check covers holders whose layout has no must-read views.
                if (holder.mandatoryReadAcknowledgeMessage != null) {
                    holder.mandatoryReadAcknowledgeMessage.setVisibility(View.GONE);
                    holder.mandatoryReadSubmitLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stores the comment id on element 0, where commonCodeForUserDetailAndBottomView reads it, and
     * redraws that row.
     */
    public void setAndHighlightComment(String id, int pos) {
        try {
            pulseJsonArray.getJSONObject(0).put("highlightCommentId", id);
            notifyItemChangedWithHandler(pos);
        } catch (JSONException e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs language detection for one item not yet marked canTranslate. The callback finds the
     * item by stream id, marks it canTranslate so detection does not run again, records a detected
     * language, and redraws only when that language differs from the user's.
     */
    public void translateViewCallUsingPos(int pos) {
        if (pos == -1) {
            return;
        }
        try {
            if (pulseJsonArray == null) {
                return;
            }
            if (pulseJsonArray.get(pos) instanceof JSONObject && !pulseJsonArray.getJSONObject(pos).optBoolean("canTranslate")) {
                new TranslateContent().detectContentLanguageForPost(mContext, pulseJsonArray.getJSONObject(pos), new DetectLanguageCallBack() {
                    @Override
                    public void onLanguageDetected(String language, String streamId) {
                        try {
                            int position = getPosUsingStreamId(streamId);
                            if (position == -1) {
                                return;
                            }
                            // canTranslate is set even when no language came back, which ends
                            // further detection for the item.
                            pulseJsonArray.getJSONObject(position).put("canTranslate", true);
                            if (!TextUtils.isEmpty(language) && !language.equalsIgnoreCase("null")) {
                                pulseJsonArray.getJSONObject(position).put("isTranslateDetected", true);
                                pulseJsonArray.getJSONObject(position).put("translateLangCode", language);
                                if (!language.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                                    notifyItemChanged(position);
                                }
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onTranslationNotNeeded(String streamId) {
                    }
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the private-comments icon on the post when privateCommentCount is positive. Tapping
     * opens them with request code 48, the post type from element 0 and the id from itemObj.
     */
    private void setPrivateComment(ViewHolder holder, JSONObject itemObj, int position) {
        try {
            if (itemObj.has("privateCommentCount") && itemObj.optInt("privateCommentCount", 0) > 0) {
                holder.privateCommentImg.setVisibility(View.VISIBLE);
                holder.privateCommentImg.setOnClickListener(v -> {
                    try {
                        Intent privateCommentIntent = new Intent(mContext, PrivateCommentsActivity.class);
                        privateCommentIntent.putExtra("streamType", pulseJsonArray.getJSONObject(0).optString("type"));
                        privateCommentIntent.putExtra("streamId", itemObj.optString("id"));
                        if (pulseJsonArray.getJSONObject(0).has("userDetails")) {
                            privateCommentIntent.putExtra("userDetails", pulseJsonArray.getJSONObject(0).optJSONObject("userDetails").toString());
                        }
                        ((Activity) mContext).startActivityForResult(privateCommentIntent, 48);
                        JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");
                    } catch (Exception exe) {
                        PrintStackTrack.printStackTrack(exe);
                    }
                });
            } else {
                holder.privateCommentImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Holds every view any row type might use; the constructor fills only the groups its layout
     * has, so the rest stay null. It is an inner class, so setup code can read mContext,
     * feedJsonObj and getItemCount.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView streamOption, bookMarkBtn;
        CircularImageView profileImg;
        LinearLayout streamParentLay, likeReactionCount, feedBottomLayout;
        ImageView streamTypeImg;
        CustomTextView userNameText;
        CustomTextView postedTimeBeforeText;
        CustomTextView shortDescText;
        LinearLayout userNameLL;
        RelativeLayout userInfoRl;
        LinearLayout streamBottomView;
        CustomTextView postViewCount;
        ProgressBar progressBar;
        View fileAttachmentView;
        View imageAttachmentView;
        LinearLayout feedUserDetailLayout;
        CustomTextView titleFeedsText;
        LinearLayout contentLayout;
        FlexboxLayout blogCategories;
        CustomTextView feedsText;
        LinearLayout reactionViewLay;
        LinearLayout commentReplyActionLayout;
        LinearLayout commentLikeActionLayout;
        CircularImageView commentProfileImg;
        CustomTextView commentReplyTxt;
        CustomTextView commentLikeTxt;
        RelativeLayout commentLikeMainLay;
        CustomTextView commentPostedTimeBeforeText;
        CustomTextView commentUserNameText;
        View conversationCommentLine;
        CustomTextView commentLabel;
        View commentLikeDivider;
        View commentLikeDividerNew;
        RelativeLayout mandatoryReadSubmitLayout;
        CustomCheckBox checkIconMandatoryRead;
        CustomTextView mandatoryDescText;
        CustomTextView submitMandatoryRead;
        RelativeLayout mandatoryReadBackgroundLayout;
        CustomTextView mandatoryReadAcknowledgeMessage;


        LinearLayout commentLikeCountLayout;
        CustomTextView commentLikeCount;
        ReactionViewMenu reactionViewMenu;
        CustomTextView titleText;
        CustomTextView blogTitle;
        WebView blogWebview;
        ProgressBar blogProgressBar;
        LinearLayout blogCardView;
        LinearLayout commentStreamParentLay;
        LinearLayout acceptModeration;
        LinearLayout deleteModeration;
        LinearLayout editModeration;
        LinearLayout moderationLay;
        LinearLayout moderationActionLay;
        CustomTextView acceptActionModeration;
        CustomTextView deleteActionModeration;
        CustomTextView editActionModeration;
        LinearLayout translateView;

        ImageView commentStreamOption, pinCommentIcon;
        CustomTextView qualifyingTxt, bestAnsMark, bestAnsActionText, pinCommentTag, privateCommentView;
        ConstraintLayout likeCommentActionLayout;
        View qualifyingLine;
        RelativeLayout qualifyingLay;
        LinearLayout commentHeaderLayout;
        RelativeLayout commentHeadingLayout;
        LinearLayout replyCommentLl, customMessageLay;
        CustomTextView seeMoreText, seeMoreTextCustomMsg;
        ImageButton commentBtn, moreBtn;
        ImageView likeBtn, privateCommentImg, commentLikeImg;
        RelativeLayout touchRelative;
        ImageView privateMsgIcon, commentOldestFirstViewIcon, commentRecentFirstViewIcon, commentThreadViewIcon;
        CustomTextView mandatoryReadTop;
        CustomTextView mandatoryReadUsers;
        CustomTextView commentCountsText;

        CustomTextView viewInThreadTag;
        CustomTextView likesCountsText;
        View commentHeaderBottomLine;
        View cardTopShadow, cardBottomShadow, commentThreadViewLine, commentListViewLine;
        ShapeableImageView guestImage;

        /**
         * Type 1 gets the header, bottom bar and moderation actions, plus either the forum-screen
         * content (WebView, attachments, categories, translate bar and comments heading) or the
         * compact card views. Types 16 and 17 get the comment header, content, attachments and
         * both moderation layouts. Other types get no lookups.
         */
        public ViewHolder(View itemView, int itemViewType){

            super(itemView);
            try {
                switch (itemViewType) {
                    case 1:
                        setUserDetailView(itemView);
                        setBottomView(itemView);
                        setModerationActionView(itemView);
                        if (mContext instanceof ForumDetailActivity) {
                            setForumContentView(itemView);
                            setAttachmentsView(itemView);
                            blogCategories =  itemView.findViewById(R.id.forum_categories_flex_layout);
                            translateView = (LinearLayout) itemView.findViewById(R.id.translate_view_layout);
                            setCommentViewVisibility(itemView);
                        } else {
                            setForumView(itemView);
                        }
                        break;

                    case 16:
                    case 17:
                        setCommentSectionDetailView(itemView);
                        setFeedContentView(itemView);
                        setAttachmentsView(itemView);
                        setModerationView(itemView);
                        setModerationActionView(itemView);
                        break;

                    default:
                        break;
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setBottomView(View rootView) {
            try {
                // Each holder gets its own reaction menu, used by the long-press handlers in
                // setLikeResult.
                reactionViewMenu = new ReactionViewMenu();
                feedBottomLayout = (LinearLayout) rootView.findViewById(R.id.feed_bottom_layout);
                likeBtn = (ImageView) rootView.findViewById(R.id.like_img);
                privateCommentImg = (ImageView) rootView.findViewById(R.id.private_comment_img);
                touchRelative = (RelativeLayout) rootView.findViewById(R.id.touch_relative);
                commentBtn = (ImageButton) rootView.findViewById(R.id.comment_img);
                moreBtn = (ImageButton) rootView.findViewById(R.id.more_img);

                likeCommentActionLayout = (ConstraintLayout) rootView.findViewById(R.id.like_cmnt_img_l);
                streamBottomView = (LinearLayout) rootView.findViewById(R.id.stream_bottom_view_layout);
                commentLikeDivider = rootView.findViewById(R.id.comment_like_divider);
                commentLikeDividerNew = rootView.findViewById(R.id.comment_like_divider_new);
                commentLikeMainLay = (RelativeLayout) rootView.findViewById(R.id.comment_like_main_lay);
                reactionViewLay = (LinearLayout) rootView.findViewById(R.id.reaction_view);
                likeReactionCount = (LinearLayout) rootView.findViewById(R.id.like_reaction_count);
                postViewCount = (CustomTextView) rootView.findViewById(R.id.post_view_count);
                likesCountsText = (CustomTextView) rootView.findViewById(R.id.like_count_text);
                commentCountsText = (CustomTextView) rootView.findViewById(R.id.comment_text);
                conversationCommentLine = rootView.findViewById(R.id.conversation_comment_line);
                if (mContext instanceof ForumDetailActivity) {
                    commentLikeDivider.setVisibility(View.GONE);
                    // getItemCount runs when the holder is created, so the line under the post
                    // reflects whether comments existed at that time.
                    if(getItemCount() > 1){
                        conversationCommentLine.setVisibility(View.VISIBLE);
                    }else{
                        conversationCommentLine.setVisibility(View.GONE);
                    }
                } else {
                    commentLikeDivider.setVisibility(View.VISIBLE);
                    conversationCommentLine.setVisibility(View.GONE);
                }

                moderationLay = (LinearLayout) rootView.findViewById(R.id.moderation_layout);
                deleteModeration = (LinearLayout) rootView.findViewById(R.id.delete_moderation);
                acceptModeration = (LinearLayout) rootView.findViewById(R.id.accept_moderation);
                editModeration = (LinearLayout) rootView.findViewById(R.id.edit_moderation);

                // Selectable backgrounds are applied to the tappable icons once, when the holder
                // is created.
                CommonUtils.setItemSelectableBackground(mContext, likeBtn);
                CommonUtils.setItemSelectableBackground(mContext, commentBtn);
                CommonUtils.setItemSelectableBackground(mContext, moreBtn);
                CommonUtils.setItemSelectableBackground(mContext, privateCommentImg);

                mandatoryReadSubmitLayout = rootView.findViewById(R.id.mandatory_read_submit_layout);
                mandatoryReadBackgroundLayout = rootView.findViewById(R.id.background_layout);
                checkIconMandatoryRead = rootView.findViewById(R.id.check_icon);
                mandatoryDescText = rootView.findViewById(R.id.mandatory_desc_text);
                submitMandatoryRead = rootView.findViewById(R.id.submit_mandatory_read);
                mandatoryReadAcknowledgeMessage = rootView.findViewById(R.id.mandatory_read_acknowledge_message);

            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Walks the whole view tree and sets the enabled state of every view, children included.
         */
        public void enableDisableView(View view, boolean enabled) {
            try{
                view.setEnabled(enabled);
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int idx = 0; idx < group.getChildCount(); idx++) {
                        enableDisableView(group.getChildAt(idx), enabled);
                    }
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Looks up every view group regardless of type.
         */
        public ViewHolder(View view) {
            super(view);
            setForumContentView(view);
            setFeedContentView(view);
            setCommentViewVisibility(view);
            setUserDetailView(view);
            setCommentSectionDetailView(view);
            setAttachmentsView(view);
            setModerationView(view);
            setCustomMessageView(view);
            setModerationActionView(view);

        }


        private void setCustomMessageView(View view) {
            try {
                customMessageLay = (LinearLayout) view.findViewById(R.id.custom_message_lay);
                seeMoreTextCustomMsg = (CustomTextView) view.findViewById(R.id.more_text_custom_msg);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setFeedContentView(View view) {
            try {
                titleFeedsText = (CustomTextView) view.findViewById(R.id.title_feed_text);
                // Focusable in touch mode lets the title and text take focus on a touch.
                titleFeedsText.setFocusable(true);
                titleFeedsText.setFocusableInTouchMode(true);
                seeMoreText = (CustomTextView) view.findViewById(R.id.more_text);
                feedsText = (CustomTextView) view.findViewById(R.id.feed_text);
                translateView = view.findViewById(R.id.translate_view_layout);
                feedsText.setFocusable(true);
                feedsText.setFocusableInTouchMode(true);
                setCustomMessageView(view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setForumContentView(View view) {
            try {
                // Looks up through itemView, which is the same view passed in at both call sites.
                blogTitle = itemView.findViewById(R.id.forum_title);
                blogWebview = itemView.findViewById(R.id.forum_content);
                blogProgressBar = itemView.findViewById(R.id.progress_bar);
                // This setting applies to the whole process, so it turns off debugging for every
                // WebView in the app, not only this one.
                WebView.setWebContentsDebuggingEnabled(false);
                setDarkWebview();
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Lets the WebView darken pages when the feature is present. With force-dark support, day
         * and undefined modes turn it off and night mode turns it on, using only the user-agent
         * darkening strategy when that is available.
         */
        @SuppressLint("RestrictedApi")
        private void setDarkWebview() {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(blogWebview.getSettings(), true);

            }
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                switch (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        // Day mode
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        // Unknown mode
                        WebSettingsCompat.setForceDark(blogWebview.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        // Night mode
                        WebSettingsCompat.setForceDark(blogWebview.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                            WebSettingsCompat.setForceDarkStrategy(blogWebview.getSettings(), WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY);
                        }
                        break;
                }
            }
        }

        /**
         * Finds the comments heading and tints the three sort icons from AppController's flags:
         * thread view highlighted if on, otherwise recent-first or oldest-first. Each icon's click
         * asks ForumDetailActivity to switch order, then repeats the same tinting with the updated
         * flags.
         */
        private void setCommentViewVisibility(View view) {
            try {
                commentHeaderLayout = (LinearLayout) view.findViewById(R.id.comment_header_layout);
                commentHeadingLayout = (RelativeLayout) view.findViewById(R.id.comment_heading_layout);
                commentHeaderLayout.setVisibility(View.VISIBLE);
                commentLabel = (CustomTextView) view.findViewById(R.id.comment_title);
                privateCommentView = (CustomTextView) view.findViewById(R.id.private_comment_view);
                commentHeaderBottomLine = view.findViewById(R.id.comment_header_bottom_line);
                commentThreadViewIcon = view.findViewById(R.id.thread_view_icon);
                commentRecentFirstViewIcon = view.findViewById(R.id.recent_first_icon);
                commentOldestFirstViewIcon = view.findViewById(R.id.old_first_icon);
                CommonUtils.setItemSelectableBackground(mContext, commentThreadViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentRecentFirstViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentOldestFirstViewIcon);
                if (mContext instanceof ForumDetailActivity) {
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                }
                // The click handlers cast mContext to ForumDetailActivity, so these icons work
                // only in that screen.
                commentThreadViewIcon.setOnClickListener(view1 -> {
                    ((ForumDetailActivity) mContext).setThreadView();
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                });
                commentRecentFirstViewIcon.setOnClickListener(view12 -> {
                    ((ForumDetailActivity) mContext).setRecentCommentView(view12);
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                });
                commentOldestFirstViewIcon.setOnClickListener(view13 -> {
                    ((ForumDetailActivity) mContext).setRecentCommentView(view13);
                    if (AppController.isCommentDetailThreadView) {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                        CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                    } else {
                        CommonUtils.setTintColor(commentThreadViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        if (AppController.isCommentDetailRecentView) {
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        } else {
                            CommonUtils.setTintColor(commentOldestFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), null);
                            CommonUtils.setTintColor(commentRecentFirstViewIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_bottom_footer_content_color), null);
                        }
                    }
                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Looks up the comment row's views, giving the holder its own reaction menu for long
         * presses.
         */
        private void setCommentSectionDetailView(View view) {
            try {
                pinCommentIcon = view.findViewById(R.id.pin_icon);
                pinCommentTag = view.findViewById(R.id.pin_comment_tag);
                viewInThreadTag = view.findViewById(R.id.view_in_thread_label);
                reactionViewMenu = new ReactionViewMenu();
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);
                commentStreamParentLay = view.findViewById(R.id.comment_stream_parent_lay);
                commentListViewLine = view.findViewById(R.id.comment_list_view);
                commentThreadViewLine = view.findViewById(R.id.comment_thread_view);
                commentProfileImg = (CircularImageView) view.findViewById(R.id.comment_profile_img);
                guestImage = view.findViewById(R.id.comment_guest_img);
                bestAnsActionText = (CustomTextView) view.findViewById(R.id.best_ans_option);
                bestAnsMark = view.findViewById(R.id.best_ans_mark);
                commentUserNameText = (CustomTextView) view.findViewById(R.id.comment_user_name_text);
                commentStreamOption = (ImageView) view.findViewById(R.id.comment_stream_option);
                CommonUtils.setItemSelectableBackground(mContext, commentStreamOption);
                commentPostedTimeBeforeText = (CustomTextView) view.findViewById(R.id.comment_time_txt);
                commentLikeActionLayout = (LinearLayout) view.findViewById(R.id.comment_like_action_layout);
                commentLikeTxt = (CustomTextView) view.findViewById(R.id.comment_like_txt);
                commentReplyActionLayout = (LinearLayout) view.findViewById(R.id.comment_reply_action_layout);
                commentReplyTxt = (CustomTextView) view.findViewById(R.id.comment_reply_txt);
                commentLikeCount = (CustomTextView) view.findViewById(R.id.comment_like_count_txt);
                commentLikeCountLayout = (LinearLayout) view.findViewById(R.id.comment_like_count_layout);
                commentLikeImg = (ImageView) view.findViewById(R.id.comment_like_img);
                reactionViewLay = (LinearLayout) view.findViewById(R.id.reaction_view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Looks up the post header's views. In the forum screen the card shadows are hidden, and
         * in a profile screen the avatar gets the transition name "profile".
         */
        private void setUserDetailView(View view) {
            try {
                feedUserDetailLayout = view.findViewById(R.id.feed_user_detail_layout);
                bookMarkBtn = view.findViewById(R.id.bookmark_img);
                mandatoryReadTop = view.findViewById(R.id.mandatory_read_top);
                mandatoryReadUsers = view.findViewById(R.id.mandatory_read_users);
                privateMsgIcon = (ImageView) view.findViewById(R.id.private_msg_icon);
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);
                cardTopShadow = view.findViewById(R.id.custom_cardview);
                cardBottomShadow = view.findViewById(R.id.bottom_line_view);
                if (mContext instanceof ForumDetailActivity) {
                    try {
                        cardTopShadow.setVisibility(View.GONE);
                        cardBottomShadow.setVisibility(View.GONE);
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                userInfoRl = (RelativeLayout) view.findViewById(R.id.user_info_rl);
                profileImg = (CircularImageView) view.findViewById(R.id.profile_img);
                userNameText = (CustomTextView) view.findViewById(R.id.user_name_text);
                postedTimeBeforeText = (CustomTextView) view.findViewById(R.id.time_txt);
                streamOption = (ImageView) view.findViewById(R.id.stream_option);
                CommonUtils.setItemSelectableBackground(mContext, streamOption);
                userNameLL = (LinearLayout) view.findViewById(R.id.user_name_ll);
                qualifyingTxt = (CustomTextView) view.findViewById(R.id.qualifying_txt);
                qualifyingLay = (RelativeLayout) view.findViewById(R.id.qualifying_lay);
                qualifyingLine = view.findViewById(R.id.qualifying_line);
                if (mContext instanceof ProfileDetailActivity)
                    profileImg.setTransitionName("profile");
                try {
                    // feedJsonObj is the item last typed; a share-fragment item disables the whole
                    // row.
                    if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                        enableDisableView(view, false);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        }

        /**
         * Image and file containers; bindImageAttachments and bindFileAttachments expect their
         * inner layout structure.
         */
        private void setAttachmentsView(View view) {
            try {
                imageAttachmentView = view.findViewById(R.id.image_attachment_view);
                fileAttachmentView = view.findViewById(R.id.file_attachment_view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setModerationView(View view) {
            try {
                moderationLay = view.findViewById(R.id.moderation_layout);
                deleteModeration = view.findViewById(R.id.delete_moderation);
                acceptModeration = view.findViewById(R.id.accept_moderation);
                editModeration = view.findViewById(R.id.edit_moderation);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setModerationActionView(View view) {
            try {
                moderationActionLay = view.findViewById(R.id.moderation_action_lay);
                acceptActionModeration = view.findViewById(R.id.approve_txt);
                deleteActionModeration = view.findViewById(R.id.delete_txt);
                editActionModeration = view.findViewById(R.id.edit_txt);
                // The reply container is looked up here, alongside the inline moderation row.
                replyCommentLl = (LinearLayout) view.findViewById(R.id.reply_comment_rl);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Views of the compact card used outside the forum screen.
         */
        private void setForumView(View itemView) {
            try {
                blogCategories = (FlexboxLayout) itemView.findViewById(R.id.categories_flexbox);
                blogCardView = (LinearLayout) itemView.findViewById(R.id.blog_card_view);
                titleText = (CustomTextView) itemView.findViewById(R.id.title_text);
                shortDescText = (CustomTextView) itemView.findViewById(R.id.short_desc_text);
                streamTypeImg = (ImageView) itemView.findViewById(R.id.stream_type_img);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

     // Bridge called from the web view's JavaScript
     public class JavasciptIf {
        JavasciptIf() {

        }

        /**
         * Receives the JSON sent by sendImgs and opens the image viewer at the tapped image's
         * index. JavaScript-interface methods run on a WebView background thread, not the main
         * thread.
         */
        @JavascriptInterface
        public void loadImg(String postedStream) {
            // Input not starting with '{' is ignored.
            if (postedStream.startsWith("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(postedStream);
                    String currentImgUrl = jsonObject.optString("currentImgUrl", "");

                    if (jsonObject.has("imgArray"))
                        if (jsonObject.getJSONArray("imgArray").length() > 0) {

                            // Only the first entry decides whether ids are extracted; when it has
                            // no fileId, each src with a fileId query parameter gets fileId and a
                            // download URL added.
                            if (!jsonObject.getJSONArray("imgArray").getJSONObject(0).has("fileId")) {
                                // File id available in src
                                for (int i = 0; i < jsonObject.getJSONArray("imgArray").length(); i++) {
                                    JSONObject selectedFileObj = jsonObject.getJSONArray("imgArray").getJSONObject(i);

                                    if (!StringUtils.isEmpty(selectedFileObj.optString("src", ""))) {
                                        Uri uri = Uri.parse(selectedFileObj.getString("src"));
                                        if (uri.getQueryParameter("fileId") != null) {
                                            String fileId = uri.getQueryParameter("fileId");
                                            String downloadUrl = ApiUtils.getOriginalImageUrl(fileId, false);
                                            jsonObject.getJSONArray("imgArray").getJSONObject(i).put("fileId", fileId);
                                            jsonObject.getJSONArray("imgArray").getJSONObject(i).put("downloadUrl", downloadUrl);
                                        }
                                    }
                                }
                            }
                        }

                    JSONArray fileArray = jsonObject.optJSONArray("imgArray");
                    if (fileArray != null && fileArray.length() > 0) {
                        int index = getPostUsingString(currentImgUrl, fileArray);
                        new AttachmentUtils((Activity) mContext).imageViewer(fileArray, index, null, false);
                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }

        /**
         * Receives the JSON from sendVideo and opens the viewer in video mode at the played
         * video's index.
         */
        @JavascriptInterface
        public void loadVideo(String currentPostedUrl) {
            if (currentPostedUrl.startsWith("{")) {
                try {
                    JSONObject jsonObject = new JSONObject(currentPostedUrl);
                    String currentVideoUrl = jsonObject.optString("currentVideoUrl", "");
                    JSONArray fileArray = jsonObject.optJSONArray("videoArray");
                    if (fileArray != null && fileArray.length() > 0) {
                        int index = getPostUsingString(currentVideoUrl, fileArray);
                        new AttachmentUtils((Activity) mContext).imageViewer(fileArray, index, null, true);
                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
        /**
         * Copies code text sent by the page to the clipboard and shows a toast; empty text is
         * ignored.
         */
        @JavascriptInterface
        public void copyCodeText(String copiedText) {
            if (!StringUtils.isEmpty(copiedText)) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copy", copiedText);
                    clipboard.setPrimaryClip(clip);
                    CommonUtilUI.showToast(mContext.getString(R.string.code_copy_msg));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }
    }

    /**
     * Span created by shareClickableSpan; mode selects the action on tap, and the id fields give
     * its target.
     */
    class InternalURLSpan extends ClickableSpan {
        private String mode, usersIdMap, text, clickableType,mentionedUsersMap,
        mentionedTagsMap, mentionedGroupsMap, mentionedLinkMap,shareMentionedGroupsMap;

        /**
         * Underline is turned off so mentions look like coloured text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            try {
                if (mode != null && mode.equals("mentionedLinkMap")) {
                    ForumDetailAdapter.this.enableListener = false;
                    CommonUtilUI.loadDeepLinking(mentionedLinkMap, (Activity) mContext);
                } else if (mode != null && mode.equals("mentionedTagsMap")) {
                    ForumDetailAdapter.this.enableListener = false;
                    redirectToTagStream(mentionedTagsMap);
                } else if (mode != null && mode.equals("mentionedGroupsMap")) {
                    ForumDetailAdapter.this.enableListener = false;
                    // Groups whose id equals userId are not opened.
                    if (!mentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, mentionedGroupsMap, text);
                    }
                } else if (mode != null && mode.equals("shareMentionedGroupsMap")) {
                    if (!shareMentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, shareMentionedGroupsMap, text);
                    }
                } else if (mode != null && (mode.equalsIgnoreCase("poll") || mode.equalsIgnoreCase("status"))) {
                    // Poll and status mentions open that post in a new ForumDetailActivity.
                    Intent intent = new Intent(mContext, ForumDetailActivity.class);
                    intent.putExtra("viewType", "Details");
                    intent.putExtra("streamId", usersIdMap);
                    intent.putExtra("singleStreamType", "My feed");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
                } else if (mode != null && mode.equalsIgnoreCase("username")) {
                    // A mention whose id equals userId, or is "-1", opens nothing.
                    if (!usersIdMap.equalsIgnoreCase(userId) && !usersIdMap.equalsIgnoreCase("-1")) {
                        loadProfileActivity(usersIdMap, text, widget);
                    }
                } else if (mode != null && mode.equalsIgnoreCase("mentionedUsersMap")) {
                    loadProfileActivity(mentionedUsersMap, text, widget);
                } else if (mode != null && mode.equalsIgnoreCase("group")) {
                    // Group mentions open the group screen with the type set from groupType.
                    if(!usersIdMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, usersIdMap, text);
                    }
                }else if(mode != null && mode.equalsIgnoreCase("count")){
                    // Count spans show a member list only in ForumDetailActivity; clickableType
                    // picks the list and the id picks the post.
                    if(mContext instanceof ForumDetailActivity) {
                        ((ForumDetailActivity) mContext).loadLikedListMembers(usersIdMap, clickableType);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
