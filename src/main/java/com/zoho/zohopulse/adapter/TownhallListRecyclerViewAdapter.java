/*
 * Feeds a RecyclerView with town hall entries in one of two looks, chosen by the list type given
 * at construction. "dashboard_liveTownhalls" gets horizontal banner cards with a question count
 * and a row of overlapping panel avatars; any other value gets a vertical list row with the
 * author's photo, name and start time. The same list type string steers getItemViewType, the
 * holder constructor that looks up views, and onBindViewHolder, so the three must agree, and each
 * holder has only the views of its own layout while the rest stay null. The caller supplies data
 * through setTownhallViewModels and can add a loading footer with setFooterEnabled, but neither
 * one notifies the RecyclerView. Every row opens TownhallDetailActivity for its item, for a result
 * with request code 35 when the context is an Activity.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.model.TownhallViewModel;
import com.zoho.zohopulse.main.townhall.TownhallDetailActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the raw Adapter type so it can return two holder classes; bind tells them apart with
 * instanceof.
 */
public class TownhallListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Used to load resources and to launch the detail screen; the default layout's width fix casts
     * it to Activity without checking, so there it must be an Activity.
     */
    private Context mContext;
    /**
     * Fixed for the adapter's life. It is compared with "dashboard_liveTownhalls" in the holder
     * constructor, in bind and in the view type lookup, and it is also passed to the detail screen
     * as an extra.
     */
    private String listType;
    /**
     * When true, getItemCount adds one slot after the data, and getItemViewType returns 2 for it,
     * which onCreateViewHolder turns into a progress footer.
     */
    private boolean isFooterEnabled = false;
    /**
     * View type codes are 0 for banner cards and 1 for list rows; the footer uses the literal 2,
     * which falls into the final else of onCreateViewHolder.
     */
    private int bannerType = 0;
    private int defaultType = 1;

    public TownhallListRecyclerViewAdapter(Context mContext, String listType) {
        this.mContext = mContext;
        this.listType = listType;
    }

    /**
     * Public, and indexed by bind, by the click handlers and by the item count, so any change to
     * it needs a matching notify call on the adapter.
     */
    public ArrayList<TownhallViewModel> townhallViewModels;

    /**
     * Null input is replaced with an empty list so that later size() calls have a list to work on;
     * the given list is stored by reference, and no notify call is made here.
     */
    public void setTownhallViewModels(ArrayList<TownhallViewModel> townhallViewModels) {
        if (townhallViewModels != null)
            this.townhallViewModels = townhallViewModels;
        else
            this.townhallViewModels = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both data layouts share TownhallListItemHolder, whose constructor picks its view ids
        // from listType rather than from viewType, so the inflated layout and listType must match.
        if (viewType == bannerType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.townhall_banner_view_list_item, parent, false);
            return new TownhallListItemHolder(view);
        } else if (viewType == defaultType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_list_layout, parent, false);
            return new TownhallListItemHolder(mView);
        } else {
            // Any other type, in practice 2 from getItemViewType, gets the loading spinner row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_progress, parent, false);
            return new ProgressHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress footers need no binding, so only data holders are filled.
        if (holder instanceof TownhallListItemHolder) {
            // Footer positions use ProgressHolder and never reach this point, so position always
            // falls inside the list here.
            if (townhallViewModels == null || townhallViewModels.get(position) == null)
                return;
            TownhallViewModel townhallViewModel = townhallViewModels.get(position);
            TownhallListItemHolder townhallListItemHolder = (TownhallListItemHolder) holder;
            if (!StringUtils.isEmpty(townhallViewModel.getName())) {
                townhallListItemHolder.title.setText(townhallViewModel.getName());
            }
            // With no author name, the list layout swaps the name for a round badge showing the
            // logo text; iconCap and contentLayout exist only in that layout, so banner cards skip
            // this.
            if (!StringUtils.isEmpty(townhallViewModel.getAuthorName())) {
                townhallListItemHolder.authorName.setVisibility(View.VISIBLE);
                townhallListItemHolder.authorName.setText(townhallViewModel.getAuthorName());
            } else {
                if (townhallListItemHolder.iconCap != null && !StringUtils.isEmpty(townhallViewModel.getLogo()) && townhallListItemHolder.contentLayout != null) {
                    townhallListItemHolder.authorName.setVisibility(View.GONE);
                    townhallListItemHolder.iconCap.setVisibility(View.VISIBLE);
                    townhallListItemHolder.iconCap.setText(townhallViewModel.getLogo());
                    // Centring the content block vertically keeps the title aligned with the badge
                    // once the author line is gone.
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)townhallListItemHolder.contentLayout.getLayoutParams();
                    linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    townhallListItemHolder.contentLayout.setLayoutParams(linearLayoutParams);
                    // The badge colour is the item's hex bgColor prefixed with "#", or the accent
                    // colour when bgColor is empty.
                    townhallListItemHolder.iconCap.setBackground(CommonUtils.customBackgroundDrawable("circle", 0,
                            !StringUtils.isEmpty(townhallViewModel.getBgColor()) ? "#" + townhallViewModel.getBgColor() : CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent), "", 0));
                }
            }

            // A missing start time hides both the time and the separator dot.
            if (!StringUtils.isEmpty(townhallViewModel.getFormattedStartTime())) {
                townhallListItemHolder.postTime.setVisibility(View.VISIBLE);
                if (townhallListItemHolder.dotView != null) {
                    townhallListItemHolder.dotView.setVisibility(View.VISIBLE);
                }
                townhallListItemHolder.postTime.setText(townhallViewModel.getFormattedStartTime());
                if (townhallListItemHolder.userDetailsFlexLayout != null) {
                    // Widths are zero before layout, so the measurement is posted to run after the
                    // view is laid out. The author name is then capped to the space the flex row
                    // leaves: a 300px row with an 80px time and a 10px dot gives a 210px limit, so
                    // a long name cannot take the time's space. userDetailsFlexLayout is only set
                    // in the list layout, where dotView also exists.
                    townhallListItemHolder.postTime.post(() -> {
                        if (townhallListItemHolder.postTime.getWidth() > 0) {
                            ((Activity) mContext).runOnUiThread(() -> {
                                townhallListItemHolder.authorName.setMaxWidth(townhallListItemHolder.userDetailsFlexLayout.getWidth() - townhallListItemHolder.postTime.getWidth() - townhallListItemHolder.dotView.getWidth());
                            });
                        }
                    });
                }
            } else {
                townhallListItemHolder.postTime.setVisibility(View.GONE);
                if (townhallListItemHolder.dotView != null) {
                    townhallListItemHolder.dotView.setVisibility(View.GONE);
                }
            }
            // Banner branch: private town halls show a red incognito icon, and the others show an
            // accent-coloured group icon.
            if (listType.equals("dashboard_liveTownhalls")) {
                townhallListItemHolder.townhallTypeImg.setImageDrawable(CommonUtils.getTintedDrawable(townhallViewModel.isPrivate() ? mContext.getResources().getDrawable(R.drawable.incognito) : mContext.getResources().getDrawable(R.drawable.group_community_icon),
                        townhallViewModel.isPrivate() ? CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_red) : CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.colorAccent)).mutate());

                // Card margins depend on where the card sits in the horizontal row: 16dp at the
                // outer edges and 12dp between neighbours.
                RecyclerView.LayoutParams clickableLayoutlayoutParams = (RecyclerView.LayoutParams) townhallListItemHolder.bannerClickableLayout.getLayoutParams();

                // A lone card stretches to full width with 16dp on both sides; getItemCount also
                // counts the footer slot when it is enabled.
                if (getItemCount() == 1) {
                    clickableLayoutlayoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    // Start and end margins are set alongside left and right, because when present
                    // they take precedence in RTL-aware layout.
                    clickableLayoutlayoutParams.setMargins(Utils.int2dp(mContext,16), 0, Utils.int2dp(mContext,16), 0);
                    clickableLayoutlayoutParams.setMarginStart(Utils.int2dp(mContext,16));
                    clickableLayoutlayoutParams.setMarginEnd(Utils.int2dp(mContext,16));
                } else {
                    // With several cards, the first keeps the 16dp start edge, each later card has
                    // a 12dp gap before it, and only the last adds the 16dp end edge; three cards
                    // get start/end margins of 16/0, 12/0 and 12/16.
                    if (position == 0) {
                        clickableLayoutlayoutParams.setMargins(Utils.int2dp(mContext,16), 0, Utils.int2dp(mContext,0), 0);
                        clickableLayoutlayoutParams.setMarginStart(Utils.int2dp(mContext,16));
                        clickableLayoutlayoutParams.setMarginEnd(Utils.int2dp(mContext,0));
                    } else if (position == townhallViewModels.size() - 1) {
                        clickableLayoutlayoutParams.setMargins(Utils.int2dp(mContext,12), 0, Utils.int2dp(mContext,16), 0);
                        clickableLayoutlayoutParams.setMarginStart(Utils.int2dp(mContext,12));
                        clickableLayoutlayoutParams.setMarginEnd(Utils.int2dp(mContext,16));
                    } else {
                        clickableLayoutlayoutParams.setMargins(Utils.int2dp(mContext,12), 0, Utils.int2dp(mContext,0), 0);
                        clickableLayoutlayoutParams.setMarginStart(Utils.int2dp(mContext,12));
                        clickableLayoutlayoutParams.setMarginEnd(Utils.int2dp(mContext,0));
                    }
                }

                townhallListItemHolder.bannerClickableLayout.setLayoutParams(clickableLayoutlayoutParams);

                // INVISIBLE rather than GONE keeps the space the question row takes, so the card
                // layout does not shift when the count is zero.
                if (townhallViewModel.getStreamsCount()>0){
                    townhallListItemHolder.questionGroup.setVisibility(View.VISIBLE);
                    townhallListItemHolder.quesCount.setText(String.valueOf(townhallViewModel.getStreamsCount()));
                }else {
                    townhallListItemHolder.questionGroup.setVisibility(View.INVISIBLE);
                }

                // Rebuilt on every bind because the holder may be recycled from another town hall.
                setpanelMembers(townhallListItemHolder.pannelListLayout, townhallViewModel);

                // The holder is stored as the tag so the listener can ask for the item's position
                // at click time. The position bound here may be stale after inserts or removals.
                townhallListItemHolder.bannerClickableLayout.setTag(townhallListItemHolder);

                // All three click handlers send the same extras: id, name, partition url, author
                // name and id, formatted start time, question count, list type and the clicked
                // row's position.
                townhallListItemHolder.bannerClickableLayout.setOnClickListener(view -> {
                    if (view.getTag() != null && view.getTag() instanceof TownhallListItemHolder) {
                        int currentPos = ((TownhallListItemHolder)view.getTag()).getBindingAdapterPosition();
                        TownhallViewModel townhallViewModel1 = townhallViewModels.get(currentPos);
                        Intent intent = new Intent(mContext, TownhallDetailActivity.class);
                        intent.putExtra("id", townhallViewModel1.getId());
                        intent.putExtra("name", townhallViewModel1.getName());
                        intent.putExtra("url", townhallViewModel1.getPartitionUrl());
                        intent.putExtra("authorName", townhallViewModel1.getAuthorName());
                        intent.putExtra("authorId", townhallViewModel1.getAuthorId());
                        intent.putExtra("date", townhallViewModel1.getFormattedStartTime());
                        intent.putExtra("quesCount", townhallViewModel1.getStreamsCount());
                        intent.putExtra("listType", listType);
                        intent.putExtra("position", currentPos);

                        // Request code 35 routes the detail screen's result to the hosting
                        // Activity's onActivityResult; a non-Activity context can only start the
                        // screen without a result.
                        if (mContext instanceof Activity)
                            ((Activity) mContext).startActivityForResult(intent, 35);
                        else
                            mContext.startActivity(intent);
                    }
                });
            } else {

                // List-row branch: the author photo comes from the custom-image URL when the item
                // has one, and otherwise from the standard user image for the author id. A load
                // error falls back to no_img, and no photo is requested when there is no author
                // id.
                if (!StringUtils.isEmpty(townhallViewModel.getAuthorId()))
                    ApiUtils.setBitmapImage(townhallViewModel.isHasCustomImg() ? CommonUtils.getCustomUserImage(townhallViewModel.getAuthorId()) : CommonUtils.getZohoUserImage(townhallViewModel.getAuthorId()), townhallListItemHolder.authorImg, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            townhallListItemHolder.authorImg.setImageResource(R.drawable.no_img);
                        }
                    });

                // The inner clickable layout and, when present, the outer row carry the same tag
                // and an identical handler, so a tap anywhere on the row opens the same detail
                // screen.
                townhallListItemHolder.clickableLayout.setTag(townhallListItemHolder);

                townhallListItemHolder.clickableLayout.setOnClickListener(view -> {
                    if (view.getTag() != null && view.getTag() instanceof TownhallListItemHolder) {
                        // getAdapterPosition gives the row's position at click time, not at bind
                        // time.
                        int currentPosition = ((TownhallListItemHolder) view.getTag()).getAdapterPosition();
                        TownhallViewModel selectedViewModel = townhallViewModels.get(currentPosition);
                        Intent intent = new Intent(mContext, TownhallDetailActivity.class);
                        intent.putExtra("id", selectedViewModel.getId());
                        intent.putExtra("name", selectedViewModel.getName());
                        intent.putExtra("url", selectedViewModel.getPartitionUrl());
                        intent.putExtra("authorName", selectedViewModel.getAuthorName());
                        intent.putExtra("authorId", selectedViewModel.getAuthorId());
                        intent.putExtra("date", selectedViewModel.getFormattedStartTime());
                        intent.putExtra("quesCount", selectedViewModel.getStreamsCount());
                        intent.putExtra("listType", listType);
                        intent.putExtra("position", currentPosition);
                        if (mContext instanceof Activity)
                            ((Activity) mContext).startActivityForResult(intent, 35);
                        else
                            mContext.startActivity(intent);
                    }
                });

                // outerLayout is only looked up in the list layout, so the null check guards
                // against a layout without that id.
                if (townhallListItemHolder.outerLayout != null) {
                    townhallListItemHolder.outerLayout.setTag(townhallListItemHolder);
                    townhallListItemHolder.outerLayout.setOnClickListener(view -> {
                        if (view.getTag() != null && view.getTag() instanceof TownhallListItemHolder) {
                            int position1 = ((TownhallListItemHolder) view.getTag()).getAdapterPosition();
                            TownhallViewModel viewModel = townhallViewModels.get(position1);
                            Intent intent = new Intent(mContext, TownhallDetailActivity.class);
                            intent.putExtra("id", viewModel.getId());
                            intent.putExtra("name", viewModel.getName());
                            intent.putExtra("url", viewModel.getPartitionUrl());
                            intent.putExtra("authorName", viewModel.getAuthorName());
                            intent.putExtra("authorId", viewModel.getAuthorId());
                            intent.putExtra("date", viewModel.getFormattedStartTime());
                            intent.putExtra("quesCount", viewModel.getStreamsCount());
                            intent.putExtra("listType", listType);
                            intent.putExtra("position", position1);
                            if (mContext instanceof Activity)
                                ((Activity) mContext).startActivityForResult(intent, 35);
                            else
                                mContext.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Fills a banner card's panel row with round avatars, the author first and then the panel
     * members, as many as fit the row width, ending with a "+N" counter when some do not fit.
     */
    private void setpanelMembers(FlexboxLayout pannelListLayout, TownhallViewModel viewModel) {
        JSONArray jsonArray = new JSONArray();
        // Hidden and emptied at once so a recycled card never shows the previous town hall's
        // avatars while the new ones are pending.
        pannelListLayout.setVisibility(View.INVISIBLE);
        pannelListLayout.removeAllViews();
        // Posted so the row has been laid out and getWidth returns its real width, which the
        // avatar count depends on.
        pannelListLayout.post(() -> {
            JSONArray panelMemberList = viewModel.getPanelMembers();
            try {

                // The author is added as a member object with the same keys as panel entries, with
                // both id and zuid set to the author id, so the loop treats everyone alike.
                JSONObject authorObject = new JSONObject();
                authorObject.put("name", viewModel.getAuthorName());
                authorObject.put("id", viewModel.getAuthorId());
                authorObject.put("zuid", viewModel.getAuthorId());
                authorObject.put("hasCustomImg", viewModel.isHasCustomImg());
                jsonArray.put(authorObject);

                if (panelMemberList != null) {
                    for (int i = 0; i < panelMemberList.length(); i++) {
                        JSONObject jsonObject = panelMemberList.getJSONObject(i);
                        jsonArray.put(jsonObject);
                    }
                }

                // Each avatar is 24dp square, and the first count is how many of them fit side by
                // side without overlap.
                int flexWidth = pannelListLayout.getWidth();
                int minSize = Utils.int2dp(mContext, 24);
                int imgCount = (flexWidth / minSize);
                // avatars after the first overlap the previous one, which may leave room for one more
                imgCount = (((imgCount-1) *5) >= minSize) ? imgCount+1 : imgCount;

                pannelListLayout.setVisibility(View.VISIBLE);

                // Stops at the fitted count or at the end of the members, whichever comes first.
                for (int i = 0; i < imgCount && i < jsonArray.length(); i++) {
                    CircularImageView imageView = new CircularImageView(mContext);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(minSize, minSize);

                    // Later avatars get a -5dp start margin to overlap the one before; the first
                    // sits flush.
                    if (i>0) {
                        layoutParams.setMargins(Utils.int2dp(mContext,-5), 0, 0, 0);
                        layoutParams.setMarginStart(Utils.int2dp(mContext,-5));
                        layoutParams.setMarginEnd(0);
                    }else {
                        layoutParams.setMargins(0, 0, 0, 0);
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(0);
                    }

                    imageView.setLayoutParams(layoutParams);

                    // A 1dp padding inside a circular background built from the transparent and
                    // view_bg colours frames each avatar.
                    int padding = Utils.int2dp(mContext, 1);
                    imageView.setPaddingRelative(padding, padding, padding, padding);
                    imageView.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.transparent), CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.view_bg), padding));

                    // Entries without an id get no avatar but still use up a loop index, so fewer
                    // than imgCount views may appear.
                    if (jsonArray.getJSONObject(i).has("id")) {
                        ApiUtils.setBitmapImage(jsonArray.getJSONObject(i).optBoolean("hasCustomImg", false) ? CommonUtils.getCustomUserImage(jsonArray.getJSONObject(i).getString("id")) : CommonUtils.getZohoUserImage(jsonArray.getJSONObject(i).getString("id")), imageView, R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                imageView.setImageResource(R.drawable.no_img);
                            }
                        });
                        pannelListLayout.addView(imageView);
                    }

                    // the "+N" counter takes the place of the remaining members
                    if (i == imgCount - 2 && jsonArray.length() > imgCount) {
                        CustomTextView customTextView = new CustomTextView(mContext);
                        customTextView.setText("+" + (jsonArray.length() - imgCount + 1));
                        customTextView.setFont(mContext, mContext.getString(R.string.semibold_font));
                        FlexboxLayout.LayoutParams customTextParam = new FlexboxLayout.LayoutParams(minSize, minSize);
                        // The counter overlaps the last avatar by the same -5dp as the avatars do.
                        customTextParam.setMargins(Utils.int2dp(mContext,-5), 0, 0, 0);
                        customTextParam.setMarginStart(Utils.int2dp(mContext,-5));
                        customTextParam.setMarginEnd(0);
                        customTextView.setLayoutParams(customTextParam);
                        pannelListLayout.addView(customTextView);
                        break;
                    }
                }
            } catch (Exception e) {
                // A JSON error stops the loop and is logged, and any avatars already added stay in
                // the row.
                PrintStackTrack.printStackTrack(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Data items plus one for the footer; a null list counts as empty.
        int returnCount = 0;
        if (isFooterEnabled) {
            returnCount = 1 + (townhallViewModels == null ? 0 : townhallViewModels.size());
        } else {
            returnCount = (townhallViewModels == null ? 0 : townhallViewModels.size());
        }
        return returnCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data get footer type 2. Otherwise the type follows listType alone, so
        // every data row in one adapter shares a layout.
        return isFooterEnabled && position >= townhallViewModels.size() ? 2 : listType.equals("dashboard_liveTownhalls") ? bannerType : defaultType;
    }

    /**
     * Holds views for either layout; which fields are set depends on listType, and fields from the
     * other layout stay null.
     */
    class TownhallListItemHolder extends RecyclerView.ViewHolder {
        CustomTextView title;
        CustomTextView authorName, postTime;
        CustomTextView iconCap;
        ImageView townhallTypeImg;
        CircularImageView authorImg;
        LinearLayout iconLayout, commentSection, contentLayout, outerLayout;
        RelativeLayout clickableLayout;
        FlexboxLayout userDetailsFlexLayout;
        FlexboxLayout pannelListLayout;
        ConstraintLayout bannerClickableLayout;
        CustomTextView dotView;
        ImageView quesIcon;
        CustomTextView quesCount;
        CustomTextView liveText;
        CustomTextView panelistLabel;
        Group questionGroup;

        /**
         * Runs for both data view types, so the ids looked up must exist in the layout that
         * matches listType for the styling calls that follow to work.
         */
        TownhallListItemHolder(View view) {
            super(view);
            // Banner card: looks up the card views, tints the question icon once here, and makes
            // the panel row visible, leaving per-item content to bind.
            if (listType.equals("dashboard_liveTownhalls")) {
                liveText = view.findViewById(R.id.live_text);
                townhallTypeImg = view.findViewById(R.id.townhall_type_img);
                title = view.findViewById(R.id.townhall_title);
                bannerClickableLayout = view.findViewById(R.id.banner_clickable_layout);
                quesIcon = view.findViewById(R.id.question_icon);
                CommonUtils.setTintColor(quesIcon, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.townhall_ques_count_color), null);
                authorName = view.findViewById(R.id.townhall_author_name);
                postTime = view.findViewById(R.id.townhall_date);
                quesCount = view.findViewById(R.id.ques_count);
                panelistLabel = view.findViewById(R.id.panelist_label);
                pannelListLayout = view.findViewById(R.id.panel_members_list);
                pannelListLayout.setVisibility(View.VISIBLE);
                questionGroup = view.findViewById(R.id.question_group);
            } else {
                // List row: restyles the title, author and time fonts, colours and sizes; hides
                // the icon block, category row and comment section; and sizes the author photo to
                // 41dp square.
                title = view.findViewById(R.id.blog_list_title);
                title.setTypeface(TypeFaceUtil.getFontFromAssets(mContext, mContext.getResources().getString(R.string.semibold_font)));
                title.setTextColor(mContext.getResources().getColor(R.color.list_title_font));
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.group_list_title_size));
                iconCap = view.findViewById(R.id.list_item_icon_cap);
                contentLayout = view.findViewById(R.id.blog_content_layout);
                userDetailsFlexLayout = view.findViewById(R.id.user_details_layout_flex);
                outerLayout = view.findViewById(R.id.blog_layout);
                authorName = view.findViewById(R.id.user_name);
                authorName.setTypeface(TypeFaceUtil.getFontFromAssets(mContext, mContext.getResources().getString(R.string.semibold_font)));
                authorName.setTextColor(mContext.getResources().getColor(R.color.townhall_list_author_name));
                authorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.group_list_type_size));
                dotView = view.findViewById(R.id.blog_time_dot);
                dotView.setVisibility(View.VISIBLE);
                // Visible by default; bind hides the name only when it shows the logo badge
                // instead.
                authorName.setVisibility(View.VISIBLE);
                postTime = view.findViewById(R.id.date_of_blog);
                postTime.setTypeface(TypeFaceUtil.getFontFromAssets(mContext, mContext.getResources().getString(R.string.regular_font)));
                postTime.setTextColor(mContext.getResources().getColor(R.color.feed_time));
                postTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.group_list_type_size));
                // In this layout the panel field points to the hidden category row;
                // setpanelMembers is only called for banner cards.
                pannelListLayout = view.findViewById(R.id.category_flexbox);
                commentSection = view.findViewById(R.id.blog_comment_section);
                clickableLayout = view.findViewById(R.id.blog_parent_layout);
                iconLayout = view.findViewById(R.id.forum_icon_layout);
                iconLayout.setVisibility(View.GONE);
                pannelListLayout.setVisibility(View.GONE);
                commentSection.setVisibility(View.GONE);
                authorImg = view.findViewById(R.id.user_img);
                authorImg.setVisibility(View.VISIBLE);
                // The cast requires the photo's parent in this layout to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) authorImg.getLayoutParams();
                layoutParams.width = Utils.int2dp(mContext,41);
                layoutParams.height = Utils.int2dp(mContext,41);
                authorImg.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Holder for the footer spinner row; nothing is bound to it.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressHolder(View holderView) {
            super(holderView);
            progressBar = holderView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Only flips the flag; the caller must notify the adapter for the footer row to be added or
     * removed.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        isFooterEnabled = footerEnabled;
    }
}
