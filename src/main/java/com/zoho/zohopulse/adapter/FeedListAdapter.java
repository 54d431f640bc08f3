package com.zoho.zohopulse.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.DownloadManagerFile;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameAudioFile;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameCallBack;
import com.zoho.zohopulse.audioRecord.renameAduioFile.RenameDialogKt;
import com.zoho.zohopulse.callback.AlertDialogCallback;
import com.zoho.zohopulse.callback.CallBackLikeType;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.callback.MandatoryReadCallBack;
import com.zoho.zohopulse.callback.SectionSelectCallBack;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.OnOneOffClickListener;
import com.zoho.zohopulse.commonUtils.PopupHelper;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack;
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment;
import com.zoho.zohopulse.files.components.ZohoSheetUtils;
import com.zoho.zohopulse.files.components.ZohoWriterUtils;
import com.zoho.zohopulse.gamification.BindingUtilsKt;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeFeedListActivity;
import com.zoho.zohopulse.gamification.badgefeedlist.BadgeMoreUserFeedViewBinding;
import com.zoho.zohopulse.main.JanalyticsUtil;
import com.zoho.zohopulse.main.ScheduledPost.MyScheduledPostActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.UniqueViewedListActivity;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.main.event.DateTimeFunctions;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadListActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadUsersList;
import com.zoho.zohopulse.main.model.tasks.CommonBoardSectionFragment;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.main.survey.TakeSurveyWebView;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity;
import com.zoho.zohopulse.main.translate.DetectLanguageCallBack;
import com.zoho.zohopulse.main.translate.TranslateContent;
import com.zoho.zohopulse.main.translate.TranslateContentCallBack;
import com.zoho.zohopulse.moderation.AllModerationActivity;
import com.zoho.zohopulse.moderation.ModerationActivity;
import com.zoho.zohopulse.pinpost.PinPostActivity;
import com.zoho.zohopulse.reportPostAndUser.ReportUserOrPost;
import com.zoho.zohopulse.socialcampaign.SocialCampaignBottomSheetFragment;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomRadioButton;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.FeedsTextView;
import com.zoho.zohopulse.viewutils.ImageViewer;
import com.zoho.zohopulse.viewutils.ProgressBarAnimation;
import com.zoho.zohopulse.viewutils.ReactionViewMenu;
import com.zoho.zohopulse.viewutils.richtexteditor.RichEditorParser;
import com.zoho.zohopulse.volley.AppController;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds one JSONArray of feed items to rows by view type. The adapter itself edits those items
 * (removing viewType, setting getSharedStream, fromShareFragment and allowFooter), so these edits
 * outlive the bind.
 *
 * Feed list adapter whose rows come from pulseJsonArray; adapter positions are used directly as
 * indexes into that array.
 *
 * Adapter over pulseJsonArray, a mixed list of post and comment rows told apart by "viewType".
 * Rows are JSONObjects, and some methods here edit or remove them in place.
 *
 * Adapter over pulseJsonArray. Click handlers and network callbacks change the item JSONObjects in
 * place and then refresh rows, so the array is the only source of row state.
 *
 * Feed list adapter whose rows read their data from pulseJsonArray. Most bind helpers cast
 * mContext to Activity, so the adapter needs an Activity context.
 *
 * Binds feed items held as JSON objects, including idea up/down votes and moderation actions for
 * posts and comments.
 *
 * Adapter over a JSONArray of feed items. On a ConversationActivity, the item at index 0 is the
 * head post; it carries privateCommentCount, type, id, userDetails and highlightCommentId, which
 * the rows below read.
 *
 * Adapter over the feed items in pulseJsonArray. A tap is routed to a detail screen according to
 * the item's type and the kind of Context hosting the list.
 *
 * RecyclerView adapter over pulseJsonArray. Every click handler and callback writes its state back
 * into the items of that array.
 *
 * Binds feed rows from the JSON objects in pulseJsonArray. Holders are recycled, so every optional
 * view is set to both its shown and hidden state, leaving nothing from the previous row. Click
 * handlers read the tags set here or the item at the holder's current adapter position.
 *
 * This adapter binds feed items from pulseJsonArray. It stores view state such as "seemorehide"
 * back into those JSON objects, so a recycled row can restore its expanded state.
 *
 * RecyclerView adapter whose rows are the JSON objects in pulseJsonArray; row positions index
 * straight into that array.
 *
 * RecyclerView adapter over the feed items in pulseJsonArray. Item actions are routed to whichever
 * host activity or fragment mContext turns out to be, and a context that matches no branch does
 * nothing.
 *
 * Adapter over pulseJsonArray. The concrete type of mContext decides which menu actions and
 * navigation paths apply.
 *
 * Adapter for feed posts held in pulseJsonArray, one JSONObject per position; binding a poll
 * writes normalized option data back into this array.
 *
 * Binds rows from pulseJsonArray, which is edited in place by the delete and best-answer actions.
 * In ConversationActivity, index 0 is the parent post and indices from 1 upward are its comments.
 * The best-answer code relies on that layout.
 *
 * Adapter whose rows are the JSONObjects in pulseJsonArray; a row's adapter position is its index
 * in that array. Server actions edit the matching JSONObject in place and then refresh that row,
 * so the next bind reads the new flags.
 *
 * Adapter for feed items. ViewHolder is an inner class because its setup reads this adapter's
 * context and item count.
 *
 * Binds feed rows. Each row type fills only the ViewHolder fields its setters look up, and spans
 * inside the text route taps through mContext.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    /**
     * This field is static, so the item stored by the last reply click is visible to every adapter
     * instance, not only this one.
     */
    public static JSONObject pulseItemObj;
    ClickCallBack clickCallBack;
    /**
     * One JsonRequest instance serves every request this adapter sends.
     */
    private final JsonRequest jsonRequest = new JsonRequest();
    /**
     * While above zero, every row is a placeholder of type 3 and pulseJsonArray is ignored, both
     * for the count and for the types.
     */
    private int dummyDrawableCount = 0;
    /**
     * Every branch that opens nothing sets this back to true.
     */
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
    /**
     * Each showPopup call overwrites popup and list, so only the most recently built popup can be
     * dismissed through this field.
     */
    PopupWindow popup;
    ConnectContentBuilder connectContentBuilder;
    CustomMessageBuilder customMessageBuilder;
    /**
     * Shared by every vote listener in the adapter; each listener sets it just before building its
     * request, so it only holds the value of the latest tap.
     */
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
    /**
     * Set only through setIsFromModerationFeed; nothing here sets it back to false.
     */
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
    /**
     * Clicked ids are compared with this case-insensitively to skip the current user or group. The
     * empty default matches no non-empty id.
     */
    String userId = "";
    /**
     * Used as an Activity in several places: ParentActivity for the snackbar container and
     * fragment manager, and ReadLaterListActivity or ConversationActivity for screen-specific
     * handling.
     */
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
    /**
     * Public and edited in place by this adapter, so anyone holding it sees the changes made
     * during binding and on undo.
     */
    public JSONArray pulseJsonArray;
    WrapContentLinearLayoutManager linearLayoutManager;
    ApiUtils apiUtils;
    boolean isFromShare;
    RecyclerView list;
    private String copyUrl;
    private int currentViewType;
    /**
     * Shared by all binds. Each case reassigns it through setFeedJsonObj(position) before reading
     * it, and a nested bind overwrites it.
     */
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

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every exception is logged and swallowed. A binder that throws leaves the rest of its
        // case unbound, and the row keeps part of whatever the holder showed before.
        try {
            // Runs on every bind inside ConversationActivity, before the empty-data guard, and
            // again for the nested shared-stream bind.
            if (mContext instanceof ConversationActivity) {
                ((ConversationActivity) mContext).itemChangelistener();
            }
            // A null holder or a null or empty list binds nothing, leaving the recycled views as
            // they were.
            if (holder != null && pulseJsonArray != null && pulseJsonArray.length() > 0) {
                holder.itemView.setTag(position);
                // currentViewType is a field, so the nested bind in the shared-stream case
                // overwrites it.
                currentViewType = getItemViewType(position);
                switch (currentViewType) {
                    case 4:
                    case 28:
                    case 31:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        bindLinkView(holder, feedJsonObj, position);
                        bindCampaignLayout(holder, feedJsonObj);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 5:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        // A shared copy of this type (fromShareFragment true) gets only its title.
                        // The empty branch leaves the rest of the layout as the holder had it.
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            bindBlogOrForumOrWikiView(holder, feedJsonObj);
                        }
                        break;
                    case 2:
                        holder.progressBar.setIndeterminate(true);
                        break;
                    case 1:
                        // Unhides a hidden stream and asks the server to do the same
                        holder.undoLay.setEnabled(false);
                        // The listener reads holder.getAdapterPosition() at click time, not the
                        // bound position, so it follows the item if rows above were inserted or
                        // removed. If the holder no longer has a position, getJSONObject throws,
                        // the catch below logs it and no request is sent.
                        holder.undoTxtBtn.setOnClickListener(view -> {
                            if (NetworkUtil.isInternetavailable(mContext)) {
                                try {
                                    // The row goes back to its normal type before the server
                                    // answers. A failed request shows a toast but does not put
                                    // viewType back.
                                    pulseJsonArray.getJSONObject(holder.getAdapterPosition()).remove("viewType");
                                    notifyItemChangedWithHandler(holder.getAdapterPosition());
                                    String streamId = pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id");
                                    Bundle parameters = new Bundle();
                                    parameters.putString("scopeID", AppController.getInstance().currentScopeId);
                                    parameters.putString("streamId", streamId);
                                    String requestParams = ConnectAPIHandler.INSTANCE.unhideStream(parameters);
                                    // Each click replaces this field, so it only ever holds the
                                    // callback of the latest request.
                                    restRequestCallback = new RestRequestCallback() {
                                        @Override
                                        public void onSuccess(JSONObject data) {
                                            try {
                                                // The unhide response is read under "hideStream".
                                                // Without that key the callback does nothing, and
                                                // with any result other than "success" the result
                                                // text itself is shown as the toast.
                                                if (data.has("hideStream")) {
                                                    if (data.getJSONObject("hideStream").getString("result").equals("success")) {
                                                        // The position is read again when the response
                                                        // arrives. Removing an absent key does nothing, so
                                                        // repeating the removal already done at the click is
                                                        // harmless.
                                                        pulseJsonArray.getJSONObject(holder.getAdapterPosition()).remove("viewType");
                                                        notifyItemChangedWithHandler(holder.getAdapterPosition());
                                                    } else {
                                                        CommonUtilUI.showToast(data.getJSONObject("hideStream").getString("result"));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                        }
                                    };
                                    jsonRequest.requestPost(mContext, "unhideStream", requestParams, restRequestCallback);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            } else {
                                CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                            }
                        });
                        break;
                    case 9:
                    case 26:
                    case 29:
                    case 34:
                    case 35:
                    case 36:
                        setFeedJsonObj(position);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindEventView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            // && binds tighter than ||, so the fragment_container check applies
                            // only to BaseActivity hosts. ProfileDetailActivity,
                            // GroupDetailTabActivity and SearchResultActivity qualify on their
                            // own. In any other host these types skip
                            // commonCodeForUserDetailAndBottomView.
                            if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity || mContext instanceof ProfileDetailActivity || mContext instanceof GroupDetailTabActivity || mContext instanceof SearchResultActivity) {
                                commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            }
                        }
                        break;
                    case 11:
                        setFeedJsonObj(position);
                        // Both branches set pollContainerLayout visibility, since a recycled
                        // holder may still carry the previous item's state.
                        if (feedJsonObj.has("pollOptions")) {
                            bindPollView(holder, feedJsonObj, position);
                            holder.pollContainerLayout.setVisibility(VISIBLE);
                        } else {
                            holder.pollContainerLayout.setVisibility(GONE);
                        }
                        // The disabled-poll message shows only when isPollDisabled is true and
                        // canLock is absent or false. For example, isPollDisabled true with
                        // canLock true hides it.
                        if (feedJsonObj.has("isPollDisabled") && feedJsonObj.getBoolean("isPollDisabled")) {
                            if (feedJsonObj.has("canLock") && feedJsonObj.getBoolean("canLock")) {
                                holder.disablePollMsgTxt.setVisibility(GONE);
                            } else {
                                holder.disablePollMsgTxt.setVisibility(VISIBLE);
                            }
                        } else {
                            holder.disablePollMsgTxt.setVisibility(GONE);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 12:
                        setFeedJsonObj(position);
                        bindUserDetailView(holder, feedJsonObj, position);
                        bindUserFollowLayout(holder, feedJsonObj, position);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        // Hidden after commonCodeForUserDetailAndBottomView, so this is the last
                        // visibility written for streamOption in this case.
                        holder.streamOption.setVisibility(GONE);
                        break;
                    case 13:
                        setFeedJsonObj(position);
                        setTypeProfileDetail(holder, feedJsonObj, position);
                        break;
                    case 14:
                        setFeedJsonObj(position);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindAnnouncementView(holder, feedJsonObj, position);
                        bindLinkView(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 15:
                        setFeedJsonObj(position);
                        bindQuestionView(holder, feedJsonObj, position);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindLinkView(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        // The best answer shows only when both keys exist and bestCommentId is
                        // non-empty and neither "0" nor "-1"; for example, "0" hides it. Its
                        // attachments come from the nested bestComment object and go to the
                        // separate bestAns views.
                        if (feedJsonObj.has("bestCommentId") && feedJsonObj.has("bestComment") && !StringUtils.isEmpty(feedJsonObj.getString("bestCommentId")) && !feedJsonObj.getString("bestCommentId").equalsIgnoreCase("0") && !feedJsonObj.getString("bestCommentId").equalsIgnoreCase("-1")) {
                            holder.bestAnsLayout.setVisibility(VISIBLE);
                            bindBestAnswerView(holder, feedJsonObj, position);
                            bindImageAttachments(holder, position, feedJsonObj.getJSONObject("bestComment"), holder.bestAnsImageAttachmentView);
                            bindFileAttachments(holder, feedJsonObj.getJSONObject("bestComment"), position, holder.bestAnsFileAttachmentView);
                        } else {
                            if (holder.bestAnsLayout != null) {
                                holder.bestAnsLayout.setVisibility(GONE);
                            }
                        }
                        break;
                    case 16:
                        setFeedJsonObj(position);
                        bindContentView(holder, feedJsonObj, position);
                        bindCommentSectionDetailView(holder, feedJsonObj, position);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindCommentBestAnswerAction(holder, feedJsonObj);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        setModerationCommentView(holder, feedJsonObj, position);
                        break;
                    // Cases 16 and 17 bind the same views and differ only in whether the comment
                    // section or the content binds first.
                    case 17:
                        setFeedJsonObj(position);
                        bindCommentSectionDetailView(holder, feedJsonObj, position);
                        bindContentView(holder, feedJsonObj, position);
                        bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                        bindCommentBestAnswerAction(holder, feedJsonObj);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        setModerationCommentView(holder, feedJsonObj, position);
                        break;
                    case 18:
                        setFeedJsonObj(position);
                        bindUserDetailView(holder, feedJsonObj, position);
                        bindQualifyingLayout(holder, feedJsonObj, position);
                        bindContentView(holder, feedJsonObj, position);
                        setCommentHeaderVisibility(holder, feedJsonObj, position);
                        hideAllViewsForSharedLayout(holder);
                        bindBottomView(holder, feedJsonObj, position);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        try {
                            if (feedJsonObj.has("sharedStream")) {
                                commonCodeForUserDetailAndBottomViewShare(holder, feedJsonObj, position);
                                // Binds the shared stream into the same holder, then clears the flag
                                pulseJsonArray.getJSONObject(position).put("getSharedStream", true);
                                // This is written on the shared stream object and is not cleared
                                // anywhere here. Every later bind of that object therefore takes
                                // the shared branches (bindSharedUserDetailView and the like)
                                // instead of the full ones.
                                pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream").put("fromShareFragment", true);
                                // Binds the shared stream into this same holder and position. The
                                // nested call reads getItemViewType(position) again while
                                // getSharedStream is true, and it must not resolve to 18 again. If
                                // it did, the recursion would run until the stack overflows, and
                                // none of the catch blocks here handle that. The nested call also
                                // overwrites currentViewType and, through setFeedJsonObj,
                                // feedJsonObj, so nothing after it in this case may rely on the
                                // outer values.
                                onBindViewHolder(holder, position);
                                // The nested bind catches its own exceptions, so this reset runs
                                // even when binding the shared stream fails. Leaving the flag true
                                // would carry it into every later bind of this item.
                                pulseJsonArray.getJSONObject(position).put("getSharedStream", false);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        break;
                    case 21:

                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            // optString yields "" when "from" is missing, so the content stays
                            // visible. The comparison ignores case.
                            if (feedJsonObj.optString("from").equalsIgnoreCase("fromArticle")) {
                                holder.contentLay.setVisibility(GONE);
                            } else {
                                holder.contentLay.setVisibility(VISIBLE);
                            }

                            bindBlogOrForumOrWikiView(holder, feedJsonObj);
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 6:
                    case 8:

                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            // Inside ConversationActivity the forum gets its detail content;
                            // everywhere else it gets the shared blog, forum or wiki summary.
                            if (this.mContext instanceof ConversationActivity) {
                                bindForumDetailContent(holder, feedJsonObj);
                            } else {
                                bindBlogOrForumOrWikiView(holder, feedJsonObj);
                            }
                        }
                        break;
                    case 22:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            bindBlogOrForumOrWikiView(holder, feedJsonObj);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 7:
                        setFeedJsonObj(position);
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first row gets no top margin and every later row gets 8 passed
                        // through Utils.int2dp. Fresh params on each bind replace whatever a
                        // recycled holder carried.
                        if (position == 0) {
                            layoutParams.setMargins(0, 0, 0, 0);
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);
                        } else {
                            layoutParams.setMargins(0, Utils.int2dp(mContext, 8), 0, 0);
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);
                        }
                        holder.streamParentLay.setLayoutParams(layoutParams);

                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            hideFooterAndOptions(holder);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            // Without a "task" key, taskTitle and taskContent keep whatever
                            // visibility and text the recycled holder had.
                            if (feedJsonObj.has("task")) {
                                JSONObject taskData = feedJsonObj.getJSONObject("task");
                                if (taskData.has("title")) {
                                    try {
                                        holder.taskTitle.setVisibility(VISIBLE);
                                        // Created on the first task title and reused by every
                                        // later bind.
                                        if (connectContentBuilder == null) {
                                            connectContentBuilder = new ConnectContentBuilder();
                                        }
                                        // The title is JSON array text parsed here. If it does not
                                        // parse, the view has already been made visible and keeps
                                        // its previous text.
                                        holder.taskTitle.setText(connectContentBuilder.updateContent(new JSONArray(taskData.getString("title")), holder.feedsText, getViewTypeDimen(holder.getAdapterPosition()), false, mContext, this, "", null), TextView.BufferType.SPANNABLE);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                } else {
                                    holder.taskTitle.setVisibility(GONE);
                                }
                                if (taskData.has("taskCreatorName")) {
                                    holder.taskContent.setVisibility(VISIBLE);
                                    // Example: creator X in partition Y gives the created_by
                                    // string, then X, the in string and Y, separated by spaces.
                                    // Without partitionName the text ends after the name.
                                    holder.taskContent.setText(mContext.getResources().getString(R.string.created_by) + " " + taskData.getString("taskCreatorName") + (taskData.has("partitionName") ? (" " + mContext.getResources().getString(R.string.in) + " " + taskData.getString("partitionName")) : ""));
                                } else {
                                    holder.taskContent.setVisibility(GONE);
                                }
                            }


                            // The click handler finds its item through this tag, written at bind
                            // time. The row must be rebound whenever its index changes, or the
                            // click opens the task at the old index.
                            holder.streamParentLay.setTag(holder.getAdapterPosition());
                            holder.streamParentLay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        JSONObject streamObj = pulseJsonArray.getJSONObject((int) view.getTag());
                                        Intent singleTaskIntent = new Intent(mContext, ConnectSingleTaskActivity.class);
                                        singleTaskIntent.putExtra("createMode", false);
                                        singleTaskIntent.putExtra("streamId", streamObj.getString("id"));
                                        JSONObject taskObj = streamObj.getJSONObject("task");
                                        singleTaskIntent.putExtra("taskId", taskObj.getString("taskId"));
                                        // Each task click needs "id", "taskId" and "sectionId".
                                        // getString throws on a missing key, the catch logs it and
                                        // no activity starts. An empty sectionId is allowed and is
                                        // simply left out of the intent.
                                        if (!TextUtils.isEmpty(taskObj.getString("sectionId"))) {
                                            singleTaskIntent.putExtra("sectionId", taskObj.getString("sectionId"));

                                        }
                                        mContext.startActivity(singleTaskIntent);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        }

                        break;
                    case 30:
                        setFeedJsonObj(position);
                        setTitle(holder, feedJsonObj, position);
                        // Only a draft shown in ConversationActivity loses its footer. The flag is
                        // written into the item before bindBottomView and the binders after it
                        // run.
                        if (mContext instanceof ConversationActivity && feedJsonObj.optBoolean("isDraft", false)) {
                            feedJsonObj.put("allowFooter", false);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);

                            bindSurveyView(holder, feedJsonObj);
                        }
                        break;
                    case 32:
                        setFeedJsonObj(position);
                        // Attachment failures are logged here so the remaining binders still run.
                        // In cases without this try, a failing attachment binder ends the whole
                        // bind at the outer catch.
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            setTitle(holder, feedJsonObj, position);
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindIdeaStatusView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    case 25:
                        setFeedJsonObj(position);
                        bindDataForManualSearchDetail(holder, feedJsonObj, position);
                        break;
                    case 20:
                        setFeedJsonObj(position);
                        bindGroupBotView(holder, feedJsonObj, position);
                        commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        break;
                    case 27:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // Without "filefeed", fileFeedAttachmentView is left untouched.
                        if (feedJsonObj.has("filefeed")) {
                            bindFilesList(holder, feedJsonObj, position, holder.fileFeedAttachmentView);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            setTitle(holder, feedJsonObj, position);
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    case 10:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            setTitle(holder, feedJsonObj, position);
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindLinkView(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    case 23:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {

                        } else {
                            bindUserDetailView(holder, feedJsonObj, position);
                            setTitle(holder, feedJsonObj, position);
                            bindContentView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                        }
                        break;
                    case 33:
                        setFeedJsonObj(position);
                        try {
                            bindFileAttachments(holder, feedJsonObj, position, holder.fileAttachmentView);
                            bindImageAttachments(holder, position, feedJsonObj, holder.imageAttachmentView);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        if (feedJsonObj.has("fromShareFragment") && feedJsonObj.getBoolean("fromShareFragment")) {
                            bindSharedUserDetailView(holder, feedJsonObj, position);
                            bindSharedContentView(holder, feedJsonObj, position);
                        } else {
                            bindQualifyingLayout(holder, feedJsonObj, position);
                            bindUserDetailView(holder, feedJsonObj, position);
                            bindRecentCommentView(holder, feedJsonObj, position);
                            setBadgesReward(holder, feedJsonObj, position);
                            bindBottomView(holder, feedJsonObj, position);
                            setCommentHeaderVisibility(holder, feedJsonObj, position);
                            commonCodeForUserDetailAndBottomView(holder, feedJsonObj, position);
                        }
                        break;
                    default:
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
            // Placeholders take precedence over the footer. With the footer on, a null array still
            // gives 0 rows, not a lone footer.
            if (dummyDrawableCount > 0)
                return dummyDrawableCount;
            else if (isFooterEnabled)
                return pulseJsonArray != null ? (pulseJsonArray.length() + 1) : 0;
            else if (pulseJsonArray != null && pulseJsonArray.length() > 0)
                return pulseJsonArray.length();
            else
                return 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        try {
            if (dummyDrawableCount > 0)
                return 3;
            else if (isFooterEnabled && (position >= pulseJsonArray.length())) {
                return 2;
            } else {
                // For a shared post the nested "sharedStream" object decides the row type, not the
                // outer item, and it stays in feedJsonObj for the checks below.
                if(pulseJsonArray.getJSONObject(position)!=null  && pulseJsonArray.getJSONObject(position).has("getSharedStream") && pulseJsonArray.getJSONObject(position).getBoolean("getSharedStream")){
                    feedJsonObj = pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream");
                }else {
                     feedJsonObj = (JSONObject) pulseJsonArray.get(position);
                }

                if (feedJsonObj != null) {
                    String streamType="";
                    if (feedJsonObj.has("type"))
                        streamType = feedJsonObj.getString("type");
                    // Mention types 2 and 3 and "NEW_COMMENT" profile entries win over both
                    // viewType and type; a non-numeric mentionedType throws and the row gets type
                    // 0.
                    if ((feedJsonObj.has("mentionedType") && (feedJsonObj.getInt("mentionedType") == 2 || feedJsonObj.getInt("mentionedType") == 3)) || (feedJsonObj.has("PROF_TYPE") && feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {
                        currentViewType = 23;
                        return 23;
                    } else if(feedJsonObj.has("viewType")){
                        if(feedJsonObj.getString("viewType").equalsIgnoreCase("undoView")){
                            currentViewType = 1;
                            return 1;
                        } else if(feedJsonObj.has("following")){
                            currentViewType = 12;
                            return 12;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("userProfile")) {
                            currentViewType = 13;
                            return 13;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("16")) {
                            currentViewType = 16;
                            return 16;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("17")) {
                            currentViewType = 17;
                            return 17;
                        } else if(feedJsonObj.getString("viewType").equalsIgnoreCase("group")) {
                            currentViewType = 24;
                            return 24;
                        }
                    }

                    // A viewType that matched none of the above falls through to this switch; a
                    // missing "type" leaves streamType empty and hits the default, type 10.
                    switch (streamType) {
                        case "STATUS":
                            currentViewType = 10;
                            break;
                        case "CAMPAIGN":
                            currentViewType = 31;
                            break;
                        case "CUSTOM_APP_PUBLISH":
                        case "LINK":
                            currentViewType = 4;
                            break;
                        case "UNDO":
                            currentViewType = 1;
                            break;
                        case "BLOG":
                            currentViewType = 5;
                            break;
                        case "ZOHOSURVEY":
                            currentViewType = 30;
                            break;
                        case "WIKI":
                            currentViewType = 6;
                            break;
                        case "FORUM":
                            currentViewType = 8;
                            break;
                        case "PAGE":
                            currentViewType = 21;
                            break;
                        case "MANUAL":
                            currentViewType = 22;
                            break;
                        case "fromSearchManual":
                            currentViewType = 25;
                            break;
                        case "SHARED":
                            currentViewType = 18;
                            break;
                        case "GROUP_DETAIL":
                            currentViewType = 24;
                            break;
                        case "TASK":
                            currentViewType = 7;
                            break;
                        case "EVENT":
                            currentViewType = 9;
                            break;
                        case "SHOWTIME_EVENT":
                            currentViewType = 26;
                            break;
                        case "MEETING_EVENT":
                            currentViewType = 29;
                            break;
                        case "POLL":
                            currentViewType = 11;
                            break;
                        case "ANNOUNCEMENT":
                            currentViewType = 14;
                            break;
                        case "QUESTION":
                            currentViewType = 15;
                            break;
                        case "BULKFILE_FEED":
                            currentViewType = 27;
                            break;
                        case "BADGE_REWARD":
                            currentViewType = 33;
                            break;
                        case "BROADCAST":
                            currentViewType = 34;
                            break;
                        case "MSMEETING":
                            currentViewType = 35;
                            break;
                        case "ZOOM_MEETING":
                            currentViewType = 36;
                            break;
                        // File feeds share the bulk-file layout, type 27.
                        case "FILE_FEED":
                            currentViewType = 27;
                            break;
                        case "IDEA":
                            currentViewType = 32;
                            break;
                        case "STATUS_FOR_NEW_GROUP":
                        case "STATUS_FOR_ADDED_MEMBER":
                        case "STATUS_FOR_JOINED_MEMBER":
                        case "STATUS_FOR_MEMBER_LEFT":
                        case "STATUS_FOR_MEMBER_REMOVED":
                        case "STATUS_FOR_TP_CONFIGURATION_ADDED":
                        case "STATUS_FOR_TP_CONFIGURATION_REMOVED":
                        case "STATUS_FOR_TP_CONFIGURATION_ENABLED":
                        case "STATUS_FOR_TP_CONFIGURATION_DISABLED":
                            currentViewType = 20;
                            break;
                        default:
                            currentViewType = 10;
                            break;
                    }
                    return currentViewType;
                }
            }
            // Also reached when the item cannot be read as a JSONObject, because the cast or
            // getJSONObject throws and the catch returns 0 too.
            return 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return 0;

        }
    }
    /**
     * Failures here are caught without logging, which can leave the card partly bound.
     */
    private void bindSurveyView(ViewHolder holder, JSONObject obj) {
        try {
            holder.blogCardView.setVisibility(View.VISIBLE);
            String title = obj.has("title") ? obj.getString("title") : "";
            holder.titleText.setText(title);
            // The survey's cut-off date is shown in the description slot and hidden when absent or
            // empty.
            if (obj.has("cutOffDate") && !com.zoho.zohopulse.commonUtils.StringUtils.isEmpty(obj.getString("cutOffDate"))) {
                holder.shortDescText.setText(obj.getString("cutOffDate"));
                holder.shortDescText.setVisibility(View.VISIBLE);
            } else {
                holder.shortDescText.setVisibility(View.GONE);
            }
            holder.streamTypeImg.setImageResource(R.drawable.ic_ques_survey);
        } catch (Exception exp) {
        }
    }
    private void bindBlogOrForumOrWikiView(ViewHolder holder, JSONObject feedJsonObj) {
        try {
            holder.blogCardView.setVisibility(View.VISIBLE);
            String blogTitle = feedJsonObj.has("link_title") ? feedJsonObj.getString("link_title") : "";

            holder.titleText.setText( blogTitle);
            // Hidden by default; only the BLOG branch below can make it visible again through its
            // categories.
            holder.blogCategories.setVisibility(View.GONE);
            if (feedJsonObj.has("desc") && !com.zoho.zohopulse.commonUtils.StringUtils.isEmpty(feedJsonObj.getString("desc"))) {
                holder.shortDescText.setText(feedJsonObj.getString("desc"));
                holder.shortDescText.setVisibility(View.VISIBLE);
            } else {
                holder.shortDescText.setVisibility(View.GONE);
            }
            // Centre the content vertically only when it is a single-line title without description
            holder.titleText.post(new Runnable() {
                @Override
                public void run() {
                    // getLineCount() is only meaningful after the title has been laid out, which
                    // is why this runs in a posted Runnable rather than inline.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();

                    if (holder.titleText.getLineCount() == 1 && holder.shortDescText.getVisibility() == View.GONE) {
                        params.gravity = Gravity.CENTER_VERTICAL;
                    } else {
                        params.gravity = Gravity.TOP;
                    }
                    holder.contentLayout.setLayoutParams(params);
                }
            });

            if (feedJsonObj.has("type")) {

                if (feedJsonObj.getString("type").equalsIgnoreCase("BLOG")) {
                    holder.streamTypeImg.setImageResource(R.drawable.blog_icon);
                    // Recycled holders still carry the previous item's chips, and
                    // setCategoriesInFlexBox only appends, so the old ones are cleared first.
                    holder.blogCategories.removeAllViews();
                    if (feedJsonObj.has("categories"))
                        setCategoriesInFlexBox(feedJsonObj, holder.blogCategories);
                    else
                        holder.blogCategories.setVisibility(View.GONE);

                } else if (feedJsonObj.getString("type").equalsIgnoreCase("PAGE")) {
                    holder.blogCategories.setVisibility(View.GONE);
                    holder.streamTypeImg.setImageResource(R.drawable.page_icon);
                } else if (feedJsonObj.getString("type").equalsIgnoreCase("MANUAL")) {
                    holder.blogCategories.setVisibility(View.GONE);
                    holder.streamTypeImg.setImageResource(R.drawable.manual_icon);
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void setCategoriesInFlexBox(JSONObject jsonObject, FlexboxLayout blogCategories) {
        try {
            // An empty array hides the box. Callers must clear old chips beforehand, since chips
            // are only added here.
            if(jsonObject.getJSONArray("categories").length()>0) {
                for (int i = 0; i < jsonObject.getJSONArray("categories").length(); i++) {
                    blogCategories.setVisibility(View.VISIBLE);
                    CustomTextView catText = new CustomTextView(mContext);
                    // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the
                    // one-argument form. Entities are decoded before upper-casing.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        catText.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name"), Html.FROM_HTML_MODE_COMPACT).toString().toUpperCase());
                    } else {
                        catText.setText(Html.fromHtml(jsonObject.getJSONArray("categories").getJSONObject(i).getString("name")).toString().toUpperCase());
                    }
                    FlexboxLayout.LayoutParams flexboxLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    flexboxLayoutParams.setMargins(0, Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 8), 0);

                    // Relative margins replace the left and right values above, so the 8dp gap
                    // follows the text direction in right-to-left layouts.
                    flexboxLayoutParams.setMarginStart(0);
                    flexboxLayoutParams.setMarginEnd(Utils.int2dp(mContext, 8));
                    catText.setLayoutParams(flexboxLayoutParams);
                    catText.setPaddingRelative(Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3), Utils.int2dp(mContext, 5), Utils.int2dp(mContext, 3));

                    // bgColor is hex without '#'. It colours both the text and the border; an
                    // unparsable value throws, which stops the remaining chips from being added.
                    if (jsonObject.getJSONArray("categories").getJSONObject(i).has("bgColor")) {
                        catText.setTextColor(Color.parseColor("#" + jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor")));
                        catText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.flex_bg), "#"+jsonObject.getJSONArray("categories").getJSONObject(i).getString("bgColor"), 1));
                    } else {
                        catText.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        catText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.flex_bg), CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), 1));
                    }

                    // The dimension is already in pixels, so the size is set as PX to avoid
                    // scaling it a second time.
                    catText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.flex_categories_size));

                    blogCategories.addView(catText);
                }
            }else {
                blogCategories.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * No change notification is sent here either; getItemCount reflects the flag only after the
     * list is refreshed.
     */
    public void setFooterEnabled(boolean isFooterEnabled) {
        this.isFooterEnabled = isFooterEnabled;
    }
    public void updateData(JSONArray pulseJsonArray) {
        try {
            this.pulseJsonArray = pulseJsonArray;
            // Clearing the placeholder count lets the new array take effect. No change
            // notification is sent here, so the caller must refresh the list.
            dummyDrawableCount = 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Keeps the part before the first comma, "A B, C" giving "A B", or else the first two
     * space-separated words, "A B C" giving "A B".
     */
    public String splitDateFormat(String date) {
        try {
            if (date.contains(",")) {
                String[] dateArr = date.split(",");
                date = dateArr[0];
            } else if (date.contains(" ")) {
                // A string with a space but only one word, such as "A ", throws here and is
                // returned unchanged, as is null.
                String[] dateArr = date.split(" ");
                date = dateArr[0] + " " + dateArr[1];
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return date;
    }


    /**
     * Renders the HTML in str, then lays a clickable InternalURLSpan and the mention colour over
     * every piece of the rendered text that matches a key in one of the item's maps. Each span
     * records pos and the map value for that key. Any exception, including a JSONException from
     * the embedImgList lookup, is logged and gives null, so callers must handle a null result.
     */
    private SpannableString createClickableString(String str,int pos,JSONObject itemobj, CustomTextView textView)
    {
        try {


            // Parse first, because the keys are searched for in the rendered text, not the raw
            // HTML. Every start and end below is an offset into this plain text.
            Spanned spanned = RichEditorParser.fromHtml(str, mContext,textView);
            // The copy holds the same characters as spanned, so offsets found by matching spanned
            // are also valid on ss.
            SpannableString ss = new SpannableString(spanned);


            if (itemobj.has("mentionedUsersMap") && itemobj.get("mentionedUsersMap") != null) {

                HashMap mentionedUsersmap;
                // The map may already sit in the item as a HashMap, or only as its string form,
                // which is parsed on each call.
                if(itemobj.get("mentionedUsersMap") instanceof HashMap) {
                   mentionedUsersmap = (HashMap) itemobj.get("mentionedUsersMap");
                }
                else {
                    mentionedUsersmap = CommonUtils.StringToHashMap(itemobj.get("mentionedUsersMap").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) mentionedUsersmap.entrySet())) {

                    // Quoting makes the key match literally, so a key such as "@a.b" does not
                    // treat the dot as a wildcard.
                    String regex = java.util.regex.Pattern.quote(entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(ss);
                    // Every occurrence gets its own span. If "@Ann" appears twice, two spans are
                    // set, both carrying the same map value.
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        // A quoted pattern matches only the key itself, so this substring equals
                        // entry.getKey() and the lookup below returns that entry's value.
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mentionedUsersMap = ((HashMap<String, String>) mentionedUsersmap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedUsersMap";

                        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the
                        // span.
                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Resources.getColor(int) is deprecated from API 23, and ContextCompat
                        // picks the right call on either side.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }


            if (itemobj.has("mentionedGroupsMap")  && itemobj.get("mentionedGroupsMap") != null) {

                HashMap mentionedGroupsmap;
                if(itemobj.get("mentionedGroupsMap") instanceof HashMap) {
                    mentionedGroupsmap = (HashMap) itemobj.get("mentionedGroupsMap");
                }
                else {
                    mentionedGroupsmap = CommonUtils.StringToHashMap(itemobj.get("mentionedGroupsMap").toString());
                }


                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) mentionedGroupsmap.entrySet())) {

                    String regex = java.util.regex.Pattern.quote(entry.getKey());


                    Matcher matcher = Pattern.compile(regex).matcher(spanned);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mentionedGroupsMap = ((HashMap<String, String>) mentionedGroupsmap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedGroupsMap";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            if (itemobj.has("botLinkUrl")  && itemobj.get("botLinkUrl") != null) {

                HashMap botLinkUrlmap;
                if(itemobj.get("botLinkUrl") instanceof HashMap) {
                    botLinkUrlmap = (HashMap) itemobj.get("botLinkUrl");
                }
                else {
                    botLinkUrlmap = CommonUtils.StringToHashMap(itemobj.get("botLinkUrl").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) botLinkUrlmap.entrySet())) {

                    String regex = java.util.regex.Pattern.quote(entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(spanned.toString());
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.pos = pos;
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.botLinkUrl = ((HashMap<String, String>) botLinkUrlmap).get(spanned.toString().substring(start, end));
                        interSpan.mode = "botLinkUrl";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            if (itemobj.has("mentionedTagsMap") && itemobj.get("mentionedTagsMap") != null) {

                HashMap mentionedTagsmap;
                if(itemobj.get("mentionedTagsMap") instanceof HashMap) {
                    mentionedTagsmap = (HashMap) itemobj.get("mentionedTagsMap");
                }
                else {
                    mentionedTagsmap = CommonUtils.StringToHashMap(itemobj.get("mentionedTagsMap").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) mentionedTagsmap.entrySet())) {

                    String regex = java.util.regex.Pattern.quote(entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(spanned.toString());
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mentionedTagsMap = ((HashMap<String, String>) mentionedTagsmap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedTagsMap";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // getColor(int, Theme) exists only from API 23, hence the branch. A
                            // null theme resolves the plain colour.
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            if (itemobj.has("mentionedLinkMap") && itemobj.get("mentionedLinkMap") != null) {

                HashMap mentionedLinkmap;
                if(itemobj.get("mentionedLinkMap") instanceof HashMap) {
                    mentionedLinkmap = (HashMap) itemobj.get("mentionedLinkMap");
                }
                else {
                    mentionedLinkmap = CommonUtils.StringToHashMap(itemobj.get("mentionedLinkMap").toString());
                }

                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) mentionedLinkmap.entrySet())) {

                    String regex = java.util.regex.Pattern.quote(entry.getKey());


                    Matcher matcher = Pattern.compile(regex).matcher(spanned);
                    // For link keys only the first occurrence in the text gets a span; later
                    // repeats of the same key stay plain.
                    if (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();

                        interSpan.mentionedLinkMap = ((HashMap<String, String>) mentionedLinkmap).get(spanned.toString().substring(start, end));
                        interSpan.text =spanned.toString().substring(start, end);
                        interSpan.pos = pos;
                        interSpan.mode = "mentionedLinkMap";

                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }else {
                        Matcher keyMatcher = Pattern.compile(java.util.regex.Pattern.quote(entry.getKey())).matcher(entry.getKey().toString());
                        if (matcher.find()) {

                            int start = keyMatcher.start();
                            int end = keyMatcher.end();

                            InternalURLSpan interSpan = new InternalURLSpan();

                            interSpan.mentionedLinkMap = ((HashMap<String, String>) mentionedLinkmap).get(spanned.toString().substring(start, end));
                            interSpan.text =spanned.toString().substring(start, end);
                            interSpan.pos = pos;
                            interSpan.mode = "mentionedLinkMap";

                            ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            } else {
                                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }

            if (itemobj.has("mentionedOrgUserMap") && itemobj.get("mentionedOrgUserMap") != null) {

                HashMap mentionedOrgUsermap;
                if(itemobj.get("mentionedOrgUserMap") instanceof HashMap) {
                    mentionedOrgUsermap = (HashMap) itemobj.get("mentionedOrgUserMap");
                }
                else {
                    mentionedOrgUsermap = CommonUtils.StringToHashMap(itemobj.get("mentionedOrgUserMap").toString());
                }



                for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) mentionedOrgUsermap.entrySet())) {

                    String regex = java.util.regex.Pattern.quote(entry.getKey());

                    Matcher matcher = Pattern.compile(regex).matcher(spanned.toString());
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        InternalURLSpan interSpan = new InternalURLSpan();
                        interSpan.mentionedOrgUserMap  = ((HashMap<String, String>) mentionedOrgUsermap).get(spanned.toString().substring(start, end));
                        interSpan.pos = pos;
                        interSpan.text = spanned.toString().substring(start, end);
                        interSpan.mode = "botLinkUrl";
                        ss.setSpan(interSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color, null)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mention_txt_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }

            // Custom URL span for embed image
            if (itemobj.has("embedImgList") && itemobj.getJSONArray("embedImgList") != null && itemobj.getJSONArray("embedImgList").length() > 0) {

                // Copies the URLs so the click handler below can capture a stable list.
                final ArrayList<String> imageList=new ArrayList<String>();
                for(int i=0; i< itemobj.getJSONArray("embedImgList").length();i++){
                    imageList.add(itemobj.getJSONArray("embedImgList").getString(i));
                }
                int i = 0;
                // These ImageSpans come from the HTML parse above. The index of each span in this
                // array is what the viewer receives as the image to open, so the array order has
                // to line up with embedImgList.
                ImageSpan[] spans = ss.getSpans(0, ss.length(), ImageSpan.class );
                for ( ImageSpan imgSpan : spans )
                {
                    // The anonymous class can capture only an effectively final local, and i keeps
                    // changing.
                    final int finalI = i;
                    int spanFlags = ss.getSpanFlags(imgSpan);
                    int start = ss.getSpanStart(imgSpan);
                    int end = ss.getSpanEnd(imgSpan);
                    // A URLSpan over the same range, with the image span's own flags, makes the
                    // picture clickable while the ImageSpan stays in place to draw it.
                    ss.setSpan(new URLSpan(imgSpan.getSource()){
                        @Override
                        public void onClick(View widget){
                            // Left false after an image click; nothing in this method sets it back
                            // to true.
                            enableListener = false;

                            if(imageList!=null && imageList.size()>0) {
                                // Runs at click time, outside the try above, so a context that is
                                // not an Activity throws a ClassCastException here that the catch
                                // at the end does not handle.
                                AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext);
                                // Passes all embedded image URLs plus finalI as the starting
                                // index, so the viewer opens on the tapped image.
                                attachmentUtils.imageViewer(new JSONArray(imageList), finalI,widget,false );
                            }

                        }
                    } , start , end , spanFlags );
                    i++;
                }
            }

            return ss;
        }
        catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }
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

    /**
     * Collects the indexes of the comment with the passed commentId and, optionally, of its child comments
     * (those whose parentCommentId matches it).
     *
     * @param commentId            id of the comment to look up
     * @param pinnedCommentId      id of the pinned comment, used for the pin index
     * @param isParentChildIndexes whether child comment indexes are collected and counted too
     * @param isPinIndex           whether the pin index is calculated
     * @return the list of indexes, paired with the pin index (-1 if none) and the count of non-pinned child comments
     */
    private Pair<ArrayList<Integer>, Pair<Integer, Integer>> getChildAndPinCommentPosition(String commentId, String pinnedCommentId, boolean isParentChildIndexes, boolean isPinIndex) {
        ArrayList<Integer> resultIndexList = new ArrayList<>();
        int pinIndex = -1;
        int lastCountComment = 0;
        // Indexes are appended in ascending order. An empty array gives an empty list, pin index
        // -1 and count 0.
        for (int i = 0; i < pulseJsonArray.length(); i++) {
            try {
                if (isPinIndex && pinIndex == -1 && !StringUtils.isEmpty(pinnedCommentId) && pinnedCommentId.equalsIgnoreCase(commentId))
                    pinIndex = i;
                // Since && binds tighter than ||, a row whose own id equals commentId is always
                // collected. Rows matched only by parentCommentId are collected just when
                // isParentChildIndexes is true.
                if (isParentChildIndexes && pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(commentId) || pulseJsonArray.getJSONObject(i).optString("id", "").equalsIgnoreCase(commentId)) {
                    // Only child rows outside the pinned list add to the count. The comment's own
                    // row and pinned copies are collected but not counted. Example: rows [A, A1
                    // child of A, A2 child of A with isPinnedList], with commentId A and both
                    // flags true, give indexes [0, 1, 2] and a count of 1.
                    if (isParentChildIndexes && pulseJsonArray.getJSONObject(i).optString("parentCommentId", "").equalsIgnoreCase(commentId) && !pulseJsonArray.getJSONObject(i).optBoolean("isPinnedList", false))
                        lastCountComment = lastCountComment + 1;
                    resultIndexList.add(i);
                }
            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        return Pair.create(resultIndexList, Pair.create(pinIndex, lastCountComment));
    }

    /**
     * Removes the row at position from pulseJsonArray. A null or empty array, or an out-of-range
     * position, makes this a no-op. Nothing is notified here, so the list only reflects the change
     * once the caller notifies the adapter. Exceptions are logged and swallowed.
     */
    private void deleteComment(int position) {
        try {
            if (pulseJsonArray != null && pulseJsonArray.length() > 0 && position >= 0 && position < pulseJsonArray.length()) {
                // checking whether last pin comment is deleted or not
                if (pulseJsonArray.getJSONObject(position).optBoolean("isPinnedList", false) && pulseJsonArray.getJSONObject(position).optBoolean("isLastPinComment", false)) {
                    // When the last pinned comment goes, the row just above inherits
                    // isLastPinComment. This happens only if that row is itself a pinned comment
                    // row of view type 16 or 17. Example: pinned comments at 4 and 5 with 5 marked
                    // last; deleting 5 marks 4.
                    int commentPositionToUpdate = position - 1;
                    if (commentPositionToUpdate >= 0 && commentPositionToUpdate < pulseJsonArray.length() && (pulseJsonArray.getJSONObject(commentPositionToUpdate).optInt("viewType") == 16 || pulseJsonArray.getJSONObject(commentPositionToUpdate).optInt("viewType") == 17) && pulseJsonArray.getJSONObject(commentPositionToUpdate).optBoolean("isPinnedList", false))
                        pulseJsonArray.getJSONObject(commentPositionToUpdate).put("isLastPinComment", true);
                }
                // The flags are read before removal because remove shifts every later row down by
                // one index; the row above keeps its index. JSONArray.remove needs API level 19 or
                // higher.
                pulseJsonArray.remove(position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Binds the like, reaction and count views for one row. The item and position captured here
     * are what likeStreamAction and likeReactionView receive from every listener set below, until
     * the row is bound again. Some other listeners instead re-read the row by adapter position at
     * click time.
     */
    private void setLikeResult(ViewHolder holder, JSONObject item, int position) {
        try {
            // Missing counts default to 0, which hides the matching count view.
            int likescount = item.optInt("thumbtvNo", 0);
            int commentCount = item.optInt("commenttvNo", 0);
            Boolean liketv = item.optBoolean("liketv", false);
            int answersCount = item.optInt("answersCount", 0);
            JSONObject tagObj = new JSONObject();
            tagObj.put("name", "Comment");
            tagObj.put("position", position);
            // Comment rows (view type 16 or 17) take the comment layouts unless feedJsonObj has
            // PROF_TYPE NEW_COMMENT. All other rows, and comment rows in that case, use the post
            // footer in the else branch. A null feedJsonObj throws here, and the outer catch skips
            // the whole binding.
            if (item.has("viewType") && (item.getInt("viewType") == 16 || item.getInt("viewType") == 17) && (!feedJsonObj.has("PROF_TYPE") || !feedJsonObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {
                JSONArray conversationArray;
                // The best-answer layout is used only for QUESTION comment rows. These must be
                // shown either under a FeedMainActivity fragment in fragment_container or as the
                // first row (position 0) of ConversationActivity.
                if (item.has("type") && item.getString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) || (mContext instanceof ConversationActivity && position == 0))) {
                    tagObj.put("id", item.optString("id"));
                    holder.bestAnsLikeActionLayout.setTag(tagObj);
                    holder.bestAnsLikeTxt.setTag(tagObj);
                    if (liketv) {
                        holder.bestAnsLikeTxt.setText(mContext.getString(R.string.liked));
                        holder.bestAnsLikeImg.setImageResource(R.drawable.ic_comment_liked);
                    } else {
                        holder.bestAnsLikeTxt.setText(mContext.getString(R.string.like));
                        holder.bestAnsLikeImg.setImageResource(R.drawable.ic_comment_like);
                    }
                    AppController.getInstance();
                    // canShowReactions is read once per bind, so rows already bound keep the mode
                    // they were bound in until they are bound again.
                    if (AppController.canShowReactions) {
                        holder.bestAnsReactionViewLay.setVisibility(View.VISIBLE);
                        holder.bestAnsLikeImg.setVisibility(View.GONE);
                        if (item.has("reactions")) {
                            holder.bestAnsReactionViewLay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                        intent.putExtra("streamId", item.optString("id", ""));
                                        intent.putExtra("action_type", "commentLikedMembers");
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                            // Reactions are stored as a JSON string and parsed on every bind. A
                            // malformed string throws JSONException, and the outer catch abandons
                            // the rest of this row's binding.
                            JSONArray getLikeReactionArray = new JSONArray(item.getString("reactions"));
                            if (getLikeReactionArray.length() > 0) {
                                holder.bestAnsReactionViewLay.setVisibility(View.VISIBLE);
                                ReactionViewMenu.addViewToLayLikeReaction(getLikeReactionArray, holder.bestAnsReactionViewLay, mContext);
                            } else {
                                holder.bestAnsReactionViewLay.setVisibility(View.GONE);
                                holder.bestAnsReactionViewLay.removeAllViews();
                            }
                        } else
                            holder.bestAnsReactionViewLay.setVisibility(View.GONE);
                        if (item.has("reactionType")) {
                            String reactionType = item.getString("reactionType");
                            // A literal "null" string is treated like an empty type and falls back
                            // to the plain liked label and LIKE colour.
                            if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                                holder.bestAnsLikeTxt.setText(CommonUtils.capitalize(reactionType.toLowerCase()));
                                holder.bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                            } else {
                                holder.bestAnsLikeTxt.setText(mContext.getString(R.string.liked));
                                holder.bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                            }
                        }
                        holder.bestAnsLikeActionLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                try {
                                    // Scrolling is stopped while the reaction popup is up; the
                                    // popup turns it back on through scrollEnableRecyclerView.
                                    if (linearLayoutManager != null)
                                        linearLayoutManager.setScrollEnabled(false);

                                    holder.bestAnsReactionViewMenu.showPopup(view, false, holder, mContext,
                                            new CallBackLikeType() {
                                                @Override
                                                public void actionType(int position_type, RecyclerView.ViewHolder viewHolder) {
                                                    try {
                                                        likeReactionView(view, holder, item, position, position_type);
                                                    } catch (Exception e) {
                                                        PrintStackTrack.printStackTrack(e);
                                                    }
                                                }

                                                @Override
                                                public void scrollEnableRecyclerView(boolean check) {
                                                    if (linearLayoutManager != null)
                                                        linearLayoutManager.setScrollEnabled(check);
                                                }
                                            });
                                    // The touch forwarder is attached one second after the popup
                                    // opens, on the looper of the binding thread. It returns
                                    // false, so the layout's own touch handling still runs.
                                    new Handler().postDelayed(() -> {
                                        holder.bestAnsLikeActionLayout.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View view, MotionEvent event) {
                                                holder.bestAnsReactionViewMenu.onTouchMotion(event);
                                                return false;
                                            }
                                        });
                                    }, 1000);

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }

                                // Returning false leaves the long press unconsumed, so on release
                                // the click listener on bestAnsLikeActionLayout fires as well.
                                return false;
                            }
                        });
                    } else {
                        holder.bestAnsReactionViewLay.setVisibility(View.GONE);
                        holder.bestAnsLikeImg.setVisibility(View.VISIBLE);
                        if (likescount != 0) {
                            holder.bestAnsLikeCountLayout.setVisibility(View.VISIBLE);
                            holder.bestAnsLikeCount.setText(likescount + " ");
                            holder.bestAnsLikeCountLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (mContext instanceof ConversationActivity)
                                            ((ConversationActivity) mContext).loadLikedListMembers(item.optString("id", ""), "commentLikedMembers");
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        } else
                            holder.bestAnsLikeCountLayout.setVisibility(View.GONE);
                        holder.bestAnsLikeActionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                likeStreamAction(view, holder, item, position, -1);
                            }
                        });
                    }
                    // This runs after both the reactions branch and the plain branch. The count is
                    // therefore shown whenever likescount is non-zero, and this click listener
                    // replaces the one set in the plain branch.
                    if (likescount != 0) {
                        holder.bestAnsLikeCountLayout.setVisibility(View.VISIBLE);
                        holder.bestAnsLikeCount.setText(likescount + " ");
                    } else
                        holder.bestAnsLikeCountLayout.setVisibility(View.GONE);
                    holder.bestAnsLikeActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            likeStreamAction(view, holder, item, position, -1);
                        }
                    });
                    // Returning here keeps the generic comment-layout code below from also binding
                    // this row.
                    return;
                }
                holder.commentLikeActionLayout.setTag(tagObj);
                holder.commentLikeTxt.setTag(tagObj);
                if (liketv) {
                    holder.commentLikeTxt.setText(mContext.getString(R.string.liked));
                    holder.commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                    holder.commentLikeImg.setImageResource(R.drawable.ic_comment_liked);
                } else {
                    holder.commentLikeTxt.setText(mContext.getString(R.string.like));
                    holder.commentLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                    holder.commentLikeImg.setImageResource(R.drawable.ic_comment_like);
                }
                if (AppController.canShowReactions) {
                    holder.reactionViewLay.setVisibility(View.VISIBLE);
                    holder.commentLikeImg.setVisibility(View.GONE);
                    if (item.has("reactions")) {
                        holder.reactionViewLay.setVisibility(View.VISIBLE);
                        // The count view and the reaction strip both carry the comment id as their
                        // tag and share likedMemberListClick.
                        holder.commentLikeCount.setTag(item.optString("id", ""));
                        holder.commentLikeCount.setOnClickListener(likedMemberListClick);
                        holder.reactionViewLay.setTag(item.optString("id", ""));
                        holder.reactionViewLay.setOnClickListener(likedMemberListClick);
                        conversationArray = new JSONArray(item.getString("reactions"));
                        if (conversationArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(conversationArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else
                        holder.reactionViewLay.setVisibility(View.GONE);


                    // A reaction name is shown only when liketv is true. With liketv false, the
                    // text resets to the plain like label and default colour even if reactionType
                    // is set.
                    if (item.has("reactionType") && liketv) {
                        String reactionType = item.getString("reactionType");
                        if (!StringUtils.isEmpty(reactionType) && !reactionType.equals("null")) {
                            String reactionTypeTitle = "";
                            // "like" maps to the localized liked string. Any other type is
                            // lower-cased and passed through CommonUtils.capitalize.
                            if (reactionType.equalsIgnoreCase("like"))
                                reactionTypeTitle = mContext.getString(R.string.liked);
                            else
                                reactionTypeTitle = CommonUtils.capitalize(reactionType.toLowerCase());
                            holder.commentLikeTxt.setText(reactionTypeTitle);
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));

                        } else {
                            holder.commentLikeTxt.setText(mContext.getString(R.string.liked));
                            holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                        }
                    } else {
                        holder.commentLikeTxt.setText(mContext.getString(R.string.like));
                        holder.commentLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("default", mContext));
                    }

                    holder.commentLikeTxt.setOnLongClickListener(view -> {

                        try {
                            if (linearLayoutManager != null)
                                linearLayoutManager.setScrollEnabled(false);

                            holder.reactionViewMenu.showPopup(view, false, holder, mContext,
                                    new CallBackLikeType() {
                                        @Override
                                        public void actionType(int position_type, RecyclerView.ViewHolder viewHolder) {
                                            try {
                                                likeReactionView(view, holder, item, position, position_type);
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }

                                        @Override
                                        public void scrollEnableRecyclerView(boolean check) {
                                            if (linearLayoutManager != null)
                                                linearLayoutManager.setScrollEnabled(check);
                                        }
                                    });
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.commentLikeTxt.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent event) {
                                            holder.reactionViewMenu.onTouchMotion(event);
                                            return false;
                                        }
                                    });
                                }
                            }, 1000);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                        // As with the best-answer layout, false leaves the long press unconsumed,
                        // so the click listener set on commentLikeTxt below also runs when the
                        // finger lifts.
                        return false;
                    });
                } else {
                    holder.reactionViewLay.setVisibility(View.GONE);
                    holder.commentLikeImg.setVisibility(View.VISIBLE);
                    if (likescount > 0) {
                        holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                        holder.commentLikeCount.setText(likescount + " ");

                        holder.commentLikeCountLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (mContext instanceof ConversationActivity)
                                        ((ConversationActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "commentLikedMembers");
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else
                        holder.commentLikeCountLayout.setVisibility(View.GONE);

                    holder.commentLikeActionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            likeStreamAction(view, holder, item, position, -1);
                        }
                    });
                }
                // Like the best-answer case, this runs after both branches, so the count is shown
                // whenever likescount is above 0.
                if (likescount > 0) {
                    holder.commentLikeCountLayout.setVisibility(View.VISIBLE);
                    holder.commentLikeCount.setText(likescount + " ");
                } else
                    holder.commentLikeCountLayout.setVisibility(View.GONE);
                // Set after the branches, so in both modes a tap on commentLikeTxt calls
                // likeStreamAction with the bind-time item and position.
                holder.commentLikeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        likeStreamAction(view, holder, item, position, -1);
                    }
                });
            } else {
                // SHOWTIME_EVENT posts hide the like button and like count; every other type shows
                // both.
                if (item.optString("type", "").equalsIgnoreCase("SHOWTIME_EVENT")) {
                    holder.likeBtn.setVisibility(View.GONE);
                    holder.likesCountsText.setVisibility(View.GONE);
                } else {
                    holder.likeBtn.setVisibility(View.VISIBLE);
                    holder.likesCountsText.setVisibility(View.VISIBLE);
                }
                // Post rows carry the tag name "common" where comment rows carry "Comment";
                // position is the bind-time index.
                tagObj.put("name", "common");
                tagObj.put("position", position);
                holder.likeBtn.setTag(tagObj);
                if (liketv)
                    holder.likeBtn.setImageResource(R.drawable.ic_post_liked);
                else
                    holder.likeBtn.setImageResource(R.drawable.ic_post_like);
                if (AppController.canShowReactions) {
                    if (item.has("reactionType")) {
                        String reactionType = item.getString("reactionType");
                        // Runs after the like/unlike image above is set, so any image it sets on
                        // likeBtn takes precedence.
                        ReactionViewMenu.setReactionType(holder.likeBtn, reactionType, mContext, 4);
                    }
                    if (item.has("reactions")) {
                        holder.reactionViewLay.setVisibility(View.VISIBLE);
                        JSONArray conversationArray = new JSONArray(item.getString("reactions"));
                        holder.reactionViewLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                    intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
                                    intent.putExtra("action_type", "streamLikedMembers");
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                        if (conversationArray.length() > 0) {
                            holder.reactionViewLay.setVisibility(View.VISIBLE);
                            ReactionViewMenu.addViewToLayLikeReaction(conversationArray, holder.reactionViewLay, mContext);
                        } else {
                            holder.reactionViewLay.setVisibility(View.GONE);
                            holder.reactionViewLay.removeAllViews();
                        }
                    } else
                        holder.reactionViewLay.setVisibility(View.GONE);

                    holder.likeBtn.setOnLongClickListener(view -> {

                        try {
                            if (linearLayoutManager != null)
                                linearLayoutManager.setScrollEnabled(false);

                            holder.reactionViewMenu.showPopup(view, true, holder, mContext,
                                    new CallBackLikeType() {
                                        @Override
                                        public void actionType(int position_type, RecyclerView.ViewHolder viewHolder) {
                                            try {
                                                AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
                                                String reactionType = holder.reactionViewMenu.reactionTypeUsingPos(position_type, mContext);
                                                // The long-pressed view is likeBtn, which this
                                                // binding uses as an ImageView, so the cast holds.
                                                // The chosen type is upper-cased before it is
                                                // applied.
                                                ReactionViewMenu.setReactionType((ImageView) view, reactionType.toUpperCase(), mContext, 4);
                                                likeReactionView(view, holder, item, position, position_type);
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }

                                        @Override
                                        public void scrollEnableRecyclerView(boolean check) {
                                            if (linearLayoutManager != null)
                                                linearLayoutManager.setScrollEnabled(check);
                                        }
                                    });
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.likeBtn.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent event) {
                                            holder.reactionViewMenu.onTouchMotion(event);
                                            return false;
                                        }
                                    });
                                }
                            }, 1000);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                        // Unlike the comment rows, the post like button returns true here, so
                        // lifting after a long press does not also trigger the like click set
                        // below.
                        return true;
                    });
                }
                if (likescount > 0) {
                    holder.likesCountsText.setVisibility(View.VISIBLE);
                    // Example: 3 likes with reactions off gives "3" plus a space and the plural
                    // likes string, with a start padding of 16 through Utils.int2dp. With
                    // reactions on, the text is just "3" with a padding of 5.
                    String likeTxt = likescount + "";
                    if (!AppController.canShowReactions) {
                        holder.reactionViewLay.setVisibility(View.GONE);
                        if (likescount == 1)
                            likeTxt += " " + mContext.getString(R.string.like);
                        else
                            likeTxt += " " + mContext.getString(R.string.likes);
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 16), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());
                    } else
                        holder.likesCountsText.setPaddingRelative(Utils.int2dp(mContext, 5), holder.likesCountsText.getPaddingTop(), holder.likesCountsText.getPaddingEnd(), holder.likesCountsText.getPaddingBottom());

                    Spannable spann = new SpannableString(likeTxt);
                    // Resources.getColor(int, Theme) exists from API 23; older versions use the
                    // one-argument form. The span covers the whole text, from 0 to its length.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        spann.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, likeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    else
                        spann.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, likeTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.likesCountsText.setText(spann);
                } else
                    holder.likesCountsText.setVisibility(View.GONE);
                if (commentCount > 0) {
                    holder.commentCountsText.setVisibility(View.VISIBLE);
                    String commentTxtVal = commentCount + "";
                    // Exactly 1 takes the singular string; 0 never reaches here because the count
                    // view is hidden instead.
                    if (commentCount == 1)
                        commentTxtVal += " " + mContext.getString(R.string.comment);
                    else
                        commentTxtVal += " " + mContext.getString(R.string.comments);
                    Spannable spannrply = new SpannableString(commentTxtVal);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, commentTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    else
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, commentTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.commentCountsText.setText(spannrply);
                } else
                    holder.commentCountsText.setVisibility(View.GONE);

                // answers count is shown only for question posts
                if (item.optString("type", "").equalsIgnoreCase("QUESTION") && answersCount > 0) {
                    holder.answerCountsText.setVisibility(View.VISIBLE);
                    String answerTxtVal = answersCount + "";
                    if (answersCount == 1)
                        answerTxtVal += " " + mContext.getString(R.string.answer);
                    else
                        answerTxtVal += " " + mContext.getString(R.string.answers);
                    Spannable spannrply = new SpannableString(answerTxtVal);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color, null)), 0, answerTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    else
                        spannrply.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.feed_bottom_footer_count_color)), 0, answerTxtVal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.answerCountsText.setText(spannrply);
                } else
                    holder.answerCountsText.setVisibility(View.GONE);

                // The footer stays visible when any count is positive, or when canVoteReact is
                // true even with all counts at 0.
                if (commentCount > 0 || likescount > 0 || answersCount > 0) {
                    holder.commentLikeMainLay.setVisibility(View.VISIBLE);
                    holder.commentLikeDividerNew.setVisibility(View.VISIBLE);
                } else if (item.has("canVoteReact") && item.getBoolean("canVoteReact")) {
                    holder.commentLikeMainLay.setVisibility(View.VISIBLE);
                    holder.commentLikeDividerNew.setVisibility(View.VISIBLE);
                } else {
                    holder.commentLikeMainLay.setVisibility(View.GONE);
                    holder.commentLikeDividerNew.setVisibility(View.GONE);
                }
                holder.likeBtn.setOnClickListener(view -> {
                    try {
                        ((ImageView) view).setImageResource(R.drawable.ic_comment_reacted);
                        likeStreamAction(view, holder, item, position, -1);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
                holder.likesCountsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // With reactions on, the list opens in ReactionLikedListActivity.
                            // Otherwise the host screen loads it, and hosts other than these four
                            // ignore the tap.
                            if (AppController.canShowReactions) {
                                Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
                                intent.putExtra("action_type", "streamLikedMembers");
                                mContext.startActivity(intent);
                            } else {
                                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                } else if (mContext instanceof ProfileDetailActivity) {
                                    ((ProfileDetailActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                } else if (mContext instanceof GroupDetailTabActivity) {
                                    ((GroupDetailTabActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                } else if (mContext instanceof ConversationActivity) {
                                    ((ConversationActivity) mContext).loadLikedListMembers(pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), "streamLikedMembers");
                                }
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
                holder.commentCountsText.setOnClickListener(new OnOneOffClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        try {
                            // pulseItemObj is static, so this overwrites the value seen by every
                            // adapter instance. It holds the row tapped last, looked up by the
                            // holder's position at tap time.
                            pulseItemObj = pulseJsonArray.getJSONObject(holder.getAdapterPosition());
                            // The has("type") check guards only the EVENT and SHOWTIME_EVENT
                            // tests. For an item without "type", the later getString calls throw
                            // JSONException, the catch below logs it, and the tap does nothing.
                            if (pulseItemObj.has("type") && (pulseItemObj.getString("type").equalsIgnoreCase("EVENT") || pulseItemObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT")) || pulseItemObj.getString("type").equalsIgnoreCase("BROADCAST") || pulseItemObj.getString("type").equalsIgnoreCase("MSMEETING") || pulseItemObj.getString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResultUpdateFeedEvent("commentDetails", holder.getAdapterPosition(), false);
                                } else if (mContext instanceof ProfileDetailActivity) {
                                    ((ProfileDetailActivity) mContext).startActivityForResultUpdateFeedEvent("commentDetails", holder.getAdapterPosition(), false);
                                } else if (mContext instanceof GroupDetailTabActivity) {
                                    ((GroupDetailTabActivity) mContext).startActivityForResultUpdateFeedEvent("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof SearchResultActivity) {
                                    ((SearchResultActivity) mContext).startActivityForResultUpdateFeedEvent(pulseItemObj.optString("id", ""), pulseItemObj.optString("type", ""), holder.getAdapterPosition(), false, pulseItemObj.optJSONObject("broadcast"));
                                }
                            } else if (pulseItemObj.getString("type").equalsIgnoreCase("MEETING_EVENT")) {
                                if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startMeetingActivity("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof ProfileDetailActivity) {
                                    ((ProfileDetailActivity) mContext).startMeetingActivity("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof GroupDetailTabActivity) {
                                    ((GroupDetailTabActivity) mContext).startMeetingActivity("commentDetails", holder.getAdapterPosition());
                                } else if (mContext instanceof SearchResultActivity) {
                                    ((SearchResultActivity) mContext).startMeetingActivity("commentDetails", pulseItemObj.optString("id", ""), holder.getAdapterPosition());
                                }
                            } else if (pulseItemObj.getString("type").equalsIgnoreCase("BLOG")) {
                                // BLOG items open ForumDetailActivity with plain startActivity, so
                                // no result comes back to this list.
                                Intent intent = new Intent(mContext, ForumDetailActivity.class);
                                intent.putExtra("blogId", pulseItemObj.optString("id", ""));
                                intent.putExtra("type", "commentDetails");
                                intent.putExtra("from", "My feed");
                                mContext.startActivity(intent);
                            } else if (pulseItemObj.getString("type").equalsIgnoreCase("QUESTION")) {
                                Intent intent = new Intent(mContext, StreamQuestionActivity.class);
                                intent.putExtra("position", holder.getAdapterPosition());
                                intent.putExtra("streamId", pulseItemObj.optString("id", ""));
                                intent.putExtra("viewType", "commentDetails");
                                ((Activity) mContext).startActivityForResult(intent, 108);
                            } else if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                                ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).startActivityForResultUpdateFeed("commentDetails", holder.getAdapterPosition());
                            } else if (mContext instanceof ProfileDetailActivity) {
                                ((ProfileDetailActivity) mContext).redirectingToDetail("commentDetails", holder.getAdapterPosition());
                            } else if (mContext instanceof BadgeFeedListActivity) {
                                ((BadgeFeedListActivity) mContext).redirectToDetail("commentDetails", holder.getAdapterPosition());
                            } else if (mContext instanceof GroupDetailTabActivity) {
                                ((GroupDetailTabActivity) mContext).startActivityForResultUpdateFeed("commentDetails", holder.getAdapterPosition());
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // reset() sits outside the try, so it runs even when routing threw.
                        reset();
                    }
                });
                // The holder itself is stored as the tag, so the listener reads the row's current
                // adapter position at click time rather than the bind-time position.
                holder.answerCountsText.setTag(holder);
                holder.answerCountsText.setOnClickListener(view -> {
                    if (view.getTag() != null && view.getTag() instanceof ViewHolder) {
                        try {
                            pulseItemObj = pulseJsonArray.getJSONObject(((ViewHolder) view.getTag()).getAdapterPosition());
                            // Only QUESTION rows respond; other types are ignored.
                            if (pulseItemObj.getString("type").equalsIgnoreCase("QUESTION")) {
                                Intent intent = new Intent(mContext, StreamQuestionActivity.class);
                                intent.putExtra("position", ((ViewHolder) view.getTag()).getAdapterPosition());
                                intent.putExtra("streamId", pulseItemObj.optString("id", ""));
                                intent.putExtra("viewType", "answerDetails");
                                ((Activity) mContext).startActivityForResult(intent, 108);
                            }
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

            }
        } catch (Exception e) {
            // Any exception stops binding midway. Views not yet set keep whatever an earlier bind
            // left in them, since holders are recycled.
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The icon shows only when privateCommentCount is above 0. The listener uses the itemObj
     * passed at bind time, not a fresh read from pulseJsonArray.
     */
    private void setPrivateComment(ViewHolder holder, JSONObject itemObj, int position) {
        if (itemObj.optInt("privateCommentCount", 0) > 0) {
            holder.privateCommentImg.setVisibility(View.VISIBLE);
            holder.privateCommentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PrivateCommentsActivity.class);
                    intent.putExtra("activity_type", "PRIVATE_COMMENT");
                    intent.putExtra("streamType", itemObj.optString("type"));
                    intent.putExtra("streamId", itemObj.optString("id"));
                    if (itemObj.has("userDetails"))
                        intent.putExtra("userDetails", itemObj.optJSONObject("userDetails").toString());

                    ((Activity) mContext).startActivityForResult(intent, 48);
                    // Tracked after the activity is started. Private comments use request code 48;
                    // answers and comments use 24.
                    JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");

                }
            });
        } else {
            // GONE rather than leaving it alone, so a recycled holder does not keep the icon from
            // an earlier row.
            holder.privateCommentImg.setVisibility(View.GONE);

        }
    }

    /**
     * QUESTION items get the add-answer view instead of the comment button. When canComment is
     * missing or false, only commentBtn is hidden.
     */
    private void setCommentAction(ViewHolder holder, JSONObject object, int position) {
        try {
            if (object.has("canComment") && object.getBoolean("canComment")) {
                if (object.has("type") && object.getString("type").equalsIgnoreCase("QUESTION")) {
                    holder.addAnsView.setVisibility(View.VISIBLE);
                    holder.commentBtn.setVisibility(View.GONE);
                    holder.addAnsView.setOnClickListener(v -> {
                        try {
                            // The item is read again by adapter position at click time, so edits
                            // made after binding are seen. A click while the position is pending
                            // gives -1, which JSONArray.get rejects with a JSONException that is
                            // logged.
                            pulseItemObj = (JSONObject) pulseJsonArray.get(holder.getAdapterPosition());
                            Intent intent = new Intent(mContext, StatusActivity.class);
                            intent.putExtra("activity_type", "Answer");
                            intent.putExtra("hintMessage", mContext.getResources().getString(R.string.answer_hint));
                            intent.putExtra("streamType", pulseItemObj.optString("type", ""));
                            intent.putExtra("streamId", pulseItemObj.getString("id"));
                            // The flag is sent only when the fragment container currently holds
                            // FeedMainActivity.
                            if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity)
                                intent.putExtra("from feed list", true);
                            // isAnonymousEnabled wins over canAnonymousComment. If neither key is
                            // present, anonymous commenting is false.
                            if (pulseItemObj.has("isAnonymousEnabled")) {
                                intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("isAnonymousEnabled", false));
                            } else {
                                intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("canAnonymousComment", false));
                            }
                            ((Activity) mContext).startActivityForResult(intent, 24);
                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                } else {
                    holder.addAnsView.setVisibility(View.GONE);
                    holder.commentBtn.setVisibility(View.VISIBLE);
                    holder.commentBtn.setTag(position);
                    holder.commentBtn.setOnClickListener(new OnOneOffClickListener() {
                        @Override
                        public void onOneClick(View view) {
                            // Inside ConversationActivity the reply is handed to the activity
                            // instead of opening StatusActivity.
                            if (mContext instanceof ConversationActivity) {
                                try {
                                    pulseItemObj = pulseJsonArray.getJSONObject(holder.getAbsoluteAdapterPosition());
                                    // A missing isLocked counts as unlocked. Locked items ignore
                                    // the tap.
                                    if (!pulseItemObj.has("isLocked") || !pulseItemObj.getBoolean("isLocked"))
                                        ((ConversationActivity) mContext).replyAndCmntBtnClick("Comment", pulseItemObj.has("namestream") ? pulseItemObj.getString("namestream") : "", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), holder.getAdapterPosition(), pulseItemObj);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            } else {
                                try {
                                    pulseItemObj = (JSONObject) pulseJsonArray.get(holder.getBindingAdapterPosition());
                                    Intent intent = new Intent(mContext, StatusActivity.class);
                                    intent.putExtra("activity_type", "Comment");
                                    intent.putExtra("hintMessage", mContext.getResources().getString(R.string.comment_section_hint));
                                    intent.putExtra("streamType", pulseItemObj.optString("type", ""));
                                    // Blogs are keyed by blogId. Every other type uses streamId.
                                    if (pulseItemObj.optString("type", "").equalsIgnoreCase("blog"))
                                        intent.putExtra("blogId", pulseItemObj.getString("id"));
                                    else
                                        intent.putExtra("streamId", pulseItemObj.getString("id"));
                                    if (pulseItemObj != null && pulseItemObj.has("userDetails")) {
                                        intent.putExtra("userDetails", pulseItemObj.getJSONObject("userDetails").toString());
                                    }
                                    // && binds tighter than ||. This reads as (feed fragment
                                    // shown) or GroupDetailTabActivity or ProfileDetailActivity.
                                    if (mContext instanceof BaseActivity && ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity || mContext instanceof GroupDetailTabActivity || mContext instanceof ProfileDetailActivity) {
                                        intent.putExtra("from feed list", true);
                                    }
                                    // isPrivatePost is sent only when the key exists and the type,
                                    // compared without case, is not Event, MEETING_EVENT,
                                    // SHOWTIME_EVENT, BROADCAST or TASK.
                                    if (pulseItemObj.has("isPrivate") && !pulseItemObj.optString("type", "").equalsIgnoreCase("Event") && !pulseItemObj.optString("type", "").equalsIgnoreCase("MEETING_EVENT") && !pulseItemObj.optString("type", "").equalsIgnoreCase("SHOWTIME_EVENT") && !pulseItemObj.optString("type", "").equalsIgnoreCase("BROADCAST") && !pulseItemObj.optString("type", "").equalsIgnoreCase("TASK")) {
                                        intent.putExtra("isPrivatePost", pulseItemObj.optBoolean("isPrivate", false));
                                    }
                                    if (pulseItemObj.has("isAnonymousEnabled")) {
                                        intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("isAnonymousEnabled", false));
                                    } else {
                                        intent.putExtra("canAnonymousComment", pulseItemObj.optBoolean("canAnonymousComment", false));
                                    }
                                    ((Activity) mContext).startActivityForResult(intent, 24);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                            // Runs after both branches, including when an exception was caught.
                            reset();
                        }
                    });
                }
            } else {
                holder.commentBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows a blocking dialog while the vote is posted. Offline, the dialog is dismissed, no
     * request is sent and nothing is shown to the user. pos is used as given when the response
     * arrives; the item is not looked up again by id.
     */
    public void pollSelection(String streamType, String streamId, int pos) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.ProgressDialogStyle);
            progressDialog.setTitle("");
            progressDialog.setMessage(mContext.getString(R.string.voting));
            progressDialog.show();

            JsonRequest request = new JsonRequest();
            if (NetworkUtil.isInternetavailable(mContext)) {

                // Replaces any earlier callback held in the field. Only the latest request's
                // callback is kept there.
                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            if (progressDialog.isShowing()) progressDialog.dismiss();

                            if (jsonObject.has("addVoting")) {
                                JSONObject feedJson = jsonObject.getJSONObject("addVoting");
                                if (feedJson.getString("result").equalsIgnoreCase("success")) {

                                    if (feedJson.has("polls")) {
                                        // polls is read as a string and parsed. This works whether
                                        // the server sends an object or JSON-encoded text.
                                        JSONObject pollObj = new JSONObject(feedJson.getString("polls"));
                                        // Missing keys default to false or 0. options has no
                                        // default: if it is absent, the JSONException is caught
                                        // after the dialog is gone and the row is not refreshed.
                                        pulseJsonArray.getJSONObject(pos).put("canShowResult", pollObj.has("canShowResult") ? pollObj.getBoolean("canShowResult") : false);
                                        pulseJsonArray.getJSONObject(pos).put("voteDisplayType", pollObj.has("voteDisplayType") ? pollObj.getInt("voteDisplayType") : 0);
                                        pulseJsonArray.getJSONObject(pos).put("pollOptions", pollObj.getJSONArray("options"));
                                        pulseJsonArray.getJSONObject(pos).put("totalVote", pollObj.has("totalVote") ? pollObj.getInt("totalVote") : 0);
                                        pulseJsonArray.getJSONObject(pos).put("pollOptionsMultiple", pollObj.has("allowmultiple") ? pollObj.getBoolean("allowmultiple") : false);
                                    }
                                    pulseJsonArray.put(pos, pulseJsonArray.getJSONObject(pos));
                                    notifyItemChangedWithHandler(pos);
                                } else {
                                    // On failure the row is rebound from its unchanged data, then
                                    // the server reason is shown, or a generic message if there is
                                    // none.
                                    notifyItemChangedWithHandler(pos);
                                    CommonUtilUI.showToast(feedJson.has("reason") ? feedJson.getString("reason") : mContext.getResources().getString(R.string.something_went_wrong));
                                }
                            } else {
                                // A response without addVoting still rebinds the row, with no
                                // message.
                                notifyItemChangedWithHandler(pos);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error the dialog is dismissed and the row is left as it was.
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }
                };
                request.requestPost(mContext, streamType, streamId, restRequestCallback);
            } else {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Every path re-enables v: success, error, offline and exception. This keeps the like control
     * from staying disabled.
     */
    public void updateLikes(String streamType, String streamId, ViewHolder holder, JSONObject itemObj, int position, View v) {
        try {
            JsonRequest request = new JsonRequest();
            if (NetworkUtil.isInternetavailable(mContext)) {
                restRequestCallback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            v.setEnabled(true);
                            // The response key tells like from unlike, and stream from comment.
                            if (jsonObject.has("likeStream") || jsonObject.has("likeComment")) {
                                JSONObject likeObj = new JSONObject();
                                boolean isStream;
                                if (jsonObject.has("likeStream")) {
                                    likeObj = jsonObject.getJSONObject("likeStream");
                                    isStream = true;
                                } else {
                                    likeObj = jsonObject.getJSONObject("likeComment");
                                    isStream = false;
                                }
                                if (likeObj != null && likeObj.has("result") && likeObj.getString("result").equalsIgnoreCase("success")) {
                                    // liketv and thumbtvNo are set here only when the item was not
                                    // already liked. An item already marked liked keeps its count
                                    // until likeReactionResultUpdate.
                                    if (!itemObj.optBoolean("liketv", false)) {
                                        itemObj.put("liketv", true);
                                        if (likeObj.has("likeCount")) {
                                            int likeCount = likeObj.getInt("likeCount");
                                            itemObj.put("thumbtvNo", likeCount);
                                        }
                                    }
                                    likeReactionResultUpdate(likeObj, itemObj, position, isStream, holder);
                                }
                            } else if (jsonObject.has("unlikeStream") || jsonObject.has("unlikeComment")) {
                                JSONObject likeObj = new JSONObject();
                                boolean isStream;

                                if (jsonObject.has("unlikeStream")) {
                                    likeObj = jsonObject.getJSONObject("unlikeStream");
                                    isStream = true;
                                } else {
                                    likeObj = jsonObject.getJSONObject("unlikeComment");
                                    isStream = false;
                                }
                                if (likeObj != null && likeObj.has("result") && likeObj.getString("result").equalsIgnoreCase("success")) {
                                    // On unlike a missing likeCount resets the count to 0. liketv
                                    // is not cleared here.
                                    if (likeObj.has("likeCount")) {
                                        int likeCount = likeObj.getInt("likeCount");
                                        itemObj.put("thumbtvNo", likeCount);
                                    } else {
                                        itemObj.put("thumbtvNo", 0);
                                    }
                                    likeReactionResultUpdate(likeObj, itemObj, position, isStream, holder);
                                }
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        v.setEnabled(true);
                    }
                };
                request.requestPost(mContext, streamType, streamId, restRequestCallback);
            } else {
                v.setEnabled(true);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            v.setEnabled(true);
        }
    }

    /**
     * Merges reactionType and reactions from the response into itemObj, redraws the reaction strip
     * and label, and mirrors the change to the other copy of a pinned comment.
     */
    public void likeReactionResultUpdate(JSONObject likeObj, JSONObject itemObj, int position, boolean isStream, RecyclerView.ViewHolder holder) {
        try {
            // Starts as a single space, so when neither the response nor the item has
            // reactionType, TextUtils.isEmpty sees it as non-empty. Only removing an existing
            // reactionType gives "" and the plain Like label.
            String reactionType = " ";
            if (likeObj.has("reactionType")) {
                reactionType = likeObj.getString("reactionType");
                itemObj.put("reactionType", reactionType);
            } else if (itemObj.has("reactionType")) {
                itemObj.remove("reactionType");
                reactionType = "";
            }

            if (likeObj.has("reactions")) {
                JSONArray reactionsArray = new JSONArray(likeObj.getString("reactions"));
                // The best-answer layout is used for viewType 16 or 17 on a QUESTION row. In
                // ConversationActivity this applies only at position 0; elsewhere it applies at
                // any position. The type is read from pulseJsonArray, so position must be a valid
                // index.
                if ((itemObj.optInt("viewType") == 16 || itemObj.optInt("viewType") == 17)
                        && pulseJsonArray.getJSONObject(position).optString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof ConversationActivity && position == 0) || !(mContext instanceof ConversationActivity))) {
                    // An empty array leaves the layout as it was. It is neither hidden nor
                    // cleared.
                    if (reactionsArray.length() > 0) {
                        ((ViewHolder) holder).bestAnsReactionViewLay.setVisibility(View.VISIBLE);
                        ReactionViewMenu.addViewToLayLikeReaction(reactionsArray, ((ViewHolder) holder).bestAnsReactionViewLay, mContext);
                    }
                } else {
                    if (reactionsArray.length() > 0) {
                        ((ViewHolder) holder).reactionViewLay.setVisibility(View.VISIBLE);
                        ReactionViewMenu.addViewToLayLikeReaction(reactionsArray, ((ViewHolder) holder).reactionViewLay, mContext);
                    }
                }
                itemObj.put("reactions", reactionsArray);
            } else if (itemObj.has("reactions")) {
                itemObj.remove("reactions");
                if ((itemObj.optInt("viewType") == 16 || itemObj.optInt("viewType") == 17)
                        && pulseJsonArray.getJSONObject(position).optString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof ConversationActivity && position == 0) || !(mContext instanceof ConversationActivity))) {
                    ((ViewHolder) holder).bestAnsReactionViewLay.removeAllViews();
                    ((ViewHolder) holder).bestAnsReactionViewLay.invalidate();
                } else {
                    ((ViewHolder) holder).reactionViewLay.removeAllViews();
                    ((ViewHolder) holder).reactionViewLay.invalidate();
                }
            }
            // The write-back is skipped for an out-of-range position, such as -1. A question's
            // best answer goes back into its question's row, not in place of it.
            if (position >= 0 && position < pulseJsonArray.length()) {
                if (itemObj.optString("id").equals(pulseJsonArray.getJSONObject(position).optString("bestCommentId")))
                    pulseJsonArray.getJSONObject(position).put("bestComment", itemObj);
                else
                    pulseJsonArray.put(position, itemObj);
            }
            // Labels are updated here only for comments. Stream rows rely on setLikeResult below.
            if (!isStream) {
                if ((itemObj.optInt("viewType") == 16 || itemObj.optInt("viewType") == 17)
                        && pulseJsonArray.getJSONObject(position).optString("type").equalsIgnoreCase("QUESTION") && ((mContext instanceof ConversationActivity && position == 0) || !(mContext instanceof ConversationActivity))) {
                    if (!TextUtils.isEmpty(reactionType)) {
                        // The literal text "null" is shown as a plain like.
                        if (!StringUtils.isEmpty(reactionType) && (!reactionType.equals("null"))) {
                            ((ViewHolder) holder).bestAnsLikeTxt.setText(CommonUtils.capitalize(reactionType.toLowerCase()));
                            ((ViewHolder) holder).bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType(reactionType, mContext));
                        } else {
                            ((ViewHolder) holder).bestAnsLikeTxt.setText(mContext.getString(R.string.liked));
                            ((ViewHolder) holder).bestAnsLikeTxt.setTextColor(ReactionViewMenu.getColorCodeUsingType("LIKE", mContext));
                        }
                    } else {
                        ((ViewHolder) holder).bestAnsLikeTxt.setText(mContext.getString(R.string.like));
                        ((ViewHolder) holder).bestAnsLikeTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_bottom_footer_content_color));
                    }
                } else {
                    if (!TextUtils.isEmpty(reactionType)) {
                        if (!StringUtils.isEmpty(reactionType) && (!reactionType.equals("null"))) {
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

            }

            // A pinned comment appears twice in the list. The like state is copied to the other
            // occurrence found by id so both rows agree.
            if (itemObj.optBoolean("isPinnedComment", false)) {
                int pinindex = getCommentPosition(itemObj.optString("id", ""), position);
                if (pinindex != -1) {
                    pulseJsonArray.getJSONObject(pinindex).put("reactionType", itemObj.optString("reactionType", ""));
                    pulseJsonArray.getJSONObject(pinindex).put("reactions", itemObj.optJSONArray("reactions"));
                    pulseJsonArray.getJSONObject(pinindex).put("liketv", itemObj.optBoolean("liketv", false));
                    pulseJsonArray.getJSONObject(pinindex).put("thumbtvNo", itemObj.optInt("thumbtvNo", 0));
                    pulseJsonArray.getJSONObject(pinindex).put("likes", itemObj.optJSONArray("likes"));
                    notifyItemChangedWithHandler(pinindex);
                }
                if (clickCallBack != null) {
                    // isPinnedList marks which copy itemObj is. Each copy is reported to its own
                    // callback with its own index.
                    if (itemObj.optBoolean("isPinnedList", false)) {
                        clickCallBack.onCommentChange(pulseJsonArray.getJSONObject(pinindex), pinindex);
                        clickCallBack.onPinCommentChange(itemObj, position);

                    } else {
                        clickCallBack.onCommentChange(itemObj, position);
                        clickCallBack.onPinCommentChange(pulseJsonArray.getJSONObject(pinindex), pinindex);
                    }
                }

            }
            // Uses the holder's current binding position, not the position argument, which may be
            // stale.
            setLikeResult((ViewHolder) holder, itemObj, ((ViewHolder) holder).getBindingAdapterPosition());
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Hides the shared wrapper and every content section, so a recycled holder shows none of its
     * previous content. Failures are only logged.
     */
    public void hideAllViewsForSharedLayout(ViewHolder holder) {
        try {
            holder.sharedLay.setVisibility(View.GONE);
            holder.imageAttachmentView.setVisibility(View.GONE);
            holder.fileAttachmentView.setVisibility(View.GONE);
            holder.linkSmallCardView.setVisibility(View.GONE);
            holder.linkLargeCardView.setVisibility(View.GONE);
            holder.pollLayout.setVisibility(View.GONE);
            holder.announcementFeedMainRl.setVisibility(View.GONE);
            holder.questionViewRl.setVisibility(View.GONE);
            holder.recentCommentLay.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindRecentCommentView(ViewHolder holder, JSONObject modelObject, int position) {

        try {
            // Inside ConversationActivity the recent-comment row is left untouched.
            if (!(mContext instanceof ConversationActivity)) {
                // The recent-comment row needs "comments" to be true and the feed not to be
                // flagged as coming from the share fragment.
                if (modelObject.has("comments") && modelObject.getBoolean("comments") && (!feedJsonObj.has("fromShareFragment") || !feedJsonObj.getBoolean("fromShareFragment"))) {
                    if (modelObject.has("singleCommentName")) {
                        holder.recentCommentLay.setVisibility(View.VISIBLE);
                        holder.recentCommentLay.setOnClickListener(v -> {
                            try {
                                Intent intent = new Intent(mContext, ConversationActivity.class);
                                intent.putExtra("loadRecentlyCommentedItem", true);
                                // The adapter position at click time is used rather than the bound
                                // position, so the ids match the row's current item.
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
                                intent.putExtra("singleStreamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("singleStreamId"));
                                mContext.startActivity(intent);

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        });
                        holder.recentCommentUserName.setText(modelObject.optString("singleCommentName"));
                        try {
                            // If loading the commenter image throws, the no_img placeholder is set
                            // instead.
                            ApiUtils.setBitmapImage(modelObject.optString("singleCommentImage"), holder.recentCommentUserImg, R.drawable.no_img, R.drawable.no_img, false ,null, false);
                        } catch(Exception e) {
                            holder.recentCommentUserImg.setImageResource(R.drawable.no_img);
                            PrintStackTrack.printStackTrack(e);
                        }
                    } else {
                        holder.recentCommentLay.setVisibility(View.GONE);
                    }

                } else {
                    holder.recentCommentLay.setVisibility(View.GONE);
                }
                holder.recentCommentLay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Bind files list with the configured layout file and json object
     *
     * @param holder          - ViewHolder values
     * @param modelObject     - JSONObject values
     * @param position        - current position
     * @param layoutInnerView - Particular view is passed
     */

    public void bindFilesList(ViewHolder holder, JSONObject modelObject, int position, View layoutInnerView) {
        LinearLayout filesLL;
        LinearLayout filesGallery;
        filesLL = (LinearLayout) layoutInnerView;
        // The layout contract is that the files container's first child is the gallery
        // LinearLayout. This cast sits outside the try, so a different layout throws to the
        // caller.
        filesGallery = (LinearLayout) filesLL.getChildAt(0);
        if (modelObject.has("filefeed")) {
            try {
                JSONArray filesArray = modelObject.getJSONObject("filefeed").optJSONArray("files");
                if (filesArray != null && filesArray.length() > 0) {
                    filesLL.setVisibility(View.VISIBLE);
                    filesGallery.setVisibility(View.VISIBLE);
                    // AttachmentUtils needs an Activity. A non-Activity context throws
                    // ClassCastException, which is caught and logged below.
                    AttachmentUtils fileAttachmentUtils = new AttachmentUtils((Activity) mContext, isComment(modelObject));
                    fileAttachmentUtils.showAttachedImages(filesArray, filesGallery);
                } else
                    filesLL.setVisibility(View.GONE);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

    }

    /**
     * Bind the attachments of a stream with the configured layout
     *
     * @param holder          - ViewHolder values
     * @param modelObject     - JSONObject values
     * @param position        - current position
     * @param layoutInnerView - Particular view is passed
     */

    public void bindFileAttachments(ViewHolder holder, JSONObject modelObject, int position, View layoutInnerView) {
        LinearLayout attachmentsLL;
        View attachmentsTitle;
        LinearLayout attachmentsGallery;
        attachmentsLL = (LinearLayout) layoutInnerView;
        // Expected children are the title at index 0 and the gallery at index 1. These casts sit
        // outside the try.
        attachmentsTitle = (CustomTextView) attachmentsLL.getChildAt(0);
        attachmentsGallery = (LinearLayout) attachmentsLL.getChildAt(1);
        if (modelObject.has("attachments")) {
            try {
                if (modelObject.getJSONArray("attachments").length() > 0) {
                    attachmentsLL.setVisibility(View.VISIBLE);
                    attachmentsGallery.setVisibility(View.VISIBLE);
                    // The gallery is cleared here and again in getAttachments, so a recycled row
                    // never keeps the previous item's files.
                    attachmentsGallery.removeAllViews();
                    attachmentsTitle.setVisibility(View.VISIBLE);
                    getAttachments(holder, modelObject, position, attachmentsGallery);
                } else
                    attachmentsLL.setVisibility(View.GONE);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } else {
            // With no "attachments" key, both the container and the gallery are hidden, so
            // recycled rows do not show stale files.
            attachmentsLL.setVisibility(View.GONE);
            attachmentsGallery.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only for a voice note uploaded by the current user, with ids compared ignoring
     * case. Missing fields default to false and "", which yields false.
     */
    boolean canShowMoreOption(JSONObject jsonObject) {
        return jsonObject.optBoolean("isVoiceNote", false) && jsonObject.optString("uploadedBy", "").equalsIgnoreCase(CommonUtils.getUserId());
    }

    /**
     * Fills the gallery with one row per entry in streamJsonObject's "attachments". Clicks and
     * deletes mutate that array, the stream object and the matching pulseJsonArray entry. Any JSON
     * error is logged, and the gallery may then be left partly built.
     */
    public void getAttachments(ViewHolder holder, JSONObject streamJsonObject, int position, View
            view) {

        try {
            boolean isComment = isComment(streamJsonObject);
            LinearLayout gallery;
            gallery = (LinearLayout) view;
            try {
                // This is a one-element holder so the click lambdas can see the array after a
                // delete swaps in a shortened copy. A plain local would have to stay effectively
                // final.
                JSONArray[] attachments = new JSONArray[1];

                attachments[0] = streamJsonObject.getJSONArray("attachments");
                if (attachments[0].length() > 0) {
                    gallery.setVisibility(View.VISIBLE);
                    gallery.removeAllViews();
                    for (int i = 0; i < attachments[0].length(); i++) {
                        JSONObject attachmentObj = attachments[0].getJSONObject(i);
                        // The thumbnail-with-play layout is used only for non-third-party videos
                        // that are not voice notes. Voice notes and everything else get the
                        // generic file row with download and delete.
                        if (attachmentObj.has("contentType") && attachmentObj.getString("contentType").contains("video")
                                && !attachmentObj.has("tpUrl") && !attachmentObj.optBoolean("isVoiceNote", false)) {
                            LayoutInflater linflater = (LayoutInflater) mContext.getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            View viewMovielayout = linflater.inflate(R.layout.attached_video_view, null, false);
                            ImageView fileIcon = viewMovielayout.findViewById(R.id.file_type_img);
                            ImageView play_file = viewMovielayout.findViewById(R.id.play_file);

                            CustomTextView fileName = viewMovielayout.findViewById(R.id.file_name);
                            CustomTextView fileSize = viewMovielayout.findViewById(R.id.file_size);

                            if (attachmentObj.has("name") && !StringUtils.isEmpty(attachmentObj.getString("name"))) {
                                fileName.setVisibility(View.VISIBLE);
                                fileName.setText(attachmentObj.getString("name"));
                            } else {
                                fileName.setVisibility(View.GONE);
                            }

                            // Size is shown only when present, non-empty and not containing "-1".
                            // For example, "-1" or "-1 KB" hides the label.
                            if (attachmentObj.has("size") && !StringUtils.isEmpty(attachmentObj.getString("size")) && !attachmentObj.getString("size").contains("-1")) {
                                fileSize.setVisibility(View.VISIBLE);
                                fileSize.setText(attachmentObj.getString("size"));
                            } else {
                                fileSize.setVisibility(View.GONE);
                            }

                            try {
                                Bundle inputArgs = new Bundle();
                                inputArgs.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                inputArgs.putBoolean("isComment", isComment);
                                inputArgs.putString("fileId", attachmentObj.getString("fileId"));
                                // The thumbnail URL comes from the file-view endpoint for this
                                // scope and fileId. It is only loaded after the row has been added
                                // to the gallery.
                                String thumbnailURL = ConnectAPIHandler.INSTANCE.viewFile(inputArgs);
                                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Rows are spaced with a 16dp top margin and no side margins.
                                // Start and end are zeroed explicitly as well, so RTL layouts do
                                // not pick up other values.
                                layoutParams.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                                layoutParams.setMarginStart(0);
                                layoutParams.setMarginEnd(0);
                                viewMovielayout.setLayoutParams(layoutParams);

                                gallery.addView(viewMovielayout);
                                try {
                                    ApiUtils.setBitmapImage(thumbnailURL, fileIcon, 0, 0, true ,null);
                                } catch(Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }

                            // put returns the attachment itself, so the tag is the live model
                            // object, now carrying isComment.
                            play_file.setTag(attachmentObj.put("isComment", isComment));
                            play_file.setOnClickListener(v -> {
                                try {
                                    JSONObject attachObj = (JSONObject) (v).getTag();
                                    AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, attachObj.getBoolean("isComment"));
                                    attachmentUtils.imageViewer(new JSONArray().put((JSONObject) (v).getTag()), 0, null, true);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }

                            });

                        } else {
                            LayoutInflater linflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View viewMovielayout = linflater.inflate(R.layout.attached_file_view_details, null, false);
                            // The tag holds this attachment's index in the array, not a copy of
                            // the object.
                            viewMovielayout.setTag(i);

                            ImageView fileIcon = viewMovielayout.findViewById(R.id.file_type_img);
                            ImageView downloadFile = viewMovielayout.findViewById(R.id.download_file);
                            ImageView deleteFile = viewMovielayout.findViewById(R.id.delete_file);
                            CustomTextView fileName = viewMovielayout.findViewById(R.id.file_name);
                            CustomTextView fileSize = viewMovielayout.findViewById(R.id.file_size);
                            if (attachmentObj.has("name") && !StringUtils.isEmpty(attachmentObj.getString("name"))) {
                                fileName.setVisibility(View.VISIBLE);
                                fileName.setText(attachmentObj.getString("name"));
                            } else {
                                fileName.setVisibility(View.GONE);
                            }

                            if (attachmentObj.has("size") && !StringUtils.isEmpty(attachmentObj.getString("size")) && !attachmentObj.getString("size").contains("-1")) {
                                fileSize.setVisibility(View.VISIBLE);
                                fileSize.setText(attachmentObj.getString("size"));
                            } else {
                                fileSize.setVisibility(View.GONE);
                            }

                            int fileExtensionIcon = CommonUtils.getFileExtensionIcon(attachmentObj.getString("name"), attachmentObj.getString("contentType"));

                            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, Utils.int2dp(mContext, 16), 0, 0);
                            layoutParams.setMarginStart(0);
                            layoutParams.setMarginEnd(0);
                            viewMovielayout.setLayoutParams(layoutParams);

                            viewMovielayout.setOnClickListener(view1 -> {
                                try {
                                    // The attachment is looked up through the view's index tag at
                                    // click time, so it reads whatever array attachments[0] holds
                                    // then.
                                    JSONObject jsonObject = attachments[0].getJSONObject(Integer.parseInt(view1.getTag().toString()));
                                    if (jsonObject.has("tpUrl")) {
                                        if (jsonObject.has("tpService")) {
                                            JSONObject tpServiceObj = jsonObject.optJSONObject("tpService");
                                            // Sheet and writer links from these two sources open
                                            // in the native app when it is installed, and the
                                            // return skips the browser. In every other case,
                                            // including when the app is missing, control falls
                                            // through and tpUrl opens in a browser.
                                            if (tpServiceObj.has("type") && (tpServiceObj.optString("type").equalsIgnoreCase("ZOHO_WORKDRIVE") || tpServiceObj.optString("type").equalsIgnoreCase("FILES_TAB"))) {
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
                                        Uri webpage = Uri.parse(jsonObject.optString("tpUrl"));
                                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                        mContext.startActivity(intent);
                                    } else if (jsonObject.has("contentType") && jsonObject.optString("contentType").contains("image")) {
                                        try {
                                            // Copying the fields through optString makes sure both
                                            // keys exist (as "" when absent) before the object is
                                            // handed to the viewer.
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            attachmentUtils.imageViewer(new JSONArray().put(jsonObject), 0, null, false);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else if (jsonObject.has("contentType") && (jsonObject.optString("contentType").contains("video") || jsonObject.optString("contentType").contains("audio"))) {
                                        try {
                                            jsonObject.put("fileId", jsonObject.optString("fileId"));
                                            jsonObject.put("name", jsonObject.optString("name"));
                                            AttachmentUtils attachmentUtils = new AttachmentUtils((Activity) mContext, isComment);
                                            // The last argument is true for video and audio and
                                            // false for images (see the call above).
                                            attachmentUtils.imageViewer(new JSONArray().put(jsonObject), 0, null, true);
                                        } catch (JSONException e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    } else {
                                        openAttachment(jsonObject, isComment);
                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });

                            fileIcon.setImageResource(fileExtensionIcon);
                            gallery.addView(viewMovielayout);

                            // Folders get no download button. Other rows get either the
                            // more-options icon or the download icon.
                            if (attachmentObj.has("contentType")&&attachmentObj.getString("contentType").equalsIgnoreCase("folder")) {
                                downloadFile.setVisibility(View.GONE);
                            } else {
                                downloadFile.setVisibility(View.VISIBLE);
                                // more-options icon for own voice notes, download icon otherwise
                                if (canShowMoreOption(attachmentObj)) {
                                    downloadFile.setImageResource(R.drawable.ic_attachment_more);
                                }else {
                                    downloadFile.setImageResource(R.drawable.ic_attachment_download);
                                }
                                // Tag1 keeps the attachment's index, which the rename callback
                                // uses to update the live array. The plain tag only holds the
                                // serialized snapshot.
                                downloadFile.setTag(R.id.tag1,i);
                                // The tag is a JSON string taken at bind time and parsed again on
                                // each click. put also writes streamId into the live attachment
                                // object, because put returns the same object.
                                downloadFile.setTag(attachments[0].getJSONObject(i).put("streamId", streamJsonObject.optString("id", "")).toString());
                                downloadFile.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(v.getTag().toString());
                                            // This checks the loop's attachmentObj captured at
                                            // bind time, not the object parsed from the tag.
                                            if (canShowMoreOption(attachmentObj)){
                                                PopupHelper popupHelper = new PopupHelper(mContext);
                                                List<String> optionsList = new ArrayList<String>();
                                                optionsList.add(mContext.getString(R.string.download));
                                                optionsList.add(mContext.getString(R.string.rename));
                                                popupHelper.showPopupWithOptions(optionsList, option -> {
                                                   if (option.equalsIgnoreCase(mContext.getString(R.string.download))) {
                                                       downloadAttachmentFile(jsonObject,isComment);
                                                   } else if (option.equalsIgnoreCase(mContext.getString(R.string.rename))) {
                                                       openRenameDialogBox(jsonObject,isComment, new RenameCallBack() {
                                                           @Override
                                                           public void onRenameSuccess(String fileName) {
                                                               try {
                                                                   if (!TextUtils.isEmpty(fileName)) {
                                                                       int tag = Integer.parseInt(v.getTag(R.id.tag1).toString());
                                                                       attachments[0].getJSONObject(tag).put("name",fileName);
                                                                       streamJsonObject.put("attachments",attachments[0]);
                                                                       // The new name is written to both the stream object
                                                                       // and the adapter's backing array at the bound
                                                                       // position, so the rebind triggered next shows it.
                                                                       pulseJsonArray.getJSONObject(position).put("attachments",attachments[0]);
                                                                       notifyItemChangedWithHandler(position);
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
                                                downloadAttachmentFile(jsonObject,isComment);
                                            }
                                        }catch (Exception e){
                                            PrintStackTrack.printStackTrack(e);
                                        }

                                    }
                                });
                            }

                            // Delete the attached file from the stream

                            deleteFile.setTag(i);
                            deleteFile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                        bundle.putString("fileId", attachments[0].getJSONObject(Integer.parseInt(v.getTag().toString())).getString("fileId"));
                                        String deleteUrl = ConnectAPIHandler.INSTANCE.deleteStreamFile(bundle);
                                        // When there is no network, the click does nothing: no
                                        // request is sent and no message is shown.
                                        if (NetworkUtil.isInternetavailable(mContext)) {
                                            JsonRequest jsonRequest = new JsonRequest();
                                            RestRequestCallback callBack = new RestRequestCallback() {
                                                @Override
                                                public void onSuccess(JSONObject result) {
                                                    try {
                                                        // Only a result of "success", in any letter case,
                                                        // under deleteStreamFile removes the file. Any other
                                                        // reply leaves the view and the model unchanged.
                                                        if (result.has("deleteStreamFile") && result.getJSONObject("deleteStreamFile").has("result") && result.getJSONObject("deleteStreamFile").getString("result").equalsIgnoreCase("success")) {
                                                            // The tag holds the index the attachment had when it
                                                            // was bound. After a successful delete, the model is
                                                            // shortened and getAttachments rebuilds the gallery,
                                                            // so every row gets a fresh index tag.
                                                            gallery.removeViewAt(Integer.parseInt(v.getTag().toString()));
                                                            attachments[0] = CommonUtils.removeJsonObjectAtJsonArrayIndex(attachments[0], Integer.parseInt(v.getTag().toString()));
                                                            streamJsonObject.put("attachments", attachments[0]);
                                                            pulseJsonArray.getJSONObject(position).put("attachments", attachments[0]);
                                                            getAttachments(holder, streamJsonObject, position, gallery);
                                                        }
                                                    } catch (Exception e) {
                                                        PrintStackTrack.printStackTrack(e);
                                                    }


                                                }

                                                @Override
                                                public void onError(String error) {
                                                }
                                            };
                                            jsonRequest.requestPost(mContext, "deleteStreamFile", deleteUrl, callBack);
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }

                                }
                            });

                        }
                    }
                } else {
                    gallery.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the rename dialog prefilled with the current name. An empty name is rejected with a
     * toast, and no rename request is made.
     */
    public void openRenameDialogBox(JSONObject jsonObject, boolean isComment, RenameCallBack renameCallBack) {
        try {
           RenameDialogKt.showRenameDialog(mContext, jsonObject.optString("name"), renamedFileName -> {
               if (!TextUtils.isEmpty(renamedFileName)) {
                   // isTemp defaults to false when the attachment does not carry it.
                   new RenameAudioFile().renameAudioFile(renameCallBack,  AppController.getInstance().currentScopeId, jsonObject.optString("fileId"), renamedFileName, jsonObject.optBoolean("isTemp", false), isComment);
               } else {
                   Toast.makeText(mContext, mContext.getString(R.string.file_name_empty_msg), Toast.LENGTH_SHORT).show();
               }
           });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Third-party attachments download from their own downloadUrl, with fileId left as "". All
     * others get a link built from fileId, scope and the comment flag. A missing fileId throws
     * JSONException, which is only logged.
     */
    public void downloadAttachmentFile(JSONObject jsonObject, boolean isComment){
        try {
            String strDownloadLink = null;

            String fileName = jsonObject.optString("name");
            String fileId = "";
            if (jsonObject.has("tpUrl")) {
                strDownloadLink = jsonObject.optString("downloadUrl");
            } else {
                fileId = jsonObject.getString("fileId");

                Bundle inputArgs = new Bundle();
                inputArgs.putString("fileId", fileId);
                inputArgs.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                inputArgs.putBoolean("isComment", isComment);
                strDownloadLink = ConnectAPIHandler.INSTANCE.downloadFile(inputArgs);
            }


            // Runtime storage permissions are checked only above Lollipop MR1 when isTiramisuPlus
            // is false. In other cases the download starts directly.
            if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                int hasWriteStoragePermission = mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                int hasWriteStoragePermission1 = mContext.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Both read and write permissions must be granted before downloading.
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasWriteStoragePermission1 == PackageManager.PERMISSION_GRANTED) {
                    DownloadManagerFile downloadManagerFile = new DownloadManagerFile();
                    downloadManagerFile.downloadFile(fileId, strDownloadLink, mContext, fileName);
                } else {
                    // The rationale toast appears only when the system asks for a rationale for
                    // both permissions.
                    if ((((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) && (((Activity) mContext).shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                    }
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            } else {
                DownloadManagerFile downloadManagerFile = new DownloadManagerFile();
                downloadManagerFile.downloadFile(fileId, strDownloadLink, mContext, fileName);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void bindUserFollowLayout(final ViewHolder holder, JSONObject itemObj, final int position){
        try {
            ViewGroup followUserLayout = holder.followUserLayout;
            if (followUserLayout != null && followUserLayout.getChildCount() > 0) {
                holder.followUserLayout.removeAllViews();
            }
            if (itemObj.has("following")) {
                JSONArray followingArray = itemObj.getJSONArray("following");
                if (followingArray.length() > 0) {
                    ArrayList<JSONObject> userList = new ArrayList<>();
                    for (int j = 0; j < followingArray.length(); j++) {
                        userList.add(followingArray.getJSONObject(j));
                    }
                    addUserImages("", userList, holder.followUserLayout, "follow");
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void openAttachment(JSONObject object, boolean flag){
        // Below Tiramisu, storage permissions must be granted at runtime before downloading
        if (!PulseConstants.isTiramisuPlus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A result of 0 is PERMISSION_GRANTED. Both read and write must be granted before the
            // download starts.
            if (mContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0
                    && mContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                CommonUtils.downloadFile(mContext, object, flag);
            } else {
                // mContext is cast to Activity here, so this path requires the adapter to be built
                // with an Activity context. The explanatory toast appears only when the rationale
                // flag is set for both permissions.
                if (((Activity) mContext).shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")
                        && ((Activity) mContext).shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    CommonUtilUI.showToast(mContext.getResources().getString(R.string.read_permission_download));
                }
                ((Activity) mContext).requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
            }
        } else {
            CommonUtils.downloadFile(mContext, object, flag);
        }
    }


    /**
     * Fills the profile card. Each section is hidden when its key is missing or empty. Failures in
     * one custom field are caught inside the loop, so the other fields still render.
     */
    private void setTypeProfileDetail(final FeedListAdapter.ViewHolder holder, JSONObject jsonObject, int position) {


        try {
            // phoneNumber and extensionNumber are adapter fields, not locals. They are reassigned
            // only when "contacts" is present, so a profile without contacts keeps the values from
            // the previous bind.
            if (jsonObject.has("contacts")) {
                JSONObject contactsObject = jsonObject.getJSONObject("contacts");
                // A missing key yields null rather than an empty string. The checks below treat
                // both as empty.
                phoneNumber = contactsObject.has("mobile") ? contactsObject.getString("mobile") : null;
                extensionNumber = contactsObject.has("workPhoneExtension") ? contactsObject.getString("workPhoneExtension") : null;
            }

            String seatingLocation = jsonObject.has("seatingLocation") ? jsonObject.getString("seatingLocation") : null;
            if (seatingLocation != null) {
                holder.seatLocationLl.setVisibility(View.VISIBLE);
                holder.userSeatNoTxt.setText(seatingLocation);
            } else {
                holder.seatLocationLl.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(extensionNumber)) {
                holder.extnNoLl.setVisibility(View.VISIBLE);
                holder.userExtnNoTxt.setText(extensionNumber);

            } else holder.extnNoLl.setVisibility(View.GONE);



            if (!StringUtils.isEmpty(phoneNumber)) {
                holder.phoneNumberLl.setVisibility(View.VISIBLE);
                holder.userMobileNoTxt.setText(phoneNumber);
                // The listener reads the phoneNumber field when the view is clicked, not the value
                // captured at bind time.
                holder.userMobileNoTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (phoneNumber != null) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
                            mContext.startActivity(dialIntent);
                        } else CommonUtilUI.showToast(mContext.getResources().getString(R.string.mobile_num_error));

                    }
                });
            } else holder.phoneNumberLl.setVisibility(View.GONE);


            if (jsonObject.has("aboutMe") && !StringUtils.isEmpty(jsonObject.getString("aboutMe"))) {
                holder.aboutLl.setVisibility(View.VISIBLE);
                holder.aboutTxt.setText(jsonObject.getString("aboutMe"));
            } else holder.aboutLl.setVisibility(View.GONE);


            if (jsonObject.has("location") && !StringUtils.isEmpty(jsonObject.getString("location"))) {
                holder.locationLl.setVisibility(View.VISIBLE);
                holder.locationTxt.setText(jsonObject.getString("location"));
            } else holder.locationLl.setVisibility(View.GONE);

            if (jsonObject.has("timeZone") && !StringUtils.isEmpty(jsonObject.getString("timeZone"))) {
                holder.timeZoneLl.setVisibility(View.VISIBLE);
                holder.timeZoneTxt.setText(jsonObject.getString("timeZone"));
            } else holder.timeZoneLl.setVisibility(View.GONE);


            if (jsonObject.has("birthDate") && !StringUtils.isEmpty(jsonObject.getString("birthDate"))) {

                holder.dateOfBirthLl.setVisibility(View.VISIBLE);
                holder.dateOfBirthTxt.setText(jsonObject.getString("birthDate"));
            } else holder.dateOfBirthLl.setVisibility(View.GONE);

            // The section is made visible up front. When the array is non-empty, the visibility is
            // decided again from the number of views actually added.
            if (jsonObject.has("customFields")) {
                holder.additionalInfoLl.setVisibility(View.VISIBLE);
                JSONArray customFieldsArray = jsonObject.getJSONArray("customFields");
                if (customFieldsArray.length() > 0) {

                    // Holders are recycled, so views left from a previously bound profile are
                    // cleared before new ones are added.
                    holder.additionalInfoList.removeAllViews();
                    for (int i = 0; i < customFieldsArray.length(); i++) {
                        try {
                            JSONObject fieldObject = customFieldsArray.getJSONObject(i);
                            // getString throws if name, type or value is absent. The inner catch
                            // then skips only that field.
                            String fName = fieldObject.getString("name");
                            String dType = fieldObject.getString("type");
                            String dVal = fieldObject.getString("value");

                            // For select boxes, "value" holds an option id. It is replaced by that
                            // option's name using a case-insensitive match. When no id matches,
                            // the raw value is shown.
                            if (dType.equalsIgnoreCase("SELECTBOX")) {
                                JSONArray optionsArr = fieldObject.optJSONArray("options");
                                if (optionsArr != null) {
                                    for (int j = 0; j < optionsArr.length(); j++) {
                                        JSONObject optionsObj = optionsArr.getJSONObject(j);
                                        String opText = optionsObj.getString("id");
                                        if (dVal.equalsIgnoreCase(opText)) {
                                            dVal = optionsObj.getString("name");
                                            break;
                                        }

                                    }
                                }

                            }

                            // A FILE field with an attachment name gets a file row. Without one it
                            // still shows a "name - " line. Other types are skipped when their
                            // value is empty.
                            if(dType.equalsIgnoreCase("FILE")) {
                                if(fieldObject.has("attachment") && !StringUtils.isEmpty(fieldObject.getJSONObject("attachment").optString("name",""))) {
                                    holder.additionalInfoList.addView(generateFileLayout(fName, fieldObject.getJSONObject("attachment")));
                                } else{
                                    View textView = generateFlexBoxTextView(fName + " - ",holder.additionalInfoList);
                                    holder.additionalInfoList.addView(textView);
                                }
                            }
                            else{
                                if (!StringUtils.isEmpty(dVal)) {
                                    View textView = generateFlexBoxTextView(fName + " - " + dVal,holder.additionalInfoList);
                                    holder.additionalInfoList.addView(textView);
                                }
                            }



                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    if (holder.additionalInfoList.getChildCount() > 0) {
                        holder.additionalInfoLl.setVisibility(View.VISIBLE);
                    } else holder.additionalInfoLl.setVisibility(View.GONE);
                }
            } else holder.additionalInfoLl.setVisibility(View.GONE);


            // Icons are appended in a fixed order: twitter, flickr, linkedIn, website, delicious,
            // blog. "website" and "blog" are used as full URLs. The others are handles appended to
            // a base URL.
            if (jsonObject.has("social")) {
                if (jsonObject.getJSONObject("social").length() > 0) {
                    holder.socialMediaList.removeAllViews();
                    JSONObject socialObject = jsonObject.getJSONObject("social");

                    View view;
                    if (socialObject.has("twitter")) {
                        view = generateSocialImage(R.drawable.twitter_ic, "http://twitter.com/" + socialObject.getString("twitter"));
                        holder.socialMediaList.addView(view);

                    }

                    if (socialObject.has("flickr")) {
                        view = generateSocialImage(R.drawable.flickr_ic, "http://flickr.com/photos/" + socialObject.getString("flickr"));
                        holder.socialMediaList.addView(view);
                    }
                    if (socialObject.has("linkedIn")) {
                        view = generateSocialImage(R.drawable.linkedin_ic, "http://in.linkedin.com/in/" + socialObject.getString("linkedIn"));
                        holder.socialMediaList.addView(view);
                    }
                    if (socialObject.has("website")) {
                        view = generateSocialImage(R.drawable.website_icon, socialObject.getString("website"));
                        holder.socialMediaList.addView(view);
                    }

                    if (socialObject.has("delicious")) {

                        view = generateSocialImage(R.drawable.delicious_ic, "http://delicious.com/" + socialObject.getString("delicious"));
                        holder.socialMediaList.addView(view);
                    }

                    if (socialObject.has("blog")) {
                        view = generateSocialImage(R.drawable.blogger_ic, socialObject.getString("blog"));
                        holder.socialMediaList.addView(view);
                    }
                    holder.socialLl.setVisibility(View.VISIBLE);
                } else holder.socialLl.setVisibility(View.GONE);
            } else holder.socialLl.setVisibility(View.GONE);



            // A non-empty array replaces the previous chips. An empty array leaves the section
            // visible and does not clear it.
            if (jsonObject.has("skills")) {
                holder.skillsLl.setVisibility(View.VISIBLE);
                JSONArray skillsArray = jsonObject.getJSONArray("skills");
                if (skillsArray.length() > 0) {

                    holder.skillListFlexBox.removeAllViews();
                    for (int i = 0; i < skillsArray.length(); i++) {
                        View textView = generateFlexBoxTextView(skillsArray.getString(i),holder.skillListFlexBox);
                        holder.skillListFlexBox.addView(textView);
                    }

                }

            } else holder.skillsLl.setVisibility(View.GONE);


            if (jsonObject.has("interests")) {
                holder.interestsLl.setVisibility(View.VISIBLE);
                JSONArray interestsArray = jsonObject.getJSONArray("interests");
                if (interestsArray.length() > 0) {
                    holder.interestListFlexBox.removeAllViews();

                    for (int i = 0; i < interestsArray.length(); i++) {
                        View textView = generateFlexBoxTextView(interestsArray.getString(i),holder.interestListFlexBox);
                        holder.interestListFlexBox.addView(textView);
                    }
                }

            } else holder.interestsLl.setVisibility(View.GONE);


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    public void bindIdeaCategory(final ViewHolder holder, JSONObject itemObj, final int position){
        try {

            // Clearing first keeps categories from a recycled holder from piling up.
            holder.ideaCategories.removeAllViews();
            setCategoriesInFlexBox(itemObj,holder.ideaCategories);
        }  catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Binds the footer: likes, mandatory read, private comments, idea state, views, comments,
     * moderation, then footer visibility and the more button.
     */
    public void bindBottomView(final ViewHolder holder, JSONObject itemObj, final int i){


        try {

            setLikeResult(holder, itemObj, i);


            setMandatoryReadView(holder, itemObj);

            setPrivateComment(holder, itemObj, i);

            setIdeaView(holder, itemObj, i);


            // The like button defaults to visible when "canLike" is absent. The footer check below
            // treats a missing "canLike" as false.
            if (itemObj.optBoolean("canLike", true)) {
                holder.likeBtn.setVisibility(View.VISIBLE);
            } else holder.likeBtn.setVisibility(View.GONE);


           setViewCount(holder, itemObj);



            setCommentAction(holder, itemObj, i);


            setModerationView(holder, itemObj, i);



            // For BLOG items that are not NEW_COMMENT profile entries, the footer shows only when
            // there are comment or like counts. Its like/comment action row is always hidden.
            if (itemObj.optBoolean("allowFooter", false) || itemObj.optBoolean("canLike") || itemObj.optBoolean("canComment")) {
                holder.streamBottomView.setVisibility(View.VISIBLE);
            } else if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("BLOG") && (!itemObj.has("PROF_TYPE") || !itemObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))) {

                if (itemObj.optInt("commenttvNo", 0) == 0 && itemObj.optInt("thumbtvNo", 0) == 0) {
                    holder.streamBottomView.setVisibility(View.GONE);

                } else holder.streamBottomView.setVisibility(View.VISIBLE);

                holder.likeCommentActionLayout.setVisibility(View.GONE);

            } else {
                holder.streamBottomView.setVisibility(View.GONE);

            }


            // Counts the quick actions to decide between a popup with several options and a single
            // direct action.
            List<String> tempList = new ArrayList<>();
            if (itemObj.optBoolean("canShare", false)) {
                tempList.add(mContext.getString(R.string.share_post));
            }

            if (itemObj.optBoolean("canAddTask",false))
                tempList.add(mContext.getString(R.string.add_task));




            // tag3 tells the click listener which action to run: "showpopup", "sharepost" or
            // "addtask".
            if (tempList.size() > 1) {
                holder.moreBtn.setTag(R.id.tag3,"showpopup");
                holder.moreBtn.setVisibility(View.VISIBLE);
                holder.moreBtn.setImageResource(R.drawable.more_ic);
            } else if (tempList.size() == 1) {
                holder.moreBtn.setVisibility(View.VISIBLE);

                // With a single action, add task takes precedence over share.
                if (itemObj.optBoolean("canAddTask",false)){
                    holder.moreBtn.setTag(R.id.tag3,"addtask");
                    holder.moreBtn.setImageResource(R.drawable.ic_add_task);
                    holder.moreBtn.setContentDescription(mContext.getString(R.string.add_task));
                }else if (itemObj.optBoolean("canShare", false)) {
                    holder.moreBtn.setTag(R.id.tag3,"sharepost");
                    holder.moreBtn.setContentDescription(mContext.getString(R.string.share_post));
                    holder.moreBtn.setImageResource(R.drawable.ic_share_new);
                }else{
                    holder.moreBtn.setContentDescription(mContext.getString(R.string.moreoptions));
                    holder.moreBtn.setVisibility(View.GONE);
                }
            } else {
                holder.moreBtn.setVisibility(View.GONE);
            }
            // tag2 carries the popup options and tag1 the adapter position. The listener reads the
            // position from the view, so it acts on the current item after recycling.
            holder.moreBtn.setTag(R.id.tag2, moreBottomOption(itemObj, i));
            holder.moreBtn.setTag(R.id.tag1, i);

            // This check runs last, so the option list alone decides the button's final
            // visibility. The branches above only set its tag, icon and description. An empty list
            // hides the button even when share or add task is allowed.
            if (moreBottomOption(itemObj, i).size() == 0) {
                holder.moreBtn.setVisibility(View.GONE);
            } else holder.moreBtn.setVisibility(View.VISIBLE);


            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // tag1 holds the Integer position. Its string form is parsed back before
                        // indexing pulseJsonArray.
                        int position = Integer.parseInt((v.getTag(R.id.tag1).toString()));
                        if(v.getTag(R.id.tag3).toString().equalsIgnoreCase("showpopup")) {
                            showPopup(v);
                        }else if (v.getTag(R.id.tag3).toString().equalsIgnoreCase("sharepost")){
                            // Shares the item at the stored position in pulseJsonArray, not the
                            // itemObj captured at bind time.
                            callShareFragment(pulseJsonArray.getJSONObject(position));
                        }
                        else if (v.getTag(R.id.tag3).toString().equalsIgnoreCase("addtask")){
                            startAddTaskIntent(position);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void setIdeaView(ViewHolder holder, JSONObject itemObj, int i) {
        try {
            // The vote row is shown only when canVoteReact is true. A missing key counts as false.
            if (itemObj.optBoolean("canVoteReact", false)) {
                holder.ideaVoteLayout.setVisibility(View.VISIBLE);
                // tag1 holds the row index and tag2 the item object. Both vote click handlers read
                // them back.
                holder.upVoteIdeaImg.setTag(R.id.tag1, i);
                holder.upVoteIdeaImg.setTag(R.id.tag2, itemObj);

                holder.downVoteIdeaImg.setTag(R.id.tag1, i);
                holder.downVoteIdeaImg.setTag(R.id.tag2, itemObj);


                // A likeType other than UPVOTE or DOWNVOTE matches neither branch. Icons and
                // colors then stay as the recycled holder last had them.
                if (itemObj.has("likeType")) {
                    if (itemObj.optString("likeType").equalsIgnoreCase("DOWNVOTE")) {
                        holder.downVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote_filled));
                        holder.upVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote));
                        holder.upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                        holder.downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                    } else if (itemObj.optString("likeType").equalsIgnoreCase("UPVOTE")) {
                        holder.downVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote));
                        holder.upVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote_filled));
                        holder.upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                        holder.downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                    }
                } else {
                    holder.upVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote));
                    holder.upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                    holder.downVoteIdeaImg.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote));
                    holder.downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                }
                holder.upVoteCountTxt.setText(itemObj.has("upvoteCount") ? itemObj.getString("upvoteCount") : "0");
                holder.downVoteCountTxt.setText(itemObj.has("downvoteCount") ? itemObj.getString("downvoteCount") : "0");
                holder.upVoteCountTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The member list opens only when the count is above zero, so tapping a
                        // zero count does nothing. Both counts open the same streamLikedMembers
                        // list.
                        if (itemObj.optInt("upvoteCount", 0) > 0)
                            loadReactionVoteMembers(holder);
                    }
                });
                holder.downVoteCountTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemObj.optInt("downvoteCount", 0) > 0)
                            loadReactionVoteMembers(holder);
                    }
                });
                holder.upVoteIdeaImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The row index and item object are read from the view tags set at
                            // bind time.
                            JSONObject tagObj = (JSONObject) view.getTag(R.id.tag2);
                            int position = (int) view.getTag(R.id.tag1);
                            View rootView = view.getRootView();
                            ImageView imgView = rootView.findViewById(R.id.up_vote_idea_img);
                            CustomTextView upVoteCountTxt = rootView.findViewById(R.id.up_vote_count_txt);
                            int upVoteCount = 0;
                            // Counts are worked out from itemObj, the object captured when this
                            // row was bound, and they match the toggle below. With likeType UPVOTE
                            // and upvoteCount 5, the result is 4 and an unlike. With no likeType
                            // and 5, it is 6 and a like. With likeType DOWNVOTE and downvoteCount
                            // 3, upvotes rise by one and downvotes drop to 2, because the new
                            // UPVOTE replaces the downvote.
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("UPVOTE")) {
                                // The count is lowered only while it is above zero. An upvote with
                                // upvoteCount 0 or missing stays at 0 instead of going to -1.
                                if (itemObj.optInt("upvoteCount", -1) > 0)
                                    upVoteCount = itemObj.optInt("upvoteCount") - 1;
                            } else {
                                upVoteCount = itemObj.optInt("upvoteCount", 0) + 1;
                            }

                            // An upvote click changes the downvote count only when the current
                            // vote is DOWNVOTE. Otherwise the stored value is kept, and -1 marks
                            // that the key is missing.
                            int downVoteCount = 0;
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("DOWNVOTE")) {
                                if (itemObj.optInt("downvoteCount", -1) > 0)
                                    downVoteCount = itemObj.optInt("downvoteCount", -1) - 1;
                            } else {
                                downVoteCount = itemObj.optInt("downvoteCount", -1);
                            }


                            // downVoteCount is -1 only when downvoteCount was missing. The
                            // fallback then stores itemObj.optInt("downvoteCount"), which is 0, so
                            // the array never receives -1. For example, no downvoteCount key gives
                            // -1 here and 0 in the entry.
                            pulseJsonArray.getJSONObject(position).put("upvoteCount", upVoteCount != -1 ? upVoteCount : itemObj.optInt("upvoteCount"));
                            pulseJsonArray.getJSONObject(position).put("downvoteCount", downVoteCount == -1 ? itemObj.optInt("downvoteCount") : downVoteCount);
                            upVoteCountTxt.setText(String.valueOf(upVoteCount));
                            Bundle bundle = new Bundle();
                            bundle.putString("streamId", tagObj.optString("id"));
                            String requestURL = "";
                            String requestFrom = "";
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("UPVOTE")) {
                                requestFrom = "unlikeStream";
                                requestURL = ConnectAPIHandler.INSTANCE.getUnLikeStreamUrl(bundle);
                                pulseJsonArray.getJSONObject(position).remove("likeType");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote));
                                upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                            } else {
                                bundle.putInt("likeType", ReactionViewMenu.reactionTypeUsingName("UPVOTE"));
                                requestURL = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(bundle);
                                requestFrom = "likeStream";
                                pulseJsonArray.getJSONObject(position).put("likeType", "UPVOTE");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_upvote_filled));
                                upVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                            }

                            // The array entry, icon and count text are all changed before this
                            // request is made. onSuccess only reads the response and onError is
                            // empty, so the shown vote stays as set whatever the request returns.
                            apiCallMethod(requestFrom, requestURL, new RestRequestCallback() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    try {
                                        String responseString = jsonObject.toString();
                                        if (jsonObject.has("likeStream")) {
                                            JSONObject responseObj = jsonObject.optJSONObject("likeStream");
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });
                            notifyItemChangedWithHandler(position);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
                holder.downVoteIdeaImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject jsonObject = (JSONObject) view.getTag(R.id.tag2);
                            int position = (int) view.getTag(R.id.tag1);
                            View rootView = view.getRootView();
                            ImageView imgView = rootView.findViewById(R.id.down_vote_idea_img);
                            CustomTextView downVoteCountTxt = rootView.findViewById(R.id.down_vote_count_txt);
                            int upVoteCount = 0;
                            // This works like the upvote handler in reverse: an existing UPVOTE
                            // loses one when the vote switches to DOWNVOTE. With likeType UPVOTE,
                            // upvoteCount 2 and downvoteCount 0, the counts become 1 and 1.
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("UPVOTE")) {
                                if (itemObj.optInt("upvoteCount") > 0)
                                    upVoteCount = itemObj.optInt("upvoteCount") - 1;
                            } else {
                                upVoteCount = itemObj.optInt("upvoteCount");
                            }

                            int downVoteCount = 0;
                            // Clicking an existing DOWNVOTE removes it. A downvoteCount of 1
                            // becomes 0 and an unlikeStream request is sent. Counts are not
                            // lowered below zero.
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("DOWNVOTE")) {
                                if (itemObj.optInt("downvoteCount") > 0)
                                    downVoteCount = itemObj.optInt("downvoteCount") - 1;
                            } else {
                                downVoteCount = itemObj.optInt("downvoteCount") + 1;
                            }
                            pulseJsonArray.getJSONObject(position).put("upvoteCount", upVoteCount != -1 ? upVoteCount : itemObj.optInt("upvoteCount"));
                            pulseJsonArray.getJSONObject(position).put("downvoteCount", downVoteCount == -1 ? itemObj.optInt("downvoteCount") : downVoteCount);
                            downVoteCountTxt.setText(String.valueOf(downVoteCount));
                            Bundle bundle = new Bundle();
                            bundle.putString("streamId", jsonObject.optString("id"));
                            String requestURL = "";
                            String requestFrom = "";
                            if (itemObj.optString("likeType", " ").equalsIgnoreCase("DOWNVOTE")) {
                                requestFrom = "unlikeStream";
                                pulseJsonArray.getJSONObject(position).remove("likeType");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote));
                                downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.feed_username));
                                requestURL = ConnectAPIHandler.INSTANCE.getUnLikeStreamUrl(bundle);
                            } else {
                                requestFrom = "likeStream";
                                bundle.putInt("likeType", ReactionViewMenu.reactionTypeUsingName("DOWNVOTE"));
                                requestURL = ConnectAPIHandler.INSTANCE.getLikeStreamUrl(bundle);
                                pulseJsonArray.getJSONObject(position).put("likeType", "DOWNVOTE");
                                imgView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_downvote_filled));
                                downVoteCountTxt.setTextColor(CommonUtils.getColor(mContext, R.color.colorAccent));
                            }
                            apiCallMethod(requestFrom, requestURL, new RestRequestCallback() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    try {
                                        String responseString = jsonObject.toString();
                                        if (jsonObject.has("likeStream")) {
                                            JSONObject responseObj = jsonObject.optJSONObject("likeStream");
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                }
                            });
                            notifyItemChangedWithHandler(position);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
            } else {
                holder.ideaVoteLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }
    /**
     * The stream id is read from the item at the holder's adapter position at click time. Any
     * exception, such as a holder without a position, is caught and nothing opens.
     */
    public void loadReactionVoteMembers(ViewHolder holder){
        try {
            Intent intent = new Intent(mContext, ReactionLikedListActivity.class);
            intent.putExtra("streamId", pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"));
            intent.putExtra("action_type", "streamLikedMembers");
            mContext.startActivity(intent);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The moderation panel is shown only when isApproved is present and false. A missing key, or
     * true, hides it.
     */
    private void setModerationView(FeedListAdapter.ViewHolder holder, JSONObject itemObj, int i) {
        try {
            if (itemObj.has("isApproved")) {
                if (!itemObj.getBoolean("isApproved")) {
                    setModerationAction(holder.moderationLay, holder.acceptModeration,
                            holder.deleteModeration, holder.editModeration, holder, itemObj);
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

    /**
     * When isApproved is present, the option menu and reply row are hidden first; unapproved
     * comments then get one of the two moderation layouts. Approved items and items without the
     * key go back to the normal comment row.
     */
    private void setModerationCommentView(FeedListAdapter.ViewHolder holder, JSONObject itemObj, int i) {
        try {
            holder.commentUserNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (itemObj.has("isApproved")) {
                holder.commentStreamOption.setVisibility(View.GONE);
                holder.replyCommentLl.setVisibility(View.GONE);
                if (!itemObj.getBoolean("isApproved")) {
                    holder.commentThreadViewLine.setVisibility(View.GONE);
                    int viewType = itemObj.optInt("viewType");
                    // Inside the moderation feed, viewType 16 or 17 uses the full moderation
                    // layout; every other case uses the compact action layout. Each branch hides
                    // the other layout, so a recycled holder never shows both.
                    if (isFromModeration && (viewType == 16 || viewType == 17)) {
                        holder.moderationLay.setVisibility(View.VISIBLE);
                        holder.moderationActionLay.setVisibility(View.GONE);
                        setModerationAction(holder.moderationLay, holder.acceptModeration,
                                holder.deleteModeration, holder.editModeration, holder, itemObj);
                    } else {
                        holder.moderationLay.setVisibility(View.GONE);
                        holder.moderationActionLay.setVisibility(View.VISIBLE);
                        setModerationAction(holder.moderationActionLay, holder.acceptActionModeration,
                                holder.deleteActionModeration, holder.editActionModeration, holder, itemObj);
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
     * Restores the normal comment row: the reply row is visible and both moderation layouts are
     * hidden. The option menu shows for viewType 16 or 17 with canDelete true, or when htmlContent
     * is a non-empty array. Any exception ends the method quietly, so the steps after it do not
     * run.
     */
    private void notModerationView(FeedListAdapter.ViewHolder holder) {
        try {
            holder.replyCommentLl.setVisibility(View.VISIBLE);
            if ((pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getInt("viewType") == 16 || pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getInt("viewType") == 17)
                    && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("canDelete")
                    && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getBoolean("canDelete")) {
                holder.commentStreamOption.setVisibility(View.VISIBLE);
            } else if (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("htmlContent") && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).optJSONArray("htmlContent").length() > 0) {
                holder.commentStreamOption.setVisibility(View.VISIBLE);
            } else {
                holder.commentStreamOption.setVisibility(View.GONE);
            }
            holder.moderationLay.setVisibility(View.GONE);
            holder.moderationActionLay.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Both the full and the compact moderation layouts use this method, each passing its own
     * accept, delete and edit views. Delete always gets a listener; accept gets one only when
     * canModerate is true.
     */
    private void setModerationAction(View moderationLay, View acceptModeration, View deleteModeration, View editModeration, FeedListAdapter.ViewHolder holder, JSONObject itemObj) {
        try {
            moderationLay.setVisibility(View.VISIBLE);
            acceptModeration.setVisibility(View.VISIBLE);
            editModeration.setVisibility(View.GONE);
            if (itemObj.has("canModerate") && itemObj.getBoolean("canModerate")) {
                acceptModeration.setVisibility(View.VISIBLE);
                acceptModeration.setOnClickListener(v -> {
                    try {
                        // The position is taken at click time, so approval targets the row's
                        // current index. viewType still comes from itemObj as it was at bind.
                        int position = holder.getAdapterPosition();
                        JSONObject moderationObj = pulseJsonArray.getJSONObject(position);
                        int viewType = itemObj.optInt("viewType");
                        Bundle bundle = new Bundle();
                        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        // viewType 16 and 17 take the comment path, using commentId and
                        // approveComment. All other types go through the stream calls.
                        if (viewType == 16 || viewType == 17) {
                            bundle.putString("commentId", moderationObj.getString("id"));
                            executeModerationActionAPI(position, "approveComment",
                                    ConnectAPIHandler.INSTANCE.approveComment(bundle),moderationObj.getString("id"));
                        } else {
                            bundle.putString("streamId", moderationObj.getString("id"));
                            executeModerationActionAPI(position, "approveStream",
                                    ConnectAPIHandler.INSTANCE.approveStream(bundle),moderationObj.getString("id"));
                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            } else {
                // BLOG items never get the edit action. Other items get it when canEdit is true,
                // when the moderation type is userModerationItems, or when the host is a
                // ConversationActivity opened with a moderation type.
                if (itemObj.has("type") && itemObj.getString("type").equalsIgnoreCase("BLOG")) {
                    editModeration.setVisibility(View.GONE);
                } else if (!((itemObj.has("canEdit") && itemObj.getBoolean("canEdit")) || (moderationType != null && moderationType.equalsIgnoreCase("userModerationItems")) || isFromUpdateModeration())) {
                    editModeration.setVisibility(View.GONE);
                } else {
                    editModeration.setVisibility(View.VISIBLE);
                    editModeration.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editPost(itemObj, holder.getAdapterPosition());
                        }
                    });
                }
                acceptModeration.setVisibility(View.GONE);
            }
            deleteModeration.setOnClickListener(v -> {
                try {
                    int position = holder.getAdapterPosition();
                    int viewType = pulseJsonArray.getJSONObject(position).getInt("viewType");
                    if (viewType == 16 || viewType == 17) {
                        String message = mContext.getResources().getString(R.string.comment_delete_warning_msg);
                        // The placeholder token in the general delete title is replaced with the
                        // localized word for comment.
                        String title = mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getString(R.string.comment));
                        moderationPrivateAlert(message, position, true, title);
                    } else {
                        String message = mContext.getResources().getString(R.string.delete_warning_msg);
                        String title = mContext.getResources().getString(R.string.delete_post_title);
                        moderationPrivateAlert(message, position, true, title);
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
     * True only when the host is a ConversationActivity whose moderationType is non-empty.
     */
    boolean isFromUpdateModeration() {
        return mContext instanceof ConversationActivity && !TextUtils.isEmpty(((ConversationActivity) mContext).moderationType);
    }

    public void setIsFromModerationFeed() {
        this.isFromModeration = true;
    }

    public void setModerationType(String moderationType) {
        this.moderationType = moderationType;
    }

    /**
     * An action counts as a success only when the response holds a key named after the action and
     * its result is "success". Any other response, and onError, leave the list unchanged.
     */
    private void executeModerationActionAPI(int position, String action, String url,String streamId) {
        ApiUtils.commonExecutionAPIMethod(mContext, action, url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    if (responseObj.has(action)) {
                        JSONObject reactionResponse = responseObj.getJSONObject(action);
                        if (reactionResponse.has("result") && reactionResponse.getString("result").equalsIgnoreCase("success")) {
                            // In the moderation feed, every successful action, approve or delete,
                            // removes the row and lowers both pending counters by one.
                            if (isFromModeration) {
                                AppController.awaitingModerationPostCount--;
                                AppController.awaitingModerationCount--;
                                if(mContext instanceof AllModerationActivity) {
                                    ((AllModerationActivity) mContext).setTabText();
                                }
                                removeItemUsingPos(position);
                                notifyDataSetChanged();
                            } else {
                                if (!isFromModeration && ((action.equalsIgnoreCase("deleteUnapprovedComment") || (action.equalsIgnoreCase("deleteUnapprovedStream"))))
                                ) {
                                    // Deleting an unapproved stream does something here only
                                    // inside a ConversationActivity, where the item is removed and
                                    // the activity is finished.
                                    if (action.equalsIgnoreCase("deleteUnapprovedStream")) {
                                        if (mContext instanceof ConversationActivity) {
                                            removeItemUsingType(streamId);
                                            ((ConversationActivity) mContext).finish();
                                        }
                                    } else {
                                        if (mContext instanceof ConversationActivity) {
                                            removeItemUsingType(streamId);
                                        }
                                        removeItemUsingPos(position);
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    // For approvals, a conversation reloads from the server. Other
                                    // screens mark the item approved and no longer moderatable, so
                                    // the next bind hides the moderation panel.
                                    if (mContext instanceof ConversationActivity) {
                                        ((ConversationActivity) mContext).pullRefresh();
                                    } else {
                                        pulseJsonArray.getJSONObject(position).put("isApproved", true);
                                        pulseJsonArray.getJSONObject(position).put("canModerate", false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            // This runs for every successful action, after the branches above.
                            if (mContext instanceof ConversationActivity) {
                                removeItemUsingType(streamId);
                            }
                            // Moderation screens refresh their own item list and the pending count
                            // for moderationType.
                            if (mContext instanceof ModerationActivity) {
                                ((ModerationActivity) mContext).updateModerationItemFromAdapter();
                                AppController.getInstance().updateModerationCount(moderationType);
                            }
                            else if (mContext instanceof AllModerationActivity) {
                                ((AllModerationActivity) mContext).updateModerationItemFromAdapter();
                                AppController.getInstance().updateModerationCount(moderationType);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }



    /*Records the removed item id for the current moderation type*/
    private void removeItemUsingType(String id) {
        // This local shadows the field of the same name. The cast means the method may only run
        // while mContext is a ConversationActivity.
        String moderationType =  ((ConversationActivity) mContext).moderationType;
        if (!TextUtils.isEmpty(moderationType)) {
            // Matching ignores case. An empty value or any other type records nothing.
            if (moderationType.equalsIgnoreCase("moderationItems")) {
                AppController.getInstance().addRemovedModerationId(id);
            } else if (moderationType.equalsIgnoreCase("userModerationItems")) {
                AppController.getInstance().addUserRemovedModerationId(id);
            }
        }
    }


    /*Removes the item at the given position and updates the list*/
    private void removeItemUsingPos(int pos) {
        // JSONArray.remove shifts every later item down by one, so the removal notice must use the
        // same pos before any other index is read.
        pulseJsonArray.remove(pos);
        notifyItemRemovedWithHandler(pos);
    }



    /*Adds the BottomOptionValues into the List
      and Return the List*/
    public List<String> moreBottomOption(JSONObject jsonObject, int position) {
        // Order of options is add task first, then share. If neither applies, the list is empty;
        // null comes back only when an exception was caught.
        try {
            List<String> bottomOptionList = new ArrayList<>();
            if (AppController.canShowTask && jsonObject.optBoolean("canAddTask", false)) {
                bottomOptionList.add(mContext.getResources().getString( R.string.add_task));

            }
            if (jsonObject.optBoolean("canShare", false)) {
                bottomOptionList.add(mContext.getResources().getString(R.string.share_post));
            }

            return bottomOptionList;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }



    /*Set the CommentHeaderVisibility if CommentList is not Empty*/
    public void setCommentHeaderVisibility(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (mContext instanceof ConversationActivity) {
                if (jsonObject.has("commenttvNo") && jsonObject.getInt("commenttvNo") > 0) {
                    // A count above 1 means at least one row besides the head item at index 0.
                    if (getItemCount() > 1) {
                        holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                        holder.commentHeadingLayout.setVisibility(View.VISIBLE);
                        holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                    } else {
                        holder.commentHeaderLayout.setVisibility(View.GONE);
                        holder.commentHeadingLayout.setVisibility(View.GONE);
                        // A white header background marks that private comments exist on the head
                        // item; otherwise comment_background is used.
                        int privateCommentCount =  pulseJsonArray.getJSONObject(0).optInt("privateCommentCount",0);
                        if(privateCommentCount> 0){
                            holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white) );
                        }else {
                            holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                        }
                    }
                } else {
                    holder.commentHeaderLayout.setVisibility(View.GONE);
                    holder.commentHeadingLayout.setVisibility(View.GONE);
                    int privateCommentCount =  pulseJsonArray.getJSONObject(0).optInt("privateCommentCount",0);
                    if(privateCommentCount> 0){
                        holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white) );
                    }else {
                        holder.commentHeaderLayout.setBackgroundColor(CommonUtils.getColor(mContext, R.color.comment_background));
                    }
                }
                // Runs last so it can show commentHeaderLayout again when the head item has
                // private comments, overriding the GONE set in the branches above.
                privateCommentViewLayout(holder);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /*Set  privateComment Layout Visibility*/
    private void privateCommentViewLayout(ViewHolder holder) {
        try {
            if (mContext instanceof ConversationActivity) {
                // On an empty array, getJSONObject(0) throws JSONException; the catch below leaves
                // the views as they were.
                if(pulseJsonArray != null && pulseJsonArray.getJSONObject(0) != null){
                    int privateCommentCount = pulseJsonArray.getJSONObject(0).optInt("privateCommentCount", 0);
                    if (privateCommentCount > 0) {
                        holder.commentHeaderLayout.setVisibility(View.VISIBLE);
                        holder.commentHeaderBottomLine.setVisibility(View.VISIBLE);
                        holder.privateCommentView.setVisibility(View.VISIBLE);
                        holder.privateCommentView.setText(mContext.getString(R.string.private_txt) + " - " + privateCommentCount);
                        // The listener reads pulseJsonArray when clicked, not when bound, so it
                        // sends the head item current at click time.
                        holder.privateCommentView.setOnClickListener(view -> {
                            try {
                                Intent intent = new Intent(mContext, PrivateCommentsActivity.class);
                                intent.putExtra("activity_type", "PRIVATE_COMMENT");
                                intent.putExtra("streamType", pulseJsonArray.getJSONObject(0).optString("type"));
                                intent.putExtra("streamId", pulseJsonArray.getJSONObject(0).optString("id"));
                                 if(pulseJsonArray.getJSONObject(0).has("userDetails"))
                                     intent.putExtra("userDetails", pulseJsonArray.getJSONObject(0).optJSONObject("userDetails").toString());
                                ((Activity) mContext).startActivityForResult(intent, 48);
                                JanalyticsUtil.trackEvent("Private_comment_clicked", "PrivateComments");
                            } catch (JSONException jsonException) {
                                // The lambda cannot throw a checked exception, so JSONException is
                                // rethrown unchecked.
                                throw new RuntimeException(jsonException);
                            }
                        });
                    }else {
                        holder.privateCommentView.setVisibility(View.GONE);
                        holder.commentHeaderBottomLine.setVisibility(View.GONE);
                    }
                }else {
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


    /*Bind the group bot view for member join or leave updates*/
    private void bindGroupBotView(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (jsonObject.has("type")) {
                try {
                    // Any type other than STATUS_FOR_MEMBER_LEFT gets the join background.
                    if (jsonObject.getString("type").equalsIgnoreCase("STATUS_FOR_MEMBER_LEFT"))
                        holder.groupBotBgType.setImageResource(R.drawable.bg_leavebot);
                    else holder.groupBotBgType.setImageResource(R.drawable.bg_joinbot);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                // With no imgstream the link is empty and the no_img placeholder is shown.
                String dpLink = jsonObject.has("imgstream") ? jsonObject.getString("imgstream") : "";
                ApiUtils.setBitmapImage(dpLink, holder.groupBotDp, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        holder.groupBotDp.setImageResource((R.drawable.no_img));
                    }
                });
                // getString throws if postProfileReason is absent; the outer catch then skips the
                // time text as well.
                holder.groupBotText.setText(shareClickableSpan(position, jsonObject.getString("postProfileReason"), jsonObject, false));
                holder.groupBotText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.groupBotTimeTxt.setText(splitDateFormat(jsonObject.has("datestream") ? jsonObject.getString("datestream") : ""));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }



    /*To set the Title to the Stream*/
    public void setTitle(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (holder.titleFeedsText != null) {
                // A title of only whitespace counts as absent and hides the view.
                if (jsonObject.has("title") && jsonObject.getString("title").trim().length() > 0) {
                    try {
                        holder.titleFeedsText.setVisibility(View.VISIBLE);
                        holder.titleFeedsText.setText(jsonObject.getString("title"));
                        // The tag holds the adapter position that conversationListener reads on
                        // click.
                        holder.titleFeedsText.setTag(position);
                        holder.titleFeedsText.setOnClickListener(conversationListener);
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



    /*To Set Common Features to UserDetailsView and BottomView*/
    public void commonCodeForUserDetailAndBottomView(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            // Holders are recycled, so margins are reset before any branch sets its own; params
            // are applied only at the end.
            LinearLayout.LayoutParams streamParentLayParams = (LinearLayout.LayoutParams) holder.streamParentLay.getLayoutParams();
            streamParentLayParams.setMargins(0, 0, 0, 0);
            streamParentLayParams.setMarginStart(0);
            streamParentLayParams.setMarginEnd(0);
            if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {

                  if (jsonObject.has("viewType") && jsonObject.getString("viewType").equalsIgnoreCase("16")) {
                      // Only the last row gets 16dp bottom padding.
                      if(position == getItemCount()-1){
                          holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, Utils.int2dp(mContext,16) );
                      }else { holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0);
                      }
                    // A pinned item overrides the padding set just above, so a pinned last row
                    // also has no bottom padding.
                    if (jsonObject.optBoolean("isPinnedList",false)){
                        holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0 );
                        // The thread line marks the last pinned comment; other pinned comments
                        // show the list line.
                        if(jsonObject.optBoolean("isLastPinComment",false)){
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                            holder.commentListViewLine.setVisibility(View.GONE);
                        }else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                            }
                    } else {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved"))
                            holder.commentListViewLine.setVisibility(View.GONE);
                        else if (jsonObject.has("isThread") && jsonObject.getBoolean("isThread")) {
                            holder.commentListViewLine.setVisibility(View.GONE);
                                // A thread with replies hides the thread line; one with none shows
                                // it.
                                if(jsonObject.has("repliesCount") && jsonObject.getInt("repliesCount") > 0)
                                    holder.commentThreadViewLine.setVisibility(View.GONE);
                                else
                                    holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                    }
                    // The last row never shows either connector line, whatever was set above.
                    if (position == getItemCount() - 1 ) {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    }
                } else if (jsonObject.has("viewType") && jsonObject.getString("viewType").equalsIgnoreCase("17")) {
                    if (jsonObject.optBoolean("isPinnedList",false)){
                        holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0  );
                        if(jsonObject.optBoolean("isLastPinComment",false)){
                            holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                            holder.commentListViewLine.setVisibility(View.GONE);
                        }else {
                            holder.commentThreadViewLine.setVisibility(View.GONE);
                            holder.commentListViewLine.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved"))
                            holder.commentListViewLine.setVisibility(View.GONE);
                        else if (jsonObject.has("isThread") && jsonObject.getBoolean("isThread")) {
                            if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {
                                holder.commentListViewLine.setVisibility(View.GONE);
                                if (jsonObject.has("isLastReply"))
                                    holder.commentThreadViewLine.setVisibility(View.VISIBLE);
                                else
                                    holder.commentThreadViewLine.setVisibility(View.GONE);

                            }
                            if(position == getItemCount()-1){
                                // Thread replies are indented 56dp at the start, with 24dp at the
                                // top.
                                holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,56), Utils.int2dp(mContext,24), 0, Utils.int2dp(mContext,16) );
                            }else {holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,56), Utils.int2dp(mContext,24), 0, 0); }
                        } else {
                            if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {
                                holder.commentThreadViewLine.setVisibility(View.GONE);
                                holder.commentListViewLine.setVisibility(View.VISIBLE);
                            }
                            if(position == getItemCount()-1 ){
                                holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, Utils.int2dp(mContext,16) );
                            }else { holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext,16), Utils.int2dp(mContext,16), 0, 0);
                            }
                        }
                    }
                    if (position == getItemCount() - 1 ) {
                        holder.commentThreadViewLine.setVisibility(View.GONE);
                        holder.commentListViewLine.setVisibility(View.GONE);
                    }
                }

            }

            else if (mContext instanceof GroupDetailTabActivity && position == 0) {
                streamParentLayParams.setMargins(0, 0, 0, 0);
                streamParentLayParams.setMarginStart(0);
                streamParentLayParams.setMarginEnd(0);
                // Items with allowFooter, or a type containing STATUS_FOR, get no padding;
                // otherwise 16dp bottom padding is added only when the bottom view is hidden.
                if ((jsonObject.has("allowFooter") && jsonObject.getBoolean("allowFooter")) || (jsonObject.has("type") && jsonObject.getString("type").contains("STATUS_FOR"))) {
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else if (holder.streamBottomView != null && holder.streamBottomView.getVisibility() == View.VISIBLE) {
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, Utils.int2dp(mContext, 16));
            }
            else {
                holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                if (position == 0) {
                    streamParentLayParams.setMargins(0, 0, 0, 0);
                    streamParentLayParams.setMarginStart(0);
                    streamParentLayParams.setMarginEnd(0);
                } else {
                    // Rows after the first get an 8dp top margin to separate them; the first row
                    // has none.
                    streamParentLayParams.setMargins(0, Utils.int2dp(mContext, 8), 0, 0);
                    streamParentLayParams.setMarginStart(0);
                    streamParentLayParams.setMarginEnd(0);
                }
                if ((jsonObject.has("allowFooter") && jsonObject.getBoolean("allowFooter")) || (jsonObject.has("type") && jsonObject.getString("type").contains("STATUS_FOR"))) {

                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else if (holder.streamBottomView != null && holder.streamBottomView.getVisibility() == View.VISIBLE) {
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                } else if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved")) {
                    if (mContext instanceof ModerationActivity) {
                        // Unapproved "16" and "17" items on moderation screens get 16dp horizontal
                        // and 8dp vertical padding, on a background that differs per screen.
                        if (jsonObject.has("viewType") && (jsonObject.getString("viewType").equalsIgnoreCase("16") || jsonObject.getString("viewType").equalsIgnoreCase("17"))) {
                            holder.commentStreamParentLay.setBackgroundColor(CommonUtils.getColor(mContext, R.color.feed_white_bg));
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8));
                        }
                    } else if (mContext instanceof AllModerationActivity) {
                        if (jsonObject.has("viewType") && (jsonObject.getString("viewType").equalsIgnoreCase("16") || jsonObject.getString("viewType").equalsIgnoreCase("17"))) {
                            holder.commentStreamParentLay.setBackgroundColor(CommonUtils.getColor(mContext, R.color.white));
                            holder.streamParentLay.setPaddingRelative(Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8), Utils.int2dp(mContext, 16), Utils.int2dp(mContext, 8));
                        }
                    } else {
                        holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
                    }
                } else
                    holder.streamParentLay.setPaddingRelative(0, 0, 0, 0);
            }
            holder.streamParentLay.setLayoutParams(streamParentLayParams);
            // The tag is set on every bind, so a recycled holder reports its current position on
            // click.
            holder.streamParentLay.setTag(position);
            holder.streamParentLay.setOnClickListener(view -> {
                // Unlike conversationListener, a click ignored here leaves canClick false.
                if (canClick) {
                    feedItemClickAction((int) view.getTag());
                }
            });

            if (mContext instanceof ProfileDetailActivity) {
                setColorToView(holder.streamParentLay, R.color.feed_white_bg);
                setColorToView(holder.itemView, R.color.feed_white_bg);
            }
            else
                if (jsonObject.has("isApproved") && !jsonObject.getBoolean("isApproved")) {
                // Reads the field moderationType, not the value from ConversationActivity used in
                // removeItemUsingType.
                if (TextUtils.isEmpty(moderationType))
                    setColorToView(holder.itemView, R.color.comment_selected_color);
                else {
                    setColorToView(holder.streamParentLay, R.color.feed_white_bg);
                    setColorToView(holder.itemView, R.color.comment_background);
                }
            } else if (!jsonObject.optBoolean("isPinnedList",false) &&  pulseJsonArray.getJSONObject(0).has("highlightCommentId") ) {

                Handler handler = new Handler();
                // Only the row whose id matches highlightCommentId, ignoring case, gets the
                // selected colour.
                if (jsonObject.has("id") && jsonObject.getString("id").equalsIgnoreCase(pulseJsonArray.getJSONObject(0).getString("highlightCommentId"))) {
                    setColorToView(holder.streamParentLay, R.color.comment_selected_color);
                }
                 pulseJsonArray.getJSONObject(0).remove("highlightCommentId");
                 // After 2000 ms the row goes back to comment_background. The lambda keeps this
                 // holder, so it recolours whatever row the holder shows by then.
                 handler.postDelayed(() -> setColorToView(holder.streamParentLay, R.color.comment_background), 2000);

            } else if (jsonObject.has("viewType") && (jsonObject.getString("viewType").equalsIgnoreCase("16") || jsonObject.getString("viewType").equalsIgnoreCase("17"))) {
                setColorToView(holder.streamParentLay, R.color.comment_background);
                setColorToView(holder.itemView, R.color.comment_background);
            }
            else {
                setColorToView(holder.itemView, R.color.comment_background);
            }
            hideFooterAndOptions(holder);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /* common Function to set the color to view*/
    public void setColorToView(View view,int colorResID){
         // getColor(int, Theme) exists from API 23 (M); older devices use the single-argument
         // form. A null theme resolves the colour without theme attributes.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
             view.setBackgroundColor(mContext.getResources().getColor(colorResID,null));
         }
         else {
             view.setBackgroundColor(mContext.getResources().getColor(colorResID));
         }
    }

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



    /**
     * Shows the item body in one of three forms: htmlContent as styled text, customMessageContent
     * as a built layout, or neither with all of them hidden. It then binds translation and idea
     * categories.
     */
    public void bindContentView(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            // htmlContent is held as a string and parsed as a JSON array here. If it doesn't
            // parse, the outer catch takes over and the translate and idea category binding are
            // skipped as well.
            if (jsonObject.has("htmlContent") && new JSONArray(jsonObject.getString("htmlContent").trim()).length() > 0) {

                holder.feedsText.setVisibility(View.VISIBLE);
                if (holder.customMessageLay != null) {
                    holder.customMessageLay.setVisibility(View.GONE);
                }

                // Conversation and article comment screens always show the full text with no "see
                // more".
                if (mContext instanceof ConversationActivity || mContext instanceof ArticlesCommentListActivity) {
                    holder.seeMoreText.setVisibility(View.GONE);
                    holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                }

                holder.feedsText.setVisibility(View.VISIBLE);


                if (connectContentBuilder == null) {
                    connectContentBuilder = new ConnectContentBuilder();
                }

                boolean isFromComment = false;
                try {
                    // Reads the row through holder.getAdapterPosition() rather than the bound
                    // position. If that position is invalid, getJSONObject throws, the catch logs
                    // it and isFromComment stays false. Comment rows are viewType 16 or 17,
                    // PROF_TYPE "NEW_COMMENT", or any item with a commentId.
                    isFromComment = (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).optInt("viewType", -1) == 16
                            || pulseJsonArray.getJSONObject(holder.getAdapterPosition()).optInt("viewType", -1) == 17
                            || (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("PROF_TYPE")
                            && pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT"))
                            || pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("commentId"));
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
                holder.feedsText.setText(connectContentBuilder.updateContent(jsonObject.getJSONArray("htmlContent"), holder.feedsText, getViewTypeDimen(holder.getAdapterPosition()), isFromComment, mContext, this,jsonObject.optString("id"),jsonObject.optJSONObject("userDetails")), TextView.BufferType.SPANNABLE);
                holder.feedsText.invalidate();
                try {
                    if (mContext instanceof ConversationActivity || isComment(jsonObject)) {
                        holder.seeMoreText.setVisibility(View.GONE);
                        holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        // Before the first layout getLineCount() is 0. measure(0, 0) passes
                        // UNSPECIFIED specs so a text layout exists and the count can be read.
                        if (holder.feedsText.getLineCount() == 0) //For the first time its always '0' so measure it again.
                        {
                            holder.feedsText.measure(0, 0);
                        }
                        // More than 5 lines collapses the text behind "see more", unless the item
                        // was already expanded. IDEA posts collapse to 3 lines, everything else to
                        // 5.
                        if (holder.feedsText.getLineCount() > 5 && !(jsonObject.has("seemorehide") && jsonObject.getBoolean("seemorehide"))) {
                            holder.seeMoreText.setVisibility(View.VISIBLE);
                            if (jsonObject.has("type")) {
                                if (jsonObject.optString("type", " ").equalsIgnoreCase("IDEA")) {
                                    holder.feedsText.setMaxLines(3);
                                } else {
                                    holder.feedsText.setMaxLines(5);
                                }
                            } else
                                holder.feedsText.setMaxLines(5);

                        } else {
                            holder.seeMoreText.setVisibility(View.GONE);
                            holder.feedsText.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

                // Text that is blank after trimming hides the views and returns early, so the
                // translate and idea category binding below never runs for that row.
                if (holder.feedsText.getText().toString().trim().length() == 0) {
                    holder.feedsText.setVisibility(View.GONE);
                    holder.seeMoreText.setVisibility(View.GONE);
                    return;
                } else {

                    holder.feedsText.setTextIsSelectable(AppController.enableCopy);
                    holder.feedsText.setTag(position);
                    holder.feedsText.setOnClickListener(conversationListener);
                    holder.feedsText.setMovementMethod(LinkMovementMethod.getInstance());

                    // The position and the text view are stored as tags on seeMoreText, and the
                    // click handler reads them back from there.
                    holder.seeMoreText.setTag(R.id.tag1, position);
                    holder.seeMoreText.setTag(R.id.tag2, holder.feedsText);
                    holder.seeMoreText.setOnClickListener(view -> {
                        try {
                            int adapterPosition = Integer.parseInt(view.getTag(R.id.tag1).toString());
                            CustomTextView feedsText1 = (CustomTextView) view.getTag(R.id.tag2);
                            feedsText1.setMaxLines(Integer.MAX_VALUE);

                            JSONObject itemJsonObj = pulseJsonArray.getJSONObject(adapterPosition);
                            // Stored as the string "true"; JSONObject.getBoolean accepts that
                            // string, so the check at bind time treats the item as expanded and
                            // keeps it that way when the row is rebound.
                            itemJsonObj.put("seemorehide", "true");
                            // Writes the modified object back at the same index.
                            pulseJsonArray.put(adapterPosition, itemJsonObj);
                            view.setVisibility(View.GONE);


                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    });

                    // viewType 16 and 17 rows use the comment text size and spacing. All other
                    // rows use the feed values.
                    if (jsonObject.has("viewType") && (jsonObject.getInt("viewType") == 16 || jsonObject.getInt("viewType") == 17)) {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.comment_content_size));
                        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the
                        // pixel size is used as extra spacing with multiplier 1.
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.comment_line_space), mContext.getResources().getDisplayMetrics()), 1f);
                    } else {
                        holder.feedsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.feed_content_size));
                        holder.feedsText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.feed_line_space), mContext.getResources().getDisplayMetrics()), 1f);
                    }
                }

            } else if (jsonObject.has("customMessageContent") && jsonObject.getJSONObject("customMessageContent").length() > 0) {
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.VISIBLE);
                if (customMessageBuilder == null) {
                    customMessageBuilder = new CustomMessageBuilder();
                }
                customMessageBuilder.BuildCustomMessage(mContext, jsonObject.getJSONObject("customMessageContent"), holder.customMessageLay, this,isComment(jsonObject));
                try {
                    holder.customMessageLay.measure(0, 0);
                    int height = holder.customMessageLay.getMeasuredHeight();
                    // The measured pixel height goes through Utils.px2dp before it is compared
                    // with 300. Taller content that hasn't been expanded is clamped to
                    // Utils.int2dp(300) and gets its own "see more".
                    if (Utils.px2dp(mContext, height) > 300 && !(jsonObject.has("seemorehide") && jsonObject.getBoolean("seemorehide"))) {
                        setLayoutParamCustomMessage(holder.customMessageLay, ViewGroup.LayoutParams.MATCH_PARENT, Utils.int2dp(mContext, 300));
                        holder.seeMoreTextCustomMsg.setVisibility(View.VISIBLE);

                        holder.seeMoreTextCustomMsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    setLayoutParamCustomMessage(holder.customMessageLay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

                                    // Unlike the text branch, this looks up the row's position
                                    // when clicked instead of using a position tagged at bind
                                    // time.
                                    JSONObject itemJsonObj = pulseJsonArray.getJSONObject(holder.getAdapterPosition());
                                    itemJsonObj.put("seemorehide", "true");
                                    pulseJsonArray.put(holder.getAdapterPosition(), itemJsonObj);
                                    view.setVisibility(View.GONE);


                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else {
                        setLayoutParamCustomMessage(holder.customMessageLay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

            } else {
                // No usable content, so every content view and both "see more" links are hidden.
                holder.feedsText.setVisibility(View.GONE);
                holder.seeMoreText.setVisibility(View.GONE);
                holder.customMessageLay.setVisibility(View.GONE);
                holder.seeMoreTextCustomMsg.setVisibility(View.GONE);

            }

            bindViewIfIsTranslated(holder, jsonObject, position);

            // Only IDEA posts that carry categories show the category view.
            if((jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("IDEA"))) {
                if (jsonObject.has("categories")){
                    holder.ideaCategories.setVisibility(View.VISIBLE);
                    bindIdeaCategory(holder,jsonObject,position);
                }
                else {
                    holder.ideaCategories.setVisibility(View.GONE);
                }
            }
            else {
                holder.ideaCategories.setVisibility(View.GONE);
            }


        } catch (Exception e) {
              PrintStackTrack.printStackTrack(e);
        }
    }

    private void bindViewIfIsTranslated(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            // The choice reads the adapter's feedJsonObj, not the item passed in. If that throws,
            // the catch leaves translateView's visibility as it was.
            if(feedJsonObj.has("isTranslated") && feedJsonObj.getBoolean("isTranslated")){
                holder.translateView.setVisibility(View.VISIBLE);
                addTranslateView(mContext,holder.translateView,jsonObject,holder.getAbsoluteAdapterPosition());
            }else {
                holder.translateView.setVisibility(View.GONE);
                bindTranslateView(holder,jsonObject,position);
            }

        }catch (Exception e){
             PrintStackTrack.printStackTrack(e);
        }
    }


    private void bindTranslateView(ViewHolder holder, JSONObject jsonObject,int position) {
        if(jsonObject.optBoolean("canTranslate",false)){
            if(jsonObject.optBoolean("isTranslateDetected",false)){
                // A missing code yields a single space. TextUtils.isEmpty treats that as
                // non-empty, so it still goes on to the comparison with the user language.
                String translateLanguage = jsonObject.optString("translateLangCode"," ");
                if(!TextUtils.isEmpty(translateLanguage) && !translateLanguage.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                    holder.translateView.setVisibility(View.VISIBLE);
                    addTranslateView(mContext,holder.translateView,jsonObject,holder.getAbsoluteAdapterPosition());
                }else {
                    holder.translateView.setVisibility(View.GONE);
                }
            }else {
                holder.translateView.setVisibility(View.GONE);
            }
        }else {
            // An item not yet marked translatable triggers a lookup by position, but only until
            // isTranslateLoadedForInitialTime is set.
            if(!isTranslateLoadedForInitialTime) translateViewCallUsingPos(position);
            holder.translateView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as bindTranslateView. The visibility calls act on translateView, while the
     * content goes into bestAnTranslateViewLayout.
     */
    private void bindBestAnsTranslateView(ViewHolder holder, JSONObject jsonObject,int position) {
        if(jsonObject.optBoolean("canTranslate")){
            if(jsonObject.optBoolean("isTranslateDetected")){
                String translateLanguage = jsonObject.optString("translateLangCode"," ");
                if(!TextUtils.isEmpty(translateLanguage) && !translateLanguage.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                    holder.translateView.setVisibility(View.VISIBLE);
                    addTranslateView(mContext,holder.bestAnTranslateViewLayout,jsonObject,holder.getAbsoluteAdapterPosition());
                }else {
                    holder.translateView.setVisibility(View.GONE);
                }
            }else {
                holder.translateView.setVisibility(View.GONE);
            }
        }else {
            if(!isTranslateLoadedForInitialTime) translateViewCallUsingPos(position);
            holder.translateView.setVisibility(View.GONE);
        }
    }

    /**
     * The callbacks find the row by stream id rather than by the position given here, so a shifted
     * list still updates the right item. A result of -1 is ignored.
     */
    private void addTranslateView(Context mContext, ViewGroup translateView, JSONObject jsonObject, int absoluteAdapterPosition) {
        try {
            new TranslateContent().translateViewAdding(translateView, mContext, jsonObject, new TranslateContentCallBack() {
                @Override
                public void onCloseTranslate(String streamId) {
                    try {
                        int position = getPosUsingStreamId(streamId);
                        if (position != -1) {
                            // Dropping both keys puts the item back to its untranslated state for
                            // the next bind.
                            pulseJsonArray.getJSONObject(position).remove("isTranslated");
                            pulseJsonArray.getJSONObject(position).remove("translatedContent");
                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void onLanguageContentTranslated(String translatedContent, String srcLanguage, String streamid) {
                    try {
                        int position = getPosUsingStreamId(streamid);
                        if (position != -1) {
                            pulseJsonArray.getJSONObject(position).put("isTranslated", true);
                            pulseJsonArray.getJSONObject(position).put("translatedContent", translatedContent);

                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                }
            },absoluteAdapterPosition,null,null,null);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    private void bindIdeaStatusView(ViewHolder holder,JSONObject jsonObject,int position) {
        try {
            holder.statusChangeIdeaViewLl.setVisibility(View.VISIBLE);
            if (jsonObject.has("ideaStatus")) {
                // The status is read-only only when canUpdateIdeaStatus is explicitly false. A
                // missing key leaves it editable.
                if (jsonObject.has("canUpdateIdeaStatus") && !jsonObject.getBoolean("canUpdateIdeaStatus")) {
                    holder.viewIdeaStatusTxt.setVisibility(View.VISIBLE);
                    holder.changeIdeaStatusTxt.setVisibility(View.GONE);
                    holder.viewIdeaStatusTxt.setText(jsonObject.optJSONObject("ideaStatus").optString("name", ""));
                }else {
                    holder.viewIdeaStatusTxt.setVisibility(View.GONE);
                    holder.changeIdeaStatusTxt.setVisibility(View.VISIBLE);
                    holder.changeIdeaStatusTxt.setText(jsonObject.optJSONObject("ideaStatus").optString("name", ""));
                    // Everything the click needs is tagged on the view, so the listener reads the
                    // values of the latest bind.
                    holder.changeIdeaStatusTxt.setTag(R.id.tag1,jsonObject.optJSONObject("ideaStatus"));
                    holder.changeIdeaStatusTxt.setTag(R.id.tag2,jsonObject.optJSONArray("ideaStatusesList"));
                    holder.changeIdeaStatusTxt.setTag(R.id.tag3,position);
                    holder.changeIdeaStatusTxt.setTag(R.id.tag4,jsonObject.optString("id"));
                    holder.changeIdeaStatusTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject statusJsonObj = (JSONObject) v.getTag(R.id.tag1);
                            JSONArray statusList = (JSONArray) v.getTag(R.id.tag2);
                            String streamID = (String) v.getTag(R.id.tag4);
                            int position = (Integer) v.getTag(R.id.tag3);

                            CommonBoardSectionFragment commonSectionFragment = new CommonBoardSectionFragment(new SectionSelectCallBack() {
                                @Override
                                public void onSelected(boolean isCanceled, JSONObject jsonObject) {
                                    try {
                                        ((CustomTextView)v).setText(jsonObject.optString("name"));


                                        pulseJsonArray.getJSONObject(position).put("ideaStatus",jsonObject);
                                        notifyItemChangedWithHandler(position);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                            bundle.putString("streamId", streamID);
                                            bundle.putString("statusId", jsonObject.optString("id"));
                                            bundle.putBoolean("isCustom", jsonObject.optBoolean("isCustom", false));
                                            apiCallMethod("updateIdeaStatus", ConnectAPIHandler.INSTANCE.updateIdeaStatus(bundle), new RestRequestCallback() {
                                                @Override
                                                public void onSuccess(JSONObject responseJSON) {
                                                    responseJSON.toString();
                                                }

                                                @Override
                                                public void onError(String errorMessage) {
                                                }
                                            });
                                    }catch (Exception e){
                                         PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                            commonSectionFragment.setIsBoard(false);
                            commonSectionFragment.canShowToolBar(true);
                            commonSectionFragment.isFromIdea(true);
                            commonSectionFragment.setCurrentOptionId(statusJsonObj.optString("id","") );
                            commonSectionFragment.setListValues(statusList);
                            // The picker is only shown when the context is a ParentActivity.
                            // Otherwise the click has no visible effect.
                            if (mContext instanceof ParentActivity){
                                ((ParentActivity)mContext).getSupportFragmentManager().beginTransaction().add(R.id.content, commonSectionFragment).addToBackStack("Common_list_with_search").commit();
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
             PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * The first int becomes the width and the second the height, whatever the parameter names say.
     * The cast needs LinearLayout params, so the parent of customMessageLay must be a
     * LinearLayout.
     */
    private void setLayoutParamCustomMessage(ViewGroup customMessageLay, int match_parent, int wrap_content) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customMessageLay.getLayoutParams();
        params.height = wrap_content;
        params.width = match_parent;
        customMessageLay.setLayoutParams(params);
    }

    /**
     * Each attachment object is changed in place to carry a contentType taken from its name.
     * mContext must be an Activity or the cast throws.
     */
    public void imageViewerEmbed(JSONArray attached, int position, View v, boolean isShowOption) {
        try {
            JSONArray attachedArray = new JSONArray();
            for (int i = 0; i < attached.length(); i++) {
                JSONObject object = attached.getJSONObject(i);
                object.put("contentType", CommonUtils.getMimeType(object.optString("name", ""), mContext));
                attachedArray.put(object);
            }
            new AttachmentUtils((Activity) mContext, isShowOption).imageViewer(attachedArray, position, v, false);
        } catch (Exception e) {
             PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Binds a badge reward: the rewarded members, the badge image, the praise message, and a click
     * on the whole block that opens the item.
     */
    public void setBadgesReward(ViewHolder holder, JSONObject jsonObject, int position) {
        try {
            if (jsonObject.has("badgeDetails")) {
                JSONObject badgeObj = jsonObject.getJSONObject("badgeDetails");
                if (badgeObj.has("members")) {
                    JSONArray memberArray = badgeObj.getJSONArray("members");
                    // Exactly one member uses the single layout and more than one uses the group
                    // layout. With zero members neither visibility is touched, so the views keep
                    // whatever the previous binding set.
                    if (memberArray.length() == 1) {
                        holder.singleGroupView.setVisibility(View.VISIBLE);
                        holder.moreViewGroup.setVisibility(View.GONE);
                        BindingUtilsKt.profileImageLoading(holder.singleRewardedUserImg, memberArray.getJSONObject(0).optString("id"));
                        holder.singleRewardedUserImg.setTag(memberArray.getJSONObject(0));
                        holder.singleRewardedUserImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject object = (JSONObject) v.getTag();
                                    BindingUtilsKt.loadProfileActivity(mContext,object.optString("id"),object.optString("name"),v);
                                }catch (Exception e){
                                     PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } else if (memberArray.length() > 1) {
                        holder.moreViewGroup.setVisibility(View.VISIBLE);
                        holder.singleGroupView.setVisibility(View.GONE);
                        new BadgeMoreUserFeedViewBinding().addMoreUserUI(mContext,holder.moreUserViewAddLay,memberArray);
                    }
                    if (badgeObj.has("badge")){
                        JSONObject badgeItem = badgeObj.getJSONObject("badge");
                        // The badge image goes to whichever layout the member count selected
                        // above.
                        if (memberArray.length() == 1){
                            BindingUtilsKt.imageLoading(holder.singleRewardBadgeImg, badgeItem.optString("id"));
                        }else if (memberArray.length() > 1){
                            BindingUtilsKt.imageLoading(holder.moreItemRewardImg, badgeItem.optString("id"));
                        }
                    }
                    if (badgeObj.has("praiseMessage")) {
                        JSONArray messageArray = badgeObj.optJSONArray("praiseMessage");
                        if (messageArray != null && messageArray.length() > 0) {
                            holder.singleFeedText.setVisibility(View.VISIBLE);
                            if (connectContentBuilder == null) {
                                connectContentBuilder = new ConnectContentBuilder();
                            }
                            holder.singleFeedText.setText(connectContentBuilder.updateContent(messageArray, holder.singleFeedText, 32, false, mContext, this,"",null), TextView.BufferType.SPANNABLE);
                            holder.singleFeedText.setTag(position);
                            holder.singleFeedText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            holder.singleFeedText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.singleFeedText.setVisibility(View.GONE);
                    }

                    holder.rewardBadgeParentLayout.setTag(position);
                    holder.rewardBadgeParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Here a false canClick only ignores the click. It isn't reset the way
                            // conversationListener resets it.
                            if (canClick){
                                int position = (Integer) view.getTag();
                                feedItemClickAction(position);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
             PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Any exception is logged and stops binding at that step, so later views in this row keep
     * their recycled state. For example, a non-boolean isBookmarked makes getBoolean throw before
     * the later flags are applied.
     */
    public void bindUserDetailView(ViewHolder holder, final JSONObject pulseObj , final int position) {
        try {
            // For shared previews the whole item tree is disabled so nothing inside reacts to
            // taps. This only happens when the layout has streamParentLay.
            if(holder.streamParentLay != null) {
                if (isFromShare) {
                    holder.itemView.setEnabled(false);
                    holder.itemView.setClickable(false);
                    holder.enableDisableView(holder.itemView,false);
                } else {
                    holder.enableDisableView(holder.itemView,true);
                    holder.itemView.setEnabled(true);
                    holder.itemView.setClickable(true);
                }
            }
            if (mContext instanceof GroupDetailTabActivity && holder.cardTopShadow !=null){
                // Inside a group detail screen, only the first row hides its top shadow.
                if (holder.getAdapterPosition() == 0){
                    holder.cardTopShadow.setVisibility(View.GONE);
                }else {
                    holder.cardTopShadow.setVisibility(View.VISIBLE);
                }
            }
            holder.userInfoRl.setVisibility(View.VISIBLE);

            if (pulseObj.has("isBookmarked") && pulseObj.getBoolean("isBookmarked")){
                holder.bookMarkBtn.setVisibility(View.VISIBLE);
            }else {
                holder.bookMarkBtn.setVisibility(View.GONE);
            }
            if (pulseObj.has("isMustRead") && pulseObj.getBoolean("isMustRead")) {
                holder.mandatoryReadTop.setVisibility(View.VISIBLE);
            } else {
                holder.mandatoryReadTop.setVisibility(View.GONE);
            }
            // The read-count line is not shown when the context is a BaseActivity. The click
            // listener captures this pulseObj as it was at bind time.
            if (pulseObj.has("mustReadPostViewCount") && !(mContext instanceof BaseActivity)) {
                holder.mandatoryReadUsers.setVisibility(View.VISIBLE);
                holder.mandatoryReadUsers.setText(mContext.getString(R.string.read_users) + " : " + pulseObj.optString("mustReadPostViewCount"));
                holder.mandatoryReadUsers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mandatoryUserActivity = new Intent(mContext, MandatoryReadUsersList.class);
                        mandatoryUserActivity.putExtra("streamId", pulseObj.optString("id"));
                        mContext.startActivity(mandatoryUserActivity);
                    }
                });
            } else {
                holder.mandatoryReadUsers.setVisibility(View.GONE);
            }
            if (pulseObj.has("type") && pulseObj.getString("type").equalsIgnoreCase("CAMPAIGN")) {
                holder.socialCampaignTop.setVisibility(View.VISIBLE);
            } else {
                holder.socialCampaignTop.setVisibility(View.GONE);
            }
            // A scheduled post needs both the status and formatedTime. Without formatedTime the
            // schedule row stays hidden.
            if (pulseObj.has("status") && pulseObj.getString("status").equalsIgnoreCase("SCHEDULED") && pulseObj.has("formatedTime")) {
                holder.schedulePostLay.setVisibility(View.VISIBLE);
                final String schedulePre = mContext.getString(R.string.scheduled_for);
                String schedulePostTime = pulseObj.optString("formatedTime");
                // With a 13-character prefix, the span covers indices 0 to 13, so the time after
                // it keeps the default colour.
                SpannableString ss = new SpannableString(schedulePre + " " + schedulePostTime);
                // Colour only the "scheduled for" prefix and the following space
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.schedule_on_color)), 0, schedulePre.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.scheduledPostTime.setText(ss);
            } else {
                holder.schedulePostLay.setVisibility(View.GONE);
            }
            if((mContext instanceof GroupDetailTabActivity) && pulseObj.has("isPinnedPost") && pulseObj.getBoolean("isPinnedPost")) {
                holder.pinnedPostTxt.setVisibility(View.VISIBLE);
            } else {
                holder.pinnedPostTxt.setVisibility(View.GONE);
            }

            // Guests get guestImg in place of the profile image. The guest background colour below
            // is applied whether or not the row is a guest.
            if (pulseObj.optBoolean("isGuest", false)) {
                holder.profileImg.setVisibility(View.GONE);
                holder.guestImg.setVisibility(View.VISIBLE);
            } else {
                holder.profileImg.setVisibility(View.VISIBLE);
                holder.guestImg.setVisibility(View.GONE);

                String profileImg = pulseObj.has("imgstream") ? pulseObj.getString("imgstream") : "";
                if(!StringUtils.isEmpty(profileImg)) {
                    // A failed load falls back to no_img so a recycled holder never shows another
                    // user's picture.
                    ApiUtils.setBitmapImage(profileImg, holder.profileImg, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            holder.profileImg.setImageResource(R.drawable.no_img);
                        }
                    }, false);
                } else {
                    holder.profileImg.setImageResource(R.drawable.no_img);
                }
            }
            if(pulseObj.has("guest_bgcolor")) {
                // parseColor needs six or eight hex digits after the "#". Other values throw
                // IllegalArgumentException, and the remaining steps of this row are skipped.
                holder.guestImg.setBackgroundColor(Color.parseColor("#" + pulseObj.getString("guest_bgcolor")));
            }
            if (pulseObj.has("postProfileReason")) {
                holder.userNameText.setVisibility(View.VISIBLE);
                holder.userNameText.setText(shareClickableSpan(position, pulseObj.getString("postProfileReason"), pulseObj, false));
            } else {
                // INVISIBLE rather than GONE keeps the name row's space, so the layout does not
                // shift.
                holder.userNameText.setVisibility(View.INVISIBLE);
            }
            if(pulseObj.has("isPrivate") && pulseObj.getBoolean("isPrivate")){
                holder.privateMsgIcon.setVisibility(View.VISIBLE);
                // Event posts and other private posts use different icon resources.
                if (pulseObj.has("type") && pulseObj.getString("type").equalsIgnoreCase("EVENT")){
                    holder.privateMsgIcon.setImageResource(R.drawable.ic_private_event);
                }else {
                    holder.privateMsgIcon.setImageResource(R.drawable.ic_private_post);
                }
            }else {
                holder.privateMsgIcon.setVisibility(View.GONE);
            }
            // Needed for the clickable spans from shareClickableSpan to receive taps.
            holder.userNameText.setMovementMethod(LinkMovementMethod.getInstance());
            if(pulseObj.has("datestream") && !StringUtils.isEmpty(pulseObj.getString("datestream"))) {
                holder.postedTimeBeforeText.setVisibility(View.VISIBLE);
                holder.postedTimeBeforeText.setText(pulseObj.getString("datestream"));
            } else {
                holder.postedTimeBeforeText.setVisibility(View.GONE);
            }

            // The listener is set before the checks below, which may still hide the button.
            holder.streamOption.setOnClickListener(v -> {
                try {
                    showPopup(v);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
            // When the option button is hidden, 16dp of end padding is applied. Otherwise padding
            // is reset to zero for recycled holders.
            if (pulseObj.has("mentionedType")){
                holder.streamOption.setVisibility(View.GONE);
                int pad16 = Utils.int2dp(mContext, 16);
                holder.userNameLL.setPaddingRelative(0, 0, pad16, 0);
            }else {
                holder.streamOption.setVisibility(View.VISIBLE);
                holder.userNameLL.setPaddingRelative(0, 0, 0, 0);
            }

            // userProfileClick reads this tag to find the row.
            holder.profileImg.setTag(R.id.tag1, position);
            holder.profileImg.setOnClickListener(userProfileClick);

            // A hidden option button does not get a new tag and keeps whatever tag the recycled
            // holder had.
            if (isFromShare || (pulseObj.has("isApproved") && !pulseObj.getBoolean("isApproved"))) {
                holder.streamOption.setVisibility(View.GONE);
            }else {
                holder.streamOption.setTag(R.id.tag1, position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
    /**
     * Binds the header of the shared post. An image load failure is caught on its own, so the name
     * and date still bind.
     */
    public void bindSharedUserDetailView(ViewHolder holder, final JSONObject pulseObj , final int position) {
        try {
            holder.sharedUserInfoLayout.setVisibility(View.VISIBLE);
            String profileImg = pulseObj.has("imgstream") ? pulseObj.getString("imgstream") : "";
            try {
                ApiUtils.setBitmapImage(profileImg, holder.profileImgShared, R.drawable.no_img, R.drawable.no_img, false, null, false);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            holder.userNameTextShared.setText(pulseObj.has("namestream") ? pulseObj.getString("namestream") : "");

            if (pulseObj.has("datestream")) {
                holder.postedTimeBeforeTextShared.setVisibility(View.VISIBLE);
                // The inner has check always passes here. The raw datestream goes through
                // splitDateFormat before display.
                holder.postedTimeBeforeTextShared.setText(splitDateFormat(pulseObj.has("datestream") ? pulseObj.getString("datestream") : ""));
            } else {
                holder.postedTimeBeforeTextShared.setVisibility(View.GONE);
            }

            holder.profileImgShared.setTag(R.id.tag1, position);
            holder.userNameTextShared.setTag(R.id.tag1, position);
            holder.profileImgShared.setOnClickListener(userProfileSharedClick);
            holder.userNameTextShared.setOnClickListener(userProfileSharedClick);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindSharedContentView(final ViewHolder holder, final JSONObject pulseObj , int position) {
        try {
            // htmlContent must hold a JSON array string. If it does not parse, the catch skips the
            // rest, so feedsTextShared and seeMoreTextShared keep their recycled state.
            if(pulseObj.has("htmlContent") && new JSONArray(pulseObj.getString("htmlContent").trim()).length() != 0) {
                if (mContext instanceof ConversationActivity) {
                    holder.seeMoreTextShared.setVisibility(View.GONE);
                }
                holder.feedsTextShared.setVisibility(View.VISIBLE);
                holder.seeMoreTextShared.setTag(position);
                holder.seeMoreTextShared.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = Integer.parseInt(view.getTag().toString());
                            // The tag supplies the position to refresh, but the data is looked up
                            // by the holder's current adapter position. If the holder is unbound
                            // that position is -1, getJSONObject throws and the click is only
                            // logged.
                            JSONObject pulseObj = pulseJsonArray.getJSONObject(holder.getAdapterPosition());
                            JSONObject shareObj = pulseObj.getJSONObject("sharedStream");
                            // Mutates the item inside pulseJsonArray, so the flag survives
                            // rebinding. It is stored as the string "true", not a boolean.
                            shareObj.put("seemorehide", "true");
                            pulseObj.put("sharedStream", shareObj);
                            notifyItemChangedWithHandler(position);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

                holder.feedsTextShared.setText(connectContentBuilder.updateContent(pulseObj.getJSONArray("htmlContent"), holder.feedsTextShared, 32, false, mContext, this, "", null), TextView.BufferType.SPANNABLE);
                holder.feedsTextShared.setTag(position);
                holder.feedsTextShared.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.feedsTextShared.setVisibility(View.GONE);
            }
            // seeMoreTextShared ends hidden on every path that reaches here, whichever branch ran
            // above.
            holder.seeMoreTextShared.setVisibility(View.GONE);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Tapping the shared block or any of its children opens the shared stream. QUESTION types open
     * StreamQuestionActivity and others open conversation details. streamId is null when shareObj
     * has no sharedStream.
     */
    public void commonCodeForUserDetailAndBottomViewShare(ViewHolder holder, final JSONObject shareObj , final int pos) {
        try {
            View.OnClickListener viewStream = view -> {
                try {
                    if (shareObj.optString("type", "").equalsIgnoreCase("QUESTION")) {
                        Intent question = new Intent(mContext, StreamQuestionActivity.class);
                        question.putExtra("streamId", shareObj.has("sharedStream") ? shareObj.getJSONObject("sharedStream").getString("id") : null);
                        mContext.startActivity(question);
                    } else {
                        Intent update = new Intent(mContext, ConversationActivity.class);
                        update.putExtra("viewType", "Details");
                        update.putExtra("streamId", shareObj.has("sharedStream") ? shareObj.getJSONObject("sharedStream").getString("id") : null);
                        mContext.startActivity(update);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            };
            holder.sharedLay.setTag(pos);
            holder.sharedLay.setEnabled(true);
            holder.sharedLay.setVisibility(View.VISIBLE);
            holder.sharedLay.setOnClickListener(viewStream);
            // Children get the same listener because setting a click listener makes a view
            // clickable. Otherwise a child could take the tap without opening the stream.
            setLisToChildren(holder.sharedLay, viewStream);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    // Applies the listener to every descendant of the group, recursively
    public void setLisToChildren(ViewGroup view, View.OnClickListener listener) {
        // Replaces any listener a descendant already had. An exception stops the walk, leaving
        // later siblings without the listener.
        try {
            int count = view.getChildCount();
            for (int i = 0; i < count; i++) {
                View sub = view.getChildAt(i);
                sub.setOnClickListener(listener);
                if (sub instanceof ViewGroup)
                    setLisToChildren((ViewGroup) sub, listener);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * An item counts as a comment by viewType, by PROF_TYPE or by having a commentId. A
     * non-numeric viewType throws, and the result is then false.
     */
    private boolean isComment(JSONObject pulseObj) {

        try {
            // View types 16 and 17 are comment items
            return (pulseObj.has("viewType") && (pulseObj.getInt("viewType")==16 || pulseObj.getInt("viewType")==17)) ||
                    (pulseObj.has("PROF_TYPE") && pulseObj.getString("PROF_TYPE").equalsIgnoreCase("NEW_COMMENT")) ||
                    pulseObj.has("commentId");
        } catch(Exception e) {
            PrintStackTrack.printStackTrack(e);
            return false;
        }

    }

    public void bindImageAttachments(ViewHolder holder, int position, final JSONObject pulseObj , View attachmentsLayout) {
        try {
            // The layout is shown when either streamImages or images holds a non-empty JSON array
            // string. An empty string or an unparsable value hides or skips it.
            if ((pulseObj.has("streamImages") && !pulseObj.getString("streamImages").equals("") && (new JSONArray(pulseObj.getString("streamImages")).length() > 0)) || (pulseObj.has("images") && !pulseObj.getString("images").equals("") && (new JSONArray(pulseObj.getString("images")).length() > 0))) {
                attachmentsLayout.setVisibility(View.VISIBLE);
                boolean isComment = isComment(pulseObj);

                try {
                    // attachmentsLayout must be a LinearLayout whose first child is a
                    // LinearLayout. A failed cast is caught and the layout stays visible with no
                    // images added.
                    final LinearLayout images = (LinearLayout) (((LinearLayout) attachmentsLayout).getChildAt(0));
                    // When both keys exist, streamImages is used.
                    if (pulseObj.has("streamImages")) {
                        // mContext is cast to Activity here and in the link click handlers.
                        new AttachmentUtils((Activity) mContext, isComment).showAttachedImages(pulseObj.getJSONArray("streamImages"), images);
                    } else if (pulseObj.has("images")) {
                        new AttachmentUtils((Activity) mContext, isComment).showAttachedImages(pulseObj.getJSONArray("images"), images);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            } else {
                attachmentsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The share sheet only opens when the context is a ParentActivity. Without campaignDetails it
     * is shown with no arguments.
     */
    public void bindCampaignLayout(ViewHolder campignLayout, final JSONObject jb) {
        try {
            if (jb.has("type") && jb.optString("type").equalsIgnoreCase("CAMPAIGN")){
                campignLayout.campignShareLay.setVisibility(View.VISIBLE);
                campignLayout.campignShareLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext instanceof ParentActivity){
                            try {
                                SocialCampaignBottomSheetFragment addSocialCampaignBottomSheet = SocialCampaignBottomSheetFragment.newInstance();
                                if (jb.has("campaignDetails")){
                                    Bundle args = new Bundle();
                                    args.putString("campaignDetails", jb.getJSONObject("campaignDetails").toString());
                                    addSocialCampaignBottomSheet.setArguments(args);
                                }
                                addSocialCampaignBottomSheet.show(((ParentActivity)mContext).getSupportFragmentManager(), "add_social_camp_share_dialog_fragment");
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                });
            }else {
                campignLayout.campignShareLay.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * link_url decides whether any link card is shown. linkImages with imgWidth chooses between
     * the small and large card. linkImages alone always gives the small card with an image, and no
     * linkImages gives the small card without one.
     */
    public void bindLinkView(ViewHolder holder, final JSONObject jb , int pos) {
        try {
            if (jb.has("link_url")){
                if (jb.has("link_title") && !jb.getString("link_title").equalsIgnoreCase("")){
                    holder.linkTitleText.setVisibility(View.VISIBLE);
                    holder.linkTitleText.setText(jb.getString("link_title"));
                }else {
                    holder.linkTitleText.setVisibility(View.GONE);
                }
                if (jb.has("desc") && !jb.getString("desc").equals("")) {
                    holder.linkShortDesc.setVisibility(View.VISIBLE);
                    holder.linkShortDesc.setText(jb.getString("desc"));
                }else {
                    holder.linkShortDesc.setVisibility(View.GONE);
                }
                String link_url = jb.has("link_url") ? jb.getString("link_url") : "";
                String domainName = CommonUtils.getDomainName(link_url);
                if (domainName != null && !domainName.equalsIgnoreCase("")){
                    holder.linkAddress.setText(domainName);
                    holder.linkAddress.setVisibility(View.VISIBLE);
                }else {
                    holder.linkAddress.setVisibility(View.GONE);
                }

                if (jb.has("linkImages")){
                    if (jb.has("imgWidth")){
                        int width = mContext.getResources().getDisplayMetrics().widthPixels;
                        int imageWidth = Integer.parseInt(jb.getString("imgWidth"));
                        // Integer percent of screen width, truncated. On a 1080px screen, imgWidth
                        // 200 gives 20000 / 1080 = 18, so the small card is used, while 300 gives
                        // 27 and the large card. A non-numeric imgWidth throws
                        // NumberFormatException, and the outer catch then leaves the link cards as
                        // they were.
                        int imgWidthPercent = (imageWidth * 100 ) / width;
                        String videoType = jb.optString("videoType","");
                        // The play button shows only for a non-empty videoType outside
                        // NON_VIDEO_TYPE.
                        if (!TextUtils.isEmpty(videoType) && !CommonUtils.isArrayPresentInType(StringConstants.NON_VIDEO_TYPE, videoType)) {
                            holder.linkVideoLargeImgBtn.setVisibility(View.VISIBLE);
                        } else {
                            holder.linkVideoLargeImgBtn.setVisibility(View.GONE);
                        }
                        // Images narrower than a quarter of the screen use the small card
                        if (imgWidthPercent < 25) {
                            bindSmallLinkData(holder, jb);
                        } else {
                            holder.linkSmallCardView.setVisibility(View.GONE);
                            holder.linkLargeCardView.setVisibility(View.VISIBLE);
                            if (jb.has("link_title") && !jb.getString("link_title").equalsIgnoreCase("")) {
                                // FROM_HTML_MODE_COMPACT needs API 24. Older versions use the
                                // single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    holder.linkTitleLargeText.setText(Html.fromHtml(jb.getString("link_title"), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    holder.linkTitleLargeText.setText(Html.fromHtml(jb.getString("link_title")));
                                }
                                holder.linkTitleLargeText.setVisibility(View.VISIBLE);
                            }else {
                                holder.linkTitleLargeText.setVisibility(View.GONE);
                            }
                            holder.linkLargeCardView.setOnClickListener(view -> {
                                try {
                                    CommonUtilUI.loadDeepLinking(jb.getString("link_url"), (Activity)mContext);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            });
                            if (jb.has("desc") && !jb.getString("desc").equals("")) {
                                holder.linkShortDescLargeText.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    holder.linkShortDescLargeText.setText(Html.fromHtml(jb.getString("desc"), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    holder.linkShortDescLargeText.setText(Html.fromHtml(jb.getString("desc")));
                                }
                            }else {
                                holder.linkShortDescLargeText.setVisibility(View.GONE);
                            }

                            if (domainName != null && !domainName.equalsIgnoreCase("")){
                                holder.linkAddressLargeTxt.setText(domainName);
                                holder.linkAddressLargeTxt.setVisibility(View.VISIBLE);
                            }else {
                                holder.linkAddressLargeTxt.setVisibility(View.GONE);
                            }

                            try {
                                // -1 is passed for both placeholder and error resources.
                                ApiUtils.setBitmapImage(jb.getString("linkImages"), holder.linkLargeImg, -1, -1, false, null);
                            }catch(Exception e){
                                PrintStackTrack.printStackTrack(e);
                            }
                            if (jb.has("embedUrl")){
                                holder.linkVideoSmallImgBtn.setVisibility(View.VISIBLE);
                            }else {
                                holder.linkVideoSmallImgBtn.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        bindSmallLinkData(holder, jb);
                    }
                    // videoId is read from the item at the current adapter position when tapped,
                    // not from the jb captured at bind time.
                    holder.linkVideoLargeImgBtn.setOnClickListener(view -> {
                        try {
                            if (pulseJsonArray.getJSONObject(holder.getAdapterPosition()).has("videoId")){
                                CommonUtils.openYoutubeLink(mContext, pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("videoId"));
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                }else {
                    holder.linkSmallCardView.setOnClickListener(view -> {
                        try {
                            CommonUtilUI.loadDeepLinking(jb.getString("link_url"), (Activity)mContext);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                    holder.linkSmallCardView.setVisibility(View.VISIBLE);
                    holder.linkLargeCardView.setVisibility(View.GONE);
                    holder.linkImgRl.setVisibility(View.GONE);
                }
            }else {
                holder.linkSmallCardView.setVisibility(View.GONE);
                holder.linkLargeCardView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the small card with its image and hides the large one. Only the image load is guarded,
     * so other exceptions reach the caller's catch.
     */
    public void bindSmallLinkData(ViewHolder holder, final JSONObject jb) {
        holder.linkSmallCardView.setVisibility(View.VISIBLE);
        holder.linkLargeCardView.setVisibility(View.GONE);
        holder.linkSmallCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CommonUtilUI.loadDeepLinking(jb.getString("link_url"), (Activity)mContext);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        });
        holder.linkImgRl.setVisibility(View.VISIBLE);
        try {
            ApiUtils.setBitmapImage(jb.getString("linkImages"), holder.linkImg, -1, -1, false, null);
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

/**
 * Binds a poll only when pollOptions is present. Otherwise the holder's poll views are left
 * untouched.
 */
public void bindPollView(ViewHolder holder, JSONObject jObj, int pos){
    try {


                    if (jObj.has("pollOptions")) {
                        // The image list and isMul are replaced on every bind, so poll state from
                        // a previously bound item does not carry over.
                        holder.pollImageList = new ArrayList<>();
                        holder.isMul = jObj.getBoolean("pollOptionsMultiple");
                        bindPollItemLayout(holder, jObj, pos);
                        // The count is hidden when totalVote is missing or zero. Otherwise the
                        // text reads "<total_count label> : 12" for 12 votes.
                        if (jObj.has("totalVote") && jObj.getInt("totalVote") > 0) {
                            holder.pollVoteCount.setVisibility(View.VISIBLE);
                            holder.pollVoteCount.setText(mContext.getString(R.string.total_count) + " : " + jObj.getString("totalVote"));
                        } else {
                            holder.pollVoteCount.setVisibility(View.GONE);
                        }
                    }
                } catch(Exception e){
                    PrintStackTrack.printStackTrack(e);
                }



    }
    /**
     * Binds the event or meeting header. jObj picks the icon and supplies the RSVP id, while the
     * event details come from feedJsonObj.
     */
    public void bindEventView(final ViewHolder holder, final JSONObject jObj, int pos){
        try {
            // The type decides between the icon and the calendar date box. Exactly one of the two
            // is made visible.
            if (jObj.has("type") && (jObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") || jObj.getString("type").equalsIgnoreCase("MEETING_EVENT")) || jObj.getString("type").equalsIgnoreCase("BROADCAST") || jObj.getString("type").equalsIgnoreCase("MSMEETING") || jObj.getString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                // The type checks run in order. The last value applies only when none of the named
                // types matches.
                holder.showTimeIcon.setImageResource(jObj.getString("type").equalsIgnoreCase("BROADCAST") ? R.drawable.ic_video_broadcast_feed : jObj.getString("type").equalsIgnoreCase("MSMEETING") ? R.drawable.ic_microsoft_teams : jObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") ? R.drawable.ic_showtime_event_feed : jObj.getString("type").equalsIgnoreCase("MEETING_EVENT") ? R.drawable.ic_meeting_event_feed : jObj.getString("type").equalsIgnoreCase("ZOOM_MEETING") ? R.drawable.ic_zoom_meeting : R.drawable.ic_online_event_feed);
                holder.showTimeIcon.setVisibility(View.VISIBLE);
                holder.eventCalendarBox.setVisibility(View.GONE);

            } else {
                holder.showTimeIcon.setVisibility(View.GONE);
                holder.eventCalendarBox.setVisibility(View.VISIBLE);
            }

            holder.eventRsvpOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) mContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        View layout = inflater.inflate(R.layout.rsvp_popup_layout, null, false);
                        // Passing true makes the popup focusable, so it takes input until it is
                        // dismissed.
                        final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        pw.setContentView(layout);

                        CustomTextView goTxt = layout.findViewById(R.id.go);
                        CustomTextView notGoTxt = layout.findViewById(R.id.not_go);
                        CustomTextView mayGoTxt = layout.findViewById(R.id.may_go);
                        // The negative offsets shift the popup 6dp left and 8dp up from the
                        // anchor.
                        pw.showAsDropDown(view, -Utils.int2dp(mContext,6), -Utils.int2dp(mContext,8));
                        pw.setOutsideTouchable(true);
                        pw.setBackgroundDrawable(null);

                        goTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url;
                                    Bundle params = new Bundle();
                                    // The RSVP targets the post id of jObj within the current
                                    // scope.
                                    params.putString("streamId", jObj.getString("id"));
                                    params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // 1 means going. The callback shows the same text and color as
                                    // status 1 in the binding below.
                                    params.putInt("eventStatus", 1);

                                    url = ConnectAPIHandler.INSTANCE.getRsvpEventUrl(params);

                                    // The label and color change only when the request's callback
                                    // fires. The popup is dismissed right after the request is
                                    // issued, without waiting for it.
                                    ApiUtils.commonExecutionAPIMethod(mContext, "rsvpEvent", url, (CallBackString) responseJsonString -> {
                                        try {
                                            holder.eventRsvpOption.setText(mContext.getResources().getString(R.string.event_going_text));
                                            holder.eventRsvpOption.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.go_rsvp_color)));
                                            CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.go_rsvp_color));
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    });
                                    pw.dismiss();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });

                        notGoTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url;
                                    Bundle params = new Bundle();
                                    params.putString("streamId", jObj.getString("id"));
                                    params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // 2 means not going. It matches status 2 in the binding below.
                                    params.putInt("eventStatus", 2);

                                    url = ConnectAPIHandler.INSTANCE.getRsvpEventUrl(params);

                                    ApiUtils.commonExecutionAPIMethod(mContext, "rsvpEvent", url, (CallBackString) responseJsonString -> {
                                        try {
                                            holder.eventRsvpOption.setText(mContext.getResources().getString(R.string.event_not_interested_text));
                                            holder.eventRsvpOption.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.not_go_rsvp_color)));
                                            CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.not_go_rsvp_color));
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    });
                                    pw.dismiss();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });

                        mayGoTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url;
                                    Bundle params = new Bundle();
                                    params.putString("streamId", jObj.getString("id"));
                                    params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // 3 means maybe. It matches status 3 in the binding below.
                                    params.putInt("eventStatus", 3);

                                    url = ConnectAPIHandler.INSTANCE.getRsvpEventUrl(params);

                                    ApiUtils.commonExecutionAPIMethod(mContext, "rsvpEvent", url, (CallBackString) responseJsonString -> {
                                        try {
                                            holder.eventRsvpOption.setText(mContext.getResources().getString(R.string.event_interested_text));
                                            holder.eventRsvpOption.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.may_go_rsvp_color)));
                                            CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.may_go_rsvp_color));
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    });
                                    pw.dismiss();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

            DateTimeFunctions dateTimeFunction = new DateTimeFunctions();
            if (feedJsonObj.has("event")) {
                holder.eventLayout.setVisibility(View.VISIBLE);
                JSONObject eventObj = feedJsonObj.getJSONObject("event");
                holder.eventTitle.setText(eventObj.has("title") ? eventObj.getString("title") : "");

                if (eventObj.has("location") && eventObj.getString("location").length() > 0) {
                    holder.eventLocationLayout.setVisibility(View.VISIBLE);
                    // The builder is created lazily once and reused for later binds.
                    if(connectContentBuilder == null){
                        connectContentBuilder = new ConnectContentBuilder();
                    }
                    // The location is shown only when it is a non-empty JSONArray. A non-empty
                    // plain string passes the check above but still hides the layout here.
                    int len = 0;
                    if(eventObj.get("location") instanceof JSONArray) {
                        len = eventObj.getJSONArray("location").length();
                    }else {
                        len = 0;
                    }
                    if(len > 0) {
                        holder.eventLocation.setText(connectContentBuilder.updateContent(eventObj.getJSONArray("location"), holder.eventLocation,holder.getAdapterPosition(),false,mContext,FeedListAdapter.this,"",null));
                    }else {
                        holder.eventLocationLayout.setVisibility(View.GONE);
                    }
                    // locationLL is toggled only on the conversation screen. Other screens leave
                    // it as it is.
                    if (mContext instanceof ConversationActivity) {
                        holder.locationLL.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.eventLocationLayout.setVisibility(View.GONE);
                    if (mContext instanceof ConversationActivity) {
                        holder.locationLL.setVisibility(View.GONE);
                    }
                }

                holder.eventCalendarBox.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 5, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.feed_event_date_bg_color), null,0));
                holder.eventDate.setText(eventObj.getString("startDate"));
                holder.eventMonth.setText(dateTimeFunction.getMonthName(eventObj.getInt("startMonth")).toUpperCase());

                if (eventObj.has("type") && (eventObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") || (eventObj.getString("type").equalsIgnoreCase("MEETING_EVENT")))) {
                    // With org.json, getString on a JSON null returns the text "null", so that
                    // literal is treated as an absent start time.
                    if (eventObj.has("startTime") && !eventObj.getString("startTime").equalsIgnoreCase("null")) {
                        Calendar eventStartCal = Calendar.getInstance();
                        eventStartCal.setTimeInMillis(eventObj.getLong("startTime"));
                        Calendar nowCal = Calendar.getInstance();
                        int startYear = eventStartCal.get(Calendar.YEAR);
                        int currentYear = nowCal.get(Calendar.YEAR);

                        String eventTime = "";
                        // The year is left out for events in the current year, giving "<MONTH>
                        // <day>, <time>". Other years give "<MONTH> <day>, <year>, <time>". The
                        // year comparison uses device local time, but the printed year comes from
                        // startYear.
                        if (startYear == currentYear) {
                            eventTime = dateTimeFunction.getMonthName(eventObj.getInt("startMonth")).toUpperCase() + " " + eventObj.getInt("startDate") + ", " + eventObj.getString("formattedStartTime");
                        } else {
                            eventTime = dateTimeFunction.getMonthName(eventObj.getInt("startMonth")).toUpperCase() + " " + eventObj.getInt("startDate") + ", " + eventObj.getInt("startYear") + ", " + eventObj.getString("formattedStartTime");
                        }

                        holder.eventTime.setText(eventTime);
                        holder.eventTime.setVisibility(View.VISIBLE);
                    } else {
                        holder.eventTime.setVisibility(View.GONE);
                    }
                } else if (eventObj.optBoolean("isAllDay", false)) {
                    holder.eventTime.setVisibility(View.VISIBLE);
                    String eventTime = mContext.getString(R.string.all_day);
                    // If any end field is missing, the plain all-day text is kept.
                    if (eventObj.has("endDate") && eventObj.has("endMonth") && eventObj.has("endYear")) {
                        // A single-day all-day event shows only the all-day text. A span shows "3
                        // <month> - 5 <month>", without years.
                        if (eventObj.getInt("startDate") == eventObj.getInt("endDate") && eventObj.getInt("startMonth") == eventObj.getInt("endMonth") && eventObj.getInt("startYear") == eventObj.getInt("endYear")) {
                            eventTime = mContext.getString(R.string.all_day);
                        } else {
                            String fromDate = eventObj.getString("startDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("startMonth"));
                            String toDate = eventObj.getString("endDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("endMonth"));

                            eventTime = fromDate + " - " + toDate;
                        }
                    }

                    holder.eventTime.setText(eventTime);
                } else {
                    holder.eventTime.setVisibility(View.VISIBLE);
                    // Without the start day, month and year, the time row is hidden.
                    if (eventObj.has("startDate") && eventObj.has("startMonth") && eventObj.has("startYear")) {
                        String eventTime = "";

                        // Only endMonth and the years are checked for presence here, while endDate
                        // is read as well.
                        if (eventObj.has("endMonth") && eventObj.has("startYear") && eventObj.has("endYear")) {
                            if (eventObj.getInt("startDate") == eventObj.getInt("endDate") && eventObj.getInt("startMonth") == eventObj.getInt("endMonth") && eventObj.getInt("startYear") == eventObj.getInt("endYear")) {
                                // On the same day this gives "<start> to <end>", or just "<start>"
                                // when there is no end time.
                                eventTime = (eventObj.has("formattedStartTime") ? eventObj.getString("formattedStartTime") : "") + (eventObj.has("formattedEndTime") ? " to " + eventObj.getString("formattedEndTime") : "");
                            } else if (mContext instanceof ConversationActivity) {
                                // The conversation screen spells out both full dates, each with an
                                // optional "@ <time>".
                                eventTime = eventObj.getString("startDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("startMonth")) + " " + eventObj.getString("startYear") + (eventObj.has("formattedStartTime") ? " @ " + eventObj.getString("formattedStartTime") : "") + " - " + eventObj.getString("endDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("endMonth")) + " " + eventObj.getString("endYear") + (eventObj.has("formattedEndTime") ? " @ " + eventObj.getString("formattedEndTime") : "");
                            } else {
                                // Elsewhere a multi-day event shows "<start> to <end>, 5 <month>",
                                // with the end day only.
                                eventTime = (eventObj.has("formattedStartTime") ? eventObj.getString("formattedStartTime") : "") + (eventObj.has("formattedEndTime") ? " to " + eventObj.getString("formattedEndTime") : "") + ", " + eventObj.getInt("endDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("endMonth"));
                            }

                        } else {
                            // Without end fields only the start time shows. If that is missing
                            // too, the view stays visible with empty text.
                            if (eventObj.has("formattedStartTime")) {
                                eventTime = eventObj.getString("formattedStartTime");
                            }
                        }

                        holder.eventTime.setText(eventTime);
                    } else {
                        holder.eventTime.setVisibility(View.GONE);
                    }
                }
                // RSVP and status badges are shown only on the feed, profile and group screens
                if ((mContext instanceof BaseActivity) && (((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) || (mContext instanceof ProfileDetailActivity) || (mContext instanceof GroupDetailTabActivity)) {
                    holder.eventStatusText.setVisibility(View.VISIBLE);
                    String eventBgColor = "";
                    String eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_grey);
                    // A missing status counts as 0. The codes 1, 2 and 3 match the eventStatus
                    // values the RSVP popup sends (going, not going, maybe), so both places must
                    // change together. Any other value keeps the grey default color and leaves the
                    // label text unchanged.
                    int rsvpStatus = eventObj.optInt("status", 0);
                    if (eventObj.has("canRSVP") && eventObj.getBoolean("canRSVP")) {
                        holder.eventStatusText.setVisibility(View.GONE);
                        holder.eventRsvpOption.setVisibility(View.VISIBLE);
                        if (rsvpStatus == 1) {
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.go_rsvp_color);
                            holder.eventRsvpOption.setText(R.string.event_going_text);
                        } else if (rsvpStatus == 2) {
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.not_go_rsvp_color);
                            holder.eventRsvpOption.setText(R.string.event_not_interested_text);
                        } else if (rsvpStatus == 3) {
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.may_go_rsvp_color);
                            holder.eventRsvpOption.setText(R.string.event_interested_text);
                        } else if (rsvpStatus == 0) {
                            holder.eventRsvpOption.setText(R.string.event_rsvp_text);
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_rsvp_grey);
                        }
                    } else {
                        // Only the presence of canEdit is checked, not its value. In that case the
                        // RSVP option keeps whatever visibility it already had.
                        if (eventObj.has("canEdit")) {
                            holder.eventStatusText.setVisibility(View.GONE);
                        } else {
                            holder.eventRsvpOption.setVisibility(View.GONE);
                            holder.eventStatusText.setVisibility(View.GONE);
                        }
                    }
                    // Teams and Zoom meetings hide both the RSVP option and the status badge,
                    // overriding whatever the canRSVP branch set.
                    if(!feedJsonObj.optString("type").equalsIgnoreCase("MSMEETING") && !feedJsonObj.optString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                        // The expired check comes before the started check, so an event that is
                        // both shows as expired. A broadcast whose isConfOver is true also counts
                        // as expired.
                        if ((feedJsonObj.has("broadcast") && feedJsonObj.getJSONObject("broadcast").optBoolean("isConfOver", false)) || (eventObj.has("isExpired") && eventObj.getBoolean("isExpired"))) {
                            holder.eventRsvpOption.setVisibility(View.GONE);
                            holder.eventStatusText.setVisibility(View.VISIBLE);
                            eventBgColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_expired_bg_color);
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_expired_color);
                            holder.eventStatusText.setText(feedJsonObj.optString("type", "").equalsIgnoreCase("BROADCAST") ? R.string.broadcast_expired_text : R.string.event_expired_text);

                        } else if (eventObj.has("isStarted") && eventObj.getBoolean("isStarted")) {
                            holder.eventRsvpOption.setVisibility(View.GONE);
                            holder.eventStatusText.setVisibility(View.VISIBLE);
                            eventBgColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_started_bg_color);
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_started_color);
                            holder.eventStatusText.setText(feedJsonObj.optString("type", "").equalsIgnoreCase("BROADCAST") ? R.string.broadcast_started_text : R.string.event_started_text);

                        }
                    }else{
                        holder.eventRsvpOption.setVisibility(View.GONE);
                        holder.eventStatusText.setVisibility(View.GONE);
                    }

                    if(!StringUtils.isEmpty(eventStatusTxtColor)){
                        holder.eventStatusText.setTextColor(Color.parseColor(eventStatusTxtColor));
                        holder.eventRsvpOption.setTextColor(Color.parseColor(eventStatusTxtColor));
                        CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, eventStatusTxtColor);
                        holder.eventStatusText.setStrokeColor(Color.parseColor(eventStatusTxtColor));
                    }

                    // The background color is set only in the expired and started branches.
                    // Otherwise setBgColor is not called and the view keeps its current color.
                    if(!StringUtils.isEmpty(eventBgColor)){
                        holder.eventStatusText.setBgColor(Color.parseColor(eventBgColor));
                    }
                    // The fill is drawn only outside night mode. The 1dp stroke is drawn in both
                    // modes.
                    boolean nightModeEnabled = mContext.getResources().getBoolean(R.bool.is_night_mode);
                    holder.eventStatusText.setDrawBackground(!nightModeEnabled);
                    holder.eventStatusText.setDrawStroke(true);
                    holder.eventStatusText.setStrokeThickness(Utils.int2dp(mContext,1));
                    holder.eventStatusText.setCornerRadius(Utils.int2dp(mContext,2));
                    holder.eventStatusText.setBgShape(CustomTextView.shape.ROUNDED_RECTANGLE);
                }


            } else {
                holder.eventLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * bestAnswerObj must contain "bestComment". Any JSON error stops the rest of this binding and
     * only logs the stack trace, so the row keeps whatever was set before the error.
     */
    public void bindBestAnswerView(ViewHolder holder, JSONObject bestAnswerObj , int position){
        try {
            JSONObject bestAnsObj = bestAnswerObj.getJSONObject("bestComment");
            ApiUtils.setBitmapImage(bestAnsObj.has("imgstream") ? bestAnsObj.getString("imgstream") : "", holder.bestAnsProfileImg, R.drawable.no_img, R.drawable.no_img, false, null, false);
            holder.bestAnsProfileImg.setTag(R.id.tag1, position);
            holder.bestAnsProfileImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // This position comes from the view tag and shadows the bind parameter.
                        // Both authorId and namestream must be present and non-empty, or the tap
                        // does nothing.
                        int position = (int) v.getTag(R.id.tag1);
                        if (pulseJsonArray.getJSONObject(position).has("authorId") && !StringUtils.isEmpty(pulseJsonArray.getJSONObject(position).getString("authorId"))
                                && pulseJsonArray.getJSONObject(position).has("namestream") && !StringUtils.isEmpty(pulseJsonArray.getJSONObject(position).getString("namestream"))) {
                            loadProfileActivity(pulseJsonArray.getJSONObject(position).getString("authorId"), pulseJsonArray.getJSONObject(position).getString("namestream"), v);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

            String bestAnswerString  = mContext.getResources().getString(R.string.best_answer);
            if(bestAnsObj.has("namestream") && !StringUtils.isEmpty(bestAnsObj.getString("namestream")) ) {
                SpannableString  sb = new SpannableString ( bestAnsObj.getString("namestream") + "    " + bestAnswerString);
                // The label span starts at name length + 3, the last of the four spaces, so the
                // bordered box also covers one space before the label. For name "Ann" (length 3)
                // the span runs from index 6 to the end, and the label itself starts at index 7.
                sb.setSpan(new BorderedSpan(mContext), bestAnsObj.getString("namestream").length() + 3, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.bestAnsUserName.setText(sb);
            }

            if(bestAnswerObj.has("canDoBestComment") && bestAnswerObj.getBoolean("canDoBestComment")) {
                holder.bestAnsOptionTxt.setBackground(CommonUtils.customBackgroundDrawable("rectangle",50,CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.white), "", 0));
                holder.bestAnsOptionTxt.setVisibility(View.VISIBLE);
            }
            else {
                holder.bestAnsOptionTxt.setVisibility(View.GONE);
            }

            holder.bestAnsMoreText.setTag(holder);
            if(bestAnsObj.has("htmlContent") && bestAnsObj.getJSONArray("htmlContent").length()>0 ) {
                holder.bestAnsMoreText.setOnClickListener(v -> {
                    try {
                        if(v.getTag() instanceof ViewHolder) {
                            // The row index is read from the holder when clicked, not from the
                            // bind-time position, so the write targets the row's current place
                            // after inserts or removals.
                            int position1 = ((ViewHolder) v.getTag()).getAbsoluteAdapterPosition();
                            JSONObject bestAnsObj1 = pulseJsonArray.getJSONObject(position1).getJSONObject("bestComment");
                            // The flag is stored as the string "true". The optBoolean read in the
                            // posted check and the getBoolean read in the other binders both
                            // accept that string as true.
                            bestAnsObj1.put("seemorehide", "true");
                            pulseJsonArray.getJSONObject(holder.getAbsoluteAdapterPosition()).put("bestComment", bestAnsObj1);
                            notifyItemChangedWithHandler(holder.getAbsoluteAdapterPosition());
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
                holder.bestAnsTimeTxt.setText(bestAnsObj.has("datestream") ? bestAnsObj.getString("datestream") :"");
                // One builder is created lazily and reused by every binder in this adapter.
                if(connectContentBuilder==null) {
                    connectContentBuilder  = new ConnectContentBuilder();
                }
                holder.bestAnsFeedText.setText(connectContentBuilder.updateContent(bestAnsObj.getJSONArray("htmlContent"), holder.bestAnsFeedText, holder.getAdapterPosition(), true,  mContext, this,"",null));
                holder.bestAnsFeedText.setTag(position);
                holder.bestAnsFeedText.setOnClickListener(conversationListener);
                holder.bestAnsFeedText.setMovementMethod (LinkMovementMethod.getInstance());
                // Once laid out, answers longer than five lines are cut with a see-more toggle
                holder.bestAnsFeedText.post(() -> {
                    try {
                        holder.bestAnsFeedText.setVisibility(View.VISIBLE);
                        // Once "seemorehide" is set on the item's bestComment, the answer always
                        // shows in full on later binds.
                        if (bestAnsObj.getJSONArray("htmlContent").length() >= 1 && !(pulseJsonArray.getJSONObject(position).optJSONObject("bestComment").optBoolean("seemorehide"))) {
                            if (holder.bestAnsFeedText.getLineCount() > 5) {
                                // In the conversation screen a long answer keeps its full text,
                                // and the see-more view is not touched in this branch.
                                if(!(mContext instanceof ConversationActivity)) {
                                    // getLineEnd(5) is the end offset of the sixth line (0-based).
                                    // The rebuilt text keeps six lines of characters, while
                                    // maxLines 5 and the fading edge hide the last one.
                                    int endIndex = holder.bestAnsFeedText.getLayout().getLineEnd(5);
                                    holder.bestAnsFeedText.setText(createClickableString(holder.bestAnsFeedText.getText().toString().substring(0, endIndex).replace("\n", "<br>").trim(), holder.getAdapterPosition(), pulseJsonArray.getJSONObject(holder.getAdapterPosition()), holder.bestAnsFeedText), TextView.BufferType.SPANNABLE);
                                    holder.bestAnsFeedText.setSelected(true);
                                    holder.bestAnsMoreText.setVisibility(View.VISIBLE);
                                    holder.bestAnsFeedText.setFadingEdgeLength(Utils.int2dp(mContext, 70));
                                    holder.bestAnsFeedText.setMaxLines(5);
                                    holder.bestAnsFeedText.setVerticalFadingEdgeEnabled(true);
                                }
                            } else {
                                holder.bestAnsMoreText.setVisibility(View.GONE);
                                holder.bestAnsFeedText.setFadingEdgeLength(Utils.int2dp(mContext, 0));
                                holder.bestAnsFeedText.setMaxLines(Integer.MAX_VALUE);
                                holder.bestAnsFeedText.setVerticalFadingEdgeEnabled(false);
                            }
                        } else {
                            holder.bestAnsMoreText.setVisibility(View.GONE);
                            holder.bestAnsFeedText.setFadingEdgeLength(Utils.int2dp(mContext, 0));
                            holder.bestAnsFeedText.setMaxLines(Integer.MAX_VALUE);
                            holder.bestAnsFeedText.setVerticalFadingEdgeEnabled(false);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
            } else {
                // This keeps the answer views as they are only in the conversation screen when
                // item 0, the screen's head item, is a blog.
                if(!(mContext instanceof ConversationActivity) || !pulseJsonArray.getJSONObject(0).getString("type").equalsIgnoreCase("blog")) {
                    holder.bestAnsFeedText.setVisibility(View.GONE);
                    holder.bestAnsMoreText.setVisibility(View.GONE);
                }
            }

            // This changes the bestComment object held in the feed data itself, not a copy, and
            // the change lasts across later binds.
            bestAnsObj.put("type","QUESTION");
            JSONObject objectLayout = new JSONObject();
            objectLayout.put("name", "Comment");
            objectLayout.put("position", position);
            // The like layout and like text share one tag object that carries "Comment" and the
            // bind-time position.
            holder.bestAnsLikeActionLayout.setTag(objectLayout);
            holder.bestAnsLikeTxt.setTag(objectLayout);
            // The answer's like, count and reactions, bound as a QUESTION comment row's.
            setLikeResult(holder, bestAnsObj, position);

            if(bestAnsObj.has("isReply") && bestAnsObj.getBoolean("isReply")) {
                holder.bestAnsReplyLayout.setVisibility(View.GONE);
            } else {
                holder.bestAnsReplyLayout.setVisibility(View.GONE);
            }

            holder.bestAnsReplyLayout.setOnClickListener(v -> {
                try {
                    if (mContext instanceof ConversationActivity) {
                        // The item at the holder's current position is also published through the
                        // static pulseItemObj before the reply handler runs.
                        JSONObject contentObj = (JSONObject) pulseJsonArray.get(holder.getAdapterPosition());
                        pulseItemObj = contentObj;
                        ((ConversationActivity) mContext).replyAndCmntBtnClick("Reply", contentObj.has("namestream") ? pulseItemObj.getString("namestream") : "",
                                pulseJsonArray.getJSONObject(holder.getAdapterPosition()).getString("id"), holder.getAdapterPosition(), pulseItemObj);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            holder.bestAnsOptionTxt.setOnClickListener(v -> {
                try {
                    // This passes the bind-time position and the bestComment object captured at
                    // bind. A click after the list shifts still uses those values.
                    updateBestAnswerList(position, bestAnsObj);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });
        }
        catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindQuestionView(ViewHolder holder, JSONObject jb, int position) {
        try {
            if(jb.has("type") && jb.getString("type").equalsIgnoreCase("question")) {
                holder.questionViewRl.setVisibility(View.VISIBLE);
                if (mContext instanceof ConversationActivity) {
                    holder.questionTitle.setMaxLines(Integer.MAX_VALUE);
                    holder.questionBgLayout.setBackground(null);
                    holder.questionBgLayout.setPaddingRelative(0, 0, 0, Utils.int2dp(mContext, 16));
                    holder.questionBgLayout.setOrientation(LinearLayout.VERTICAL);
                }
                String title = jb.has("title") ? jb.getString("title") : "";
                holder.questionTitle.setText(createClickableString(title.replace("\n", "<br>"), holder.getBindingAdapterPosition(), pulseJsonArray.getJSONObject(holder.getBindingAdapterPosition()), holder.questionTitle), TextView.BufferType.SPANNABLE);

                // The description view, the row position and the shared-stream flag ride on tags,
                // so the listener reads them from the clicked view.
                holder.seeMoreQuestionText.setTag(R.id.tag1, holder.questionDesc);
                holder.seeMoreQuestionText.setTag(R.id.tag2, position);
                holder.seeMoreQuestionText.setTag(R.id.tag3, feedJsonObj.optBoolean("fromShareFragment", false));

                holder.seeMoreQuestionText.setVisibility(View.GONE);
                holder.seeMoreQuestionText.setOnClickListener(v -> {
                    try {
                        (((CustomTextView) v.getTag(R.id.tag1))).setMaxLines(Integer.MAX_VALUE);
                        v.setVisibility(View.GONE);

                        // For a shared stream the flag goes into the nested "sharedStream" object
                        // found at the bind-time position. Otherwise it goes into the object at
                        // the tagged position.
                        int objPos = Integer.parseInt(v.getTag(R.id.tag2).toString());
                        boolean isSharedStream = (boolean) v.getTag(R.id.tag3);
                        JSONObject jObj;
                        if(isSharedStream) {
                            jObj = pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream");
                        } else {
                            jObj = pulseJsonArray.getJSONObject(objPos);
                        }
                        // No notify is sent here. The view is expanded directly, and the flag only
                        // keeps the next bind from collapsing it again.
                        jObj.put("seemorehide","true");

                        if(isSharedStream) {
                            pulseJsonArray.getJSONObject(position).put("sharedStream", jObj);
                        } else {
                            pulseJsonArray.put(objPos, jObj);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                });
                // getJSONArray throws if "htmlContent" is missing. The outer catch then skips the
                // remaining binding and leaves the container visible.
                int descLen = jb.getJSONArray("htmlContent").length();

                // The conversation screen always shows the full description without a see-more
                // control.
                if (mContext instanceof ConversationActivity) {
                    holder.seeMoreQuestionText.setVisibility(View.GONE);
                    holder.questionDesc.setMaxLines(Integer.MAX_VALUE);
                }

                if(descLen>0) {

                    if(connectContentBuilder==null) {
                         connectContentBuilder  = new ConnectContentBuilder();
                    }
                    holder.questionDesc.setText(connectContentBuilder.updateContent(jb.getJSONArray("htmlContent"),holder.questionDesc,holder.getAdapterPosition(),false,mContext,this, "", null),TextView.BufferType.SPANNABLE);
                    holder.questionDesc.setVisibility(View.VISIBLE);

                }
                else {
                    holder.questionDesc.setVisibility(View.GONE);
                }
                // The check is posted because getLineCount returns 0 until the TextView has a
                // layout. Counting before then would never collapse a long description.
                holder.questionDesc.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!(mContext instanceof ConversationActivity)) {
                            try {
                                // Outside the conversation screen, descriptions longer than three
                                // lines collapse to three until "seemorehide" is set.
                                if (holder.questionDesc.getLineCount() > 3 && (!jb.has("seemorehide") || !jb.getBoolean("seemorehide"))) {
                                    holder.seeMoreQuestionText.setVisibility(View.VISIBLE);
                                    holder.questionDesc.setMaxLines(3);
                                } else {
                                    holder.seeMoreQuestionText.setVisibility(View.GONE);
                                    holder.questionDesc.setMaxLines(Integer.MAX_VALUE);
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                });

                holder.questionDesc.setTag(position);
                holder.questionDesc.setOnClickListener(v -> {

                    Intent mIntent = new Intent(mContext, StreamQuestionActivity.class);
                    try {
                        mIntent.putExtra("streamId", pulseJsonArray.getJSONObject(position).optString("id"));
                        if(v.getTag()!=null)
                            mIntent.putExtra("position", (int)v.getTag());
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                    ((Activity)mContext).startActivityForResult(mIntent, 108);

                });
                holder.questionDesc.setMovementMethod(LinkMovementMethod.getInstance());
                holder.questionDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.feed_content_size));
                float lineSpace = mContext.getResources().getDimensionPixelSize(R.dimen.feed_line_space);
                // With COMPLEX_UNIT_PX, applyDimension returns its input unchanged, so extraSize
                // equals the pixel dimension. A line space of 6 px adds exactly 6 px per line.
                float extraSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, lineSpace, mContext.getResources().getDisplayMetrics());
                holder.questionDesc.setLineSpacing(extraSize, 1.0f);
                // Translation binding runs after the description text is set.
                bindViewIfIsTranslated(holder, jb, position);

                // The best-answer translation is bound only when the item has a bestComment.
                if(jb.has("bestComment")) {
                    bindBestAnsTranslateView(holder, jb.getJSONObject("bestComment"), position);
                }
            }
            else {
                // Rows are recycled, so non-question items must hide this container explicitly.
                holder.questionViewRl.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindAnnouncementView(ViewHolder holder, JSONObject jb, int position){
        try {
            if (jb.has("type") && jb.getString("type").equalsIgnoreCase("announcement")) {
                holder.announcementFeedMainRl.setVisibility(View.VISIBLE);
                if (mContext instanceof ConversationActivity) {
                    holder.announcementTitle.setMaxLines(Integer.MAX_VALUE);
                    holder.announcementBgLayout.setBackground(null);
                    holder.announcementBgLayout.setPaddingRelative(0, 0, 0, 0);
                }
                holder.announcementTitle.setText(jb.has("title") ? jb.getString("title") : "");
                // Outside the conversation screen the announcement title is capped at two lines.
                if(!(mContext instanceof ConversationActivity)) {
                    holder.announcementTitle.setMaxLines(2);
                }
                holder.seeMoreAnnouncementText.setTag(R.id.tag1, holder.announcementDesc);
                holder.seeMoreAnnouncementText.setTag(R.id.tag2, position);
                holder.seeMoreAnnouncementText.setTag(R.id.tag3, feedJsonObj.optBoolean("fromShareFragment", false));
                holder.seeMoreAnnouncementText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            (((CustomTextView) v.getTag(R.id.tag1))).setMaxLines(Integer.MAX_VALUE);
                            v.setVisibility(View.GONE);

                            int objPos = Integer.parseInt(v.getTag(R.id.tag2).toString());
                            boolean isSharedStream = (boolean) v.getTag(R.id.tag3);
                            JSONObject jObj;
                            if(isSharedStream) {
                                jObj = pulseJsonArray.getJSONObject(position).getJSONObject("sharedStream");
                            } else {
                                jObj = pulseJsonArray.getJSONObject(objPos);
                            }
                            jObj.put("seemorehide","true");

                            if(isSharedStream) {
                                pulseJsonArray.getJSONObject(position).put("sharedStream", jObj);
                            } else {
                                pulseJsonArray.put(objPos, jObj);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

                int descLen = jb.getJSONArray("htmlContent").length();

                if (mContext instanceof ConversationActivity) {
                    holder.seeMoreAnnouncementText.setVisibility(View.GONE);
                    holder.announcementDesc.setMaxLines(Integer.MAX_VALUE);
                }

                if(descLen>0) {

                    if(connectContentBuilder==null) {
                        connectContentBuilder  = new ConnectContentBuilder();
                    }
                    holder.announcementDesc.setText(connectContentBuilder.updateContent(jb.getJSONArray("htmlContent"),holder.announcementDesc,holder.getAdapterPosition(),false,mContext,this, "", null),TextView.BufferType.SPANNABLE);
                    holder.announcementDesc.setVisibility(View.VISIBLE);
                }
                else {
                    holder.announcementDesc.setVisibility(View.GONE);
                }
                holder.announcementDesc.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!(mContext instanceof ConversationActivity)) {
                            try {
                                // Announcements use the same three-line collapse and "seemorehide"
                                // rule as questions.
                                if (holder.announcementDesc.getLineCount() > 3 && (!jb.has("seemorehide") || !jb.getBoolean("seemorehide"))) {
                                    holder.seeMoreAnnouncementText.setVisibility(View.VISIBLE);
                                    holder.announcementDesc.setMaxLines(3);
                                } else {
                                    holder.seeMoreAnnouncementText.setVisibility(View.GONE);
                                    holder.announcementDesc.setMaxLines(Integer.MAX_VALUE);
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }
                });

                holder.announcementDesc.setTag(position);
                // Unlike the question description, a tap here goes through conversationListener
                // instead of opening StreamQuestionActivity.
                holder.announcementDesc.setOnClickListener(conversationListener);
                holder.announcementDesc.setMovementMethod(LinkMovementMethod.getInstance());
                bindViewIfIsTranslated(holder, jb, position);
            }
            else {
                // Rows are recycled, so non-announcement items must hide this container
                // explicitly.
                holder.announcementFeedMainRl.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds the "privately shared" reason for the feed item at pos. It only acts on items that
     * already have a "reason" and on a non-empty sharedPeople.
     */
    public void addPrivateSharedList(int pos, JSONObject sharedPeople) {
        try {
            if (pulseJsonArray.getJSONObject(pos).has("reason") && !StringUtils.isEmpty(sharedPeople.toString())) {
                // Users and groups are counted together. For example, 2 users and 1 group give 3,
                // and the caption shows the count instead of a name.
                int totalCount = 0;
                if (sharedPeople.has("userCount")) {
                    totalCount += sharedPeople.getInt("userCount");
                }
                if (sharedPeople.has("groupCount")) {
                    totalCount += sharedPeople.getInt("groupCount");
                }
                // Users are stored first, then partitions, in the item's "sharedPeople".
                JSONArray sharedPeopleArray = new JSONArray();
                for (int i = 0; i < sharedPeople.getJSONArray("userDetails").length(); i++) {
                    sharedPeopleArray.put(sharedPeople.getJSONArray("userDetails").getJSONObject(i));
                }
                for (int i = 0; i < sharedPeople.getJSONArray("partitions").length(); i++) {
                    sharedPeopleArray.put(sharedPeople.getJSONArray("partitions").getJSONObject(i));
                }
                pulseJsonArray.getJSONObject(pos).put("sharedPeople", sharedPeopleArray);
                if (totalCount >= 0) {
                    String likerListCaption = "";
                    HashMap<String, String> feedReasonHashMap = new HashMap<>();
                    if (totalCount == 1) {
                        // With one recipient, a single user gets a name placeholder keyed by their
                        // zuid. Otherwise the one group is stored under the partition key.
                        if (sharedPeople.getInt("userCount") == 1) {
                            likerListCaption = "*^$@_USERNAME_*^$@_" + pulseJsonArray.getJSONObject(pos).getString("authorId") + " " + mContext.getString(R.string.has_privately_shared_with) + " " + "*^$@_USERNAME_*^$@_" + sharedPeople.getJSONArray("userDetails").getJSONObject(0).getString("zuid");
                            pulseJsonArray.getJSONObject(pos).getJSONObject("reason").getJSONObject("items").put("*^$@_USERNAME_*^$@_" + sharedPeople.getJSONArray("userDetails").getJSONObject(0).getString("zuid"), sharedPeople.getJSONArray("userDetails").getJSONObject(0));
                        } else {
                            pulseJsonArray.getJSONObject(pos).getJSONObject("reason").getJSONObject("items").put("*^$@_PARTITION_*^$@", sharedPeople.getJSONArray("partitions").getJSONObject(0));
                        }
                    } else if (totalCount == 0) {
                        likerListCaption = "*^$@_USERNAME_*^$@_" + pulseJsonArray.getJSONObject(pos).getString("authorId") + " " + mContext.getString(R.string.has_privately_shared_post);
                    } else {
                        likerListCaption = "*^$@_USERNAME_*^$@_" + pulseJsonArray.getJSONObject(pos).getString("authorId") + " " + mContext.getString(R.string.has_privately_shared_with) + " " + "*^$@_USERCOUNT_*^$@";
                        // The count is joined directly to the "people" string with no space in
                        // between, so 3 gives "3" followed by that text.
                        pulseJsonArray.getJSONObject(pos).getJSONObject("reason").getJSONObject("items").put("*^$@_USERCOUNT_*^$@", totalCount + mContext.getString(R.string.people));
                    }
                    pulseJsonArray.getJSONObject(pos).getJSONObject("reason").put("msg", likerListCaption);

                    JSONObject feedItemsObject = pulseJsonArray.getJSONObject(pos).getJSONObject("reason").optJSONObject("items");
                    if (feedItemsObject != null) {
                        boolean likeByCurrentUser = false;
                        // Matches user placeholders followed by a numeric id
                        Pattern namePattern = Pattern.compile("(\\*\\^\\$\\@\\_USERNAME\\_\\*\\^\\$\\@\\_)[0-9]+");
                        Matcher nameMatcher = namePattern.matcher(likerListCaption);
                        StringBuffer messageBuuffer = new StringBuffer();
                        // Each placeholder followed by digits is replaced by the "name" of the
                        // items entry keyed by the whole match. It also records name+"$username"
                        // -> id. A missing entry throws, which ends the method through the catch
                        // after "sharedPeople" and "msg" have already been written.
                        while (nameMatcher.find()) {
                            likeByCurrentUser = true;
                            nameMatcher.appendReplacement(messageBuuffer, feedItemsObject.getJSONObject(nameMatcher.group()).getString("name"));
                            feedReasonHashMap.put(feedItemsObject.getJSONObject(nameMatcher.group()).getString("name") + "$username", feedItemsObject.getJSONObject(nameMatcher.group()).getString("id"));
                        }
                        // appendTail is only needed when at least one match was appended.
                        // Otherwise the caption is left unchanged.
                        if (likeByCurrentUser) {
                            nameMatcher.appendTail(messageBuuffer);
                            likerListCaption = messageBuuffer.toString();
                        }
                        JSONObject userLikeNameObject = null;
                        if (feedItemsObject.has("*^$@_USERNAME_*^$@_0")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_USERNAME_*^$@_0");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.has("id") ? userLikeNameObject.getString("id") : userLikeNameObject.getString("zuid"));
                            likerListCaption = likerListCaption.replace("*^$@_USERNAME_*^$@_0", userLikeNameObject.getString("name"));
                        }
                        if (feedItemsObject.has("*^$@_USERNAME_*^$@_1")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_USERNAME_*^$@_1");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.has("id") ? userLikeNameObject.getString("id") : userLikeNameObject.getString("zuid"));
                            likerListCaption = likerListCaption.replace("*^$@_USERNAME_*^$@_1", userLikeNameObject.getString("name"));
                        }

                        // This bare placeholder is a prefix of the _0 and _1 placeholders, so it
                        // has to be replaced after them. Replacing it first would leave a stray
                        // "_0" or "_1" behind the name.
                        if (feedItemsObject.has("*^$@_USERNAME_*^$@")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_USERNAME_*^$@");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.has("id") ? userLikeNameObject.getString("id") : userLikeNameObject.getString("zuid"));
                            likerListCaption = likerListCaption.replace("*^$@_USERNAME_*^$@", userLikeNameObject.getString("name"));
                        }
                        if (feedItemsObject.has("*^$@_BADGENAME_*^$@")) {
                            userLikeNameObject = feedItemsObject.getJSONObject("*^$@_BADGENAME_*^$@");
                            feedReasonHashMap.put(userLikeNameObject.getString("name") + "$username", userLikeNameObject.getString("id"));
                            likerListCaption = likerListCaption.replace("*^$@_BADGENAME_*^$@", userLikeNameObject.getString("name"));
                        }
                        // The count span maps to the post id only on private posts.
                        if (feedItemsObject.has("*^$@_USERCOUNT_*^$@")) {
                            likerListCaption = likerListCaption.replace("*^$@_USERCOUNT_*^$@", feedItemsObject.getString("*^$@_USERCOUNT_*^$@"));
                            if (pulseJsonArray.getJSONObject(pos).has("isPrivate") && pulseJsonArray.getJSONObject(pos).getBoolean("isPrivate"))
                                feedReasonHashMap.put(feedItemsObject.getString("*^$@_USERCOUNT_*^$@") + "$count", pulseJsonArray.getJSONObject(pos).getString("id"));
                        }
                        if (feedItemsObject.has("*^$@_IDEASTATUS_*^$@")) {
                            likerListCaption = likerListCaption.replace("*^$@_IDEASTATUS_*^$@", feedItemsObject.getString("*^$@_IDEASTATUS_*^$@"));
                        }
                        // Group spans are keyed with "$group" and user spans with "$username", so
                        // the two kinds of name can be told apart in postReasonMap.
                        if (feedItemsObject.has("*^$@_PARTITION_*^$@")) {
                            feedReasonHashMap.put(feedItemsObject.getJSONObject("*^$@_PARTITION_*^$@").getString("name") + "$group", feedItemsObject.getJSONObject("*^$@_PARTITION_*^$@").getString("id"));
                            likerListCaption = likerListCaption.replace("*^$@_PARTITION_*^$@", feedItemsObject.getJSONObject("*^$@_PARTITION_*^$@").getString("name"));
                        }
                        // Both derived fields are stored before the row at pos is notified.
                        pulseJsonArray.getJSONObject(pos).put("postReasonMap", feedReasonHashMap);
                        pulseJsonArray.getJSONObject(pos).put("postProfileReason", likerListCaption);
                        notifyItemChangedWithHandler(pos);
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or lookup failure is only logged. Fields set before the failure remain on
            // the item.
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * deleteFlag changes the buttons from Yes/No to Delete/Cancel. The action itself is the same
     * either way.
     */
    private void moderationPrivateAlert(String msg, int pos, boolean deleteFlag, String title) {
        String positiveText = mContext.getString(R.string.yes);
        String negativeText = mContext.getString(R.string.no);
        if (deleteFlag) {
            positiveText = mContext.getString(R.string.delete);
            negativeText = mContext.getString(R.string.dialog_button_cancel);
        }
        CommonUtils.showAlertDialog(mContext, msg, title, positiveText, negativeText, false, new AlertDialogCallback() {
            @Override
            public void positiveCallback() {
                try {
                    // The item is read when the button is pressed, so pos must still index the
                    // same entry at that time.
                    JSONObject postObject = pulseJsonArray.getJSONObject(pos);
                    int viewType = postObject.getInt("viewType");
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    String unApproveMsg;
                    // View types 16 and 17 are comment items; everything else is a stream
                    if (viewType == 16 || viewType == 17) {
                        bundle.putString("commentId", postObject.getString("id"));
                        unApproveMsg = ConnectAPIHandler.INSTANCE.deleteUnApprovedComment(bundle);
                        executeModerationActionAPI(pos, "deleteUnapprovedComment", unApproveMsg, postObject.getString("id"));
                    } else {
                        bundle.putString("streamId", postObject.getString("id"));
                        unApproveMsg = ConnectAPIHandler.INSTANCE.deleteUnApprovedStream(bundle);
                        executeModerationActionAPI(pos, "deleteUnapprovedStream", unApproveMsg, postObject.getString("id"));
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

    private void deleteCommentOrRelpy(int pos, JSONObject itemJSON) {
        try {
            // The generic delete title carries an app-type placeholder, which is filled with the
            // word for "comment".
            CommonUtils.showAlertDialog(mContext, mContext.getResources().getString(R.string.comment_delete_warning_msg), mContext.getResources().getString(R.string.delete_general_title).replace("*^$@_APPTYPE_*^$@", mContext.getString(R.string.comment)), mContext.getString(R.string.delete), mContext.getString(R.string.dialog_button_cancel), false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        bundle.putString("commentId", itemJSON.optString("id"));
                        ApiUtils.commonExecutionAPIMethod(mContext, "deleteComment", ConnectAPIHandler.INSTANCE.deleteComment(bundle), new CallBackString() {
                            @Override
                            public void getStringValue(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only a "success" result, compared case-insensitively, counts
                                    // as deleted. Any other reply shows the generic error toast.
                                    if (jsonObject.has("deleteComment") && jsonObject.getJSONObject("deleteComment").has("result") && jsonObject.getJSONObject("deleteComment").getString("result").equalsIgnoreCase("success")) {

                                        int cmtPos = 0;
                                        int commentCount = 0;
                                        // The id and view type are read from the list entry at
                                        // pos, not from itemJSON. Both must refer to the same
                                        // comment.
                                        String commentId = pulseJsonArray.getJSONObject(pos).optString("id");
                                        ArrayList<Integer> list = new ArrayList<>();
                                        Pair<ArrayList<Integer>, Pair<Integer, Integer>> delPositionPair = getChildAndPinCommentPosition(commentId, pulseJsonArray.getJSONObject(pos).optString("parentCommentId"), pulseJsonArray.getJSONObject(pos).getInt("viewType") == 16, pulseJsonArray.getJSONObject(pos).getInt("viewType") == 17
                                        );
                                        // With no result the defaults apply: cmtPos 0, no extra
                                        // comments and an empty removal list.
                                        if (delPositionPair != null) {
                                            list = delPositionPair.first;
                                            cmtPos = (int) delPositionPair.second.first;
                                            commentCount = (int) delPositionPair.second.second;
                                        }

                                        if (mContext instanceof ConversationActivity) {
                                            // Index 0 holds the conversation's post, and its count
                                            // is stored as a string. It loses the deleted comment
                                            // plus commentCount more, so 10 with commentCount 2
                                            // becomes 7. A count of 0 or less is set to 0.
                                            pulseJsonArray.getJSONObject(0).put("commenttvNo", Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) > 0 ? Integer.parseInt(pulseJsonArray.getJSONObject(0).getString("commenttvNo")) - commentCount - 1 : 0);
                                        }
                                        // The counters are adjusted before any rows are removed,
                                        // because cmtPos and index 0 are positions in the list as
                                        // it was before the delete.
                                        if (cmtPos >= 0 && pulseJsonArray.getJSONObject(cmtPos).optInt("repliesCount", 0) > 0) {
                                            pulseJsonArray.getJSONObject(cmtPos).put("repliesCount", pulseJsonArray.getJSONObject(cmtPos).optInt("repliesCount") - commentCount);
                                        }
                                        if (list != null) {
                                            // Removing from the last entry backwards keeps the
                                            // remaining indices valid, as long as the list is in
                                            // ascending order.
                                            for (int i = list.size() - 1; i >= 0; i--) {
                                                deleteComment(list.get(i));
                                            }
                                        }
                                        // Only these two hosts get the delayed refresh. Other
                                        // contexts get no refresh call here.
                                        if (mContext instanceof ConversationActivity)
                                            ((ConversationActivity) mContext).delayCallNotify();
                                        else if (mContext instanceof ArticlesCommentListActivity)
                                            ((ArticlesCommentListActivity) mContext).delayCallNotify();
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
                            .putExtra("id", streamId).putExtra("position", position), 39);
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
                    ((SearchResultActivity) mContext).startActivityForResultUpdateFeedEvent(pulseItemObjTemp.optString("id", ""), pulseItemObjTemp.optString("type", ""), position, true, pulseItemObjTemp.optJSONObject("broadcast"));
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

    /**
     * Builds one inflated row per poll option under pollContainerLayout. Any missing required key
     * ("pollOptions", "totalVote", "pollOptionsMultiple", "percentage", "id") throws, and the
     * outer catch stops the bind, leaving only the rows added so far.
     */
    public void bindPollItemLayout(final ViewHolder holder, final JSONObject pulseObject, final int pos) {
        try {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are rebuilt from scratch on every bind, so clearing first keeps a recycled
            // holder from stacking old options on top of new ones.
            holder.pollContainerLayout.removeAllViews();
            final JSONArray pollOptions = pulseObject.getJSONArray("pollOptions");
            // Starts below zero so that any option with an explicit voteCount, even 0, becomes the
            // max. Options that lack voteCount get 0 but never raise it, so if none has the key,
            // no row gets the max background.
            int maxVoteCount = -1;
            if (pollOptions.length() > 0) {
                boolean canShowPollImg = canShowPollImg(pollOptions);
                holder.pollLayout.setVisibility(View.VISIBLE);
                // fill in defaults for missing option fields and find the highest vote count
                for (int i = 0; i < pollOptions.length(); i++) {
                    if (!pollOptions.getJSONObject(i).has("option")) {
                        pollOptions.getJSONObject(i).put("option", "");
                    }
                    if (!pollOptions.getJSONObject(i).has("voteCount")) {
                        pollOptions.getJSONObject(i).put("voteCount", 0);
                    } else {
                        if (pollOptions.getJSONObject(i).getInt("voteCount") > maxVoteCount) {
                            maxVoteCount = pollOptions.getJSONObject(i).getInt("voteCount");
                        }
                    }
                    if (!pollOptions.getJSONObject(i).has("selected")) {
                        pollOptions.getJSONObject(i).put("selected", false);
                    }
                }
                // Stores the defaulted options back at this position, so later binds and the vote
                // listeners read "option", "voteCount" and "selected" without missing-key errors.
                pulseJsonArray.getJSONObject(pos).put("pollOptions", pollOptions);
                for (int i = 0; i < pollOptions.length(); i++) {
                    @SuppressLint("ResourceType") View pollChildItemLayout = inflater.inflate(R.layout.feed_text_poll, holder.pollContainerLayout, false);
                    // Rows and their child views are tagged with the option index; the shared
                    // listeners parse that tag to find which option was tapped.
                    pollChildItemLayout.setTag(i);
                    setPollItemLayout(holder, pollChildItemLayout);
                    // Only the first row sits flush; every later row gets 16dp top padding to
                    // space the options apart.
                    if (i == 0)
                        holder.pollItemMainLayout.setPaddingRelative(0, 0, 0, 0);
                    else
                        holder.pollItemMainLayout.setPaddingRelative(0, Utils.int2dp(mContext, 16), 0, 0);
                    holder.pollOptionOuterLayout.setTag(i);
                    holder.pollOptionIconLayout.setTag(i);
                    holder.pollOptionImage.setTag(R.id.tag1, i);
                    holder.pollOptionText.setText(pollOptions.getJSONObject(i).getString("option"));
                    if (pollOptions.getJSONObject(i).has("fileId") && !StringUtils.isEmpty(pollOptions.getJSONObject(i).getString("fileId"))) {
                        holder.pollOptionImage.setVisibility(View.VISIBLE);
                        final Bundle bundle = new Bundle();
                        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        bundle.putString("fileId", pollOptions.getJSONObject(i).getString("fileId"));
                        // The image URL comes from the current scope plus the option's fileId.
                        final String fileUrl = ConnectAPIHandler.INSTANCE.pollImage(bundle);
                        ApiUtils.setBitmapImage(fileUrl, holder.pollOptionImage, -1, -1, true, null);
                        if ((!pulseObject.has("isApproved") || pulseObject.getBoolean("isApproved")) && (!pulseObject.has("isPollDisabled") || !pulseObject.getBoolean("isPollDisabled"))) {
                            holder.pollOptionImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        int pos = Integer.parseInt(v.getTag(R.id.tag1).toString());
                                        previewImage(fileUrl, pos);
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        }
                    } else {
                        holder.pollOptionImage.setVisibility(View.VISIBLE);
                        ApiUtils.setBitmapImage(" ", holder.pollOptionImage, -1, -1, true, null);
                    }
                    if (!canShowPollImg)
                        holder.pollOptionImage.setVisibility(View.GONE);
                    ProgressBarAnimation anim;
                    // Animates over 2000 ms on the first bind, and with no delay once the holder
                    // has loaded. Vote listeners reset the flag, so the bind after a vote animates
                    // again.
                    if (!holder.isProgressLoaded) {
                        anim = new ProgressBarAnimation(holder.pollProgressbar, 2000);
                    } else {
                        anim = new ProgressBarAnimation(holder.pollProgressbar, 0);
                    }
                    holder.pollOptionCount.setTag(i);

                    // A missing isApproved or isPollDisabled counts as allowed; only an explicit
                    // false or true, respectively, blocks opening the voter list.
                    if ((!pulseObject.has("isApproved") || pulseObject.getBoolean("isApproved")) && (!pulseObject.has("isPollDisabled") || !pulseObject.getBoolean("isPollDisabled"))) {
                        holder.pollOptionCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    showVotedMemberList(pulseObject, pollOptions, v);
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    }

                    // When canShowResult is explicitly false, vote counts, icons, progress and the
                    // vote check listeners are all left unset for this row.
                    if (!pulseObject.has("canShowResult") || pulseObject.getBoolean("canShowResult")) {

                        // Field overwritten for every row; it ends up holding the poll's total
                        // from the latest bind.
                        totalVoteCount = pulseObject.getInt("totalVote");
                        // Multiple-choice polls show the checkbox and single-choice polls show the
                        // radio button; both stay bound, and only the visible one can be tapped.
                        if (pulseObject.getBoolean("pollOptionsMultiple")) {
                            holder.pollOptionCheckIcon.setVisibility(View.VISIBLE);
                            holder.pollOptionRadioIcon.setVisibility(View.GONE);
                        } else {
                            holder.pollOptionRadioIcon.setVisibility(View.VISIBLE);
                            holder.pollOptionCheckIcon.setVisibility(View.GONE);
                        }
                        // Voting is locked only by an explicit isApproved=false or canVote=false.
                        // Detaching the listeners keeps a recycled button from sending votes for
                        // the previous post.
                        if ((pulseObject.has("isApproved") && !pulseObject.getBoolean("isApproved")) || (pulseObject.has("canVote") && !pulseObject.getBoolean("canVote"))) {

                            holder.pollOptionRadioIcon.setClickable(false);
                            holder.pollOptionCheckIcon.setClickable(false);
                            holder.pollOptionRadioIcon.setFocusable(false);
                            holder.pollOptionCheckIcon.setFocusable(false);
                            holder.pollOptionRadioIcon.setEnabled(false);
                            holder.pollOptionCheckIcon.setEnabled(false);
                            holder.pollOptionRadioIcon.setOnCheckedChangeListener(null);
                            holder.pollOptionCheckIcon.setOnCheckedChangeListener(null);
                        } else {
                            //Radio Button
                            holder.pollOptionRadioIcon.setChecked(pollOptions.getJSONObject(i).optBoolean("selected", false));
                            holder.pollOptionRadioIcon.setTag(i);

                            //checkbox
                            holder.pollOptionCheckIcon.setChecked(pollOptions.getJSONObject(i).optBoolean("selected", false));
                            holder.pollOptionCheckIcon.setTag(i);

                            holder.pollOptionRadioIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    try {
                                        int position = Integer.parseInt(buttonView.getTag().toString());
                                        boolean sendResult = false;
                                        // Single choice: always sends isSelected=true, and only
                                        // when the tapped option is not already selected, so
                                        // tapping the current choice again does nothing. Multiple
                                        // choice: always sends, toggling, e.g. selected=true sends
                                        // isSelected=false.
                                        if (!pulseObject.getBoolean("pollOptionsMultiple")) {
                                            isSelectedPoll = true;
                                            if (!pollOptions.getJSONObject(position).getBoolean("selected"))
                                                sendResult = true;
                                        } else {
                                            if (pollOptions.getJSONObject(position).getBoolean("selected"))
                                                isSelectedPoll = false;
                                            else
                                                isSelectedPoll = true;
                                            sendResult = true;
                                        }
                                        if (sendResult) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                            bundle.putString("streamId", pulseObject.getString("id"));
                                            bundle.putString("optionId", pollOptions.getJSONObject(position).getString("id"));
                                            bundle.putBoolean("isSelected", isSelectedPoll);
                                            String apiUrl = ConnectAPIHandler.INSTANCE.addVoting(bundle);
                                            // pos is the adapter position captured at bind time,
                                            // not the tapped option's index.
                                            pollSelection("addVoting", apiUrl, pos);
                                        }
                                        holder.isProgressLoaded = false;
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                            //checkbox
                            holder.pollOptionCheckIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    try {
                                        int position = Integer.parseInt(buttonView.getTag().toString());
                                        boolean sendResult = false;
                                        if (!pulseObject.getBoolean("pollOptionsMultiple")) {
                                            isSelectedPoll = true;
                                            if (!pollOptions.getJSONObject(position).getBoolean("selected"))
                                                sendResult = true;
                                        } else {
                                            if (pollOptions.getJSONObject(position).getBoolean("selected"))
                                                isSelectedPoll = false;
                                            else
                                                isSelectedPoll = true;
                                            sendResult = true;
                                        }
                                        if (sendResult) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                            bundle.putString("streamId", pulseObject.getString("id"));
                                            bundle.putString("optionId", pollOptions.getJSONObject(position).getString("id"));
                                            bundle.putBoolean("isSelected", isSelectedPoll);
                                            String apiUrl = ConnectAPIHandler.INSTANCE.addVoting(bundle);
                                            pollSelection("addVoting", apiUrl, pos);
                                        }
                                        holder.isProgressLoaded = false;
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });
                        }
                        // voteCount is read as a string here; an int 0 reads as "0", so the count
                        // label is hidden for options with no votes.
                        if (!pollOptions.getJSONObject(i).getString("voteCount").equalsIgnoreCase("0")) {
                            holder.pollOptionCount.setText(pollOptions.getJSONObject(i).getString("voteCount"));
                            holder.pollOptionCount.setVisibility(View.VISIBLE);
                        } else {
                            holder.pollOptionCount.setVisibility(View.GONE);
                        }
                        // Every option tied for the highest count gets the max background; e.g.
                        // counts 3, 5, 5 highlight both fives.
                        if (maxVoteCount == pollOptions.getJSONObject(i).getInt("voteCount")) {
                            // mutate() gives this progress bar its own drawable state, so changing
                            // it does not affect other bars that loaded the same resource.
                            Drawable d = mContext.getResources().getDrawable(R.drawable.max_poll_background, null).mutate();
                            holder.pollProgressbar.setProgressDrawable(d);
                        } else {
                            Drawable d = mContext.getResources().getDrawable(R.drawable.poll_background, null).mutate();
                            holder.pollProgressbar.setProgressDrawable(d);
                        }
                        // Zero votes uses INVISIBLE rather than GONE, so the row keeps the bar's
                        // space. Otherwise the bar shows the server's "percentage" instead of one
                        // computed from voteCount.
                        if (pollOptions.getJSONObject(i).getInt("voteCount") == 0) {
                            anim.setProgress(0);
                            holder.pollProgressbar.setVisibility(View.INVISIBLE);
                        } else {
                            holder.pollProgressbar.setVisibility(View.VISIBLE);
                            int percentage = pollOptions.getJSONObject(i).getInt("percentage");
                            anim.setProgress(percentage);
                        }
                    }

                    holder.pollContainerLayout.addView(pollChildItemLayout);
                    // The row itself takes no clicks; votes come through the outer and icon
                    // layouts below.
                    pollChildItemLayout.setOnClickListener(null);
                    final JSONArray finalPollOptions = pollOptions;
                    // This gate checks canVote, not isPollDisabled, so a post can allow voting
                    // here while blocking the image and voter-list taps.
                    if ((!pulseObject.has("isApproved") || pulseObject.getBoolean("isApproved")) && (!pulseObject.has("canVote") || pulseObject.getBoolean("canVote"))) {
                        holder.pollOptionOuterLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int position = Integer.parseInt(v.getTag().toString());
                                    boolean sendResult = false;
                                    if (!pulseObject.getBoolean("pollOptionsMultiple")) {
                                        isSelectedPoll = true;
                                        if (!finalPollOptions.getJSONObject(position).getBoolean("selected"))
                                            sendResult = true;
                                    } else {
                                        if (finalPollOptions.getJSONObject(position).getBoolean("selected"))
                                            isSelectedPoll = false;
                                        else
                                            isSelectedPoll = true;
                                        sendResult = true;
                                    }
                                    if (sendResult) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                        bundle.putString("streamId", pulseObject.getString("id"));
                                        bundle.putString("optionId", finalPollOptions.getJSONObject(position).getString("id"));
                                        bundle.putBoolean("isSelected", isSelectedPoll);
                                        String apiUrl = ConnectAPIHandler.INSTANCE.addVoting(bundle);
                                        pollSelection("addVoting", apiUrl, pos);
                                    }
                                    holder.isProgressLoaded = false;
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });

                        holder.pollOptionIconLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int position = Integer.parseInt(v.getTag().toString());
                                    boolean sendResult = false;
                                    if (!pulseObject.getBoolean("pollOptionsMultiple")) {
                                        isSelectedPoll = true;
                                        if (!finalPollOptions.getJSONObject(position).getBoolean("selected"))
                                            sendResult = true;
                                    } else {
                                        // Same toggle as the other listeners, using optBoolean so
                                        // a missing "selected" counts as unselected.
                                        isSelectedPoll = !finalPollOptions.getJSONObject(position).optBoolean("selected", false);
                                        sendResult = true;
                                    }
                                    if (sendResult) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("scopeID", AppController.getInstance().currentScopeId);
                                        bundle.putString("streamId", pulseObject.getString("id"));
                                        bundle.putString("optionId", finalPollOptions.getJSONObject(position).getString("id"));
                                        bundle.putBoolean("isSelected", isSelectedPoll);
                                        String apiUrl = ConnectAPIHandler.INSTANCE.addVoting(bundle);
                                        pollSelection("addVoting", apiUrl, pos);
                                    }
                                    holder.isProgressLoaded = false;
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    }
                }
                // Set only after every row is built, so all options of the first bind share the
                // 2000 ms animation.
                holder.isProgressLoaded = true;
            } else {
                // A poll with an empty options array is hidden entirely.
                holder.pollLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Builds a tappable icon that opens url through ACTION_VIEW. Returns null if building it
     * fails, so callers must check before adding it.
     */
    @SuppressLint("ResourceType")
    @SuppressWarnings("SameParameterValue")
    private ImageView generateSocialImage(int drawableId, final String url) {
        try {
            ImageView img = new ImageView(mContext);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // Any failure to start the activity, such as no app handling the URL, is
                        // only logged.
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            // End padding of 12dp spaces consecutive icons in a row.
            img.setPaddingRelative(0, 0, Utils.int2dp(mContext, 12), 0);
            img.setTag(url);
            img.setImageDrawable(CommonUtils.getDrawable(mContext, drawableId));
            return img;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }

    /**
     * Inflates with no parent, so layout params on the XML root are not applied until the caller
     * adds the view. The view is returned even if setting the title fails.
     */
    @SuppressLint("InflateParams")
    private View generateFlexBoxTextView(String title, FlexboxLayout flexVideoUrlLay) {
        View childLayout = LayoutInflater.from(mContext).inflate(R.layout.flex_custom_text_view, null, false);
        try {
            CustomTextView tv_title;
            tv_title = childLayout.findViewById(R.id.custom_flex_text_view);
            tv_title.setText(title);
            return childLayout;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return childLayout;
    }

    @SuppressLint("InflateParams")
    private View generateFileLayout(String title, final JSONObject fileObj) {
        View childLayout = LayoutInflater.from(mContext).inflate(R.layout.attachment_custom_file_lay, null, false);
        if (mContext == null || childLayout == null)
            return childLayout;
        try {
            RelativeLayout file_details_layout;
            CustomTextView file_title;
            ImageView file_type_img;
            CustomTextView file_name;
            CustomTextView file_size;
            ImageView download_file;

            file_details_layout = childLayout.findViewById(R.id.file_details_layout);
            file_title = childLayout.findViewById(R.id.file_title);
            // Assumes the details layout's parent is a LinearLayout; any other parent throws, and
            // the row is returned with the remaining fields unset.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) file_details_layout.getLayoutParams();
            param.topMargin = Utils.int2dp(mContext, 4);
            file_details_layout.setLayoutParams(param);
            file_type_img = childLayout.findViewById(R.id.file_type_img);
            file_name = childLayout.findViewById(R.id.file_name);
            file_size = childLayout.findViewById(R.id.file_size);
            download_file = childLayout.findViewById(R.id.download_file);

            file_title.setText(title);
            if (fileObj != null) {
                // Icon is chosen from the file name and content type, and a missing name is passed
                // as an empty string.
                file_type_img.setImageResource(CommonUtils.getFileExtensionIcon(fileObj.optString("name", ""), fileObj.optString("contentType")));
                // Name and size are written only when non-empty; otherwise the layout's own text
                // stays.
                if (!StringUtils.isEmpty(fileObj.optString("name", ""))) {
                    file_name.setText(fileObj.optString("name", ""));
                }
                if (!StringUtils.isEmpty(fileObj.optString("size", ""))) {
                    file_size.setText(fileObj.optString("size", ""));
                }
                file_details_layout.setOnClickListener(view -> CommonUtils.downloadFile(mContext, fileObj, false));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return childLayout;
    }

    /**
     * Only stores the id; nothing shown here reads userId.
     */
    public void setCurrentUserOrGroupIdProfile(String userOrGroupId) {
        userId = userOrGroupId;
    }

    public void openDialog(String progressString, int pos, String streamId) {
        try {

            String description = "";
            String title = "";
            String positiveBtn = mContext.getString(R.string.yes);
            String negativeBtn = mContext.getString(R.string.no);

            if (progressString.equals(mContext.getResources().getString(R.string.delete))) {
                title = mContext.getString(R.string.delete_post_title);
                positiveBtn = mContext.getString(R.string.delete);
                negativeBtn = mContext.getString(R.string.dialog_button_cancel);
                description = mContext.getResources().getString(R.string.delete_warning_msg);
            } else {
                description = progressString;
            }
            CommonUtils.showAlertDialog(mContext, description, title, positiveBtn, negativeBtn, false, new AlertDialogCallback() {
                @Override
                public void positiveCallback() {
                    String apiMethod = "";
                    String requestUrl = "";
                    ProgressDialog deleteDialog = null;

                    try {
                        // The network check comes before the progress dialog, so offline taps only
                        // show a toast.
                        if (NetworkUtil.isInternetavailable(mContext)) {
                            // The dialog can be shown with any message, but confirming only does
                            // work for the delete string. For any other progressString the
                            // positive button does nothing.
                            if (progressString.equals(mContext.getResources().getString(R.string.delete))) {
                                String strProgStr = "";
                                if (progressString.equals(mContext.getResources().getString(R.string.delete))) {
                                    strProgStr = mContext.getResources().getString(R.string.deleting);
                                } else {
                                    strProgStr = progressString;
                                }
                                deleteDialog = CommonUtilUI.showProgressDialog(mContext, true, null, strProgStr);

                                try {
                                    // Events are deleted by the id stored on the row itself.
                                    // Comments and other posts use the streamId argument instead.
                                    if (pulseJsonArray.getJSONObject(pos).has("type") && pulseJsonArray.getJSONObject(pos).getString("type").equalsIgnoreCase("EVENT")) {
                                        Bundle bundleEvent = new Bundle();
                                        bundleEvent.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                        bundleEvent.putString("streamId", pulseJsonArray.getJSONObject(pos).getString("id"));
                                        requestUrl = ConnectAPIHandler.INSTANCE.getDeleteEventUrl(bundleEvent);
                                        apiMethod = "deleteEvent";
                                    } else {
                                        Bundle bundleStream = new Bundle();
                                        bundleStream.putString("scopeID", AppController.getInstance().currentScopeId);
                                        // view types 16 and 17 are comment rows
                                        if (pulseJsonArray.getJSONObject(pos).has("viewType") && (pulseJsonArray.getJSONObject(pos).getInt("viewType") == 16 || pulseJsonArray.getJSONObject(pos).getInt("viewType") == 17)) {
                                            bundleStream.putString("commentId", streamId);
                                            requestUrl = ConnectAPIHandler.INSTANCE.deleteComment(bundleStream);
                                            apiMethod = "deleteComment";
                                        } else {
                                            bundleStream.putString("streamId", streamId);
                                            requestUrl = ConnectAPIHandler.INSTANCE.deleteStream(bundleStream);
                                            apiMethod = "deleteStream";
                                        }
                                    }

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }

                                // deleteDialog is assigned after its declaration, so it is not
                                // effectively final and cannot be captured by the anonymous
                                // callback. This final copy is what the callback uses to dismiss
                                // the progress dialog.
                                ProgressDialog finalDeleteDialog = deleteDialog;
                                apiCallMethod(apiMethod, requestUrl, new RestRequestCallback() {
                                    @Override
                                    public void onSuccess(JSONObject jb) {
                                        // Success is detected by a substring match on the
                                        // serialized response, so it relies on the compact form
                                        // JSONObject.toString produces, with no spaces around the
                                        // colon. Any other result value, or a missing one, goes to
                                        // the error toast.
                                        if (jb.toString().contains("\"result\":\"success\"")) {
                                            CommonUtilUI.hideProgressDialog(finalDeleteDialog);

                                            // In the conversation screen the deleted row is not
                                            // removed here. Instead the screen finishes with
                                            // result code 11 and isDeleted. It forwards the
                                            // position it was launched with, when present, so the
                                            // caller can update its own list.
                                            if (mContext instanceof ConversationActivity) {
                                                Intent intent = new Intent();
                                                intent.putExtra("isDeleted", true);
                                                if (((ConversationActivity) mContext).getIntent() != null && ((ConversationActivity) mContext).getIntent().hasExtra("position")) {
                                                    intent.putExtra("position", ((ConversationActivity) mContext).getIntent().getIntExtra("position", -1));
                                                }
                                                ((ConversationActivity) mContext).setResult(11, intent);
                                                ((ConversationActivity) mContext).finish();
                                            } else {

                                                // pos is the index captured when the dialog was
                                                // opened. The removal assumes no rows were inserted
                                                // or removed before the server replied. Otherwise a
                                                // different row is dropped.
                                                pulseJsonArray.remove(pos);

                                                if (pulseJsonArray.length() == 0) {
                                                    if (mContext instanceof BaseActivity) {
                                                        ((BaseActivity) mContext).toolbarAnimateShow();
                                                        ((BaseActivity) mContext).translateShowToolbar();
                                                    } else if (mContext instanceof MyScheduledPostActivity) {
                                                        ((MyScheduledPostActivity) mContext).updateFilterData();
                                                    } else if (mContext instanceof GroupDetailTabActivity) {
                                                        ((GroupDetailTabActivity) mContext).onDeleteStream(pulseJsonArray);
                                                    }
                                                }
                                                // A full refresh is used because every row after pos
                                                // has shifted down by one. It also covers the
                                                // empty-list case handled just above.
                                                notifyDataSetChanged();
                                            }


                                        } else {
                                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                            CommonUtilUI.hideProgressDialog(finalDeleteDialog);
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        CommonUtilUI.showToast(mContext.getResources().getString(R.string.something_went_wrong));
                                        CommonUtilUI.hideProgressDialog(finalDeleteDialog);
                                    }
                                });
                            }
                        } else {
                            CommonUtilUI.showToast(mContext.getResources().getString(R.string.network_not_available));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                @Override
                public void negativeCallback() {

                }
            });

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }

    }

    private void setReplyAction(ViewHolder PH, JSONObject jsonObject, int position) {

        try {
            if (jsonObject.optBoolean("isPinnedList", false)) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            } else if (jsonObject.has("isReply") && jsonObject.getBoolean("isReply")) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            } else if (mContext instanceof ConversationActivity && !pulseJsonArray.getJSONObject(0).optBoolean("canComment", true)) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            }else if (mContext instanceof ConversationActivity && pulseJsonArray.getJSONObject(0).optString("type", "").equalsIgnoreCase("QUESTION")) {
                PH.commentReplyActionLayout.setVisibility(View.GONE);
            } else {
                PH.commentReplyActionLayout.setVisibility(View.VISIBLE);
            }

            // The holder is stored as the tag so the shared replyCommentListener can find which
            // row was tapped.
            PH.commentReplyActionLayout.setTag(PH);
            PH.commentReplyTxt.setTag(PH);
            PH.commentReplyActionLayout.setOnClickListener(replyCommentListener);
            PH.commentReplyTxt.setOnClickListener(replyCommentListener);


        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void bindCommentSectionDetailView(ViewHolder PH, JSONObject object, int position) {

        try {

            // view types 16 and 17 are comment rows
            if (object.has("viewType") && (object.getInt("viewType") == 16 || object.getInt("viewType") == 17)) {

                    PH.streamParentLay.setVisibility(View.VISIBLE);
                    String timeBefore = "";
                    String imgStreamURL = "";

                    if (object.has("imgstream"))
                        imgStreamURL = object.getString("imgstream");

                    PH.commentProfileImg.setTag(R.id.tag1, position);
                    // Resetting to the placeholder first keeps a recycled view from showing the
                    // previous row's avatar while the new one loads.
                    PH.commentProfileImg.setImageResource(R.drawable.no_img);
                    PH.commentProfileImg.setOnClickListener(v -> {

                        try {
                            // The row is read again from the array at click time through the
                            // stored position. The profile opens only when authorId is present,
                            // non-empty and not "-1", and namestream is non-empty.
                            int pos = (int) v.getTag(R.id.tag1);
                            if (pulseJsonArray.getJSONObject(pos).has("authorId") && !pulseJsonArray.getJSONObject(pos).getString("authorId").equalsIgnoreCase("-1") && !StringUtils.isEmpty(pulseJsonArray.getJSONObject(pos).getString("authorId"))) {
                                if (pulseJsonArray.getJSONObject(pos).has("namestream") && !StringUtils.isEmpty(pulseJsonArray.getJSONObject(pos).getString("namestream"))) {
                                    loadProfileActivity(pulseJsonArray.getJSONObject(pos).getString("authorId"), pulseJsonArray.getJSONObject(pos).getString("namestream"), v);
                                }
                            }
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }
                    });

                    if (object.optBoolean("isGuest", false)) {
                        PH.commentGuestImg.setVisibility(View.VISIBLE);
                        PH.commentProfileImg.setVisibility(View.GONE);

                        if (object.has("guest_bgcolor")) {
                            // guest_bgcolor is stored without the leading hash. A value parseColor
                            // rejects throws. The outer catch then skips the rest of this row's
                            // binding.
                            PH.commentGuestImg.setBackgroundColor(Color.parseColor("#" + object.getString("guest_bgcolor")));
                        }
                    } else {
                        // An authorId of "-1" marks a non-member author, drawn without a border. A
                        // bot uses its imgstream when present, and any other such author gets the
                        // generic guest icon.
                        if (!StringUtils.isEmpty(object.optString("authorId", "")) && object.optString("authorId", "").equalsIgnoreCase("-1")) {
                            PH.commentGuestImg.setVisibility(View.GONE);
                            PH.commentProfileImg.setVisibility(View.VISIBLE);
                            PH.commentProfileImg.setBorderColor(ContextCompat.getColor(mContext, R.color.transparent));
                            PH.commentProfileImg.setBorderWidth(Utils.int2dp(mContext, 0));

                            if (object.has("isBot") && object.getBoolean("isBot")) {
                                if (!StringUtils.isEmpty(imgStreamURL)) {
                                    ApiUtils.setBitmapImage(imgStreamURL, PH.commentProfileImg, R.drawable.no_img, R.drawable.no_img, false, null, false);
                                } else {
                                    PH.commentProfileImg.setImageResource(R.drawable.no_img);
                                }
                            } else {
                                PH.commentProfileImg.setImageResource(R.drawable.ic_guest_default);
                            }
                        } else if (!StringUtils.isEmpty(object.optString("authorId", "")) && !object.optString("authorId", "").equalsIgnoreCase("-1") && !StringUtils.isEmpty(imgStreamURL)) {
                            PH.commentGuestImg.setVisibility(View.GONE);
                            PH.commentProfileImg.setVisibility(View.VISIBLE);

                            PH.commentProfileImg.setBorderColor(ContextCompat.getColor(mContext, R.color.view_bg));
                            PH.commentProfileImg.setBorderWidth(Utils.int2dp(mContext, 1));
                            ApiUtils.setBitmapImage(imgStreamURL, PH.commentProfileImg, R.drawable.no_img, R.drawable.no_img, false, null, false);
                        } else {
                            PH.commentGuestImg.setVisibility(View.GONE);
                            PH.commentProfileImg.setVisibility(View.VISIBLE);

                            PH.commentProfileImg.setBorderColor(ContextCompat.getColor(mContext, R.color.view_bg));
                            PH.commentProfileImg.setBorderWidth(Utils.int2dp(mContext, 1));
                            PH.commentProfileImg.setImageResource(R.drawable.no_img);
                        }
                    }

                    if (object.has("postProfileReason")) {
                        PH.commentUserNameText.setText(shareClickableSpan(position, object.has("postProfileReason") ? object.getString("postProfileReason") : "", object, false));
                    } else {
                        PH.commentUserNameText.setText(object.has("namestream") ? object.getString("namestream") : "");
                    }

                    if (object.has("authorRole") && object.optString("authorRole", "").equals("PANEL_MEMBER")) {
                        //Set  panelist badge
                        PH.commentPanelistBadge.setVisibility(View.VISIBLE);
                    } else {
                        PH.commentPanelistBadge.setVisibility(View.GONE);
                    }
                    // Required for the clickable spans from shareClickableSpan to respond to taps.
                    PH.commentUserNameText.setMovementMethod(LinkMovementMethod.getInstance());

                    if (object.has("datestream")) {
                        PH.commentPostedTimeBeforeText.setText(object.getString("datestream"));
                    } else {
                        // timeBefore is always empty, so rows without datestream clear text left
                        // over from a recycled view.
                        PH.commentPostedTimeBeforeText.setText(timeBefore);
                    }

                    setPinComment(PH, object, position);

                    setLikeResult(PH, object, position);

                    setReplyAction(PH, object, position);

                    // The options button, which leads to delete, appears only for comment rows the
                    // server marks as deletable.
                    if ((object.getInt("viewType") == 16 || object.getInt("viewType") == 17) && object.has("canDelete") && object.getBoolean("canDelete")) {
                        PH.commentStreamOption.setVisibility(View.VISIBLE);
                    } else {
                        PH.commentStreamOption.setVisibility(View.GONE);
                    }

                    PH.commentStreamOption.setTag(R.id.tag1, position);
                    PH.commentStreamOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                showPopup(v);
                            } catch (Exception ex) {
                                PrintStackTrack.printStackTrack(ex);
                            }
                        }
                    });


                    // The last row draws no divider or thread line below it.
                    if (position == getItemCount() - 1) {
                        PH.commentListViewLine.setVisibility(View.GONE);
                        PH.commentThreadViewLine.setVisibility(View.GONE);
                    }

            } else {
                PH.streamParentLay.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    private void bindCommentBestAnswerAction(ViewHolder holder, JSONObject likeResultObj) {
        try {

            // The mark starts hidden on every bind so a recycled view does not keep it. The
            // branches below show it again only where it applies.
            holder.bestAnsMark.setVisibility(View.GONE);

            if (holder.bestAnsMark.getLayoutParams() != null && holder.bestAnsMark.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.bestAnsMark.getLayoutParams();
                // Thread replies, view type 17, get an 8dp top margin in the detail thread view.
                // All other rows get none.
                if (AppController.isCommentDetailThreadView && likeResultObj.optInt("viewType", -1) == 17) {
                    lp.topMargin = (Utils.int2dp(mContext, 8));
                } else {
                    lp.topMargin = 0;
                }
                holder.bestAnsMark.setLayoutParams(lp);
            }

            // Best-answer controls exist only when the parent post at index 0 is a question.
            if (pulseJsonArray.getJSONObject(0).has("type") && pulseJsonArray.getJSONObject(0).getString("type").equalsIgnoreCase("QUESTION")) {

                if (likeResultObj.has("canMakeAsBestComment")) {
                    holder.bestAnsActionText.setVisibility(View.VISIBLE);
                    // canMakeAsBestComment true means this comment can be chosen. False means it
                    // is the current best answer, so the mark shows and the action offers to unset
                    // it.
                    if (likeResultObj.getBoolean("canMakeAsBestComment")) {
                        holder.bestAnsActionText.setText(mContext.getString(R.string.best_ans_townhall));
                        holder.bestAnsActionText.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        holder.bestAnsActionText.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_best_answer), CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent)), null, null, null);
                        holder.bestAnsActionText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 50, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.comment_selected_color), "", 0));

                    } else {

                        holder.bestAnsActionText.setText(mContext.getString(R.string.not_best_ans_townhall));
                        holder.bestAnsActionText.setTextColor(ContextCompat.getColor(mContext, R.color.feed_time));
                        holder.bestAnsActionText.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_outline_questionnaire_mark), CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_time)), null, null, null);
                        holder.bestAnsActionText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 50, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.white), "", 0));

                        holder.bestAnsMark.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mContext instanceof ConversationActivity) {
                        if (likeResultObj.optString("id", "").equals(pulseJsonArray.getJSONObject(0).optString("bestCommentId", ""))) {
                            holder.bestAnsMark.setVisibility(View.VISIBLE);
                        } else {
                            holder.bestAnsMark.setVisibility(View.GONE);
                        }
                    }
                }

                holder.bestAnsActionText.setOnClickListener(v -> {

                    try {
                        // The position is read at click time, so it reflects the row's current
                        // place rather than the one it was bound at.
                        updateBestAnswerList(holder.getAdapterPosition(), likeResultObj);
                    } catch (Exception ex) {
                        PrintStackTrack.printStackTrack(ex);
                    }

                });

            } else {
                holder.bestAnsActionText.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void updateBestAnswerList(int adapterPosition, JSONObject likeResultObj) {
        try {

            // Toggles the choice: a comment that can be made best becomes best, and otherwise the
            // best answer is cleared.
            if (likeResultObj.has("canMakeAsBestComment") && likeResultObj.getBoolean("canMakeAsBestComment")) {
                changeAdBest(adapterPosition);
            } else {
                changeRemoveBest(adapterPosition);
            }

            notifyDataSetChangedWithHandler();
        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    public void changeAdBest(int bestCommentPosition) {
        try {

            if (mContext instanceof ConversationActivity) {
                // Starts at 1 because index 0 is the parent post. Every other comment becomes
                // selectable again, so at most one comment is best. Nothing happens outside
                // ConversationActivity.
                for (int i = 1; i < pulseJsonArray.length(); i++) {
                    if (i != bestCommentPosition) {
                        pulseJsonArray.getJSONObject(i).put("canMakeAsBestComment", true);
                    } else {
                        try {
                            JSONObject jsonObject = pulseJsonArray.getJSONObject(i);
                            jsonObject.put("canMakeAsBestComment", false);
                            // The parent keeps both a copy of the chosen comment and its id. The
                            // request is sent once, from the matching index only. If
                            // bestCommentPosition is 0 or out of range, no request is made and
                            // every comment becomes selectable.
                            pulseJsonArray.getJSONObject(0).put("bestComment", jsonObject);
                            pulseJsonArray.getJSONObject(0).put("bestCommentId", jsonObject.getString("id"));
                            pulseJsonArray.getJSONObject(i).put("canMakeAsBestComment", false);
                            updateBestCommentApi(true, jsonObject.getString("id"), pulseJsonArray.getJSONObject(0).getString("id"));
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void changeRemoveBest(int bestCommentPosition) {
        try {
            if (mContext instanceof ConversationActivity) {
                for (int i = 1; i < pulseJsonArray.length(); i++) {
                    pulseJsonArray.getJSONObject(i).put("canMakeAsBestComment", true);
                }

                // "0" is the bestCommentId meaning no best answer. An empty commentId tells
                // updateBestCommentApi to send the clear request.
                pulseJsonArray.getJSONObject(0).put("bestCommentId", "0");
                pulseJsonArray.getJSONObject(0).remove("bestComment");

                updateBestCommentApi(false, "", pulseJsonArray.getJSONObject(0).getString("id"));
            } else {
                // Outside the conversation screen the row at the given position is itself treated
                // as the post. Its best comment becomes an empty object and its id becomes "0".
                pulseJsonArray.getJSONObject(bestCommentPosition).put("bestComment", new JSONObject());
                pulseJsonArray.getJSONObject(bestCommentPosition).put("bestCommentId", "0");
                updateBestCommentApi(false, "", pulseJsonArray.getJSONObject(bestCommentPosition).getString("id"));
            }

        } catch (Exception ex) {
            PrintStackTrack.printStackTrack(ex);
        }
    }

    private void updateBestCommentApi(boolean isUpdateBestComment, String commentId, String streamId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("scopeID", AppController.getInstance().currentScopeId);
            bundle.putString("streamId", streamId);
            // The URL without a commentId clears the best answer. When setting one, the URL is
            // rebuilt after commentId is added so it carries that id.
            String requestUrl = ConnectAPIHandler.INSTANCE.updateBestComment(bundle);

            if (isUpdateBestComment) {
                bundle.putString("commentId", commentId);
                requestUrl = ConnectAPIHandler.INSTANCE.updateBestComment(bundle);
            }

            // The local array was already changed before this call, and neither callback reverts
            // it. A failed request leaves the screen showing the new choice.
            apiCallMethod("updateBestComment", requestUrl, new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {

                    String strRes = response.toString();

                }

                @Override
                public void onError(String error) {

                }
            });

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private String copyText(JSONArray copyArray) {

        String message = "";


        try {

            // Each segment adds its text, then linkUrl, then mailto, in that order. For example,
            // the segments {"text":"A"} and {"text":"B","linkUrl":"C"} give "ABC".
            for (int i = 0; i < copyArray.length(); i++) {

                JSONObject eachText = copyArray.optJSONObject(i);

                if (eachText.has("text")) {

                    message = message + eachText.getString("text");

                }

                if (eachText.has("linkUrl")) {

                    message = message + eachText.getString("linkUrl");

                }

                if (eachText.has("mailto")) {

                    message = message + eachText.getString("mailto");

                }
            }

        } catch (Exception e) {

            // On any failure the text gathered up to that point is returned. An empty array
            // returns an empty string.
            PrintStackTrack.printStackTrack(e);
        }

        return message;

    }

    // Shows member avatars in a row; members beyond the screen width collapse into a "+N" counter.
    public void addUserImages(String blogId,ArrayList<JSONObject> members, ViewGroup parentView,String from){
        try {
            CircularImageView gifImageView;
            // Number of 32dp avatars that fit across the screen. For example, a ratio of 11 shows
            // avatars 0 to 6 and keeps the remaining slots for the counter.
            int maxWidth = CommonUtils.getScreenWidth(mContext)/ Utils.int2dp(mContext, 32);
            parentView.removeAllViews();
            // This copy is serialised and passed to the member list screen when an avatar or the
            // counter is tapped.
            JSONArray attendeesNew=new JSONArray();
            for(int i=0;i<members.size();i++)
            {
                attendeesNew.put(members.get(i));
            }
            for (int i = 0; i < members.size(); i++) {
                if(members.size()>0){

                    // Avatars are drawn while i < maxWidth-4. If the list has exactly maxWidth-3
                    // members, the last one is drawn too, instead of a "+1" counter. With maxWidth
                    // 11, a list of 8 shows all 8 avatars, and a list of 9 shows 7 avatars and
                    // "+2".
                    if(i<maxWidth-4 || (members.size()==(maxWidth-3) && i==(maxWidth-4)))
                    {
                        gifImageView = new CircularImageView(mContext);
                        try {

                            boolean hasCustomImg = members.get(i).optBoolean("hasCustomImg",false);
                            if(hasCustomImg){
                                ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(members.get(i).getString("zuid")), gifImageView, R.drawable.no_img, R.drawable.no_img,1024, 768,false, null,false);
                            }
                            else
                            {
                                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(members.get(i).getString("zuid")), gifImageView, R.drawable.no_img, R.drawable.no_img,1024, 768,false, null,false);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // The index is stored on the view because the loop variable cannot be
                        // captured by the listener. The click handler reads it back to pick the
                        // member.
                        gifImageView.setTag(R.id.tag1,i);
                        LinearLayout.LayoutParams imgLayout=new LinearLayout.LayoutParams( Utils.int2dp(mContext, 32),Utils.int2dp(mContext, 32));
                        if(i!=0)
                        {
                            // A negative start margin on every avatar except the first makes them
                            // overlap. Both setMargins and setMarginStart are set so the overlap
                            // also holds in right-to-left layouts.
                            imgLayout.setMargins( Utils.int2dp(mContext, -5), 0, 0, 0);
                            imgLayout.setMarginStart(Utils.int2dp(mContext, -5));
                            imgLayout.setMarginEnd(0);
                        }

                        gifImageView.setLayoutParams(imgLayout);
                        parentView.addView(gifImageView);

                        gifImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    int n = (Integer) view.getTag(R.id.tag1);
                                    JSONObject jsonobj = members.get(n);

                                    // In ConversationActivity a tap opens the full member list.
                                    // Any "from" other than "invitees" is treated as "attendees".
                                    // In ProfileDetailActivity a tap opens that member's profile.
                                    // In any other host the tap does nothing.
                                    if(mContext instanceof ConversationActivity){
                                        if(from.equalsIgnoreCase("invitees")){
                                            ConversationActivity conv = ((ConversationActivity)mContext);
                                            conv.loadLikedListMembers(attendeesNew.toString(),"invitees");
                                        }else {
                                            ConversationActivity conv = ((ConversationActivity)mContext);
                                            conv.loadLikedListMembers(attendeesNew.toString(),"attendees");
                                        }
                                    }
                                    else if(mContext instanceof ProfileDetailActivity){
                                        try {
                                            loadProfileActivity(jsonobj.getString("zuid"), jsonobj.getString("name"), view);
                                        }catch(Exception e){
                                            PrintStackTrack.printStackTrack(e);
                                        }

                                    }

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });

                    }
                    else {
                        if(members.size()>(maxWidth-3)) {
                            // After this step maxWidth equals the number of avatars already drawn,
                            // so the counter shows how many are hidden. For example, 11 becomes 7,
                            // and 12 members give "+5".
                            maxWidth=maxWidth-4;
                            CircularImageView ivbolb = new CircularImageView(mContext);
                            RelativeLayout relativeLayout = new RelativeLayout(mContext);
                            CustomTextView txtAttandeescount = new CustomTextView(mContext);
                            LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // maxWidth is now the counter's child index. It is zero only when no
                            // avatar was drawn, and then the counter is the first child and gets
                            // no overlap.
                            if(maxWidth!=0)
                            {
                                txtlp.setMargins(Utils.int2dp(mContext, -5), 0, 0, 0);
                                txtlp.setMarginStart(Utils.int2dp(mContext, -5));
                                txtlp.setMarginEnd(0);
                            }
                            relativeLayout.setLayoutParams(txtlp);
                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(Utils.int2dp(mContext, 32), Utils.int2dp(mContext, 32));
                            rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            ivbolb.setLayoutParams(rl);
                            ivbolb.setBackground(mContext.getResources().getDrawable(R.drawable.round_background_grey));
                            ivbolb.setTag(maxWidth);
                            txtAttandeescount.setLayoutParams(rl);
                            txtAttandeescount.setFont(mContext,mContext.getString(R.string.bold_font));
                            txtAttandeescount.setTextColor(mContext.getResources().getColor(R.color.logo_text_color));
                            txtAttandeescount.setText("+" + (members.size() - maxWidth));
                            txtAttandeescount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.count_size));
                            txtAttandeescount.setGravity(Gravity.CENTER);
                            relativeLayout.addView(ivbolb);
                            relativeLayout.addView(txtAttandeescount);

                            ivbolb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {


                                        // The host is cast without a type check, so a mismatched
                                        // host throws and only the catch below handles it.
                                        // "invitees" and "attendees" must match exactly, while
                                        // "blog" and "follow" only need to appear in the string.
                                        // The blog case passes blogId instead of the member list.
                                        if(from.equalsIgnoreCase("invitees")){
                                            ((ConversationActivity)mContext).loadLikedListMembers(attendeesNew.toString(),"invitees");
                                        }else if(from.equalsIgnoreCase("attendees")){
                                            ((ConversationActivity)mContext).loadLikedListMembers(attendeesNew.toString(),"attendees");
                                        }
                                        else if(from.contains("blog")){
                                            ConversationActivity conv = ((ConversationActivity)mContext);
                                            conv.loadLikedListMembers(blogId,"blogLikedMembers");
                                        }
                                        else if(from.contains("follow")){
                                            ProfileDetailActivity profile = ((ProfileDetailActivity)mContext);
                                            profile.loadLikedListMembers(attendeesNew.toString(),"follow");
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });

                            parentView.addView(relativeLayout);
                        }

                        // The counter, or nothing, is always the last child, so the loop stops at
                        // the first member that does not get an avatar.
                        break;
                    }

                }

            }
        }catch(Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setToastMessage(String msg){
        try{
            // Only the post-unpinned message in a group screen, and every message in the scheduled
            // post screen, go to a snackbar. Everything else is shown as a toast.
            if((mContext instanceof GroupDetailTabActivity) && msg.equalsIgnoreCase(mContext.getResources().getString(R.string.post_unpinned))) {
                ((GroupDetailTabActivity)mContext).toastMsgSnackBar(msg);
            }else if(mContext instanceof MyScheduledPostActivity){
                ((MyScheduledPostActivity) mContext).toastMsgSnackBar(msg);
            }else{
                CommonUtilUI.showToast(msg);
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void previewImage(String imgUrl, int position) {
        try {
            Intent intent = new Intent(mContext, ImageViewer.class);
            JSONArray images = new JSONArray();
            JSONObject img = new JSONObject();
            img.put("url", imgUrl);
            // The single image is always described as "image/jpg", whatever the URL points to.
            img.put("contentType", "image/jpg");
            images.put(img);
            intent.putExtra("positionclicked", position);
            intent.putExtra("imgDetailList", images.toString());
            mContext.startActivity(intent);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void showVotedMemberList(JSONObject pulseObj,final JSONArray optionArray,final View view){
        try{
            // Voter lists are only fetched when the post has a "canEdit" key, and only for options
            // with at least one vote.
            if(pulseObj.has("canEdit")){
                try {
                    // The view tag holds the option index as text and picks the option out of
                    // optionArray.
                    final JSONObject pollObj = optionArray.getJSONObject(Integer.parseInt(view.getTag().toString()));
                    int optVoteCount = pollObj.getInt("voteCount");
                    if(optVoteCount > 0 ) {
                        Bundle data = new Bundle();
                        data.putString("scopeID",AppController.getInstance().scopeID);
                        data.putString("optionId",optionArray.getJSONObject(Integer.parseInt(view.getTag().toString())).getString("id"));
                        data.putString("streamId",pulseObj.getString("id"));
                        String url = ConnectAPIHandler.INSTANCE.votedMembers(data);

                        // When offline, nothing is requested and nothing is shown.
                        if (NetworkUtil.isInternetavailable(mContext)) {

                            RestRequestCallback callback = new RestRequestCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    try {
                                        if (result.has("votedMembers")) {
                                            if (result.getJSONObject("votedMembers").has("usersDetails") && result.getJSONObject("votedMembers").getJSONArray("usersDetails").length() > 0) {
                                                // The list opens in whichever host can show it: the
                                                // feed fragment inside a BaseActivity, a
                                                // ConversationActivity or a ProfileDetailActivity.
                                                // An empty usersDetails array opens nothing.
                                                if(mContext instanceof BaseActivity && ((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity)
                                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadLikedListMembers(result.getJSONObject("votedMembers").getJSONArray("usersDetails").toString(), "votedMembers");
                                                else if(mContext instanceof ConversationActivity)
                                                    ((ConversationActivity)mContext).loadLikedListMembers(result.getJSONObject("votedMembers").getJSONArray("usersDetails").toString(), "votedMembers");
                                                else if(mContext instanceof ProfileDetailActivity)
                                                    ((ProfileDetailActivity)mContext).loadLikedListMembers(result.getJSONObject("votedMembers").getJSONArray("usersDetails").toString(), "votedMembers");
                                            }
                                        }

                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }

                                // Request errors are ignored, so a failed lookup leaves the screen
                                // unchanged.
                                @Override
                                public void onError(String error) {

                                }

                            };
                            new JsonRequest().requestPost(mContext, "votedMembers", url, callback);
                        }
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void viewArticleInfo(JSONObject articleObj) {
        try {
            if (articleObj.has("nativeUrl")) {
                // The first character of nativeUrl is dropped before it is appended to the API
                // base URL. An empty nativeUrl throws, and the catch below handles it.
                String url = BuildConstants.pULSE_API_URL + articleObj.getString("nativeUrl").substring(1);
                String articleName="";
                if(articleObj.has("manualName"))
                {
                    articleName=articleObj.getString("manualName");
                }
                Intent intentWeb = new Intent(mContext, WebViewActivity.class);
                intentWeb.putExtra("activity_type", "pages");
                // A missing link_title gives an empty title, and a missing manualName gives an
                // empty article path.
                intentWeb.putExtra("title", articleObj.has("link_title") ? articleObj.getString("link_title") : "");
                intentWeb.putExtra("nativeUrl", url);
                intentWeb.putExtra("articlePath", articleName);
                intentWeb.putExtra("openBrowser", true);
                mContext.startActivity(intentWeb);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public int getViewTypeDimen(int position) {
        try {
            int viewType = getItemViewType(position);
            // View type 10 and unknown types map to 56, type 17 to 136 and type 16 to 96. If
            // looking up the type throws, 50 is returned.
            if (viewType == 10) {
                return 56;
            } else if (viewType == 17) {
                return 136;
            } else if (viewType == 16) {
                return 96;
            }
            else {
                return 56;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return 50;
        }

    }

    void notifyDataSetChangedWithHandler() {
        try {
            // Posting to the main looper lets these methods be called from network callbacks,
            // because RecyclerView notifications must run on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // If posting fails, the adapter is notified directly on the calling thread.
            notifyDataSetChanged();
        }

    }

    void notifyItemChangedWithHandler(int position) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    notifyItemChanged(position);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // The fallback refreshes the whole list, not just the one item.
            notifyDataSetChanged();
        }


    }

    void notifyItemRemovedWithHandler(int position) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    notifyItemRemoved(position);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            notifyDataSetChanged();
        }
    }

    public JSONObject getObjUsingPos(int pos) {
        try {
            // getJSONObject throws rather than returning null. An index out of range, or an entry
            // that is not an object, ends in the catch and returns null.
            if(pulseJsonArray.getJSONObject(pos)!=null){
                return pulseJsonArray.getJSONObject(pos);
            }
        }catch(Exception e){
        }
        return null;
    }

    private void reSchedulePostClick(final String streamId, final String msg){
        // The values are held in one-element arrays so the anonymous date and time callbacks can
        // write them and read each other's results.
        final String[] createdYear = new String[1];
        final String[] createdMonth = new String[1];
        final String[] createdDate = new String[1];
        final String[] createdHour = new String[1];
        final String[] createdMin = new String[1];


        DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment();
        datePickerDialog.setCancelable(true);
        // Dates before today cannot be chosen in the picker.
        datePickerDialog.setMinDate(Calendar.getInstance().getTimeInMillis());
        final TimePickerDialogFragment startTimePickerDialog = new TimePickerDialogFragment();
        startTimePickerDialog.setCancelable(true);
        startTimePickerDialog.positiveButtonText(msg);
        datePickerDialog.setDatePickerCallBack(new DateDialogCallBack() {
            @Override
            public void onFinishDialog(Date selectedDate) {
                if(selectedDate!=null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(selectedDate);

                    int year = cal.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so January is stored as "1".
                    int monthOfYear = cal.get(Calendar.MONTH) + 1;
                    int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                    createdYear[0] = "" + year;
                    createdMonth[0] = "" + monthOfYear;
                    createdDate[0] = "" + dayOfMonth;

                    // For today, the earliest time is the next minute. For example, 14:37 gives a
                    // minimum of 14:38. At 14:59 the minute wraps to 0 but the hour is not
                    // advanced, so the minimum becomes 14:00.
                    if (DateUtils.isToday(selectedDate.getTime())) {
                        int min = 0;
                        if (Calendar.getInstance().get(Calendar.MINUTE) != 59) {
                            min = (Calendar.getInstance().get(Calendar.MINUTE) + 1);
                        } else {
                            min = 0;
                        }

                        startTimePickerDialog.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), min);

                    } else {
                        startTimePickerDialog.setMinTime(0, 0);
                    }

                    // The isAdded check avoids showing the time picker a second time if the date
                    // callback fires again while it is open.
                    if(!startTimePickerDialog.isAdded())
                        startTimePickerDialog.show(((ParentActivity)mContext).getSupportFragmentManager(), "Time_picker");
                }
            }

            @Override
            public void onClearDialog() {

            }
        });

        startTimePickerDialog.setTimePickerCallBack(new TimeDialogCallBack() {
            @Override
            public void onFinishDialog(String selectedTime) {

                // The picker reports failure with the literal string "error". Otherwise the value
                // is parsed as "hour:minute".
                if(selectedTime!=null && !selectedTime.equalsIgnoreCase("error")) {
                    int hourOfDay = Integer.parseInt(selectedTime.split(":")[0]);
                    int minute = Integer.parseInt(selectedTime.split(":")[1]);
                    createdHour[0] = "" + hourOfDay;
                    createdMin[0] = "" + minute;
                    // The request is only sent once the date has been picked. This is always the
                    // case here, because the time picker is opened from the date callback.
                    if(!TextUtils.isEmpty(createdYear[0]) && !TextUtils.isEmpty(createdMonth[0]) && !TextUtils.isEmpty(createdDate[0])&& !TextUtils.isEmpty(createdHour[0])&& !TextUtils.isEmpty(createdMin[0])) {
                        Bundle data = new Bundle();
                        data.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        data.putString("streamId", streamId);


                        try {
                            data.putString("createdYear", URLEncoder.encode(createdYear[0].trim(), "utf-8"));
                            data.putString("createdMonth", URLEncoder.encode(createdMonth[0].trim(), "utf-8"));
                            data.putString("createdDate", URLEncoder.encode(createdDate[0].trim(), "utf-8"));
                            data.putString("createdHour", URLEncoder.encode(createdHour[0].trim(), "utf-8"));
                            data.putString("createdMin", URLEncoder.encode(createdMin[0].trim(), "utf-8"));

                            // The button text passed in as msg also decides the action.
                            // Re-schedule updates the post time, while set or update reminder sets
                            // a reminder. Any other text sends nothing.
                            if(msg.equalsIgnoreCase(mContext.getResources().getString(R.string.re_schedule)))
                                postScheduledPost(data, streamId,false,msg);
                            else if(msg.equalsIgnoreCase(mContext.getResources().getString(R.string.set_reminder)) || msg.equalsIgnoreCase(mContext.getResources().getString(R.string.update_reminder)))
                                setPostReminder(data,streamId);

                        } catch (UnsupportedEncodingException e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                }
            }
        });

        // Both callbacks are set before the date dialog opens, so the date dialog chains into the
        // time dialog.
        openCalenderDialog(datePickerDialog);

    }

    private void postScheduledPost(Bundle scheduledPostData,  final String streamId,final boolean isShareNow,final String msg){
        String url = ConnectAPIHandler.INSTANCE.updateScheduledPostTime(scheduledPostData);
        apiCallMethod("updateScheduledPostTime", url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The UI changes only when the response holds "updateScheduledPostTime" with
                    // result "success" and a "formatedTime". Any other response, and onError,
                    // change nothing.
                    if (result.has("updateScheduledPostTime")) {
                        JSONObject resultObj = result.getJSONObject("updateScheduledPostTime");
                        if (resultObj.has("result")) {
                            if (resultObj.getString("result").equalsIgnoreCase("success")) {
                                if (resultObj.has("formatedTime")) {
                                    int postPos = getPosUsingStreamId(streamId);
                                    // Share-now takes the post out of the list. Otherwise only the
                                    // returned formatted time is written into the row, and only
                                    // that row is redrawn.
                                    if (isShareNow) {

                                        removeItemUsingPos(postPos);
                                        notifyDataSetChanged();
                                        // The item is removed and the whole list redrawn before
                                        // the toast, so the list is already up to date when the
                                        // message appears.
                                        setToastMessage(mContext.getString(R.string.post_shared_succes));

                                        // When the last scheduled post leaves the list,
                                        // MyScheduledPostActivity is asked to refresh its filter
                                        // data.
                                        if(pulseJsonArray!=null && pulseJsonArray.length() == 0){
                                            if(mContext instanceof MyScheduledPostActivity){
                                                ((MyScheduledPostActivity) mContext).updateFilterData();
                                            }
                                        }

                                        // Inside a single-post conversation screen there is
                                        // nothing left to show once the post is shared, so the
                                        // screen closes.
                                        if(mContext instanceof ConversationActivity){
                                            ((ConversationActivity) mContext).finish();
                                        }
                                    } else {
                                        String time = resultObj.getString("formatedTime");
                                        pulseJsonArray.getJSONObject(postPos).put("formatedTime", time);
                                        notifyItemChangedWithHandler(postPos);
                                        if (msg.equalsIgnoreCase(mContext.getString(R.string.re_schedule))) {
                                            //success snack Bar
                                            Utils.toastMsgSnackBarPinPost(mContext, mContext.getString(R.string.reschedule_post_message),mContext instanceof ParentActivity?((ParentActivity)mContext).parentContainer:null, R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt, R.drawable.ic_snackbar_success);
                                        }
                                    }

                                }


                            }

                        }
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void setPostReminder(Bundle args, String streamId) {
        String setPostReminder = ConnectAPIHandler.INSTANCE.setPostReminder(args);

        // The index is resolved once, before the request is sent, and the success handler writes
        // to that index. If the stream id is absent, pos is -1, getJSONObject throws, and the
        // catch ends the update with no refresh and no snackbar.
        final int pos = getPosUsingStreamId(streamId);


        apiCallMethod("setPostReminder", setPostReminder, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    if (jsonObject.has("setPostReminder")) {
                        JSONObject setPostReminderObj = jsonObject.getJSONObject("setPostReminder");

                        if (setPostReminderObj.has("result") && setPostReminderObj.getString("result").equalsIgnoreCase("success")) {


                            pulseJsonArray.getJSONObject(pos).put("readLaterReminderTime", setPostReminderObj.getString("reminderTime"));
                            FeedListAdapter.this.notifyItemChangedWithHandler((pos));

                             Utils.toastMsgSnackBarPinPost(mContext,mContext.getString(R.string.reminder_read_later_dialog),
                                    mContext instanceof ParentActivity ? ((ParentActivity) mContext).parentContainer : null,
                                    R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt,R.drawable.ic_snackbar_success);


                        }

                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);

                }

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Flags the post as read later and offers a snackbar action that leads straight to setting a
     * reminder for it.
     */
    private void markAsReadLater(Bundle args, String streamId) {
        String markAsReadLater = ConnectAPIHandler.INSTANCE.MarkAsReadLater(args);

        apiCallMethod("MarkAsReadLater", markAsReadLater, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {


                try {

                    if (jsonObject.has("markAsReadLater")) {
                        JSONObject markAsObj = jsonObject.getJSONObject("markAsReadLater");
                        if (markAsObj.has("result") && markAsObj.getString("result").equalsIgnoreCase("success")) {

                            // Looked up when the reply arrives, so it reflects the list as it is
                            // at that moment.
                            int pos = getPosUsingStreamId(streamId);
                            pulseJsonArray.getJSONObject(pos).put("isReadLater", true);
                            FeedListAdapter.this.notifyItemChangedWithHandler(pos);

                            SnackBarCallBack markAsReadLaterCallBack =  new SnackBarCallBack() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        //on click go schedule read later
                                        FeedListAdapter.this.reSchedulePostClick(streamId, mContext.getString(R.string.set_reminder));

                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            };

                            Utils.toastMsgSnackBarWithClickOnSelectedText(mContext,mContext.getString(R.string.post_saved),mContext.getString(R.string.set_a_reminder),mContext.getString(R.string.read_later_dialog),
                            markAsReadLaterCallBack,
                                    mContext instanceof ParentActivity ? ((ParentActivity) mContext).parentContainer : null,
                                    R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt,R.drawable.ic_snackbar_success);


                        }

                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);

                }

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    private void unMarkAsReadLater(Bundle args, String streamId) {
        String unMarkAsReadLater = ConnectAPIHandler.INSTANCE.unMarkAsReadLater(args);

        apiCallMethod("unMarkAsReadLater", unMarkAsReadLater, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {


                try {

                    if (jsonObject.has("unMarkAsReadLater")) {
                        JSONObject markAsObj = jsonObject.getJSONObject("unMarkAsReadLater");
                        if (markAsObj.has("result") && markAsObj.getString("result").equalsIgnoreCase("success")) {

                            int pos = getPosUsingStreamId(streamId);

                            // On the read-later screen the row is removed instead of being
                            // flagged, because that list holds only read-later posts. Other
                            // screens just clear the flag.
                            if (mContext instanceof ReadLaterListActivity) {
                                removeItemUsingPos(pos);
                                // A removal shifts every later index, so the whole list is
                                // refreshed rather than a single row.
                                notifyDataSetChanged();
                                ((ReadLaterListActivity) mContext).addUnreadStreamId(streamId);

                                // Once the last read-later post is gone, the activity is asked to
                                // update its filter data for the empty list.
                                if (pulseJsonArray.length() == 0) {
                                    ((ReadLaterListActivity) mContext).updateFilterData();

                                }
                            } else {
                                pulseJsonArray.getJSONObject(pos).put("isReadLater", false);
                                FeedListAdapter.this.notifyItemChangedWithHandler(pos);

                            }

                             Utils.toastMsgSnackBarPinPost(mContext,mContext.getString(R.string.remove_read_later_dialog),
                                    mContext instanceof ParentActivity ? ((ParentActivity) mContext).parentContainer : null,
                                    R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt,R.drawable.ic_snackbar_success);


                        }

                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);

                }

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * For callers outside this adapter that cleared read-later elsewhere. An unknown id gives -1,
     * and the catch swallows the resulting exception.
     */
    public void changeReadLaterStatus(String streamId){
        try {
            final int pos = getPosUsingStreamId(streamId);
           pulseJsonArray.getJSONObject(pos).put("isReadLater", false);
            FeedListAdapter.this.notifyItemChangedWithHandler(pos);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void mandatoryReadClick(final String streamId, JSONObject mustReadObj) {

        try {

            // One-element arrays let the anonymous callback below write values, because captured
            // locals must be effectively final.
            final String[] acknowledgeMessageTxt = {""};
            final String[] buttonTxt = {""};
            final int[] colorCode = {0};
            MandatoryReadDialogFragment mandatoryReadDialogFragment = new MandatoryReadDialogFragment();
            mandatoryReadDialogFragment.setIsEnabled(true);
            mandatoryReadDialogFragment.setMustReadObj(mustReadObj);
            mandatoryReadDialogFragment.setMandatoryCallBack(new MandatoryReadCallBack() {
                @Override
                public void onMandatoryReadSaved(String acknowledgeMessage, String buttonText, int color) {

                    acknowledgeMessageTxt[0] = acknowledgeMessage;
                    buttonTxt[0] = buttonText;
                    colorCode[0] = color;
                    markAsMustRead(streamId, acknowledgeMessageTxt[0], buttonText, color);

                }

                @Override
                public void isMarkAsReadEnabled(boolean isEnabled) {
                    // Turning the switch off sends an unmark request. Turning it on re-marks the
                    // post with the description, button text and color it already has, and does
                    // nothing when mustReadObj is null. optInt gives color 0 when the key is
                    // missing.
                    if (!isEnabled) {
                        Bundle args = new Bundle();
                        args.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        args.putString("streamId", streamId);

                        String unMarkAsMustRead = ConnectAPIHandler.INSTANCE.unMarkAsMustRead(args);
                        apiCallMethod("unMarkAsMustRead", unMarkAsMustRead, new RestRequestCallback() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {

                                try {

                                    if (jsonObject.has("unMarkAsMustRead")) {
                                        JSONObject markAsMustReadObj = jsonObject.getJSONObject("unMarkAsMustRead");

                                        if (markAsMustReadObj.optString("result", "").equalsIgnoreCase("success")) {
                                            Toast.makeText(mContext, mContext.getString(R.string.un_read_mandatory_read), Toast.LENGTH_LONG).show();
                                            int pos = getPosUsingStreamId(streamId);

                                            pulseJsonArray.getJSONObject(pos).put("isMustRead", false);
                                            if (pulseJsonArray.getJSONObject(pos).has("mustReadPostViewCount")) {
                                                // Dropped so the row shows no view count from the
                                                // earlier mandatory-read period.
                                                pulseJsonArray.getJSONObject(pos).remove("mustReadPostViewCount");
                                            }
                                            FeedListAdapter.this.notifyItemChangedWithHandler(pos);

                                        }

                                    }
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }

                            }

                            @Override
                            public void onError(String error) {

                            }
                        });


                    } else {
                        if (mustReadObj != null)
                            markAsMustRead(streamId, mustReadObj.optString("description"), mustReadObj.optString("buttonText"), mustReadObj.optInt("color"));
                    }
                }
            });

            // The dialog is shown only from a ParentActivity. It is added into R.id.content on the
            // "mandatory_read" back stack, so Back removes it.
            if (mContext instanceof ParentActivity) {
                FragmentManager fragmentManager = ((ParentActivity) mContext).getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .add(R.id.content, mandatoryReadDialogFragment)
                        .addToBackStack("mandatory_read")
                        .commit();
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Both texts must be non-null. trim() is called on them, and the catch below covers only
     * UnsupportedEncodingException, so any other exception reaches the caller.
     */
    public void markAsMustRead(final String streamId, String acknowledgeMessage, String mandatoryReadButtonTxt, int colorCode) {
        try {
            Bundle args = new Bundle();
            args.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            args.putString("streamId", streamId);
            // Trimmed, then URL-encoded as UTF-8 before being placed in the request arguments.
            args.putString("buttonText", URLEncoder.encode(mandatoryReadButtonTxt.trim(), "utf-8"));
            args.putInt("color", colorCode);
            args.putString("description", URLEncoder.encode(acknowledgeMessage.trim(), "utf-8"));

            String markAsReadRequest = ConnectAPIHandler.INSTANCE.markAsMustRead(args);
            apiCallMethod("markAsMustRead", markAsReadRequest, new RestRequestCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                    try {

                        if (jsonObject.has("markAsMustRead")) {
                            JSONObject markAsMustReadObj = jsonObject.getJSONObject("markAsMustRead");

                            if (markAsMustReadObj.optString("result", "").equalsIgnoreCase("success")) {
                                Toast.makeText(mContext, mContext.getString(R.string.enable_read_mandatory_read), Toast.LENGTH_LONG).show();
                                int pos = getPosUsingStreamId(streamId);

                                pulseJsonArray.getJSONObject(pos).put("isMustRead", true);
                                // A newly marked post starts with a view count of 0.
                                pulseJsonArray.getJSONObject(pos).put("mustReadPostViewCount", 0);
                                // optJSONObject returns null when the reply has no "mustRead", and
                                // org.json's put with a null value removes the key.
                                pulseJsonArray.getJSONObject(pos).put("mustRead", markAsMustReadObj.optJSONObject("mustRead"));

                                FeedListAdapter.this.notifyItemChangedWithHandler(pos);

                            }

                        }
                    } catch (Exception e) {

                        try {
                            PrintStackTrack.printStackTrack(e);
                        } catch (Exception e2) {
                            PrintStackTrack.printStackTrack(e2);
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (UnsupportedEncodingException e) {
            PrintStackTrack.printStackTrack(e);

        }


    }

    /**
     * Returns the index of the first row whose "id" matches, ignoring case. Returns -1 for a null
     * or empty list, a null streamId, or no match. A row that fails to parse is skipped instead of
     * ending the search.
     */
    public int getPosUsingStreamId(String streamId) {
        if (pulseJsonArray == null || pulseJsonArray.length() <= 0) {
            return -1;
        }
        for (int i = 0; i < pulseJsonArray.length(); i++) {
            try {

                JSONObject jsonObject = pulseJsonArray.getJSONObject(i);
                if (jsonObject.has("id")) {
                    if (jsonObject.getString("id").equalsIgnoreCase(streamId)) {
                        return i;
                    }

                }


            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);

            }
        }

        return -1;
    }

    /**
     * Same search rule as getPosUsingStreamId, but it matches bestComment.id. A row whose
     * bestComment is not an object throws inside the loop and is skipped.
     */
    public int getPosUsingBestCommentId(String bestCommentId) {
        if (pulseJsonArray == null || pulseJsonArray.length() <= 0) {
            return -1;
        }
        for (int i = 0; i < pulseJsonArray.length(); i++) {
            try {

                JSONObject jsonObject = pulseJsonArray.getJSONObject(i);
                if (jsonObject.has("bestComment")) {
                    JSONObject bestCommentObj = jsonObject.getJSONObject("bestComment");
                    if (bestCommentObj.has("id")) {
                        if (bestCommentObj.getString("id").equalsIgnoreCase(bestCommentId)) {
                            return i;
                        }
                    }

                }


            } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);

            }
        }

        return -1;
    }

    /**
     * The picker starts at the current time. The isAdded check keeps the same fragment from being
     * shown twice. If mContext is not a ParentActivity, the cast throws and the catch drops the
     * call.
     */
    public void openCalenderDialog(DatePickerDialogFragment datePickerDialogFragment) {
        try {

            Calendar calender = Calendar.getInstance();
            datePickerDialogFragment.setCurrentDate(calender.getTimeInMillis());
            if (!datePickerDialogFragment.isAdded()) {
                datePickerDialogFragment.show(((ParentActivity) mContext).getSupportFragmentManager(), "Date_picker");
            }
            CommonUtilUI.hideKeyboard((Activity) mContext);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Rows are recycled, so every branch sets the visibility of both views explicitly; otherwise a
     * view would keep the state left by the previous post.
     */
    private void setMandatoryReadView(final ViewHolder holder, final JSONObject itemObj) {
        try {

            if (itemObj.has("canShowMustRead") && itemObj.getBoolean("canShowMustRead")) {

                // Created fresh on each bind, so the submit button acts only after the checkbox
                // changes following this bind.
                final boolean[] isRadioButtonChecked = {false};

                holder.mandatoryReadAcknowledgeMessage.setVisibility(View.GONE);
                holder.mandatoryReadSubmitLayout.setVisibility(View.VISIBLE);

                if (itemObj.has("mustRead")) {

                    JSONObject mustReadObj = itemObj.getJSONObject("mustRead");
                    if (mustReadObj.has("buttonText")) {
                        holder.submitMandatoryRead.setText(mustReadObj.getString("buttonText"));
                    }

                    if (mustReadObj.has("description")) {
                        holder.mandatoryDescText.setText(mustReadObj.getString("description"));
                    }

                    JSONObject colorHexCodes = CommonUtils.getMandatoryReadColorCodes();
                    if (mustReadObj.has("color")) {
                        try {

                            // Color values are 1-based, and the code table is keyed from "0". For
                            // example, color 3 looks up key "2". A value of 0 or a missing key
                            // makes getString throw, and the inner catch leaves the default
                            // colors.
                            String colorCodeStr = colorHexCodes.getString("" + (mustReadObj.optInt("color", 0) - 1));
                            // The prefix is the alpha byte of an #AARRGGBB string, so colorCodeStr
                            // must be six hex digits. 0xE6 gives a button about 90% opaque
                            // (230/255), and 0x30 gives a background about 19% opaque (48/255).
                            int mustReadButtonColor = Color.parseColor("#E6" + colorCodeStr);
                            int mustReadBgColor = Color.parseColor("#30" + colorCodeStr);

                            holder.mandatoryReadBackgroundLayout.setBackgroundColor(mustReadBgColor);
                            holder.submitMandatoryRead.setBgColor(mustReadButtonColor);

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                }

                holder.checkIconMandatoryRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        isRadioButtonChecked[0] = isChecked;
                    }
                });


                holder.submitMandatoryRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (isRadioButtonChecked[0]) {

                            Bundle args = new Bundle();
                            args.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                            args.putString("streamId", itemObj.optString("id"));
                            String markStreamAsReadRequest = ConnectAPIHandler.INSTANCE.markStreamAsRead(args);
                            ApiUtils.commonExecutionAPIMethod(mContext, "markStreamAsRead", markStreamAsReadRequest, (CallBackString) response -> {

                                    try {

                                        // The reply is parsed only when it looks like a JSON
                                        // object; anything else is ignored.
                                        if (response.startsWith("{") && response.endsWith("}")) {

                                            JSONObject mainObj = new JSONObject(response);
                                            try {

                                                if (mainObj.has("markStreamAsRead")) {
                                                    JSONObject markStreamAsReadObj = mainObj.getJSONObject("markStreamAsRead");
                                                    if (markStreamAsReadObj.optString("result", "").equalsIgnoreCase("success")) {
                                                        int pos = getPosUsingStreamId(itemObj.optString("id"));

                                                        if(pos>=0 && pulseJsonArray!=null && pulseJsonArray.length()>0){
                                                            // Swapping these two flags makes the next bind take
                                                            // the acknowledgement branch instead of showing the
                                                            // submit form again.
                                                            pulseJsonArray.getJSONObject(pos).put("canShowMustReadSuccess",true);
                                                            pulseJsonArray.getJSONObject(pos).put("canShowMustRead", false);
                                                            FeedListAdapter.this.notifyItemChangedWithHandler(pos);
                                                        }

                                                    }

                                                }
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }

                                    } catch (Exception exception) {
                                        PrintStackTrack.printStackTrack(exception);
                                    }

                            });
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.please_select_check_box), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (itemObj.has("canShowMustReadSuccess") && itemObj.getBoolean("canShowMustReadSuccess")) {

                holder.mandatoryReadAcknowledgeMessage.setVisibility(View.VISIBLE);
                holder.mandatoryReadSubmitLayout.setVisibility(View.GONE);
            } else {

                // In this branch the views are hidden only when the holder has them.
                if (holder.mandatoryReadAcknowledgeMessage != null) {
                    holder.mandatoryReadAcknowledgeMessage.setVisibility(View.GONE);
                    holder.mandatoryReadSubmitLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);

        }
    }

    public void setAndHighlightComment(String commentId, int commentPos) {

        try {

            // On the conversation screen, row 0 holds the post, so the highlight id is stored
            // there. The row at commentPos is refreshed on every screen.
            if (mContext instanceof ConversationActivity) {
                pulseJsonArray.getJSONObject(0).put("highlightCommentId", commentId);
            }
            this.notifyItemChangedWithHandler(commentPos);

        } catch (JSONException e) {
            PrintStackTrack.printStackTrack(e);

        }

    }

    /**
     * Starts up to two language detections for the row: one for its best comment when that is an
     * object, and one for the post itself unless the post already has canTranslate. An
     * out-of-range pos starts neither.
     */
    public void translateViewCallUsingPos(int pos) {
        try {

            if (pos >= 0 && pos < pulseJsonArray.length() && pulseJsonArray.getJSONObject(pos).has("bestComment") && pulseJsonArray.getJSONObject(pos).get("bestComment") instanceof JSONObject) {
                TranslateContent tc = new TranslateContent();
                JSONObject bestCommentObj = pulseJsonArray.getJSONObject(pos).getJSONObject("bestComment");

                tc.detectContentLanguageForPost(mContext, bestCommentObj, new DetectLanguageCallBack() {


                    @Override
                    public void onLanguageDetected(String translateLangCode, String commentId) {


                        try {
                            // The row is looked up again by the id the callback returns, because
                            // the list may have changed while detection ran.
                            int pos1 = getPosUsingBestCommentId(commentId);
                            if (pos1 != -1) {
                                // Set even when no language comes back, which marks detection as
                                // done for this comment.
                                pulseJsonArray.getJSONObject(pos1).getJSONObject("bestComment").put("canTranslate", true);
                                // The language code may arrive as the literal text "null", which
                                // counts as no language.
                                if (!TextUtils.isEmpty(translateLangCode) && !translateLangCode.equalsIgnoreCase("null")) {
                                    pulseJsonArray.getJSONObject(pos1).getJSONObject("bestComment").put("isTranslateDetected", true);
                                    pulseJsonArray.getJSONObject(pos1).getJSONObject("bestComment").put("translateLangCode", translateLangCode);

                                    // The row is rebound only when the detected language differs
                                    // from the user's language.
                                    if (!translateLangCode.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                                        FeedListAdapter.this.notifyItemChanged(pos1);

                                    }

                                }
                            }

                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }

                    @Override
                    public void onTranslationNotNeeded(String message) {

                    }
                });


            }

            // canTranslate is set by the callback below, so a post is detected at most once per
            // list. The best-comment branch above has no such check and runs on every call.
            if (pos >= 0 && pos < pulseJsonArray.length() && !pulseJsonArray.getJSONObject(pos).optBoolean("canTranslate")) {
                TranslateContent tc = new TranslateContent();
                JSONObject pulseObject = pulseJsonArray.getJSONObject(pos);

                tc.detectContentLanguageForPost(mContext, pulseObject, new DetectLanguageCallBack() {


                    @Override
                    public void onLanguageDetected(String translateLangCode, String streamId) {


                        try {
                            // The row is looked up again by stream id, for the same reason as in
                            // the best-comment callback.
                            int pos2 = getPosUsingStreamId(streamId);
                            if (pos2 != -1) {
                                pulseJsonArray.getJSONObject(pos2).put("canTranslate", true);
                                if (!TextUtils.isEmpty(translateLangCode) && !translateLangCode.equalsIgnoreCase("null")) {
                                    pulseJsonArray.getJSONObject(pos2).put("isTranslateDetected", true);
                                    pulseJsonArray.getJSONObject(pos2).put("translateLangCode", translateLangCode);

                                    if (!translateLangCode.equalsIgnoreCase(CommonUtils.getUserLanguage())) {
                                        FeedListAdapter.this.notifyItemChanged(pos2);

                                    }

                                }
                            }

                        } catch (JSONException e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }

                    @Override
                    public void onTranslationNotNeeded(String message) {

                    }
                });


            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void bindForumDetailContent(ViewHolder holder, JSONObject jData)
    {
    }

    /**
     * This is an inner class rather than a static one because the constructor reads the adapter's
     * mContext. mContext therefore has to be set before the first holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout aboutLl;
        CustomTextView aboutTxt;
        CustomTextView acceptActionModeration;
        LinearLayout acceptModeration;
        CustomTextView addAnsView;
        FlexboxLayout additionalInfoList;
        LinearLayout additionalInfoLl;
        LinearLayout announcementBgLayout;
        CustomTextView announcementDesc;
        RelativeLayout announcementFeedMainRl;
        CustomTextView announcementLabel;
        CustomTextView announcementTitle;
        CustomTextView answerCountsText;
        LinearLayout bestAnTranslateViewLayout;
        CustomTextView bestAnsActionText;
        CustomTextView bestAnsFeedText;
        View bestAnsFileAttachmentView;
        View bestAnsImageAttachmentView;
        LinearLayout bestAnsLayout;
        LinearLayout bestAnsLikeActionLayout;
        CustomTextView bestAnsLikeCount;
        LinearLayout bestAnsLikeCountLayout;
        ImageView bestAnsLikeImg;
        CustomTextView bestAnsLikeTxt;
        CustomTextView bestAnsMark;
        CustomTextView bestAnsMoreText;
        CustomTextView bestAnsOptionTxt;
        ShapeableImageView bestAnsProfileImg;
        LinearLayout bestAnsReactionViewLay;
        ReactionViewMenu bestAnsReactionViewMenu;
        LinearLayout bestAnsReplyLayout;
        CustomTextView bestAnsTimeTxt;
        CustomTextView bestAnsUserName;
        LinearLayout blogCardView;
        FlexboxLayout blogCategories;
        ImageView bookMarkBtn;
        RelativeLayout campignShareLay;
        ImageView canFollowImg;
        View cardBottomShadow;
        View cardTopShadow;
        CustomTextView changeIdeaStatusTxt;
        CustomCheckBox checkIconMandatoryRead;
        ImageButton commentBtn;
        CustomTextView commentCountsText;
        ShapeableImageView commentGuestImg;
        View commentHeaderBottomLine;
        LinearLayout commentHeaderLayout;
        RelativeLayout commentHeadingLayout;
        CustomTextView commentLabel;
        LinearLayout commentLikeActionLayout;
        CustomTextView commentLikeCount;
        LinearLayout commentLikeCountLayout;
        View commentLikeDivider;
        View commentLikeDividerNew;
        ImageView commentLikeImg;
        RelativeLayout commentLikeMainLay;
        CustomTextView commentLikeTxt;
        View commentListViewLine;
        ImageView commentOldestFirstViewIcon;
        ImageView commentPanelistBadge;
        CustomTextView commentPostedTimeBeforeText;
        CircularImageView commentProfileImg;
        ImageView commentRecentFirstViewIcon;
        LinearLayout commentReplyActionLayout;
        CustomTextView commentReplyTxt;
        ImageView commentStreamOption;
        LinearLayout commentStreamParentLay;
        ImageView commentThreadViewIcon;
        View commentThreadViewLine;
        CustomTextView commentUserNameText;
        LinearLayout contentLayout;
        View conversationCommentLine;
        LinearLayout customMessageLay;
        LinearLayout dateOfBirthLl;
        CustomTextView dateOfBirthTxt;
        CustomTextView deleteActionModeration;
        LinearLayout deleteModeration;
        CustomTextView disablePollMsgTxt;
        CustomTextView downVoteCountTxt;
        ImageView downVoteIdeaImg;
        LinearLayout downVoteIdeaVoteLayout;
        CustomTextView editActionModeration;
        LinearLayout editModeration;
        LinearLayout eventCalendarBox;
        CustomTextView eventDate;
        LinearLayout eventLayout;
        CustomTextView eventLocation;
        LinearLayout eventLocationLayout;
        CustomTextView eventMonth;
        CustomTextView eventRsvpOption;
        CustomTextView eventStatusText;
        CustomTextView eventTime;
        ImageView eventTimerIcon;
        CustomTextView eventTitle;
        LinearLayout extnNoLl;
        FeedsTextView feedsText;
        CustomTextView feedsTextShared;
        View fileAttachmentView;
        View fileFeedAttachmentView;
        LinearLayout followUserLayout;
        RelativeLayout groupBotBgLayout;
        ImageView groupBotBgType;
        CircularImageView groupBotDp;
        CustomTextView groupBotText;
        CustomTextView groupBotTimeTxt;
        ShapeableImageView guestImg;
        FlexboxLayout ideaCategories;
        LinearLayout ideaVoteLayout;
        View imageAttachmentView;
        FlexboxLayout interestListFlexBox;
        LinearLayout interestsLl;
        boolean isMul;
        ImageView likeBtn;
        ConstraintLayout likeCommentActionLayout;
        LinearLayout likeReactionCount;
        CustomTextView likesCountsText;
        CustomTextView linkAddress;
        CustomTextView linkAddressLargeTxt;
        ImageView linkImg;
        RelativeLayout linkImgRl;
        LinearLayout linkLargeCardView;
        ImageView linkLargeImg;
        CustomTextView linkShortDesc;
        CustomTextView linkShortDescLargeText;
        LinearLayout linkSmallCardView;
        CustomTextView linkTitleLargeText;
        CustomTextView linkTitleText;
        ImageButton linkVideoLargeImgBtn;
        ImageButton linkVideoSmallImgBtn;
        LinearLayout locationLL;
        LinearLayout locationLl;
        CustomTextView locationTxt;
        CustomTextView mandatoryDescText;
        CustomTextView mandatoryReadAcknowledgeMessage;
        RelativeLayout mandatoryReadBackgroundLayout;
        RelativeLayout mandatoryReadSubmitLayout;
        CustomTextView mandatoryReadTop;
        CustomTextView mandatoryReadUsers;
        LinearLayout moderationActionLay;
        LinearLayout moderationLay;
        ImageButton moreBtn;
        ImageView moreItemRewardImg;
        LinearLayout moreUserViewAddLay;
        Group moreViewGroup;
        LinearLayout phoneNumberLl;
        ImageView pinCommentIcon;
        CustomTextView pinCommentTag;
        CustomTextView pinnedPostTxt;
        LinearLayout pollContainerLayout;
        ArrayList<String> pollImageList;
        RelativeLayout pollItemMainLayout;
        LinearLayout pollLayout;
        CustomCheckBox pollOptionCheckIcon;
        CustomTextView pollOptionCount;
        RelativeLayout pollOptionIconLayout;
        ImageView pollOptionImage;
        RelativeLayout pollOptionLayout;
        FrameLayout pollOptionOuterLayout;
        CustomRadioButton pollOptionRadioIcon;
        CustomTextView pollOptionText;
        ProgressBar pollProgressbar;
        CustomTextView pollVoteCount;
        CustomTextView postViewCount;
        CustomTextView postedTimeBeforeText;
        CustomTextView postedTimeBeforeTextShared;
        ImageView privateCommentImg;
        CustomTextView privateCommentView;
        ImageView privateMsgIcon;
        LinearLayout profileDetailLl;
        CircularImageView profileImg;
        CircularImageView profileImgShared;
        RelativeLayout qualifyingLay;
        View qualifyingLine;
        CustomTextView qualifyingTxt;
        LinearLayout questionBgLayout;
        CustomTextView questionDesc;
        CustomTextView questionLabel;
        CustomTextView questionTitle;
        LinearLayout questionViewRl;
        LinearLayout reactionViewLay;
        ReactionViewMenu reactionViewMenu;
        RelativeLayout recentCommentLay;
        CircularImageView recentCommentUserImg;
        CustomTextView recentCommentUserName;
        LinearLayout replyCommentLl;
        ConstraintLayout rewardBadgeParentLayout;
        LinearLayout schedulePostLay;
        CustomTextView scheduledPostTime;
        LinearLayout seatLocationLl;
        CustomTextView seeMoreAnnouncementText;
        CustomTextView seeMoreQuestionText;
        CustomTextView seeMoreText;
        CustomTextView seeMoreTextCustomMsg;
        CustomTextView seeMoreTextShared;
        LinearLayout sharedLay;
        CustomTextView sharedTitleFeedsText;
        RelativeLayout sharedUserInfoLayout;
        CustomTextView shortDescText;
        ImageView showTimeIcon;
        CustomTextView singleFeedText;
        Group singleGroupView;
        ImageView singleRewardBadgeImg;
        ImageView singleRewardedUserImg;
        FlexboxLayout skillListFlexBox;
        LinearLayout skillsLl;
        CustomTextView socialCampaignTop;
        LinearLayout socialLl;
        FlexboxLayout socialMediaList;
        LinearLayout statusChangeIdeaViewLl;
        LinearLayout streamBottomView;
        ImageView streamOption;
        LinearLayout streamParentLay;
        ImageView streamTypeImg;
        CustomTextView submitMandatoryRead;
        RelativeLayout tagPplLayout;
        CustomTextView taskContent;
        CustomTextView taskTitle;
        LinearLayout timeZoneLl;
        CustomTextView timeZoneTxt;
        CustomTextView titleFeedsText;
        CustomTextView titleText;
        RelativeLayout touchRelative;
        LinearLayout translateView;
        CustomTextView upVoteCountTxt;
        ImageView upVoteIdeaImg;
        LinearLayout upVoteIdeaVoteLayout;
        CustomTextView userExtnNoTxt;
        RelativeLayout userInfoRl;
        CustomTextView userMobileNoTxt;
        LinearLayout userNameLL;
        CustomTextView userNameText;
        CustomTextView userNameTextShared;
        CustomTextView userSeatNoTxt;
        CustomTextView viewIdeaStatusTxt;
        CustomTextView viewInThreadTag;
        /**
         * Every new holder starts with this false, and no case in the constructor changes it.
         */
        boolean isProgressLoaded = false;
        LinearLayout contentLay;
        ProgressBar progressBar;
        LinearLayout undoLay;
        CustomTextView undoTxtBtn;

        /**
         * Looks up only the views that this viewType's layout uses. Every other field stays null,
         * so bind code must read only the fields that the same viewType filled. A viewType with no
         * case here, such as 3, 19 or 24, gets no lookups at all. Each case catches and logs its
         * own exception, so a failure partway through leaves that case's later fields null instead
         * of failing holder creation.
         */
        public ViewHolder(View view,int viewType)
        {
            super(view);

            switch (viewType)
            {

                case 1: // undo

                    try
                    {
                        undoLay = (LinearLayout)view.findViewById(R.id.undo_lay);
                        undoTxtBtn = (CustomTextView)view.findViewById(R.id.hide_post_undo_txt);
                        // This needs a non-null mContext. If it is null, the exception is caught
                        // below, setEnabled(false) is skipped, and undoLay stays as the layout
                        // left it. Upper-casing uses the user's language locale, so the letter
                        // mapping follows that language rather than the device default.
                        undoTxtBtn.setText(mContext.getString(R.string.undo).toUpperCase(CommonUtils.getLocaleWithUserLanguage()));
                        // The undo row starts disabled, and nothing in this constructor enables it
                        // again.
                        undoLay.setEnabled(false);

                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                case 2: // loading progress

                    try
                    {
                        // Only type 2 assigns progressBar; for every other type it stays null.
                        progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                case 11: // poll

                    try
                    {

                       setPollView(view);
                       setUserDetailView(view);
                       setFeedContentView(view);
                       setBottomView(view);
                       // instanceof is false for a null mContext. Comment-visibility setup
                       // therefore runs only inside ConversationActivity and is skipped everywhere
                       // else, including while mContext is unset.
                       if (mContext instanceof ConversationActivity)
                       {
                           setCommentViewVisibility(view);
                       }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;

                // Types 4, 28 and 31 share one set of lookups: link, attachments, user detail,
                // content, recent comment and bottom sections.
                case 4:
                case 28:
                case 31:
                    try
                    {

                        setLinkView(view);
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                // Unlike type 6, types 5 and 30 never set comment visibility, even inside
                // ConversationActivity.
                case 5:
                case 30:
                    try
                    {

                        setUserDetailView(view);
                        setBottomView(view);
                        setForumView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                case 6:
                    try
                    {

                        setUserDetailView(view);
                        setBottomView(view);
                        setForumView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 8:
                case 22:
                    try
                    {

                        setUserDetailView(view);
                        setBottomView(view);
                        setForumView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                // Only the task, user-detail and comment-visibility setters run. No bottom-view
                // lookup happens, so the bottom-bar fields stay null for this type.
                case 7: // task

                    try
                    {

                        setTaskView(view);
                        setUserDetailView(view);
                       if (mContext instanceof ConversationActivity)
                       {
                           setCommentViewVisibility(view);

                       }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                case 21:
                    try
                    {

                        setUserDetailView(view);
                        setFeedContentView(view);
                        setBottomView(view);
                        setForumView(view);
                        // contentLay (content_lay) is a separate field from contentLayout
                        // (content_layout, assigned in setAnnouncementView). Only type 21 assigns
                        // contentLay.
                        contentLay = (LinearLayout) view.findViewById(R.id.content_lay);
                        if (mContext instanceof ConversationActivity)
                        {
                            // This inner catch logs a failure here separately. Because this is the
                            // last step of the case, the other fields end up the same either way.
                            try
                            {
                                setCommentViewVisibility(view);

                            }
                            catch (Exception e)
                            {
                                PrintStackTrack.printStackTrack(e);

                            }
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }
                    break;
                // The event types never set comment visibility, even inside ConversationActivity.
                case 9:
                case 26:
                case 29:
                case 34:
                case 35:
                case 36: // event

                    try
                    {
                        setAttachmentsView(view);
                        setEventView(view);
                        setBottomView(view);
                        setUserDetailView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }
                    break;
                case 10: // custom message
                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setLinkView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        setCustomMessageView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                case 12: // follow ship
                    try
                    {

                        setUserDetailView(view);
                        setFollowUser(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                // Only the profile detail views are looked up, so every feed-related field stays
                // null for this type.
                case 13: // profile
                    try
                    {

                        setProfileDetailView(view);

                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;

                // Beyond the usual sections, this type adds the best-answer and shared-attachment
                // lookups.
                case 15:
                    try
                    {
                        setAttachmentsView(view);
                        setLinkView(view);
                        setQuestionView(view); // view of question
                        setUserDetailView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        setBestAnswerView(view);
                        setSharedAttachmentsView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch(Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }


                    break;

                case 23:
                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);

                    }
                    break;

                // This is the only case that calls setFileAttachmentsView, in addition to the
                // regular attachment lookups.
                case 27:
                    try
                    {

                        setAttachmentsView(view);
                        setFileAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 16:
                    try
                    {
                        // Types 16 and 17 run the same setters in the same order. They use
                        // setCommentSectionDetailView instead of setUserDetailView, and they add
                        // the moderation lookups.
                        setCommentSectionDetailView(view);
                        setFeedContentView(view);
                        setAttachmentsView(view);
                        setModerationView(view);
                        setModerationActionView(view);
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 17:
                    try
                    {
                        setCommentSectionDetailView(view);
                        setFeedContentView(view);
                        setAttachmentsView(view);
                        setModerationView(view);
                        setModerationActionView(view);
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 18: // shared feed

                    try
                    {

                        // Looks up views for both the sharing user and the shared post, plus the
                        // poll, announcement, question and best-answer sections. The holder then
                        // carries a field for any of these that the layout provides, and null for
                        // the rest.
                        setUserDetailView(view);
                        setSharedUserDetailView(view);
                        setFeedContentView(view);
                        setSharedFeedContentView(view);
                        setAttachmentsView(view);
                        setLinkView(view);
                        setPollView(view);
                        setAnnouncementView(view);
                        setQuestionView(view); // view of question
                        setBestAnswerView(view); // best answer
                        setRecentCommentView(view);
                        setBottomView(view);

                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch(Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 14: // announcement
                    try
                    {
                        setAttachmentsView(view);
                        setLinkView(view);
                        setAnnouncementView(view); // view of announcement
                        setUserDetailView(view);
                        setRecentCommentView(view);
                        setBottomView(view);

                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    }
                    catch(Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

                case 32: // idea status change

                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setFeedContentView(view);
                        setIdeaStatusView(view);
                        setRecentCommentView(view);
                        setBottomView(view);
                        setCustomMessageView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }
                    } catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                // Only the group bot views are looked up. User-detail and bottom-bar fields stay
                // null for this type.
                case 20: // group bot
                    try
                    {
                        setGroupBotView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }

                    break;
                case 33: // reward badge
                    try
                    {
                        setAttachmentsView(view);
                        setUserDetailView(view);
                        setRecentCommentView(view);
                        setRewardBadgeView(view);
                        setBottomView(view);
                        setCustomMessageView(view);
                        if (mContext instanceof ConversationActivity)
                        {
                            setCommentViewVisibility(view);
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;
                // Only the manual search views are looked up. Feed, user and bottom fields stay
                // null.
                case 25: // manual search
                    try
                    {
                        setManualSearchDetailView(view);
                    }
                    catch (Exception e)
                    {
                        PrintStackTrack.printStackTrack(e);
                    }
                    break;

            }

        }


        /**
         * Looks up both the small and the large link card. findViewById returns null for an id
         * missing from the layout, and casting null does not throw, so a layout with only one card
         * leaves the other card's fields null.
         */
        private void setLinkView(View view)
        {
            try
            {
                // link

                linkSmallCardView = (LinearLayout)view.findViewById(R.id.link_ll);
                linkLargeCardView = (LinearLayout)view.findViewById(R.id.link_view_large_ll);
                linkAddressLargeTxt = (CustomTextView)view.findViewById(R.id.link_Address_large_txt);
                linkTitleLargeText = (CustomTextView)view.findViewById(R.id.link_title_large_text);
                linkShortDescLargeText = (CustomTextView)view.findViewById(R.id.link_short_desc_large_text);
                linkLargeImg = (ImageView)view.findViewById(R.id.link_large_img);
                linkVideoLargeImgBtn = (ImageButton)view.findViewById(R.id.video_play_large_btn);

                linkImgRl = (RelativeLayout)view.findViewById(R.id.link_img_rl);
                linkVideoSmallImgBtn = (ImageButton)view.findViewById(R.id.video_play_btn);
                linkAddress = (CustomTextView)view.findViewById(R.id.link_Address);
                linkTitleText = (CustomTextView)view.findViewById(R.id.link_title_text);
                linkShortDesc = (CustomTextView)view.findViewById(R.id.link_short_desc_text);
                linkImg = (ImageView) view.findViewById(R.id.link_img);
                campignShareLay = (RelativeLayout)view.findViewById(R.id.campign_share_lay);
            }
            catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }

        }

        /**
         * Besides the announcement widgets, this also assigns contentLayout and translateView.
         * Types 14 and 18 call it.
         */
        private void setAnnouncementView(View view)
        {
            try
            {
                // The generic findViewById takes its type from the field being assigned. A layout
                // view of a different class fails with ClassCastException at the assignment, and
                // the catch below logs it.
                announcementBgLayout=view.findViewById(R.id.announcement_bg_layout);
                announcementLabel=view.findViewById(R.id.announcement_label);
                announcementTitle=view.findViewById(R.id.announcement_title);
                announcementDesc=view.findViewById(R.id.announcement_desc);
                seeMoreAnnouncementText=view.findViewById(R.id.announcement_more_text);
                announcementFeedMainRl=view.findViewById(R.id.announcement_feed_main_rl);
                contentLayout = (LinearLayout)view.findViewById(R.id.content_layout);
                translateView = (LinearLayout)view.findViewById(R.id.translate_view_layout);
            }
            catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Each set*View method fills only its own section's fields, so a holder can run just the
         * ones that match its layout. A lookup whose view type does not match the field throws
         * ClassCastException. The catch logs it, and every field after that point in the same
         * method stays null.
         */
        private void setQuestionView(View view){
            try{
                questionBgLayout = view.findViewById(R.id.question_bg_layout);
                questionLabel = view.findViewById(R.id.question_label);
                questionTitle = view.findViewById(R.id.question_title);
                questionDesc = view.findViewById(R.id.question_desc);
                questionViewRl = view.findViewById(R.id.question_feed_rl);
                seeMoreQuestionText = view.findViewById(R.id.question_more_text);
                contentLayout = view.findViewById(R.id.content_layout);
                translateView =  view.findViewById(R.id.translate_view_layout);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        private void setBestAnswerView(View view){
            try{
                // Created before the lookups so the menu exists even if a later lookup in this
                // method throws. Each holder gets its own instance.
                bestAnsReactionViewMenu = new ReactionViewMenu();
                bestAnsLayout = view.findViewById(R.id.best_ans_layout);
                bestAnsProfileImg = view.findViewById(R.id.best_ans_profile_img);
                bestAnsUserName = view.findViewById(R.id.best_ans_username);
                bestAnsFeedText = view.findViewById(R.id.best_ans_feed_text);
                bestAnsMoreText = view.findViewById(R.id.best_ans_more_txt);
                bestAnsTimeTxt = view.findViewById(R.id.best_ans_time_txt);
                bestAnsLikeActionLayout = view.findViewById(R.id.best_ans_like_action_layout);
                bestAnsLikeTxt = view.findViewById(R.id.best_ans_like_txt);
                bestAnsReactionViewLay = view.findViewById(R.id.best_ans_reaction_view);
                bestAnsReplyLayout = view.findViewById(R.id.best_ans_reply_action_layout);
                bestAnsLikeCount = view.findViewById(R.id.best_ans_like_count_txt);
                bestAnsOptionTxt = view.findViewById(R.id.best_ans_option_txt);
                bestAnsLikeCountLayout = view.findViewById(R.id.best_ans_like_count_layout);
                bestAnsLikeImg = view.findViewById(R.id.best_ans_like_img);
                bestAnTranslateViewLayout = view.findViewById(R.id.best_ans_translate_view_layout);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        private void setTaskView(View view){
            try{
                taskTitle = view.findViewById(R.id.task_title);
                taskContent = view.findViewById(R.id.task_desc);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setEventView(View view){
            try{
                eventTitle = view.findViewById(R.id.event_title);
                eventLayout = view.findViewById(R.id.event_layout);
                eventTime = view.findViewById(R.id.event_time);
                eventCalendarBox = view.findViewById(R.id.event_calendar_box);
                eventTimerIcon = view.findViewById(R.id.event_timer_icon);
                showTimeIcon = view.findViewById(R.id.presentation_image);
                eventLocationLayout = view.findViewById(R.id.event_location_layout);
                eventLocation = view.findViewById(R.id.event_location);
                eventDate = view.findViewById(R.id.event_date);
                eventMonth = view.findViewById(R.id.event_month);
                eventStatusText = view.findViewById(R.id.event_status_text);
                eventRsvpOption = view.findViewById(R.id.event_rsvp_option);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setPollView(View view){
            try{
                pollContainerLayout = view.findViewById(R.id.poll_container_layout);
                pollLayout = view.findViewById(R.id.poll_layout);
                pollVoteCount = view.findViewById(R.id.total_vote_count);
                disablePollMsgTxt = view.findViewById(R.id.poll_disable_msg);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }


        private void setProfileDetailView(View view){
            try{
                userSeatNoTxt = view.findViewById(R.id.user_seat_no_txt);
                userExtnNoTxt = view.findViewById(R.id.user_extn_no_txt);
                userMobileNoTxt = view.findViewById(R.id.user_mobile_no_txt);
                aboutTxt = view.findViewById(R.id.about_txt);
                locationTxt = view.findViewById(R.id.location_txt);
                timeZoneTxt = view.findViewById(R.id.time_zone_txt);
                dateOfBirthTxt = view.findViewById(R.id.date_of_birth_txt);
                aboutLl = view.findViewById(R.id.about_ll);
                locationLl = view.findViewById(R.id.location_ll);
                timeZoneLl = view.findViewById(R.id.timezone_ll);
                dateOfBirthLl = view.findViewById(R.id.date_of_birth_ll);
                socialLl = view.findViewById(R.id.social_media_ll);
                additionalInfoLl = view.findViewById(R.id.additional_info_ll);
                skillsLl = view.findViewById(R.id.skills_ll);
                interestsLl = view.findViewById(R.id.interests_ll);
                socialMediaList = view.findViewById(R.id.social_media_list_lay);
                additionalInfoList = view.findViewById(R.id.additional_info_list_flexbox);
                interestListFlexBox = view.findViewById(R.id.interest_list_flexbox);
                skillListFlexBox = view.findViewById(R.id.skill_list_flexbox);
                profileDetailLl = view.findViewById(R.id.profile_detail_ll);
                seatLocationLl = view.findViewById(R.id.seat_location_ll);
                extnNoLl = view.findViewById(R.id.extn_no_ll);
                phoneNumberLl = view.findViewById(R.id.phone_number_ll);


            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
        private void setBottomView(View view){
            try{
                // Created first for the same reason as the best-answer menu: it survives a failing
                // lookup further down.
                reactionViewMenu = new ReactionViewMenu();
                likeBtn = view.findViewById(R.id.like_img);
                privateCommentImg = view.findViewById(R.id.private_comment_img);
                touchRelative = view.findViewById(R.id.touch_relative);
                addAnsView = view.findViewById(R.id.add_ans_view);
                commentBtn = view.findViewById(R.id.comment_img);
                moreBtn = view.findViewById(R.id.more_img);
                likeCommentActionLayout = view.findViewById(R.id.like_cmnt_img_l);
                streamBottomView = view.findViewById(R.id.stream_bottom_view_layout);
                commentLikeDivider = view.findViewById(R.id.comment_like_divider);
                commentLikeDividerNew = view.findViewById(R.id.comment_like_divider_new);
                commentLikeMainLay = view.findViewById(R.id.comment_like_main_lay);
                reactionViewLay = view.findViewById(R.id.reaction_view);
                likeReactionCount = view.findViewById(R.id.like_reaction_count);
                postViewCount = view.findViewById(R.id.post_view_count);
                likesCountsText = view.findViewById(R.id.like_count_text);
                commentCountsText = view.findViewById(R.id.comment_text);
                answerCountsText = view.findViewById(R.id.answer_text);
                conversationCommentLine = view.findViewById(R.id.conversation_comment_line);
                mandatoryReadSubmitLayout = view.findViewById(R.id.mandatory_read_submit_layout);
                mandatoryReadBackgroundLayout = view.findViewById(R.id.background_layout);
                checkIconMandatoryRead = view.findViewById(R.id.check_icon);
                mandatoryDescText = view.findViewById(R.id.mandatory_desc_text);
                submitMandatoryRead = view.findViewById(R.id.submit_mandatory_read);
                mandatoryReadAcknowledgeMessage = view.findViewById(R.id.mandatory_read_acknowledge_message);

                ideaVoteLayout = view.findViewById(R.id.idea_vote_layout);
                upVoteIdeaVoteLayout = view.findViewById(R.id.up_vote_idea_ll);
                downVoteIdeaVoteLayout = view.findViewById(R.id.down_vote_idea_ll);
                upVoteIdeaImg = view.findViewById(R.id.up_vote_idea_img);
                downVoteIdeaImg = view.findViewById(R.id.down_vote_idea_img);
                upVoteCountTxt = view.findViewById(R.id.up_vote_count_txt);
                downVoteCountTxt = view.findViewById(R.id.down_vote_count_txt);

                // In the conversation screen the divider is hidden and the comment line shows only when there are more items
                if(mContext instanceof ConversationActivity){
                    // This runs straight after the lookups with no null check. If either line view
                    // is missing from the layout, the NullPointerException is caught below, and
                    // the moderation lookups and button backgrounds after this block are skipped.
                    commentLikeDivider.setVisibility(View.GONE);
                    // The count is read once, when the holder's views are set up. If items are
                    // added or removed afterwards, the line keeps its old visibility until this
                    // method runs again. With exactly one item the line is hidden.
                    if(getItemCount() > 1){
                        conversationCommentLine.setVisibility(View.VISIBLE);
                    }else{
                        conversationCommentLine.setVisibility(View.GONE);
                    }

                }else{
                    commentLikeDivider.setVisibility(View.VISIBLE);
                    conversationCommentLine.setVisibility(View.GONE);
                }
                // Moderation views are looked up after the visibility block, so they depend on
                // that block not throwing.
                moderationLay = view.findViewById(R.id.moderation_layout);
                deleteModeration = view.findViewById(R.id.delete_moderation);
                acceptModeration = view.findViewById(R.id.accept_moderation);
                editModeration = view.findViewById(R.id.edit_moderation);
                // Applied last, after every lookup, so all four buttons have been found by this
                // point. A null button here is passed through as it is.
                CommonUtils.setItemSelectableBackground(mContext, likeBtn);
                CommonUtils.setItemSelectableBackground(mContext, commentBtn);
                CommonUtils.setItemSelectableBackground(mContext, privateCommentImg);
                CommonUtils.setItemSelectableBackground(mContext, moreBtn);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        // Enables or disables the view and, recursively, all of its children
        public void enableDisableView(View view, boolean enabled) {
            try{
                // The view itself is updated before its children, so a parent is always switched
                // even if a child fails.
                view.setEnabled(enabled);
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup)view;

                    // Every descendant gets the same flag, so any earlier per-child enabled state
                    // is overwritten. Each recursive call has its own try, so one failing child
                    // does not stop its siblings. A null view throws inside the try and changes
                    // nothing.
                    for (int idx = 0; idx < group.getChildCount(); idx++) {
                        enableDisableView(group.getChildAt(idx), enabled);
                    }
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Binds the comment sub-header and its three view-mode icons. Exactly one icon is tinted
         * colorAccent and the other two feed_bottom_footer_content_color. Thread view wins;
         * otherwise recent or oldest follows isCommentDetailRecentView. For example, thread false
         * and recent true gives recent accented, thread and oldest grey.
         */
        private void setCommentViewVisibility(View itemView) {
            // Any exception is logged and the rest of this method is skipped. A missing header
            // layout therefore leaves the icon fields null and no click listeners set.
            try {
                // sub header
                commentHeaderLayout = (LinearLayout) itemView.findViewById(R.id.comment_header_layout);
                commentHeadingLayout = (RelativeLayout) itemView.findViewById(R.id.comment_heading_layout);
                commentHeaderLayout.setVisibility(View.VISIBLE);
                commentLabel = (CustomTextView) itemView.findViewById(R.id.comment_title);
                privateCommentView = (CustomTextView) itemView.findViewById(R.id.private_comment_view);
                commentHeaderBottomLine = itemView.findViewById(R.id.comment_header_bottom_line);

                commentThreadViewIcon = (ImageView) itemView.findViewById(R.id.thread_view_icon);
                commentRecentFirstViewIcon = (ImageView) itemView.findViewById(R.id.recent_first_icon);
                commentOldestFirstViewIcon = (ImageView) itemView.findViewById(R.id.old_first_icon);

                CommonUtils.setItemSelectableBackground(mContext, commentThreadViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentRecentFirstViewIcon);
                CommonUtils.setItemSelectableBackground(mContext, commentOldestFirstViewIcon);

                // Initial tints are applied only inside ConversationActivity. Other hosts keep
                // whatever tint the layout gives.
                if (mContext instanceof ConversationActivity) {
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

                // The listeners cast mContext to ConversationActivity without the instanceof check
                // used above. The AppController flags are read after the activity call, so the
                // tints show whatever state that call leaves behind.
                commentThreadViewIcon.setOnClickListener(v -> {
                    ((ConversationActivity) mContext).setThreadView();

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

                // The recent-first and oldest-first icons both call setRecentCommentView and pass
                // the tapped view. The view passed is the only thing that differs between the two
                // listeners.
                commentRecentFirstViewIcon.setOnClickListener(v -> {
                    ((ConversationActivity) mContext).setRecentCommentView(v);

                    // This is the same three-way tint rule as the initial setup, applied again
                    // after the state may have changed.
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

                commentOldestFirstViewIcon.setOnClickListener(v -> {
                    ((ConversationActivity) mContext).setRecentCommentView(v);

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
         * Called at the end of setFeedContentView. If an earlier lookup there throws, these two
         * fields are never assigned.
         */
        private void setCustomMessageView(View view) {
            try {
                customMessageLay = (LinearLayout) view.findViewById(R.id.custom_message_lay);
                seeMoreTextCustomMsg = (CustomTextView) view.findViewById(R.id.more_text_custom_msg);
            } catch (Exception exception) {
                PrintStackTrack.printStackTrack(exception);
            }
        }

        /**
         * These lookups have no casts; the field types drive findViewById's generic return type.
         */
        private void setRewardBadgeView(View view) {
            try {
                rewardBadgeParentLayout = view.findViewById(R.id.reward_badge_parent_layout);
                singleRewardBadgeImg = view.findViewById(R.id.single_reward_img);
                singleRewardedUserImg = view.findViewById(R.id.single_rewarded_user_img);
                singleGroupView = view.findViewById(R.id.single_group);
                singleFeedText = view.findViewById(R.id.single_feed_text);
                moreUserViewAddLay = view.findViewById(R.id.more_user_view_add_lay);
                moreItemRewardImg = view.findViewById(R.id.more_item_reward_img);
                moreViewGroup = view.findViewById(R.id.more_view_group);
            } catch (Exception exception) {
                PrintStackTrack.printStackTrack(exception);
            }
        }

        private void setFeedContentView(View view) {
            try {
                titleFeedsText = (CustomTextView) view.findViewById(R.id.title_feed_text);
                // AppController.enableCopy is read once, when this runs. Changing the flag later
                // does not affect holders that are already bound.
                titleFeedsText.setTextIsSelectable(AppController.enableCopy);
                seeMoreText = (CustomTextView) view.findViewById(R.id.more_text);
                feedsText = (FeedsTextView) view.findViewById(R.id.feed_text);
                ideaCategories = (FlexboxLayout) view.findViewById(R.id.idea_categories_flexbox);
                translateView = (LinearLayout) view.findViewById(R.id.translate_view_layout);
                //customMessageView
                setCustomMessageView(view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setIdeaStatusView(View view) {
            try {
                statusChangeIdeaViewLl = (LinearLayout) view.findViewById(R.id.status_change_idea_view_ll);
                viewIdeaStatusTxt = (CustomTextView) view.findViewById(R.id.view_idea_status);
                changeIdeaStatusTxt = (CustomTextView) view.findViewById(R.id.change_idea_status);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setSharedFeedContentView(View view) {
            try {
                /* Shared Feed Content */
                sharedTitleFeedsText = (CustomTextView) view.findViewById(R.id.shared_title_feed_text);
                // setTextIsSelectable also sets focusable and focusable-in-touch-mode to the
                // flag's value. The two calls below force both back to true, so the view stays
                // focusable even when enableCopy is false.
                sharedTitleFeedsText.setTextIsSelectable(AppController.enableCopy);
                sharedTitleFeedsText.setFocusable(true);
                sharedTitleFeedsText.setFocusableInTouchMode(true);
                // This nested try keeps a failure in the shared body lookups from affecting the
                // shared title, which is already assigned by this point.
                try {
                    feedsTextShared = (CustomTextView) view.findViewById(R.id.shared_feed_text);
                    feedsTextShared.setTextIsSelectable(AppController.enableCopy);
                    feedsTextShared.setFocusable(true);
                    feedsTextShared.setFocusableInTouchMode(true);
                    seeMoreTextShared = (CustomTextView) view.findViewById(R.id.shared_more_text);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setCommentSectionDetailView(View view) {
            try {
                // Each holder gets its own ReactionViewMenu instance; instances are not shared
                // across rows.
                reactionViewMenu = new ReactionViewMenu();

                // setUserDetailView assigns streamParentLay from the same id. Both resolve against
                // the same item view, so the call order does not change the result.
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);

                commentStreamParentLay = (LinearLayout) view.findViewById(R.id.comment_stream_parent_lay);
                commentListViewLine = view.findViewById(R.id.comment_list_view);
                commentThreadViewLine = view.findViewById(R.id.comment_thread_view);
                commentProfileImg = (CircularImageView) view.findViewById(R.id.comment_profile_img);
                commentGuestImg = (ShapeableImageView) view.findViewById(R.id.comment_guest_img);
                bestAnsActionText = (CustomTextView) view.findViewById(R.id.best_ans_option);
                bestAnsMark = (CustomTextView) view.findViewById(R.id.best_ans_mark);
                commentUserNameText = (CustomTextView) view.findViewById(R.id.comment_user_name_text);
                commentStreamOption = (ImageView) view.findViewById(R.id.comment_stream_option);
                commentPanelistBadge = (ImageView) view.findViewById(R.id.panelist_badge);
                // The option icon gets the selectable background after lookup, so it needs a
                // non-null commentStreamOption.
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
                pinCommentIcon = view.findViewById(R.id.pin_icon);
                pinCommentTag = view.findViewById(R.id.pin_comment_tag);
                viewInThreadTag  = view.findViewById(R.id.view_in_thread_label);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setUserDetailView(View view) {
            try {
                bookMarkBtn = (ImageView) view.findViewById(R.id.bookmark_img);
                mandatoryReadTop = (CustomTextView) view.findViewById(R.id.mandatory_read_top);
                mandatoryReadUsers = (CustomTextView) view.findViewById(R.id.mandatory_read_users);
                socialCampaignTop = (CustomTextView) view.findViewById(R.id.social_campaign_top);
                scheduledPostTime = (CustomTextView) view.findViewById(R.id.scheduled_post_time_text);
                schedulePostLay = (LinearLayout) view.findViewById(R.id.schedule_post_lay);
                pinnedPostTxt = (CustomTextView) view.findViewById(R.id.pinned_post);
                privateMsgIcon = (ImageView) view.findViewById(R.id.private_msg_icon);
                streamParentLay = (LinearLayout) view.findViewById(R.id.stream_parent_lay);
                cardTopShadow = view.findViewById(R.id.custom_cardview);
                cardBottomShadow = view.findViewById(R.id.bottom_line_view);
                // The card shadows are hidden only inside ConversationActivity. The inner try
                // keeps a missing shadow view from skipping the profile and name lookups that
                // follow.
                if (mContext instanceof ConversationActivity) {
                    try {
                        cardTopShadow.setVisibility(View.GONE);
                        cardBottomShadow.setVisibility(View.GONE);
                    } catch (Exception exception) {
                        PrintStackTrack.printStackTrack(exception);
                    }
                }
                userInfoRl = (RelativeLayout) view.findViewById(R.id.user_info_rl);
                profileImg = (CircularImageView) view.findViewById(R.id.profile_img);
                guestImg = (ShapeableImageView) view.findViewById(R.id.guest_img);
                userNameText = (CustomTextView) view.findViewById(R.id.user_name_text);
                // Same enableCopy rule as the feed title: selectability is fixed when this runs.
                userNameText.setTextIsSelectable(AppController.enableCopy);
                postedTimeBeforeText = (CustomTextView) view.findViewById(R.id.time_txt);
                streamOption = (ImageView) view.findViewById(R.id.stream_option);
                CommonUtils.setItemSelectableBackground(mContext, streamOption);

                userNameLL = (LinearLayout) view.findViewById(R.id.user_name_ll);
                qualifyingTxt = (CustomTextView) view.findViewById(R.id.qualifying_txt);
                qualifyingTxt.setTextIsSelectable(AppController.enableCopy);
                qualifyingLay = (RelativeLayout) view.findViewById(R.id.qualifying_lay);
                qualifyingLine = view.findViewById(R.id.qualifying_line);

                // Only ProfileDetailActivity gives the avatar the transition name "profile"; in
                // every other host it has none.
                if (mContext instanceof ProfileDetailActivity) {
                    profileImg.setTransitionName("profile");
                }

                // This runs last, so every field above is assigned before enableDisableView sees
                // the item view. Its own try keeps a JSON failure (including a null feedJsonObj)
                // from reaching the outer catch.
                try {
                    // has() is checked first, so feeds without the key never throw here.
                    // getBoolean accepts a boolean or the strings "true" and "false"
                    // (case-insensitive); any other value throws and is logged.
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
        public ViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * Each setter binds only its own group of views. The catch logs a failed lookup instead of
         * letting it escape, and fields not yet assigned stay null.
         */
        private void setManualSearchDetailView(View view) {
            try {
                profileImg = view.findViewById(R.id.userImage);
                userNameText = view.findViewById(R.id.userName);
                canFollowImg = view.findViewById(R.id.can_follow_img);
                tagPplLayout = view.findViewById(R.id.tagPplLayout_parent);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setSharedUserDetailView(View view) {
                    try {
                        sharedLay = view.findViewById(R.id.shared_lay);
                        sharedUserInfoLayout = view.findViewById(R.id.shared_user_info_rl);
                        profileImgShared = view.findViewById(R.id.shared_profile_img);
                        userNameTextShared = view.findViewById(R.id.shared_user_name_text);
                        postedTimeBeforeTextShared = view.findViewById(R.id.shared_time_txt);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }


        private void setForumView(View v) {
            try {
                // findViewById returns null for ids missing from the inflated layout, so fields
                // stay null for row types that lack them. A failing cast here stops the rest of
                // this method, leaving the later fields unassigned.
                blogCategories = (FlexboxLayout) v.findViewById(R.id.categories_flexbox);
                blogCardView = (LinearLayout) v.findViewById(R.id.blog_card_view);
                titleText = (CustomTextView) v.findViewById(R.id.title_text);
                shortDescText = (CustomTextView) v.findViewById(R.id.short_desc_text);
                streamTypeImg = (ImageView)v.findViewById(R.id.stream_type_img);
                contentLayout = (LinearLayout)v.findViewById(R.id.content_layout);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        private void setGroupBotView(View view) {
            try {
                streamParentLay = view.findViewById(R.id.stream_parent_lay);
                cardTopShadow = view.findViewById(R.id.custom_cardview);
                cardBottomShadow = view.findViewById(R.id.bottom_line_view);
                groupBotBgLayout = view.findViewById(R.id.group_bot_bg_layout);
                groupBotBgType = view.findViewById(R.id.bot_type_img);
                groupBotDp = view.findViewById(R.id.group_bot_dp);
                groupBotText = view.findViewById(R.id.group_bot_text);
                groupBotTimeTxt = view.findViewById(R.id.group_time_txt);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }



        private void setAttachmentsView(View view) {
            try {
                        imageAttachmentView = view.findViewById(R.id.image_attachment_view);
                        fileAttachmentView = view.findViewById(R.id.file_attachment_view);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                private void setFileAttachmentsView(View view) {
                    try {
                        fileFeedAttachmentView = view.findViewById(R.id.file_feed_view);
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
                        replyCommentLl = view.findViewById(R.id.reply_comment_rl);



                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
                private void setSharedAttachmentsView(View view) {
                    try {
                        bestAnsImageAttachmentView = view.findViewById(R.id.best_ans_image_attachment_view);
                        bestAnsFileAttachmentView = view.findViewById(R.id.best_ans_file_attachment_view);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                private void setRecentCommentView(View view) {
                    try {
                        recentCommentLay = view.findViewById(R.id.recent_comment_rl);
                        recentCommentUserName = view.findViewById(R.id.recent_comment_user_name);
                        recentCommentUserImg = view.findViewById(R.id.recent_comment_user_img);

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }

                private void setFollowUser(View view) {
                    try {
                        followUserLayout = view.findViewById(R.id.follow_user_layout);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
    }

    /**
     * Draws its text inside a rounded, stroked box in the event_started colour. Its width comes
     * from the text measured in getSize.
     */
    public static class BorderedSpan extends ReplacementSpan {
        final Paint mPaintBorder = new Paint();
        final Paint mPaintBackground = new Paint();
        int mWidth;
        Resources r;
        int mTextColor;

        public BorderedSpan(Context context) {
            try {
                mPaintBorder.setStyle(Paint.Style.STROKE);
                mPaintBorder.setStrokeWidth(4);
                mPaintBorder.setAntiAlias(true);
                mPaintBackground.setStyle(Paint.Style.STROKE);
                mPaintBackground.setAntiAlias(true);
                r = context.getResources();

                // getColor with a theme argument exists from API 23 (M). Older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPaintBackground.setColor(r.getColor(R.color.event_started_color, null));
                    mPaintBorder.setColor(r.getColor(R.color.event_started_color, null));
                    mTextColor = r.getColor(R.color.event_started_color, null);
                } else {
                    mPaintBorder.setColor(r.getColor(R.color.event_started_color));
                    mTextColor = r.getColor(R.color.event_started_color);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }


        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            try {
                // The measured width is kept in mWidth, and draw reuses it as the right edge of
                // the border. If measuring throws, the previous width is returned, which is 0
                // before the first measure. fm is left untouched, so the span keeps the line's
                // normal height.
                mWidth = (int) paint.measureText(text, start, end);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            return mWidth;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                                      int start, int end, float x,
                                      int top, int y, int bottom, Paint paint) {
            try{
            // The box starts 10px right of the span origin and the text starts at 15px, leaving
            // 5px of inner padding on the left. Drawing at y-2 lifts the baseline slightly inside
            // the border.
            canvas.drawRoundRect(x + 10, top, x + mWidth, bottom, 2, 2, mPaintBorder);
            canvas.drawRoundRect(x + 10, top, x + mWidth, bottom, 2, 2, mPaintBackground);
            // This changes the Paint the layout passes in, so the colour and label size set here
            // are what this span's text is drawn with.
            paint.setColor(mTextColor);
            paint.setTextSize(r.getDimensionPixelSize(R.dimen.comment_label_size));
            canvas.drawText(text, start, end, x + 15, y-2, paint);
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * A tap target inside feed text. mode selects which of the id fields is read and where the tap
     * leads.
     */
    class InternalURLSpan extends ClickableSpan {
        private int pos;
        private String mode;
        private String text;
        private String clickableType;
        private String usersIdMap;
        private String mentionedUsersMap;
        private String mentionedGroupsMap;
        private String mentionedLinkMap;
        private String mentionedTagsMap;
        private String mentionedOrgUserMap;
        private String shareMentionedGroupsMap;
        private String botLinkUrl;
        private String itemObj;


        // Dispatches the click according to the kind of span (link, tag, group, user, count, manual)
        @Override
        public void onClick(View view) {
            try {
                // enableListener is cleared only for link, tag and group-mention taps. The other
                // modes leave it unchanged.
                if (mode != null && mode.equals("mentionedLinkMap")) {
                    enableListener = false;
                    // mContext must be an Activity. Otherwise the cast throws and the outer catch
                    // logs it, so the link does not open.
                    CommonUtilUI.loadDeepLinking(mentionedLinkMap, (Activity) mContext);
                } else if (mode != null && mode.equals("mentionedTagsMap")) {
                    enableListener = false;
                    redirectToTagStream(mentionedTagsMap);
                } else if (mode != null && mode.equals("mentionedGroupsMap")) {
                    enableListener = false;

                    // A group id equal to userId is ignored, so the tap does nothing.
                    if (!mentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, mentionedGroupsMap, text);
                    }
                } else if (mode != null && mode.equals("shareMentionedGroupsMap")) {

                    // Same rule as for mentioned groups: an id equal to userId opens nothing.
                    if (!shareMentionedGroupsMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType, shareMentionedGroupsMap, text);
                    }
                } else if (mode != null && (mode.equalsIgnoreCase("poll") || mode.equalsIgnoreCase("status"))) {
                    // In poll and status mode, usersIdMap carries the stream id rather than a user
                    // id.
                    Intent intent = new Intent(mContext, ConversationActivity.class);
                    intent.putExtra("viewType", "Details");
                    intent.putExtra("streamId", usersIdMap);
                    intent.putExtra("singleStreamType", "My feed");
                    // mContext must be an Activity for this cast. The conversation screen is
                    // already started before the cast, so a failure here loses only the
                    // transition, and the outer catch logs it.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
                } else if (mode != null && mode.equalsIgnoreCase("username")) {
                    // A name whose id equals the current userId, or is "-1", opens nothing.
                    if (!usersIdMap.equalsIgnoreCase(userId) && !usersIdMap.equalsIgnoreCase("-1")) {
                        loadProfileActivity(usersIdMap, text, view);
                    }
                } else if (mode != null && mode.equalsIgnoreCase("mentionedUsersMap")) {
                    loadProfileActivity(mentionedUsersMap, text, view);
                } else if (mode != null && mode.equalsIgnoreCase("group")) {
                    if (!usersIdMap.equalsIgnoreCase(userId)) {
                        redirectingToSelectedGroup(clickableType,usersIdMap, text);
                    }
                } else if (mode != null && mode.equalsIgnoreCase("count")) {
                    // The target is chosen by the type of the hosting context, checked in this
                    // order. A context that matches none of them ignores the tap.
                    if (mContext instanceof GroupDetailTabActivity){
                        ((GroupDetailTabActivity) mContext).loadLikedListMembers(usersIdMap,clickableType);
                    } else if (mContext instanceof BadgeFeedListActivity){
                        try {
                            // An empty itemObj skips the load. A missing badgeDetails or members
                            // entry throws and is logged by this inner catch.
                            if(!TextUtils.isEmpty(itemObj)) {
                                JSONObject badgeListObject = new JSONObject(itemObj);
                                JSONObject badgeObj = badgeListObject.optJSONObject("badgeDetails");
                                JSONArray memberArrayObj = badgeObj.optJSONArray("members");
                                ((BadgeFeedListActivity) mContext).loadLikedListMembers(memberArrayObj.toString(),"badgemembers");
                            }
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                    else if (mContext instanceof BaseActivity
                            && ((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) {
                        ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadLikedListMembers(usersIdMap, clickableType);
                    } else if (mContext instanceof ConversationActivity){
                        ((ConversationActivity) mContext).loadLikedListMembers(usersIdMap,clickableType);
                    }
                } else if (mode.equalsIgnoreCase("manual")) {
                    // In manual mode, usersIdMap holds the text of a JSON object. Malformed JSON
                    // throws, and the click is only logged.
                    JSONObject expertObj = new JSONObject(usersIdMap);
                    redirectingToSelectedManual(expertObj);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // super is not called, so ClickableSpan's default link colour is not applied either.
            // Only the underline is switched off, and the text keeps the colour given by the view
            // or other spans.
            textPaint.setUnderlineText(false);
        }
    }
}
