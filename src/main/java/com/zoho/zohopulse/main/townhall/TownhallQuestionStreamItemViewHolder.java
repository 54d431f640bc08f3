/*
 * View holder for one townhall question row. Its constructor looks up the title, counts, panelist
 * group and tag, bookmark, divider and best-answer views once, so the adapter can fill them for
 * each row through the public fields. The comment-count view starts hidden, and the best-answer
 * icon is tinted here once rather than on every bind.
 */
package com.zoho.zohopulse.main.townhall;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class TownhallQuestionStreamItemViewHolder extends TownhallStreamItemParentViewHolder {
    public CustomTextView townhallTitle;
    public CustomTextView seeMoreText;
    public CustomTextView listCommentCount;
    public CustomTextView questionNumber;
    public Group panelListGroup;
    public CustomTextView questionTitle;
    public CustomTextView panelistTag;
    public CustomTextView ansCount;
    public ImageView bookmarkIcon;
    public View streamBottomLine;
    public ImageView bestAnsIcon;

    public TownhallQuestionStreamItemViewHolder(@NonNull View itemView) {
        super(itemView);
        if (itemView != null) {
            this.townhallTitle = itemView.findViewById(R.id.townhall_title);
            this.seeMoreText = itemView.findViewById(R.id.see_more_text);
            this.listCommentCount = itemView.findViewById(R.id.comment_count_list);
            // Starts hidden and stays gone unless binding code makes it visible.
            listCommentCount.setVisibility(View.GONE);
            this.questionNumber = itemView.findViewById(R.id.question_number);
            this.panelListGroup = itemView.findViewById(R.id.panelist_group);
            this.questionTitle = itemView.findViewById(R.id.townhall_titleview);
            this.panelistTag = itemView.findViewById(R.id.panelist_tag);
            this.ansCount = itemView.findViewById(R.id.ans_count);
            this.bookmarkIcon = itemView.findViewById(R.id.bookmark_icon);
            this.streamBottomLine = itemView.findViewById(R.id.ques_stream_bottom_line);
            this.bestAnsIcon = itemView.findViewById(R.id.best_ans_icon);
            // The tint needs a context to resolve the icon and the accent color; without one the
            // icon keeps its layout default.
            if (itemView.getContext() != null){
                Drawable tintedDrawable = CommonUtils.getTintedDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_best_ans_quest),
                        CommonUtils.getHtmlColorCodeFromColor(itemView.getContext(), R.color.colorAccent));
                bestAnsIcon.setImageDrawable(tintedDrawable);
            }
        }
    }
}
