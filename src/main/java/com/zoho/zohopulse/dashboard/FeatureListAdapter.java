/*
 * Feeds a RecyclerView with quick-link rows and, while the footer flag is on, one extra trailing
 * row holding an indeterminate progress bar. getItemCount adds the footer slot, getItemViewType
 * maps that slot to type 0 and every other position to type 1, and onCreateViewHolder and
 * onBindViewHolder branch on that type to build and fill either a ProgressHolder or a ViewHolder.
 * Each item row shows the link name, the view, comment and like counts, and an icon chosen from
 * its stream type. Tapping a row opens its URL through CommonUtilUI.loadDeepLinking.
 */
package com.zoho.zohopulse.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.constants.NotificationConstants;
import com.zoho.zohopulse.dashboard.model.QuickLinksDashboardModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

public class FeatureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for resource lookups and, on click, cast to Activity for deep-link navigation, so it
     * must be an Activity.
     */
    Context mContext;

    /**
     * Held by reference, not copied, so the caller may share this list; updateValue swaps it
     * whole.
     */
    ArrayList<QuickLinksDashboardModel> mQuickLinksArrayList;
    /**
     * When true, one extra slot past the last item is reserved for the progress footer; the setter
     * does not redraw, so callers must call notifyDataSetChanged after changing it.
     */
    public  boolean isFooterEnabled = false;

    public FeatureListAdapter(Context mContext, ArrayList<QuickLinksDashboardModel> quickLinksModelArray) {
        this.mContext = mContext;
        this.mQuickLinksArrayList = quickLinksModelArray;

    }

    /**
     * Replaces the backing list and redraws every row; passing null makes getItemCount report
     * zero.
     */
    public void updateValue(ArrayList<QuickLinksDashboardModel> quickLinksModelArray) {
        mQuickLinksArrayList = quickLinksModelArray;
        notifyDataSetChanged();
    }

    public void setFooterEnabled(boolean footerEnabled) {
        isFooterEnabled = footerEnabled;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the footer slot from getItemViewType; any other value gets a normal item row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_progress, parent, false);
            return new ProgressHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_list_item_layout, parent, false);
            return new FeatureListAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        } else {
            // Only reached for type 1, so the position is below the list size and get cannot go
            // out of range.
            QuickLinksDashboardModel item = mQuickLinksArrayList.get(position);
            ((ViewHolder)holder).feedText.setText(item.getLinkName());
            ((ViewHolder) holder).viewCount.setText(""+item.getViewCount());
            ((ViewHolder)holder).commentCount.setText(""+item.getCommentCount());
            ((ViewHolder)holder).likeCount.setText(""+item.getLikeCount());
            checkAndSetTypeIcon(item.getStreamType(), ((ViewHolder) holder).feedImage);
            ((ViewHolder) holder).itemView.setTag(position);
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position saved at bind time rather than the holder's current
                    // adapter position.
                    int position = (int) view.getTag();
                    String url = mQuickLinksArrayList.get(position).getUrl();
                    CommonUtilUI.loadDeepLinking(url, (Activity) mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with the footer on gives 11 rows, indexes 0 to 9 for items and 10 for
        // the footer; a null list gives 0 rows and no footer.
        return mQuickLinksArrayList != null ? mQuickLinksArrayList.size() + (isFooterEnabled ? 1 : 0) : 0;
    }

    // Picks the icon (and tint/background where needed) matching the stream type.
    private void checkAndSetTypeIcon(String type, ImageView imageView) {
        // Branches are tested top to bottom and the first match wins; contains checks are
        // case-sensitive, while equalsIgnoreCase checks are not. A type such as TASK_COMMENT stops
        // here because of its TASK substring and never reaches the COMMENT branch. A null type
        // throws on the first contains call.
        if(type.contains("TASK") || type.equalsIgnoreCase("ADDED_CHECK_LIST") || NotificationConstants.TASK_NOTIFICATION_TYPES.contains(type)){
            imageView.setImageResource(R.drawable.ic_nav_tasks);
            // White tint is applied only in the branches that call setTintColor; the others keep
            // the drawable's own colours.
            CommonUtils.setTintColor(imageView, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.white),null);
        } else if(NotificationConstants.PRIVATE_MSG_TYPES.contains(type)){
            imageView.setImageResource(R.drawable.ic_notify_private_message);
            // This is the only branch that sets a background: a filled circle behind the icon.
            imageView.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#E17452", "", Color.WHITE));
        } else if(type.contains("MENTION")){
            imageView.setImageResource(R.drawable.ic_notify_mention);
        } else if(type.contains("COMMENT") || type.contains("REPLY") || type.contains("STATUS")){
            imageView.setImageDrawable(CommonUtils.getDrawable(mContext, R.drawable.ic_feature_comment));
            CommonUtils.setTintColor(imageView, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.white),null);
        } else if(NotificationConstants.USER_NOTIFICATION_TYPES.contains(type)){
            imageView.setImageResource(R.drawable.ic_notify_member);
        } else if(NotificationConstants.GROUP_NOTIFICATION_TYPES.contains(type)){
            imageView.setImageResource(R.drawable.ic_notify_group);
        } else if(type.equalsIgnoreCase("PAGE")){
            imageView.setImageResource(R.drawable.ic_nav_manuals);
            CommonUtils.setTintColor(imageView, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.white),null);
        } else if(type.equalsIgnoreCase("TASK")){
            imageView.setImageResource(R.drawable.ic_nav_tasks);
            CommonUtils.setTintColor(imageView, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.white),null);
        } else if(type.equalsIgnoreCase("ANNOUNCEMENT")){
            imageView.setImageResource(R.drawable.ic_create_announcement);
        } else if(type.equalsIgnoreCase("QUESTION")){
            imageView.setImageResource(R.drawable.ic_create_question);
        }else if(NotificationConstants.MANUAL_NOTIFICATION_TYPES.contains(type)){
            imageView.setImageResource(R.drawable.ic_notify_default);
        }else if(type.equalsIgnoreCase("NEW_VOTE")){
            imageView.setImageResource(R.drawable.ic_notify_poll);
        }else if (type.equalsIgnoreCase("LINK")){
            imageView.setImageDrawable(CommonUtils.getDrawable(mContext,R.drawable.ic_feature_link));
            CommonUtils.setTintColor(imageView,CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.white),null);
        }else if(NotificationConstants.NOTIFICATION_INTEGRATION_TYPES.contains(type)){
            imageView.setImageResource(R.drawable.ic_notify_default);
        } else if (type.equalsIgnoreCase("NEW_EVENT")
                || type.equalsIgnoreCase("SHOWTIME_EVENT")
                || type.equalsIgnoreCase("MEETING_EVENT")
                || type.equalsIgnoreCase("SESSION_START")) {
            imageView.setImageResource(R.drawable.ic_notify_event);
        }else {
            imageView.setImageDrawable(CommonUtils.getDrawable(mContext,R.drawable.ic_feature_comment));
            CommonUtils.setTintColor(imageView,CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.white),null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the footer only when it is enabled and the position is at or past the item
        // count; for example, with 5 items, position 5 is the footer.
        return isFooterEnabled&&position>=mQuickLinksArrayList.size()?0:1;
    }

    /**
     * Caches the row's icon and four text views so binding does not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView feedImage;
        CustomTextView feedText,viewCount,commentCount,likeCount;

        public ViewHolder(@NonNull View view) {
            super(view);
            feedImage = (ImageView) view.findViewById(R.id.notftn_typ_img);
            feedText = (CustomTextView) view.findViewById(R.id.feed_text);
            viewCount = (CustomTextView) view.findViewById(R.id.view_count);
            commentCount = (CustomTextView) view.findViewById(R.id.comment_count);
            likeCount = (CustomTextView) view.findViewById(R.id.like_count);
        }
    }

    /**
     * Holds the footer's progress bar, which binding sets to indeterminate.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public ProgressHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }


}
