package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.apiUtils.AttachmentUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.main.townhall.TownhallQuestionStreamItemViewHolder;
import com.zoho.zohopulse.main.townhall.TownhallStreamItemParentViewHolder;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the townhall stream lists: holds the streams, and opens a hashtag's posts or a
 * stream's images for the rows.
 */
public abstract class TownhallParentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context parentContext;
    private ArrayList<TownhallStreamModel> singleStreamModels = new ArrayList<>();

    public TownhallParentRecyclerViewAdapter(Context context) {
        this.parentContext = context;
    }

    public ArrayList<TownhallStreamModel> getSingleStreamModels() {
        return singleStreamModels;
    }

    public void setSingleStreamModels(ArrayList<TownhallStreamModel> singleStreamModels) {
        this.singleStreamModels = singleStreamModels != null ? singleStreamModels : new ArrayList<>();
    }

    /**
     * Every row keeps its holder as its tag, so click listeners find its position. The stream's
     * content (a JSON array of content nodes, or plain text) is built for the rows, and a question
     * row shows it with its author and time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(holder);
        TownhallStreamModel model = position < singleStreamModels.size() ? singleStreamModels.get(position) : null;
        if (model == null || model.getStreamStringContent() == null) {
            return;
        }
        try {
            String content = model.getStreamStringContent();
            JSONArray contents = content.startsWith("[") && content.endsWith("]") ? new JSONArray(content) : new JSONArray().put(new JSONObject().put("text", content));
            TextView contentView = holder instanceof TownhallStreamItemParentViewHolder ? ((TownhallStreamItemParentViewHolder) holder).questionText : null;
            model.setStreamContent(new ConnectContentBuilder().updateContent(contents, contentView, position, false, parentContext, this, "", null));
        } catch (Exception e) {
            model.setStreamContent(model.getStreamStringContent());
        }
        if (holder instanceof TownhallStreamItemParentViewHolder) {
            TownhallStreamItemParentViewHolder row = (TownhallStreamItemParentViewHolder) holder;
            row.questionText.setText(model.getStreamContent(), TextView.BufferType.SPANNABLE);
            row.authorName.setText(model.getUserDetails() != null ? model.getUserDetails().getName() : null);
            row.postTime.setText(model.getStreamFormatedTime());
        }
    }

    /**
     * The first question has no space above it; the others are set apart from the one before.
     */
    protected void setMarginsBetweenItems(TownhallQuestionStreamItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            int space = (int) (8 * holder.itemView.getResources().getDisplayMetrics().density);
            ((ViewGroup.MarginLayoutParams) params).topMargin = holder.getAdapterPosition() == 0 ? 0 : space;
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Opens the posts of the tapped hashtag in the feed.
     */
    public void redirectToTagStream(String tagName) {
        Intent intent = new Intent(parentContext, BaseActivity.class);
        intent.putExtra("fragmentToOpen", FeedMainActivity.class.getName());
        intent.putExtra("tag_name", tagName);
        intent.putExtra("shouldHideFragment", true);
        intent.putExtra("activity_type", "hash_tag");
        intent.putExtra("isClickedFromStream", true);
        parentContext.startActivity(intent);
    }

    public void imageViewer(JSONArray images, int position, View view, boolean isComment) {
        new AttachmentUtils(parentContext, isComment).imageViewer(images, position, view, isComment);
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
        }
    }
}
