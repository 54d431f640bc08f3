package com.zoho.zohopulse.adapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack;
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.ScheduledPost.MyScheduledPostActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ImageViewer;
import com.zoho.zohopulse.volley.AppController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {
    private Context mContext;
    public JSONArray pulseJsonArray;

    // Shows member avatars in a row; members beyond the screen width collapse into a "+N" counter.
    public void addUserImages(String blogId,ArrayList<JSONObject> members, ViewGroup parentView,String from){
        try {
            CircularImageView gifImageView;
            // Number of 32dp avatars that fit across the screen. For example, a ratio of 11 shows
            // avatars 0 to 6 and keeps the remaining slots for the counter.
            int maxWidth = CommonUtils.getScreenWidth(mContext)/ Utils.int2dp(mContext, 32);
            parentView.removeAllViews();
            // This copy is serialised and passed to the member list screen when an avatar or the
            // counter is tapped.
            JSONArray attendeesNew=new JSONArray();
            for(int i=0;i<members.size();i++)
            {
                attendeesNew.put(members.get(i));
            }
            for (int i = 0; i < members.size(); i++) {
                if(members.size()>0){

                    // Avatars are drawn while i < maxWidth-4. If the list has exactly maxWidth-3
                    // members, the last one is drawn too, instead of a "+1" counter. With maxWidth
                    // 11, a list of 8 shows all 8 avatars, and a list of 9 shows 7 avatars and
                    // "+2".
                    if(i<maxWidth-4 || (members.size()==(maxWidth-3) && i==(maxWidth-4)))
                    {
                        gifImageView = new CircularImageView(mContext);
                        try {

                            boolean hasCustomImg = members.get(i).optBoolean("hasCustomImg",false);
                            if(hasCustomImg){
                                ApiUtils.setBitmapImage(CommonUtils.getCustomUserImage(members.get(i).getString("zuid")), gifImageView, R.drawable.no_img, R.drawable.no_img,1024, 768,false, null,false);
                            }
                            else
                            {
                                ApiUtils.setBitmapImage(CommonUtils.getZohoUserImage(members.get(i).getString("zuid")), gifImageView, R.drawable.no_img, R.drawable.no_img,1024, 768,false, null,false);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        // The index is stored on the view because the loop variable cannot be
                        // captured by the listener. The click handler reads it back to pick the
                        // member.
                        gifImageView.setTag(R.id.tag1,i);
                        LinearLayout.LayoutParams imgLayout=new LinearLayout.LayoutParams( Utils.int2dp(mContext, 32),Utils.int2dp(mContext, 32));
                        if(i!=0)
                        {
                            // A negative start margin on every avatar except the first makes them
                            // overlap. Both setMargins and setMarginStart are set so the overlap
                            // also holds in right-to-left layouts.
                            imgLayout.setMargins( Utils.int2dp(mContext, -5), 0, 0, 0);
                            imgLayout.setMarginStart(Utils.int2dp(mContext, -5));
                            imgLayout.setMarginEnd(0);
                        }

                        gifImageView.setLayoutParams(imgLayout);
                        parentView.addView(gifImageView);

                        gifImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    int n = (Integer) view.getTag(R.id.tag1);
                                    JSONObject jsonobj = members.get(n);

                                    // In ConversationActivity a tap opens the full member list.
                                    // Any "from" other than "invitees" is treated as "attendees".
                                    // In ProfileDetailActivity a tap opens that member's profile.
                                    // In any other host the tap does nothing.
                                    if(mContext instanceof ConversationActivity){
                                        if(from.equalsIgnoreCase("invitees")){
                                            ConversationActivity conv = ((ConversationActivity)mContext);
                                            conv.loadLikedListMembers(attendeesNew.toString(),"invitees");
                                        }else {
                                            ConversationActivity conv = ((ConversationActivity)mContext);
                                            conv.loadLikedListMembers(attendeesNew.toString(),"attendees");
                                        }
                                    }
                                    else if(mContext instanceof ProfileDetailActivity){
                                        try {
                                            loadProfileActivity(jsonobj.getString("zuid"), jsonobj.getString("name"), view);
                                        }catch(Exception e){
                                            PrintStackTrack.printStackTrack(e);
                                        }

                                    }

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });

                    }
                    else {
                        if(members.size()>(maxWidth-3)) {
                            // After this step maxWidth equals the number of avatars already drawn,
                            // so the counter shows how many are hidden. For example, 11 becomes 7,
                            // and 12 members give "+5".
                            maxWidth=maxWidth-4;
                            CircularImageView ivbolb = new CircularImageView(mContext);
                            RelativeLayout relativeLayout = new RelativeLayout(mContext);
                            CustomTextView txtAttandeescount = new CustomTextView(mContext);
                            LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // maxWidth is now the counter's child index. It is zero only when no
                            // avatar was drawn, and then the counter is the first child and gets
                            // no overlap.
                            if(maxWidth!=0)
                            {
                                txtlp.setMargins(Utils.int2dp(mContext, -5), 0, 0, 0);
                                txtlp.setMarginStart(Utils.int2dp(mContext, -5));
                                txtlp.setMarginEnd(0);
                            }
                            relativeLayout.setLayoutParams(txtlp);
                            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(Utils.int2dp(mContext, 32), Utils.int2dp(mContext, 32));
                            rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            ivbolb.setLayoutParams(rl);
                            ivbolb.setBackground(mContext.getResources().getDrawable(R.drawable.round_background_grey));
                            ivbolb.setTag(maxWidth);
                            txtAttandeescount.setLayoutParams(rl);
                            txtAttandeescount.setFont(mContext,mContext.getString(R.string.bold_font));
                            txtAttandeescount.setTextColor(mContext.getResources().getColor(R.color.logo_text_color));
                            txtAttandeescount.setText("+" + (members.size() - maxWidth));
                            txtAttandeescount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.count_size));
                            txtAttandeescount.setGravity(Gravity.CENTER);
                            relativeLayout.addView(ivbolb);
                            relativeLayout.addView(txtAttandeescount);

                            ivbolb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {


                                        // The host is cast without a type check, so a mismatched
                                        // host throws and only the catch below handles it.
                                        // "invitees" and "attendees" must match exactly, while
                                        // "blog" and "follow" only need to appear in the string.
                                        // The blog case passes blogId instead of the member list.
                                        if(from.equalsIgnoreCase("invitees")){
                                            ((ConversationActivity)mContext).loadLikedListMembers(attendeesNew.toString(),"invitees");
                                        }else if(from.equalsIgnoreCase("attendees")){
                                            ((ConversationActivity)mContext).loadLikedListMembers(attendeesNew.toString(),"attendees");
                                        }
                                        else if(from.contains("blog")){
                                            ConversationActivity conv = ((ConversationActivity)mContext);
                                            conv.loadLikedListMembers(blogId,"blogLikedMembers");
                                        }
                                        else if(from.contains("follow")){
                                            ProfileDetailActivity profile = ((ProfileDetailActivity)mContext);
                                            profile.loadLikedListMembers(attendeesNew.toString(),"follow");
                                        }
                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }
                            });

                            parentView.addView(relativeLayout);
                        }

                        // The counter, or nothing, is always the last child, so the loop stops at
                        // the first member that does not get an avatar.
                        break;
                    }

                }

            }
        }catch(Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void setToastMessage(String msg){
        try{
            // Only the post-unpinned message in a group screen, and every message in the scheduled
            // post screen, go to a snackbar. Everything else is shown as a toast.
            if((mContext instanceof GroupDetailTabActivity) && msg.equalsIgnoreCase(mContext.getResources().getString(R.string.post_unpinned))) {
                ((GroupDetailTabActivity)mContext).toastMsgSnackBar(msg);
            }else if(mContext instanceof MyScheduledPostActivity){
                ((MyScheduledPostActivity) mContext).toastMsgSnackBar(msg);
            }else{
                CommonUtilUI.showToast(msg);
            }
        }catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void previewImage(String imgUrl, int position) {
        try {
            Intent intent = new Intent(mContext, ImageViewer.class);
            JSONArray images = new JSONArray();
            JSONObject img = new JSONObject();
            img.put("url", imgUrl);
            // The single image is always described as "image/jpg", whatever the URL points to.
            img.put("contentType", "image/jpg");
            images.put(img);
            intent.putExtra("positionclicked", position);
            intent.putExtra("imgDetailList", images.toString());
            mContext.startActivity(intent);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    private void showVotedMemberList(JSONObject pulseObj,final JSONArray optionArray,final View view){
        try{
            // Voter lists are only fetched when the post has a "canEdit" key, and only for options
            // with at least one vote.
            if(pulseObj.has("canEdit")){
                try {
                    // The view tag holds the option index as text and picks the option out of
                    // optionArray.
                    final JSONObject pollObj = optionArray.getJSONObject(Integer.parseInt(view.getTag().toString()));
                    int optVoteCount = pollObj.getInt("voteCount");
                    if(optVoteCount > 0 ) {
                        Bundle data = new Bundle();
                        data.putString("scopeID",AppController.getInstance().scopeID);
                        data.putString("optionId",optionArray.getJSONObject(Integer.parseInt(view.getTag().toString())).getString("id"));
                        data.putString("streamId",pulseObj.getString("id"));
                        String url = ConnectAPIHandler.INSTANCE.votedMembers(data);

                        // When offline, nothing is requested and nothing is shown.
                        if (NetworkUtil.isInternetavailable(mContext)) {

                            RestRequestCallback callback = new RestRequestCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    try {
                                        if (result.has("votedMembers")) {
                                            if (result.getJSONObject("votedMembers").has("usersDetails") && result.getJSONObject("votedMembers").getJSONArray("usersDetails").length() > 0) {
                                                // The list opens in whichever host can show it: the
                                                // feed fragment inside a BaseActivity, a
                                                // ConversationActivity or a ProfileDetailActivity.
                                                // An empty usersDetails array opens nothing.
                                                if(mContext instanceof BaseActivity && ((BaseActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity)
                                                    ((FeedMainActivity) ((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadLikedListMembers(result.getJSONObject("votedMembers").getJSONArray("usersDetails").toString(), "votedMembers");
                                                else if(mContext instanceof ConversationActivity)
                                                    ((ConversationActivity)mContext).loadLikedListMembers(result.getJSONObject("votedMembers").getJSONArray("usersDetails").toString(), "votedMembers");
                                                else if(mContext instanceof ProfileDetailActivity)
                                                    ((ProfileDetailActivity)mContext).loadLikedListMembers(result.getJSONObject("votedMembers").getJSONArray("usersDetails").toString(), "votedMembers");
                                            }
                                        }

                                    } catch (Exception e) {
                                        PrintStackTrack.printStackTrack(e);
                                    }
                                }

                                // Request errors are ignored, so a failed lookup leaves the screen
                                // unchanged.
                                @Override
                                public void onError(String error) {

                                }

                            };
                            new JsonRequest().requestPost(mContext, "votedMembers", url, callback);
                        }
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    public void viewArticleInfo(JSONObject articleObj) {
        try {
            if (articleObj.has("nativeUrl")) {
                // The first character of nativeUrl is dropped before it is appended to the API
                // base URL. An empty nativeUrl throws, and the catch below handles it.
                String url = BuildConstants.pULSE_API_URL + articleObj.getString("nativeUrl").substring(1);
                String articleName="";
                if(articleObj.has("manualName"))
                {
                    articleName=articleObj.getString("manualName");
                }
                Intent intentWeb = new Intent(mContext, WebViewActivity.class);
                intentWeb.putExtra("activity_type", "pages");
                // A missing link_title gives an empty title, and a missing manualName gives an
                // empty article path.
                intentWeb.putExtra("title", articleObj.has("link_title") ? articleObj.getString("link_title") : "");
                intentWeb.putExtra("nativeUrl", url);
                intentWeb.putExtra("articlePath", articleName);
                intentWeb.putExtra("openBrowser", true);
                mContext.startActivity(intentWeb);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    public int getViewTypeDimen(int position) {
        try {
            int viewType = getItemViewType(position);
            // View type 10 and unknown types map to 56, type 17 to 136 and type 16 to 96. If
            // looking up the type throws, 50 is returned.
            if (viewType == 10) {
                return 56;
            } else if (viewType == 17) {
                return 136;
            } else if (viewType == 16) {
                return 96;
            }
            else {
                return 56;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return 50;
        }

    }

    void notifyDataSetChangedWithHandler() {
        try {
            // Posting to the main looper lets these methods be called from network callbacks,
            // because RecyclerView notifications must run on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // If posting fails, the adapter is notified directly on the calling thread.
            notifyDataSetChanged();
        }

    }

    void notifyItemChangedWithHandler(int position) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    notifyItemChanged(position);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // The fallback refreshes the whole list, not just the one item.
            notifyDataSetChanged();
        }


    }

    void notifyItemRemovedWithHandler(int position) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    notifyItemRemoved(position);
                }
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            notifyDataSetChanged();
        }
    }

    public JSONObject getObjUsingPos(int pos) {
        try {
            // getJSONObject throws rather than returning null. An index out of range, or an entry
            // that is not an object, ends in the catch and returns null.
            if(pulseJsonArray.getJSONObject(pos)!=null){
                return pulseJsonArray.getJSONObject(pos);
            }
        }catch(Exception e){
        }
        return null;
    }

    private void reSchedulePostClick(final String streamId, final String msg){
        // The values are held in one-element arrays so the anonymous date and time callbacks can
        // write them and read each other's results.
        final String[] createdYear = new String[1];
        final String[] createdMonth = new String[1];
        final String[] createdDate = new String[1];
        final String[] createdHour = new String[1];
        final String[] createdMin = new String[1];


        DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment();
        datePickerDialog.setCancelable(true);
        // Dates before today cannot be chosen in the picker.
        datePickerDialog.setMinDate(Calendar.getInstance().getTimeInMillis());
        final TimePickerDialogFragment startTimePickerDialog = new TimePickerDialogFragment();
        startTimePickerDialog.setCancelable(true);
        startTimePickerDialog.positiveButtonText(msg);
        datePickerDialog.setDatePickerCallBack(new DateDialogCallBack() {
            @Override
            public void onFinishDialog(Date selectedDate) {
                if(selectedDate!=null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(selectedDate);

                    int year = cal.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so January is stored as "1".
                    int monthOfYear = cal.get(Calendar.MONTH) + 1;
                    int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                    createdYear[0] = "" + year;
                    createdMonth[0] = "" + monthOfYear;
                    createdDate[0] = "" + dayOfMonth;

                    // For today, the earliest time is the next minute. For example, 14:37 gives a
                    // minimum of 14:38. At 14:59 the minute wraps to 0 but the hour is not
                    // advanced, so the minimum becomes 14:00.
                    if (DateUtils.isToday(selectedDate.getTime())) {
                        int min = 0;
                        if (Calendar.getInstance().get(Calendar.MINUTE) != 59) {
                            min = (Calendar.getInstance().get(Calendar.MINUTE) + 1);
                        } else {
                            min = 0;
                        }

                        startTimePickerDialog.setMinTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), min);

                    } else {
                        startTimePickerDialog.setMinTime(0, 0);
                    }

                    // The isAdded check avoids showing the time picker a second time if the date
                    // callback fires again while it is open.
                    if(!startTimePickerDialog.isAdded())
                        startTimePickerDialog.show(((ParentActivity)mContext).getSupportFragmentManager(), "Time_picker");
                }
            }

            @Override
            public void onClearDialog() {

            }
        });

        startTimePickerDialog.setTimePickerCallBack(new TimeDialogCallBack() {
            @Override
            public void onFinishDialog(String selectedTime) {

                // The picker reports failure with the literal string "error". Otherwise the value
                // is parsed as "hour:minute".
                if(selectedTime!=null && !selectedTime.equalsIgnoreCase("error")) {
                    int hourOfDay = Integer.parseInt(selectedTime.split(":")[0]);
                    int minute = Integer.parseInt(selectedTime.split(":")[1]);
                    createdHour[0] = "" + hourOfDay;
                    createdMin[0] = "" + minute;
                    // The request is only sent once the date has been picked. This is always the
                    // case here, because the time picker is opened from the date callback.
                    if(!TextUtils.isEmpty(createdYear[0]) && !TextUtils.isEmpty(createdMonth[0]) && !TextUtils.isEmpty(createdDate[0])&& !TextUtils.isEmpty(createdHour[0])&& !TextUtils.isEmpty(createdMin[0])) {
                        Bundle data = new Bundle();
                        data.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                        data.putString("streamId", streamId);


                        try {
                            data.putString("createdYear", URLEncoder.encode(createdYear[0].trim(), "utf-8"));
                            data.putString("createdMonth", URLEncoder.encode(createdMonth[0].trim(), "utf-8"));
                            data.putString("createdDate", URLEncoder.encode(createdDate[0].trim(), "utf-8"));
                            data.putString("createdHour", URLEncoder.encode(createdHour[0].trim(), "utf-8"));
                            data.putString("createdMin", URLEncoder.encode(createdMin[0].trim(), "utf-8"));

                            // The button text passed in as msg also decides the action.
                            // Re-schedule updates the post time, while set or update reminder sets
                            // a reminder. Any other text sends nothing.
                            if(msg.equalsIgnoreCase(mContext.getResources().getString(R.string.re_schedule)))
                                postScheduledPost(data, streamId,false,msg);
                            else if(msg.equalsIgnoreCase(mContext.getResources().getString(R.string.set_reminder)) || msg.equalsIgnoreCase(mContext.getResources().getString(R.string.update_reminder)))
                                setPostReminder(data,streamId);

                        } catch (UnsupportedEncodingException e) {
                            PrintStackTrack.printStackTrack(e);
                        }

                    }
                }
            }
        });

        // Both callbacks are set before the date dialog opens, so the date dialog chains into the
        // time dialog.
        openCalenderDialog(datePickerDialog);

    }

    private void postScheduledPost(Bundle scheduledPostData,  final String streamId,final boolean isShareNow,final String msg){
        String url = ConnectAPIHandler.INSTANCE.updateScheduledPostTime(scheduledPostData);
        apiCallMethod("updateScheduledPostTime", url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The UI changes only when the response holds "updateScheduledPostTime" with
                    // result "success" and a "formatedTime". Any other response, and onError,
                    // change nothing.
                    if (result.has("updateScheduledPostTime")) {
                        JSONObject resultObj = result.getJSONObject("updateScheduledPostTime");
                        if (resultObj.has("result")) {
                            if (resultObj.getString("result").equalsIgnoreCase("success")) {
                                if (resultObj.has("formatedTime")) {
                                    int postPos = getPosUsingStreamId(streamId);
                                    // Share-now takes the post out of the list. Otherwise only the
                                    // returned formatted time is written into the row, and only
                                    // that row is redrawn.
                                    if (isShareNow) {

                                        removeItemUsingPos(postPos);
                                        notifyDataSetChanged();
                                        // The item is removed and the whole list redrawn before
                                        // the toast, so the list is already up to date when the
                                        // message appears.
                                        setToastMessage(mContext.getString(R.string.post_shared_succes));

                                        // When the last scheduled post leaves the list,
                                        // MyScheduledPostActivity is asked to refresh its filter
                                        // data.
                                        if(pulseJsonArray!=null && pulseJsonArray.length() == 0){
                                            if(mContext instanceof MyScheduledPostActivity){
                                                ((MyScheduledPostActivity) mContext).updateFilterData();
                                            }
                                        }

                                        // Inside a single-post conversation screen there is
                                        // nothing left to show once the post is shared, so the
                                        // screen closes.
                                        if(mContext instanceof ConversationActivity){
                                            ((ConversationActivity) mContext).finish();
                                        }
                                    } else {
                                        String time = resultObj.getString("formatedTime");
                                        pulseJsonArray.getJSONObject(postPos).put("formatedTime", time);
                                        notifyItemChangedWithHandler(postPos);
                                        if (msg.equalsIgnoreCase(mContext.getString(R.string.re_schedule))) {
                                            //success snack Bar
                                            Utils.toastMsgSnackBarPinPost(mContext, mContext.getString(R.string.reschedule_post_message),mContext instanceof ParentActivity?((ParentActivity)mContext).parentContainer:null, R.color.pin_post_snack_bar_bg, R.color.pin_post_snack_bar_txt, 2131231757);
                                        }
                                    }

                                }


                            }

                        }
                    }
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
