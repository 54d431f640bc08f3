package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.callback.MandatoryReadCallBack;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.MandatoryReadDialogFragment;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity;
import com.zoho.zohopulse.main.translate.DetectLanguageCallBack;
import com.zoho.zohopulse.main.translate.TranslateContent;
import com.zoho.zohopulse.volley.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose rows are the JSONObjects in pulseJsonArray; a row's adapter position is its index
 * in that array. Server actions edit the matching JSONObject in place and then refresh that row,
 * so the next bind reads the new flags.
 */
public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    /**
     * Used as an Activity in several places: ParentActivity for the snackbar container and
     * fragment manager, and ReadLaterListActivity or ConversationActivity for screen-specific
     * handling.
     */
    private Context mContext;
    public JSONArray pulseJsonArray;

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
                                    R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt,2131231757);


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
                                    R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt,2131231757);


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
                                    R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt,2131231757);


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


}
