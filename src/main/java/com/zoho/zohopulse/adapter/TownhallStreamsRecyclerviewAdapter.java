/*
 * Shows town-hall streams in a RecyclerView using three row kinds: question rows, poll and
 * announcement rows that share one layout, and an optional progress footer after the last model.
 * getItemViewType picks the kind from each model's stream type string, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the row and attaches shared click listeners.
 * Each listener finds its row again through the holder stored as the clicked view's tag. The list
 * type set by the caller switches question rows between a bookmarked-list layout and a numbered
 * layout. The footer flag must agree between getItemCount and getItemViewType, since both treat it
 * as one extra position past the model list.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.model.TownhallStreamModel;
import com.zoho.zohopulse.main.townhall.TownhallOtherTypeViewHolder;
import com.zoho.zohopulse.main.townhall.TownhallQuestionActivity;
import com.zoho.zohopulse.main.townhall.TownhallQuestionStreamItemViewHolder;
import com.zoho.zohopulse.main.townhall.TownhallStreamItemParentViewHolder;
import com.zoho.zohopulse.viewutils.CustomTextView;

import kotlin.jvm.functions.Function2;

public class TownhallStreamsRecyclerviewAdapter extends TownhallParentRecyclerViewAdapter {

    Context context;
    private boolean isFooterEnabled = false;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Any code
     * other than question, poll or announcement inflates the progress footer, so 0 works as the
     * footer's code.
     */
    int progressType = 0;
    int questionType = 1;
    int pollType = 2;
    int announcementType = 3;
    /**
     * When non-null, a tap on a question row goes to this callback as (bound position, stream id)
     * instead of opening TownhallQuestionActivity. Its return value is ignored.
     */
    Function2<Integer, String, Void> onItemClicked;
    /**
     * Only the exact value "bookmarkedTownhallStreams" changes rendering. Null, empty or any other
     * value gives the numbered question layout.
     */
    private String listType;
    /**
     * Handles taps on poll and announcement rows by opening ConversationActivity in "Details" mode
     * for the tapped stream. The holder is read back from the tag that onBindViewHolder put on the
     * row's outer layout, title and type label.
     */
    private View.OnClickListener otherStreamDetailViewListener = view -> {
        if (view.getTag() instanceof TownhallOtherTypeViewHolder) {
            TownhallOtherTypeViewHolder holder = (TownhallOtherTypeViewHolder) view.getTag();
            // getAdapterPosition can be -1 while a row is being removed, and the list may have
            // shrunk since binding, so both ends are checked before indexing.
            if (getSingleStreamModels().size() > holder.getAdapterPosition() && holder.getAdapterPosition() >= 0) {
                TownhallStreamModel streamModel = getSingleStreamModels().get(holder.getAdapterPosition());
                // A stream with no type opens nothing. The extras carry id, position and type, and
                // request code 5 identifies this launch in the host activity's result callback.
                if (streamModel.getStreamType() != null) {
                    Intent intent = new Intent(view.getContext(), ConversationActivity.class);
                    intent.putExtra("streamId", streamModel.getStreamId());
                    intent.putExtra("viewType", "Details");
                    intent.putExtra("position", holder.getAdapterPosition());
                    intent.putExtra("singleStreamType", streamModel.getStreamType());
                    ((Activity) view.getContext()).startActivityForResult(intent, 5);
                    ((Activity) view.getContext()).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
                }
            }
        }
    };
    /**
     * Handles taps on any of the four clickable views of a question row. The view's plain tag is
     * the holder and tag1 holds the binding position recorded at bind time.
     */
    private final View.OnClickListener questionDetailViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TownhallQuestionStreamItemViewHolder holder = (TownhallQuestionStreamItemViewHolder) view.getTag();
            // Stops on a stale or removed row, where the absolute position is -1 or no longer
            // inside the model list.
            if (holder.getAbsoluteAdapterPosition() < 0 || holder.getAbsoluteAdapterPosition() >= getSingleStreamModels().size())
                return;
            TownhallStreamModel streamModel = getSingleStreamModels().get(holder.getAbsoluteAdapterPosition());
            int position;
            // Falls back to -1 when tag1 is absent or not an Integer, so the receiver can get -1
            // as the position.
            if (view.getTag(R.id.tag1) instanceof Integer)
                position = (int) view.getTag(R.id.tag1);
            else
                position = -1;

            // With a callback the caller decides what happens. Without one, the question screen
            // opens directly from the stored context.
            if (onItemClicked != null)
                onItemClicked.invoke(position, streamModel.getStreamId());
            else {
                Intent intent = new Intent(context, TownhallQuestionActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("streamId", streamModel.getStreamId());
                context.startActivity(intent);
            }
        }
    };

    /**
     * onItemClicked may be null, which selects the direct-launch path in
     * questionDetailViewListener.
     */
    public TownhallStreamsRecyclerviewAdapter(Context context, Function2<Integer, String, Void> onItemClicked) {
        super(context);
        this.context = context;
        this.onItemClicked = onItemClicked;

    }

    /**
     * Maps view types to layouts. Question type gets the question layout, poll (2) and
     * announcement (3) share one layout and holder, and everything else, in practice the footer
     * code 0, gets the progress layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == questionType) {
            View view = LayoutInflater.from(context).inflate(R.layout.townhall_questions_stream_view, parent, false);
            return new TownhallQuestionStreamItemViewHolder(view);
        } else if (viewType == pollType || viewType == announcementType) {
            View view = LayoutInflater.from(context).inflate(R.layout.townhall_stream_type_layout, parent, false);
            return new TownhallOtherTypeViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_footer_progress, parent, false);
            return new ProgressHolder(view);
        }
    }

    /**
     * Runs the parent's binding first and then fills the row by holder class, so the footer falls
     * through both branches untouched. The whole body is wrapped in a try, so any exception is
     * logged and the row stays only partly bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        try {
            if (holder instanceof TownhallQuestionStreamItemViewHolder) {
                TownhallQuestionStreamItemViewHolder itemHolder = (TownhallQuestionStreamItemViewHolder) holder;
                // The model is looked up by getAdapterPosition, not by the position parameter.
                TownhallStreamModel streamModel = getSingleStreamModels().get(holder.getAdapterPosition());
                if (streamModel != null) {
                    // Sets the label, for example "Question 3", only for a non-null order of zero
                    // or more. Otherwise the recycled view keeps its previous text.
                    if (streamModel.getOrderOfStream() != null && streamModel.getOrderOfStream() >= 0) {
                        ((TownhallQuestionStreamItemViewHolder) holder).questionNumber.setText(context.getString(R.string.question) + " " + streamModel.getOrderOfStream());
                    }

                    if (!StringUtils.isEmpty(streamModel.getStreamTitle())) {
                        itemHolder.questionTitle.setText(streamModel.getStreamTitle());
                        itemHolder.questionTitle.setVisibility(View.VISIBLE);
                    } else
                        itemHolder.questionTitle.setVisibility(View.GONE);

                    itemHolder.authorImage.setVisibility(View.GONE);
                    // The set is cloned from the live layout, so constraints left by an earlier
                    // bind of a recycled view carry over. Both branches below reconnect the option
                    // icon's top and bottom and the author row's right edge, so each mode fully
                    // overrides the other.
                    ConstraintSet viewSet = new ConstraintSet();
                    viewSet.clone(itemHolder.questionStreamItemLayout);
                    // In the bookmarked list, the option icon is centred on the author/time row,
                    // which ends 16dp before the icon. The townhall name replaces the question
                    // number and the panelist group is hidden.
                    if (!StringUtils.isEmpty(listType) && listType.equals("bookmarkedTownhallStreams")) {
                        viewSet.connect(itemHolder.streamOptionIcon.getId(), ConstraintSet.TOP
                                , itemHolder.authorTimeFlexLayout.getId(), ConstraintSet.TOP, 0);
                        viewSet.connect(itemHolder.streamOptionIcon.getId(), ConstraintSet.BOTTOM
                                , itemHolder.authorTimeFlexLayout.getId(), ConstraintSet.BOTTOM, 0);
                        viewSet.connect(itemHolder.authorTimeFlexLayout.getId(), ConstraintSet.RIGHT
                                , itemHolder.streamOptionIcon.getId(), ConstraintSet.LEFT, Utils.int2dp(context, 16));
                        viewSet.applyTo(itemHolder.questionStreamItemLayout);
                        if (streamModel.getPartitionDetails() != null) {
                            // The name is shown only when the partition details contain both
                            // "name" and "id".
                            if (streamModel.getPartitionDetails().has("name") && streamModel.getPartitionDetails().has("id")) {
                                ((TownhallQuestionStreamItemViewHolder) holder).townhallTitle.setText(streamModel.getPartitionDetails().getString("name"));
                            }
                        }
                        ((TownhallQuestionStreamItemViewHolder) holder).townhallTitle.setVisibility(View.VISIBLE);
                        ((TownhallQuestionStreamItemViewHolder) holder).panelListGroup.setVisibility(View.GONE);
                        ((TownhallQuestionStreamItemViewHolder) holder).questionNumber.setVisibility(View.GONE);
                    } else {
                        // In the numbered list, the option icon lines up with the question number
                        // and the author/time row stretches to the parent's right edge.
                        viewSet.connect(itemHolder.streamOptionIcon.getId(), ConstraintSet.TOP
                                , itemHolder.questionNumber.getId(), ConstraintSet.TOP, 0);
                        viewSet.connect(itemHolder.streamOptionIcon.getId(), ConstraintSet.BOTTOM
                                , itemHolder.questionNumber.getId(), ConstraintSet.BOTTOM, 0);
                        viewSet.connect(itemHolder.authorTimeFlexLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID
                                , ConstraintSet.RIGHT, 0);
                        viewSet.applyTo(itemHolder.questionStreamItemLayout);
                        // The panelist tag appears only when a panelist has answered and at least
                        // one answer exists. The panelist group is hidden in both cases.
                        if (streamModel.isPanelistAnswered() && streamModel.getAnswersCount() > 0) {
                            ((TownhallQuestionStreamItemViewHolder) holder).panelistTag.setVisibility(View.VISIBLE);
                            ((TownhallQuestionStreamItemViewHolder) holder).panelListGroup.setVisibility(View.GONE);
                        } else {
                            ((TownhallQuestionStreamItemViewHolder) holder).panelistTag.setVisibility(View.GONE);
                            ((TownhallQuestionStreamItemViewHolder) holder).panelListGroup.setVisibility(View.GONE);
                        }
                        ((TownhallQuestionStreamItemViewHolder) holder).townhallTitle.setVisibility(View.GONE);
                        ((TownhallQuestionStreamItemViewHolder) holder).questionNumber.setVisibility(View.VISIBLE);
                    }

                    // The best-answer icon simply follows the model flag, which resets any
                    // recycled state.
                    if (streamModel.isBestAnswered()) {
                        itemHolder.bestAnsIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.bestAnsIcon.setVisibility(View.GONE);
                    }

                    // With a visible author image, a single-line author/time row is centred
                    // vertically on the image. A row that has wrapped to several flex lines is
                    // placed 16dp below the question number.
                    if (itemHolder.authorImage.getVisibility() == View.VISIBLE) {
                        ConstraintSet set = new ConstraintSet();
                        set.clone(itemHolder.questionStreamItemLayout);
                        if (itemHolder.authorTimeFlexLayout.getFlexLines().size() == 1) {
                            set.connect(itemHolder.authorTimeFlexLayout.getId(), ConstraintSet.TOP
                                    , itemHolder.authorImage.getId(), ConstraintSet.TOP, 0);
                            set.connect(itemHolder.authorTimeFlexLayout.getId(), ConstraintSet.BOTTOM
                                    , itemHolder.authorImage.getId(), ConstraintSet.BOTTOM, 0);
                        } else {
                            set.connect(itemHolder.authorTimeFlexLayout.getId(), ConstraintSet.TOP
                                    , itemHolder.questionNumber.getId(), ConstraintSet.BOTTOM, Utils.int2dp(context, 16));
                        }
                        set.applyTo(itemHolder.questionStreamItemLayout);
                    }


                    // Shows the bookmark icon for a bookmarked stream in any list except
                    // "bookmarkedTownhallStreams". For example, null listType with a bookmarked
                    // stream gives VISIBLE, and the bookmarked list type always gives GONE.
                    if ((!StringUtils.isEmpty(listType) && !listType.equals("bookmarkedTownhallStreams") && streamModel.isStreamBookmarked())
                            || (StringUtils.isEmpty(listType) || !listType.equals("bookmarkedTownhallStreams")) && streamModel.isStreamBookmarked()) {
                        itemHolder.bookmarkIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.bookmarkIcon.setVisibility(View.GONE);
                    }
                    // A comment-count label is shown only for a positive count whose comment type
                    // is empty or neither "COMMENT" nor "ANSWER". A count of 1 reads "1 comment"
                    // and 4 reads "4 comments", and the separate comment-count group is hidden.
                    if (streamModel.getCommentCount() > 0 && (StringUtils.isEmpty(streamModel.getCommentType())
                            || (!streamModel.getCommentType().equals("COMMENT") && !streamModel.getCommentType().equals("ANSWER")))) {
                        itemHolder.listCommentCount.setText(streamModel.getCommentCount() + " " + ((streamModel.getCommentCount() == 1) ? context.getString(R.string.comment) : context.getString(R.string.comments)));
                        itemHolder.listCommentCount.setVisibility(View.VISIBLE);
                        itemHolder.commentCountGroup.setVisibility(View.GONE);
                    } else {
                        itemHolder.listCommentCount.setVisibility(View.GONE);
                    }
                    // A count of 1 reads "1 answer" and anything above 1 uses the plural.
                    if (streamModel.getAnswersCount() > 0) {
                        itemHolder.ansCount.setText(streamModel.getAnswersCount() + " " + ((streamModel.getAnswersCount() > 1) ? context.getString(R.string.answers) : context.getString(R.string.answer)));
                        itemHolder.ansCount.setVisibility(View.VISIBLE);
                        ConstraintSet set = new ConstraintSet();
                        set.clone(itemHolder.questionStreamItemLayout);
                        // Gives ansCount a 16dp end margin that applies whenever the view its end
                        // is constrained to is GONE.
                        set.setGoneMargin(itemHolder.ansCount.getId(), ConstraintSet.END, Utils.int2dp(context, 16));
                        set.applyTo(itemHolder.questionStreamItemLayout);
                    } else {
                        itemHolder.ansCount.setVisibility(View.GONE);
                    }
                    // Must run after ansCount's visibility is decided, because checkBottomLayout
                    // reads it to choose padding and the bottom line.
                    checkBottomLayout(itemHolder);
                    ((TownhallQuestionStreamItemViewHolder) holder).questionText.setTag(R.id.tag1, ((TownhallQuestionStreamItemViewHolder) holder).getBindingAdapterPosition());
                    ((TownhallQuestionStreamItemViewHolder) holder).questionStreamItemLayout.setTag(R.id.tag1, ((TownhallQuestionStreamItemViewHolder) holder).getBindingAdapterPosition());
                    ((TownhallQuestionStreamItemViewHolder) holder).questionTitle.setTag(R.id.tag1, ((TownhallQuestionStreamItemViewHolder) holder).getBindingAdapterPosition());
                    ((TownhallQuestionStreamItemViewHolder) holder).townhallTitle.setTag(R.id.tag1, ((TownhallQuestionStreamItemViewHolder) holder).getBindingAdapterPosition());
                    ((TownhallQuestionStreamItemViewHolder) holder).questionText.setTag(holder);
                    ((TownhallQuestionStreamItemViewHolder) holder).questionStreamItemLayout.setTag(holder);
                    ((TownhallQuestionStreamItemViewHolder) holder).questionTitle.setTag(holder);
                    ((TownhallQuestionStreamItemViewHolder) holder).townhallTitle.setTag(holder);

                    ((TownhallQuestionStreamItemViewHolder) holder).questionStreamItemLayout.setOnClickListener(questionDetailViewListener);
                    ((TownhallQuestionStreamItemViewHolder) holder).questionText.setOnClickListener(questionDetailViewListener);
                    ((TownhallQuestionStreamItemViewHolder) holder).questionTitle.setOnClickListener(questionDetailViewListener);
                    ((TownhallQuestionStreamItemViewHolder) holder).townhallTitle.setOnClickListener(questionDetailViewListener);
                }
                // Runs after checkBottomLayout and also writes questionText's bottom padding, so
                // its result is the one that stays.
                setViewLinesVisibility(((TownhallQuestionStreamItemViewHolder) holder), holder.getAdapterPosition());
                setMarginsBetweenItems(((TownhallQuestionStreamItemViewHolder) holder));

                ((TownhallQuestionStreamItemViewHolder) holder).seeMoreText.setTag(R.id.tag2, ((TownhallQuestionStreamItemViewHolder) holder).questionText);
                // getLineCount is 0 before the text has been laid out. Measuring with unspecified
                // size gives the text view a layout to count from.
                int textViewLines = ((TownhallQuestionStreamItemViewHolder) holder).questionText.getLineCount();
                if (textViewLines == 0) {
                    ((TownhallQuestionStreamItemViewHolder) holder).questionText.measure(0, 0);
                    textViewLines = ((TownhallQuestionStreamItemViewHolder) holder).questionText.getLineCount();
                }

                // Long questions are collapsed to five lines until "see more" is tapped
                if (getSingleStreamModels().get(holder.getAdapterPosition()).isCanSeeMoreVisible() && textViewLines > 5) {
                    ((TownhallQuestionStreamItemViewHolder) holder).seeMoreText.setVisibility(View.VISIBLE);
                    ((TownhallQuestionStreamItemViewHolder) holder).questionText.setMaxLines(5);
                } else {
                    ((TownhallQuestionStreamItemViewHolder) holder).seeMoreText.setVisibility(View.GONE);
                    ((TownhallQuestionStreamItemViewHolder) holder).questionText.setMaxLines(Integer.MAX_VALUE);
                }

                ((TownhallQuestionStreamItemViewHolder) holder).seeMoreText.setTag(R.id.tag1, holder);
                ((TownhallQuestionStreamItemViewHolder) holder).seeMoreText.setOnClickListener(new View.OnClickListener() {
                    // Expands a collapsed question in place. The holder comes from tag1 and the
                    // text view from tag2, both set on the see-more view during binding.
                    @Override
                    public void onClick(View v) {
                        try {
                            RecyclerView.ViewHolder holder1 = (TownhallQuestionStreamItemViewHolder) v.getTag(R.id.tag1);
                            TownhallStreamModel streamModel = getSingleStreamModels().get(holder1.getAdapterPosition());
                            // Clearing the model flag keeps the question expanded when the row is
                            // bound again, because the five-line check needs this flag to be true.
                            streamModel.setCanSeeMoreVisible(false);
                            CustomTextView textView = (CustomTextView) v.getTag(R.id.tag2);
                            textView.setMaxLines(Integer.MAX_VALUE);
                            v.setVisibility(View.GONE);
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
            } else if (holder instanceof TownhallOtherTypeViewHolder) {
                // For poll and announcement rows, the first row gets no top margin and every later
                // row gets 8dp, based on the position passed in.
                TownhallOtherTypeViewHolder itemHolder = (TownhallOtherTypeViewHolder) holder;
                TownhallStreamModel model = getSingleStreamModels().get(holder.getAdapterPosition());
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) ((TownhallOtherTypeViewHolder) holder).outerLayout.getLayoutParams();
                params.topMargin = position == 0 ? 0 : Utils.int2dp(context, 8);
                ((TownhallOtherTypeViewHolder) holder).outerLayout.setLayoutParams(params);

                if (model != null) {
                    // A non-empty title is preferred. Otherwise the content is shown as spannable
                    // text with link movement so its links respond to taps, and with neither the
                    // title view is hidden.
                    if (!StringUtils.isEmpty(model.getStreamTitle())) {
                        itemHolder.titleText.setText(model.getStreamTitle());
                        itemHolder.titleText.setVisibility(View.VISIBLE);
                    } else if (!StringUtils.isEmpty(model.getStreamStringContent())) {
                        itemHolder.titleText.setVisibility(View.VISIBLE);
                        itemHolder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                        itemHolder.titleText.setText(model.getStreamContent(), TextView.BufferType.SPANNABLE);
                    } else
                        itemHolder.titleText.setVisibility(View.GONE);

                    if ((!StringUtils.isEmpty(listType) && !listType.equals("bookmarkedTownhallStreams") && model.isStreamBookmarked())
                            || (StringUtils.isEmpty(listType) || !listType.equals("bookmarkedTownhallStreams")) && model.isStreamBookmarked()) {
                        itemHolder.bookmarkImg.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.bookmarkImg.setVisibility(View.GONE);
                    }

                    // Only exact "POLL" or "ANNOUNCEMENT" types reach this holder through
                    // getItemViewType. The case-insensitive POLL check picks the poll label and
                    // icon, and any other non-empty type gets the announcement ones.
                    if (!StringUtils.isEmpty(model.getStreamType())) {
                        if (model.getStreamType().equalsIgnoreCase("POLL")) {
                            ((TownhallOtherTypeViewHolder) holder).streamTypeText.setText(context.getString(R.string.poll));
                            ((TownhallOtherTypeViewHolder) holder).streamTypeImg.setImageResource(R.drawable.ic_poll_announcement);
                        } else {
                            ((TownhallOtherTypeViewHolder) holder).streamTypeText.setText(context.getString(R.string.announcement));
                            ((TownhallOtherTypeViewHolder) holder).streamTypeImg.setImageResource(R.drawable.ic_announcement_type);
                        }
                    }
                }
                ((TownhallOtherTypeViewHolder) holder).outerLayout.setTag(((TownhallOtherTypeViewHolder) holder));
                ((TownhallOtherTypeViewHolder) holder).titleText.setTag(((TownhallOtherTypeViewHolder) holder));
                ((TownhallOtherTypeViewHolder) holder).streamTypeText.setTag(((TownhallOtherTypeViewHolder) holder));
                ((TownhallOtherTypeViewHolder) holder).outerLayout.setOnClickListener(otherStreamDetailViewListener);
                ((TownhallOtherTypeViewHolder) holder).titleText.setOnClickListener(otherStreamDetailViewListener);
                ((TownhallOtherTypeViewHolder) holder).streamTypeText.setOnClickListener(otherStreamDetailViewListener);
            }
        } catch (Exception e) {
            // Exceptions from any part of binding, including lookups by position, end up here and
            // are only logged.
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Sets questionText's bottom padding to 16dp when the comment list, upvote text and
     * add-comment group are all not visible, and to 0 when any of them shows. The position
     * argument is not read.
     */
    void setViewLinesVisibility(TownhallStreamItemParentViewHolder holder, int position) {
        boolean isCommentLayOutVisible = false, isComment = false, isUpvotesVisible = false;
        if (holder != null) {
            isComment = ((TownhallQuestionStreamItemViewHolder) holder).commentStreamRecyclerview.getVisibility() == View.VISIBLE;
            isUpvotesVisible = ((TownhallQuestionStreamItemViewHolder) holder).upvoteText.getVisibility() == View.VISIBLE;
            isCommentLayOutVisible = ((TownhallQuestionStreamItemViewHolder) holder).addCommentGroup.getVisibility() == View.VISIBLE;
        }

        if (!isCommentLayOutVisible && !isComment && !isUpvotesVisible) {
            ((TownhallQuestionStreamItemViewHolder) holder).questionText.setPaddingRelative(((TownhallQuestionStreamItemViewHolder) holder).questionText.getPaddingStart(), ((TownhallQuestionStreamItemViewHolder) holder).questionText.getPaddingTop(), ((TownhallQuestionStreamItemViewHolder) holder).questionText.getPaddingEnd(), Utils.int2dp(context, 16));
        } else
            ((TownhallQuestionStreamItemViewHolder) holder).questionText.setPaddingRelative(((TownhallQuestionStreamItemViewHolder) holder).questionText.getPaddingStart(), ((TownhallQuestionStreamItemViewHolder) holder).questionText.getPaddingTop(), ((TownhallQuestionStreamItemViewHolder) holder).questionText.getPaddingEnd(), 0);
    }

    /**
     * When neither the answer count nor the upvote text is visible, the divider is hidden and the
     * question text gets 16dp of bottom padding. Otherwise the divider is shown and the padding is
     * 0.
     */
    private void checkBottomLayout(TownhallQuestionStreamItemViewHolder holder) {
        boolean isAnswerVisible = holder.ansCount.getVisibility() == View.VISIBLE;
        boolean isUpvoteVisible = holder.upvoteText.getVisibility() == View.VISIBLE;
        if (!isAnswerVisible && !isUpvoteVisible) {
            holder.questionText.setPaddingRelative(holder.questionText.getPaddingStart(), holder.questionText.getPaddingTop(), holder.questionText.getPaddingEnd(), Utils.int2dp(context, 16));
            holder.streamBottomLine.setVisibility(View.GONE);
        } else {
            holder.questionText.setPaddingRelative(holder.questionText.getPaddingStart(), holder.questionText.getPaddingTop(), holder.questionText.getPaddingEnd(), 0);
            holder.streamBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the flag. Nothing is notified here, so the caller must notify the adapter for
     * the footer row to appear or disappear.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        isFooterEnabled = footerEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index size. For example, with 10 models and the footer on,
        // getItemCount is 11 and position 10 maps to progressType.
        if (isFooterEnabled && position >= getSingleStreamModels().size())
            return progressType;

        // Only exact "POLL" and "ANNOUNCEMENT" match. A null, lower-case or any other type makes
        // the row a question.
        return (getSingleStreamModels().get(position).getStreamType() != null && getSingleStreamModels().get(position).getStreamType().equals("POLL")) ? pollType
                : (getSingleStreamModels().get(position).getStreamType() != null && getSingleStreamModels().get(position).getStreamType().equals("ANNOUNCEMENT")) ? announcementType
                : questionType;
    }

    public boolean isFooterEnabled() {
        return isFooterEnabled;
    }


    @Override
    public int getItemCount() {
        // With the footer on, one row is added past the models, and a null list gives 1. With it
        // off, a null list gives 0.
        if (isFooterEnabled)
            return (getSingleStreamModels() == null) ? 1 : 1 + getSingleStreamModels().size();
        else
            return (getSingleStreamModels() == null) ? 0 : getSingleStreamModels().size();
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * Holder for the footer row that holds the loading indicator. onBindViewHolder binds nothing
     * into it.
     */
    class ProgressHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
