package com.zoho.zohopulse.adapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ProgressBarAnimation;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for feed posts held in pulseJsonArray, one JSONObject per position; binding a poll
 * writes normalized option data back into this array.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    private Context mContext;
    public JSONArray pulseJsonArray;
    /**
     * Shared by every vote listener in the adapter; each listener sets it just before building its
     * request, so it only holds the value of the latest tap.
     */
    boolean isSelectedPoll;
    int totalVoteCount = 0;
    String userId = "";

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
}
