/*
 * Feeds a RecyclerView with blog posts held in a JSONArray, one row per JSON object, plus an
 * optional trailing loading row. getItemCount and getItemViewType both read the static footer
 * flag: post rows are type 1 and the progress footer past the array's end is type 0.
 * onCreateViewHolder inflates a layout for each type, and onBindViewHolder fills a Holder from the
 * post's userDetails, title, counts, time and categories. blogType decides whether a row shows the
 * author's avatar or a generic icon. Tapping a row stores the post in the static blogSelectedObj,
 * clears its new flag and asks BlogListActivity to open its details, while tapping the like area
 * asks the activity to list who liked the post.
 */
package com.zoho.zohopulse.adapter;

import static android.text.Html.FROM_HTML_MODE_COMPACT;
import static com.zoho.zohopulse.commonUtils.CommonUtils.customBackgroundDrawable;
import static com.zoho.zohopulse.commonUtils.CommonUtils.getHtmlColorCodeFromColor;
import static com.zoho.zohopulse.commonUtils.PrintStackTrack.printStackTrack;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BlogListActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Posts backing the list; each element is read as a JSONObject with keys such as userDetails,
     * title, likeCount, commentCount, viewCount, formatedTime and categories. It may be null, in
     * which case only the footer is counted, if it is enabled.
     */
    JSONArray blogPulseArray = null;
    /**
     * Static, so it outlives any instance; it is set to the tapped post just before details are
     * requested and holds the last post opened from any adapter.
     */
    public static JSONObject blogSelectedObj = null;
    /**
     * Chooses the row style in onBindViewHolder by matching six literal feed names; any other
     * value leaves that block's visibility and size settings as the recycled row had them.
     */
    String blogType = null;
    /**
     * Static, so enabling the footer on one adapter changes getItemCount and getItemViewType for
     * every instance.
     */
    public static boolean isFooterEnabled = false;
    Fragment context;
    BlogListActivity blogListActivity;
    ProgressDialog pDialog;
    Holder holderObj;
    /**
     * Fallback category text colours; it is empty until onCreateViewHolder fills it, which happens
     * before any row is bound.
     */
    Integer[] colorList = {};

    /**
     * Swaps only the reference and does not notify the RecyclerView, so the caller has to trigger
     * a refresh before the new rows appear.
     */
    public void updateData(JSONArray blogPulseArray) {
        this.blogPulseArray = blogPulseArray;
    }

    public BlogListAdapter(Fragment context, String blogType, JSONArray blogPulseArray) {

        this.blogPulseArray = blogPulseArray;
        this.context = context;
        this.blogListActivity = (BlogListActivity) context;
        this.blogType = blogType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The four colours are reloaded each time a holder is created; the theme-aware getColor
        // overload exists only from API 23, so older devices use the one-argument form with the
        // same four colours in the same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorList = new Integer[] {context.getResources().getColor(R.color.event_red, null), context.getResources().getColor(R.color.event_green, null), context.getResources().getColor(R.color.dark_blue, null), context.getResources().getColor(R.color.event_orange, null)};
        } else {
            colorList = new Integer[] {context.getResources().getColor(R.color.event_red), context.getResources().getColor(R.color.event_green), context.getResources().getColor(R.color.dark_blue), context.getResources().getColor(R.color.event_orange)};
        }

        // Type 1 is a post row and type 0 the footer, matching getItemViewType; any other type
        // returns null.
        if (viewType == 1) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.blog_list_layout, parent, false);
            // A dialog is created for each post holder, but it is not shown in this method.
            pDialog = new ProgressDialog(context.getContext(), R.style.ProgressDialogStyle);
            return new Holder(viewType, view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_footer_progress, parent, false);
            return new ProgressHolder(view);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {

            // Besides the type check, this guards against a null array, a position past the
            // array's end and a null element, so such a position binds nothing instead of
            // throwing.
            if (getItemViewType(position) == 1 && (blogPulseArray != null && position < blogPulseArray.length() && blogPulseArray.get(position) != null)) {
                holderObj = (Holder) holder;

                final JSONObject viewObj = (JSONObject) blogPulseArray.get(position);
                if (viewObj.has("userDetails")) {
                    // The avatar loads only when the user has an id; hasCustomImg, false by
                    // default, picks the custom-upload image URL over the default user image URL,
                    // with no_img as both placeholder and error image.
                    if (viewObj.getJSONObject("userDetails").has("id")) {
                        if (viewObj.getJSONObject("userDetails").optBoolean("hasCustomImg", false)) {
                            ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(viewObj.getJSONObject("userDetails").getString("id")), ((Holder) holder).profile_img, R.drawable.no_img, R.drawable.no_img, false, null);

                        } else {
                            ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(viewObj.getJSONObject("userDetails").getString("id")), ((Holder) holder).profile_img, R.drawable.no_img, R.drawable.no_img, false, null);

                        }
                    }
                    if (viewObj.getJSONObject("userDetails").has("name")) {
                        holderObj.profile_name.setText(viewObj.getJSONObject("userDetails").getString("name"));
                    }
                }

                // Posts flagged isNew get the unread highlight; the else branch resets the
                // background to white because a recycled row may still carry the highlight.
                if (viewObj.optBoolean("isNew", false)) {
                    holderObj.blogLayout.setBackgroundColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context.requireContext(), R.color.unread_forum_bg)));
                } else {
                    holderObj.blogLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // getString throws when title is missing; the outer catch swallows that, so the
                // rest of the row keeps whatever it showed before.
                holderObj.blog_title_text.setText(viewObj.getString("title").trim());


                // Feed-style lists show the author's avatar and name and a dot before the date,
                // with the larger forum text sizes, and clear the image layout's background.
                if (blogType.equals("recentBlogs") || blogType.equals("blogPostsIFollow") || blogType.equals("blogInterestedTopics") || blogType.equals("bookmarkedBlogs")) {
                    holderObj.profile_img.setVisibility(View.VISIBLE);
                    holderObj.blogIconLayout.setVisibility(View.GONE);

                    holderObj.blogUserDetailsLayout.setVisibility(View.VISIBLE);
                    holderObj.profile_name.setVisibility(View.VISIBLE);

                    holderObj.blog_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.forum_list_title_size));
                    holderObj.date_of_blog.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.forum_list_date_size));

                    holderObj.dateDot.setVisibility(View.VISIBLE);
                    holderObj.date_of_blog.setVisibility(View.VISIBLE);

                    ((Holder) holder).forumImgLayout.setBackground(null);

                } else if (blogType.equals("userActiveBlogs") || blogType.equals("myDraftBlogs")) {
                    // The user's own posts and drafts hide the avatar and name and show a white
                    // circle in the forum icon colour instead; they use the smaller group-list
                    // sizes and no date dot.
                    holderObj.profile_img.setVisibility(View.GONE);
                    holderObj.blogIconLayout.setVisibility(View.VISIBLE);
                    holderObj.blogIconLayout.setBackground(customBackgroundDrawable("circle", Color.WHITE, getHtmlColorCodeFromColor(context.requireActivity(), R.color.forum_icon_bgcolor), "", -1));
                    holderObj.blogUserDetailsLayout.setVisibility(View.VISIBLE);
                    holderObj.profile_name.setVisibility(View.GONE);

                    holderObj.blog_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.group_list_title_size));
                    holderObj.date_of_blog.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.group_list_type_size));

                    holderObj.dateDot.setVisibility(View.GONE);
                    holderObj.date_of_blog.setVisibility(View.VISIBLE);
                }


                // This runs deferred with post so that the title has been laid out and
                // getLineCount reflects the wrapped text: one line centres the content vertically,
                // and two or more lines pin it to the top.
                holderObj.blog_title_text.post(() -> {
                    if (blogType.equals("userActiveBlogs") || blogType.equals("myDraftBlogs")) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderObj.blogContentLayout.getLayoutParams();
                        if (holderObj.blog_title_text.getLineCount() <= 1) {
                            params.gravity = Gravity.CENTER_VERTICAL;
                        } else {
                            params.gravity = Gravity.TOP;
                        }
                        holderObj.blogContentLayout.setLayoutParams(params);
                    }
                });


                if (viewObj.has("isLiked") && viewObj.getBoolean("isLiked")) {
                    holderObj.blog_like.setImageResource(R.drawable.like_icon);
                } else {
                    holderObj.blog_like.setImageResource(R.drawable.like_icon);
                }

                // The pin icon shows only when isPinnedPost is present and true.
                if (viewObj.has("isPinnedPost") && viewObj.getBoolean("isPinnedPost")) {
                    holderObj.pinPostImg.setVisibility(View.VISIBLE);
                } else {
                    holderObj.pinPostImg.setVisibility(View.GONE);
                }

                {
                    // The holder is stored as the tag so likedMemberListener can read the row's
                    // current adapter position when it is clicked.
                    holderObj.blogLikeLL.setTag(holder);

                    try {
                        // A positive likeCount shows the icon and the count, and zero or an absent
                        // key hides both; a value getInt cannot read throws and is only logged,
                        // leaving the previous visibility.
                        if (viewObj.has("likeCount") && viewObj.getInt("likeCount") > 0) {
                            holderObj.blog_like.setVisibility(View.VISIBLE);
                            holderObj.blog_like_count.setVisibility(View.VISIBLE);
                            holderObj.blog_like_count.setText(viewObj.getString("likeCount"));
                        } else {
                            holderObj.blog_like.setVisibility(View.GONE);
                            holderObj.blog_like_count.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        printStackTrack(e);
                    }

                    try {
                        // Follows the same rule for commentCount: a positive value shows the icon
                        // and the count, and zero or absent hides them.
                        if (viewObj.has("commentCount") && viewObj.getInt("commentCount") > 0) {
                            holderObj.blog_comment.setVisibility(View.VISIBLE);
                            holderObj.blog_comment_count.setVisibility(View.VISIBLE);
                            holderObj.blog_comment_count.setText(viewObj.getString("commentCount"));
                        } else {
                            holderObj.blog_comment.setVisibility(View.GONE);
                            holderObj.blog_comment_count.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        printStackTrack(e);
                    }

                    try {
                        // optInt treats a missing or unreadable value as 0, so the section appears
                        // when either count is positive; for example, likeCount 0 and commentCount
                        // 2 shows the section with only the comment pair visible.
                        if (viewObj.optInt("likeCount", 0) > 0 || viewObj.optInt("commentCount", 0) > 0) {
                            holderObj.blogRecentPostsCommentSection.setVisibility(View.VISIBLE);
                        } else {
                            holderObj.blogRecentPostsCommentSection.setVisibility(View.GONE);
                        }

                        // The view counter appears only for a positive viewCount and is hidden for
                        // 0 or a missing key.
                        if (viewObj.optInt("viewCount", 0) > 0) {
                            holderObj.blogViewLL.setTag(holder);
                            holderObj.blogViewLL.setVisibility(View.VISIBLE);
                            holderObj.blog_view_count.setText(viewObj.optString("viewCount"));
                        } else {
                            holderObj.blogViewLL.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        printStackTrack(e);
                    }


                    // The date text arrives preformatted under formatedTime; without it the date
                    // view is hidden, overriding the visibility set by the blogType branch.
                    if (viewObj.has("formatedTime")) {
                        holderObj.date_of_blog.setText(viewObj.getString("formatedTime"));
                        holderObj.date_of_blog.setVisibility(View.VISIBLE);
                    } else {
                        holderObj.date_of_blog.setVisibility(View.GONE);
                    }

                    // Categories are read again from the array at the holder's adapter position;
                    // removeAllViews clears chips left from an earlier bind, since rows are
                    // recycled.
                    if (blogPulseArray.getJSONObject(holder.getAdapterPosition()).has("categories") && blogPulseArray.getJSONObject(holder.getAdapterPosition()).getJSONArray("categories").length() > 0) {
                        holderObj.categoriesFlexBox.setVisibility(View.VISIBLE);
                        holderObj.categoriesFlexBox.removeAllViews();
                        // Builds one chip per category with a separator between neighbours, so
                        // three categories give chip, separator, chip, separator, chip, five
                        // children in all.
                        for (int i = 0; i < blogPulseArray.getJSONObject(holder.getAdapterPosition()).getJSONArray("categories").length(); i++) {
                            CustomTextView customTextView = new CustomTextView(context.getContext());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Names are rendered through Html.fromHtml so markup and entities
                                // become plain text, which is then upper-cased; the form taking a
                                // compact flag needs API 24.
                                customTextView.setText(Html.fromHtml(blogPulseArray.getJSONObject(holder.getAdapterPosition()).getJSONArray("categories").getJSONObject(i).getString("name"), FROM_HTML_MODE_COMPACT).toString().toUpperCase());
                            } else {
                                customTextView.setText(Html.fromHtml(blogPulseArray.getJSONObject(holder.getAdapterPosition()).getJSONArray("categories").getJSONObject(i).getString("name")).toString().toUpperCase());
                            }
                            customTextView.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
                            // The first chip has no start padding so the chips line up with the
                            // start edge; later chips get 3dp on every side.
                            if (i == 0)
                                customTextView.setPaddingRelative(0, Utils.int2dp(context.getContext(), 3), Utils.int2dp(context.getContext(), 3), Utils.int2dp(context.getContext(), 3));
                            else
                                customTextView.setPaddingRelative(Utils.int2dp(context.getContext(), 3), Utils.int2dp(context.getContext(), 3), Utils.int2dp(context.getContext(), 3), Utils.int2dp(context.getContext(), 3));

                            // A category's bgColor is a hex string without the leading hash and
                            // becomes the text colour; otherwise colours cycle through colorList,
                            // so the sixth category (i = 5) takes index 5 % 4 = 1, event_green.
                            if (blogPulseArray.getJSONObject(holder.getAdapterPosition()).getJSONArray("categories").getJSONObject(i).has("bgColor"))
                                customTextView.setTextColor(Color.parseColor("#" + blogPulseArray.getJSONObject(holder.getAdapterPosition()).getJSONArray("categories").getJSONObject(i).getString("bgColor")));
                            else
                                customTextView.setTextColor(colorList[i % colorList.length]);
                            customTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                            if (blogPulseArray.getJSONObject(position).getJSONArray("categories").getJSONObject(i).has("bgColor")) {
                                GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.border_background, null).mutate();
                                drawable.setStroke(Utils.int2dp(context.getContext(), 1), Color.parseColor("#1F" + blogPulseArray.getJSONObject(position).getJSONArray("categories").getJSONObject(i).getString("bgColor")));
                            }

                            holderObj.categoriesFlexBox.addView(customTextView);

                            // The separator is a 1dp by 9dp bar in the divider colour with 5dp
                            // side margins, centred in its line; none is added after the last
                            // chip.
                            if (i != blogPulseArray.getJSONObject(holder.getAdapterPosition()).getJSONArray("categories").length() - 1) {
                                CustomTextView separator = new CustomTextView(context.getContext());
                                FlexboxLayout.LayoutParams separatorLayoutParams = new FlexboxLayout.LayoutParams(Utils.int2dp(context.getContext(), 1), Utils.int2dp(context.getContext(), 9));
                                separatorLayoutParams.setMargins(Utils.int2dp(context.getContext(), 5), 0, Utils.int2dp(context.getContext(), 5), 0);
                                separatorLayoutParams.setMarginStart(Utils.int2dp(context.getContext(), 5));
                                separatorLayoutParams.setMarginEnd(Utils.int2dp(context.getContext(), 5));
                                separatorLayoutParams.setAlignSelf(AlignSelf.CENTER);
                                separator.setLayoutParams(separatorLayoutParams);
                                separator.setVisibility(View.VISIBLE);
                                separator.setBackgroundColor(Color.parseColor(getHtmlColorCodeFromColor(context.requireContext(), R.color.list_divider_color)));
                                holderObj.categoriesFlexBox.addView(separator);
                            }
                        }
                    } else {
                        holderObj.categoriesFlexBox.setVisibility(View.GONE);
                    }


                    // The holder is tagged so that the click reads the live adapter position
                    // rather than the bound position, which can be outdated after items move.
                    holderObj.blogParentLayout.setTag(holder);
                    holderObj.blogParentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int pos = ((Holder) v.getTag()).getAdapterPosition();
                                // isNew is removed from the stored post and the row is rebound, so
                                // the highlight clears at once and stays cleared on later binds;
                                // the activity then opens details with the position.
                                blogSelectedObj = (JSONObject) blogPulseArray.get(pos);
                                blogPulseArray.getJSONObject(pos).remove("isNew");
                                notifyItemChanged(pos);
                                blogListActivity.startActivityForResultUpdateFeed("Details", pos);

                            } catch (Exception e) {
                                printStackTrack(e);
                            }

                        }
                    });

                    // The same listener instance serves every post row, telling rows apart by the
                    // holder tag set earlier.
                    holderObj.blogLikeLL.setOnClickListener(likedMemberListener);

                }

            } else if (getItemViewType(position) == 0 && holder instanceof ProgressHolder) {
                ((ProgressHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            // Any JSON or cast failure stops binding this row and is only logged, so the row can
            // show a mix of this post's values and recycled ones.
            printStackTrack(e);
        }

    }


    @Override
    public int getItemCount() {

        // The count is the number of posts, plus one when the footer is on: 10 posts give 11 with
        // the footer at position 10, and a null array gives 1 with the footer or 0 without it.
        int arrayLength = 0;

        if (isFooterEnabled) {

            if (blogPulseArray != null)
                arrayLength = blogPulseArray.length() + 1;
            else
                arrayLength = 1;
        } else {
            if (blogPulseArray != null)
                arrayLength = blogPulseArray.length();
        }

        return arrayLength;

    }

    public void setFooterEnabled(boolean isFooterEnabled) {
        // This assigns the static field, so every instance sees the change; callers still need to
        // notify the RecyclerView.
        this.isFooterEnabled = isFooterEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer on, position 10 in a 10-post array is type 0; with it off, every
        // position is type 1, even past the end of the array.
        return (isFooterEnabled && (blogPulseArray == null || position >= blogPulseArray.length())) ? 0 : 1;
    }


    /**
     * The footer row holds only the progress bar, which onBindViewHolder sets to indeterminate.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Caches the post row's views so each bind fills them without another lookup.
     */
    public class Holder extends RecyclerView.ViewHolder {

        CircularImageView profile_img;
        ImageView blog_comment, blog_like, blog_view, forumListIcon,pinPostImg;
        CustomTextView profile_name, blog_like_count, blog_comment_count, blog_view_count, blog_title_text, date_of_blog,dateDot;
        LinearLayout blogLayout, blogLikeLL, blogCommentLL,blogViewLL, blogContentLayout, blogRecentPostsCommentSection,blogIconLayout;
        FlexboxLayout blogUserDetailsLayout,categoriesFlexBox;

        RelativeLayout blogParentLayout,forumImgLayout;


        public Holder(int viewType, View itemView) {
            super(itemView);
            // Views are looked up only for type 1, and any other type leaves every field null; the
            // forum icon is tinted once here rather than on every bind.
            if (viewType == 1) {

                blogUserDetailsLayout = (FlexboxLayout) itemView.findViewById(R.id.user_details_layout_flex);
                blogParentLayout = (RelativeLayout) itemView.findViewById(R.id.blog_parent_layout);
                pinPostImg=(ImageView)itemView.findViewById(R.id.pin_post_img);
                forumImgLayout=(RelativeLayout)itemView.findViewById(R.id.forum_profile_img_layout);
                blogRecentPostsCommentSection = (LinearLayout) itemView.findViewById(R.id.blog_comment_section);
                profile_img = (CircularImageView) itemView.findViewById(R.id.user_img);
                forumListIcon=itemView.findViewById(R.id.forum_list_icon);
                CommonUtils.setTintColor(forumListIcon, CommonUtils.getHtmlColorCodeFromColor(itemView.getContext(), R.color.forum_list_icon_tint), null);
                profile_name = (CustomTextView) itemView.findViewById(R.id.user_name);
                dateDot=(CustomTextView)itemView.findViewById(R.id.blog_time_dot);
                blog_title_text = (CustomTextView) itemView.findViewById(R.id.blog_list_title);
                date_of_blog = (CustomTextView) itemView.findViewById(R.id.date_of_blog);
                blog_like_count = (CustomTextView) itemView.findViewById(R.id.blog_like_count);
                blog_comment_count = (CustomTextView) itemView.findViewById(R.id.blog_comment_count);
                blog_view_count=(CustomTextView)itemView.findViewById(R.id.blog_view_count);

                blog_comment = (ImageView) itemView.findViewById(R.id.blog_comment);
                blog_like = (ImageView) itemView.findViewById(R.id.blog_like);
                blog_view=(ImageView)itemView.findViewById(R.id.blog_view);

                blogLikeLL = (LinearLayout) itemView.findViewById(R.id.blog_recent_like_ll);
                blogCommentLL = (LinearLayout) itemView.findViewById(R.id.blog_recent_cmnt_ll);
                blogViewLL=(LinearLayout)itemView.findViewById(R.id.blog_recent_view_ll);

                blogContentLayout = (LinearLayout) itemView.findViewById(R.id.blog_content_layout);
                blogLayout = (LinearLayout) itemView.findViewById(R.id.blog_layout);
                blogIconLayout=(LinearLayout)itemView.findViewById(R.id.forum_icon_layout);
                categoriesFlexBox = (FlexboxLayout) itemView.findViewById(R.id.category_flexbox);
            }
        }

    }

    /**
     * Reads the row's position from the holder tag, takes that post's id and asks the activity to
     * load who liked it under "blogLikedMembers"; a missing id throws and is only logged.
     */
    View.OnClickListener likedMemberListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                int pos = ((Holder) v.getTag()).getAdapterPosition();
                String postId = blogPulseArray.getJSONObject(pos).getString("id");
                ((BlogListActivity) context).loadLikedListMembers(postId, "blogLikedMembers");
            } catch (Exception e) {
                printStackTrack(e);
            }
        }
    };
}
