/*
 * Looks up and holds the child views of one townhall question card, so binding code can reach
 * every view through the public fields without repeated lookups. Construction also sets the card's
 * starting state: the author image, top shadow view, comment list and add-comment group start
 * hidden, the inner comment list has nested scrolling turned off, and both attachment areas get
 * the same padding value.
 */
package com.zoho.zohopulse.main.townhall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

/**
 * Fields are public and are set once here. Any view hidden below stays hidden until binding code
 * makes it visible again.
 */
public class TownhallStreamItemParentViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout questionStreamItemLayout;
    public ImageView authorImage,streamOptionIcon,upvoteBtn,downvoteBtn;
    public View commentCountMidLine;
    public CustomTextView authorName,postTime,questionText,upvoteText,downVoteText,commentCount,addCommentText;
    public FlexboxLayout authorTimeFlexLayout;
    public LinearLayout imageAttachmentsLayout,fileAttachmentsLayout,translateViewLayout;
    public View cardBottomShadow,cardTopShadow,addCommentTopLine;
    public Group commentCountGroup,addCommentGroup,voteGroup;
    public RecyclerView commentStreamRecyclerview;

    public TownhallStreamItemParentViewHolder(View itemView) {
        super(itemView);

        questionStreamItemLayout = itemView.findViewById(R.id.townhall_stream_view_layout);

        authorImage = itemView.findViewById(R.id.author_img);
        // Hidden at construction, so a bound item that needs an author picture must set it visible
        // itself.
        authorImage.setVisibility(View.GONE);

        streamOptionIcon = itemView.findViewById(R.id.stream_option_view);
        upvoteBtn = itemView.findViewById(R.id.upvote_img);
        commentCountMidLine = itemView.findViewById(R.id.comment_recyclerview_mid_line);
        downvoteBtn = itemView.findViewById(R.id.downvote_img);

        authorTimeFlexLayout = itemView.findViewById(R.id.author_time_flexbox_layout);
        authorName = itemView.findViewById(R.id.ques_author);
        postTime = itemView.findViewById(R.id.post_time);
        questionText = itemView.findViewById(R.id.townhall_textview);

        upvoteText = itemView.findViewById(R.id.upvote_count);
        downVoteText = itemView.findViewById(R.id.downvote_count);

        commentCount = itemView.findViewById(R.id.comment_count);
        commentCountGroup = itemView.findViewById(R.id.comment_count_group);

        imageAttachmentsLayout = itemView.findViewById(R.id.image_attachment_view);
        fileAttachmentsLayout = itemView.findViewById(R.id.file_attachment_view);
        cardBottomShadow = itemView.findViewById(R.id.bottom_line_view);
        cardTopShadow = itemView.findViewById(R.id.custom_cardview);
        addCommentTopLine = itemView.findViewById(R.id.add_comment_top_line);
        translateViewLayout = itemView.findViewById(R.id.translate_view_layout);

        // The view found under R.id.custom_cardview starts hidden, matching the other views that
        // binding must reveal.
        cardTopShadow.setVisibility(View.GONE);


        commentStreamRecyclerview = itemView.findViewById(R.id.townhall_comments_recyclerview);
        commentStreamRecyclerview.setVisibility(View.GONE);
        // With nested scrolling off, scroll gestures on the inner comment list go to the enclosing
        // scrolling parent rather than being consumed by this list.
        commentStreamRecyclerview.setNestedScrollingEnabled(false);

        addCommentText = itemView.findViewById(R.id.add_comment_text);
        addCommentGroup = itemView.findViewById(R.id.add_comment_layout);
        voteGroup = itemView.findViewById(R.id.vote_group);
        addCommentGroup.setVisibility(View.GONE);

        // The result of Utils.int2dp for 16 is reused as start, top and end padding below, with
        // bottom padding always 0.
        int paddingLeft= Utils.int2dp(AppController.getInstance(),16);
        // Requires the inflated image attachment layout to have at least two children; getChildAt
        // returns null past the last child, and this call would then throw inside the constructor.
        imageAttachmentsLayout.getChildAt(0).setPaddingRelative(paddingLeft,paddingLeft,paddingLeft,0);
        imageAttachmentsLayout.getChildAt(1).setPaddingRelative(paddingLeft,paddingLeft,paddingLeft,0);
        // Unlike the image children, the file attachment layout gets no start padding, only top
        // and end.
        fileAttachmentsLayout.setPaddingRelative(0,paddingLeft,paddingLeft,0);
    }
}
