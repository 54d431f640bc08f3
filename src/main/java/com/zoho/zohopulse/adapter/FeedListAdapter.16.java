package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This adapter binds feed items from pulseJsonArray. It stores view state such as "seemorehide"
 * back into those JSON objects, so a recycled row can restore its expanded state.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

	/**
	 * This static field is shared by every adapter instance and holds the item whose reply button
	 * was last tapped.
	 */
	public static JSONObject pulseItemObj = null;
    private JSONObject feedJsonObj;
    public JSONArray pulseJsonArray;
	private Context mContext;
    ConnectContentBuilder	connectContentBuilder;

    // A click that follows a consumed span click only re-arms canClick
    private View.OnClickListener conversationListener = v -> {
        try {
            if (canClick) {
                feedItemClickAction((Integer) v.getTag());
            } else {
                canClick = true;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    };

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

}
