package com.zoho.zohopulse.adapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.event.DateTimeFunctions;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.viewutils.ConnectContentBuilder;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

    private Context mContext;
    ConnectContentBuilder connectContentBuilder;
    /**
     * bindEventView reads the event, broadcast and feed type from this field, not from its jObj
     * parameter, so it must hold the item being bound before that method runs.
     */
    private JSONObject feedJsonObj;

/**
 * Binds a poll only when pollOptions is present. Otherwise the holder's poll views are left
 * untouched.
 */
public void bindPollView(ViewHolder holder, JSONObject jObj, int pos){
    try {


                    if (jObj.has("pollOptions")) {
                        // The image list and isMul are replaced on every bind, so poll state from
                        // a previously bound item does not carry over.
                        holder.pollImageList = new ArrayList<>();
                        holder.isMul = jObj.getBoolean("pollOptionsMultiple");
                        bindPollItemLayout(holder, jObj, pos);
                        // The count is hidden when totalVote is missing or zero. Otherwise the
                        // text reads "<total_count label> : 12" for 12 votes.
                        if (jObj.has("totalVote") && jObj.getInt("totalVote") > 0) {
                            holder.pollVoteCount.setVisibility(View.VISIBLE);
                            holder.pollVoteCount.setText(mContext.getString(R.string.total_count) + " : " + jObj.getString("totalVote"));
                        } else {
                            holder.pollVoteCount.setVisibility(View.GONE);
                        }
                    }
                } catch(Exception e){
                    PrintStackTrack.printStackTrack(e);
                }



    }
    /**
     * Binds the event or meeting header. jObj picks the icon and supplies the RSVP id, while the
     * event details come from feedJsonObj.
     */
    public void bindEventView(final ViewHolder holder, final JSONObject jObj, int pos){
        try {
            // The type decides between the icon and the calendar date box. Exactly one of the two
            // is made visible.
            if (jObj.has("type") && (jObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") || jObj.getString("type").equalsIgnoreCase("MEETING_EVENT")) || jObj.getString("type").equalsIgnoreCase("BROADCAST") || jObj.getString("type").equalsIgnoreCase("MSMEETING") || jObj.getString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                // The type checks run in order. The last value applies only when none of the named
                // types matches.
                holder.showTimeIcon.setImageResource(jObj.getString("type").equalsIgnoreCase("BROADCAST") ? R.drawable.ic_video_broadcast_feed : jObj.getString("type").equalsIgnoreCase("MSMEETING") ? R.drawable.ic_microsoft_teams : jObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") ? 2131231973 : jObj.getString("type").equalsIgnoreCase("MEETING_EVENT") ? 2131232004 : jObj.getString("type").equalsIgnoreCase("ZOOM_MEETING") ? R.drawable.ic_zoom_meeting : 2131232019);
                holder.showTimeIcon.setVisibility(View.VISIBLE);
                holder.eventCalendarBox.setVisibility(View.GONE);

            } else {
                holder.showTimeIcon.setVisibility(View.GONE);
                holder.eventCalendarBox.setVisibility(View.VISIBLE);
            }

            holder.eventRsvpOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) mContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        View layout = inflater.inflate(R.layout.rsvp_popup_layout, null, false);
                        // Passing true makes the popup focusable, so it takes input until it is
                        // dismissed.
                        final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        pw.setContentView(layout);

                        CustomTextView goTxt = layout.findViewById(R.id.go);
                        CustomTextView notGoTxt = layout.findViewById(R.id.not_go);
                        CustomTextView mayGoTxt = layout.findViewById(R.id.may_go);
                        // The negative offsets shift the popup 6dp left and 8dp up from the
                        // anchor.
                        pw.showAsDropDown(view, -Utils.int2dp(mContext,6), -Utils.int2dp(mContext,8));
                        pw.setOutsideTouchable(true);
                        pw.setBackgroundDrawable(null);

                        goTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url;
                                    Bundle params = new Bundle();
                                    // The RSVP targets the post id of jObj within the current
                                    // scope.
                                    params.putString("streamId", jObj.getString("id"));
                                    params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // 1 means going. The callback shows the same text and color as
                                    // status 1 in the binding below.
                                    params.putInt("eventStatus", 1);

                                    url = ConnectAPIHandler.INSTANCE.getRsvpEventUrl(params);

                                    // The label and color change only when the request's callback
                                    // fires. The popup is dismissed right after the request is
                                    // issued, without waiting for it.
                                    ApiUtils.commonExecutionAPIMethod(mContext, "rsvpEvent", url, (CallBackString) responseJsonString -> {
                                        try {
                                            holder.eventRsvpOption.setText(mContext.getResources().getString(R.string.event_going_text));
                                            holder.eventRsvpOption.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.go_rsvp_color)));
                                            CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.go_rsvp_color));
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    });
                                    pw.dismiss();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });

                        notGoTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url;
                                    Bundle params = new Bundle();
                                    params.putString("streamId", jObj.getString("id"));
                                    params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // 2 means not going. It matches status 2 in the binding below.
                                    params.putInt("eventStatus", 2);

                                    url = ConnectAPIHandler.INSTANCE.getRsvpEventUrl(params);

                                    ApiUtils.commonExecutionAPIMethod(mContext, "rsvpEvent", url, (CallBackString) responseJsonString -> {
                                        try {
                                            holder.eventRsvpOption.setText(mContext.getResources().getString(R.string.event_not_interested_text));
                                            holder.eventRsvpOption.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.not_go_rsvp_color)));
                                            CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.not_go_rsvp_color));
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    });
                                    pw.dismiss();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });

                        mayGoTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url;
                                    Bundle params = new Bundle();
                                    params.putString("streamId", jObj.getString("id"));
                                    params.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                    // 3 means maybe. It matches status 3 in the binding below.
                                    params.putInt("eventStatus", 3);

                                    url = ConnectAPIHandler.INSTANCE.getRsvpEventUrl(params);

                                    ApiUtils.commonExecutionAPIMethod(mContext, "rsvpEvent", url, (CallBackString) responseJsonString -> {
                                        try {
                                            holder.eventRsvpOption.setText(mContext.getResources().getString(R.string.event_interested_text));
                                            holder.eventRsvpOption.setTextColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.may_go_rsvp_color)));
                                            CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.may_go_rsvp_color));
                                        } catch (Exception e) {
                                            PrintStackTrack.printStackTrack(e);
                                        }
                                    });
                                    pw.dismiss();
                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });

            DateTimeFunctions dateTimeFunction = new DateTimeFunctions();
            if (feedJsonObj.has("event")) {
                holder.eventLayout.setVisibility(View.VISIBLE);
                JSONObject eventObj = feedJsonObj.getJSONObject("event");
                holder.eventTitle.setText(eventObj.has("title") ? eventObj.getString("title") : "");

                if (eventObj.has("location") && eventObj.getString("location").length() > 0) {
                    holder.eventLocationLayout.setVisibility(View.VISIBLE);
                    // The builder is created lazily once and reused for later binds.
                    if(connectContentBuilder == null){
                        connectContentBuilder = new ConnectContentBuilder();
                    }
                    // The location is shown only when it is a non-empty JSONArray. A non-empty
                    // plain string passes the check above but still hides the layout here.
                    int len = 0;
                    if(eventObj.get("location") instanceof JSONArray) {
                        len = eventObj.getJSONArray("location").length();
                    }else {
                        len = 0;
                    }
                    if(len > 0) {
                        holder.eventLocation.setText(connectContentBuilder.updateContent(eventObj.getJSONArray("location"), holder.eventLocation,holder.getAdapterPosition(),false,mContext,FeedListAdapter.this,"",null));
                    }else {
                        holder.eventLocationLayout.setVisibility(View.GONE);
                    }
                    // locationLL is toggled only on the conversation screen. Other screens leave
                    // it as it is.
                    if (mContext instanceof ConversationActivity) {
                        holder.locationLL.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.eventLocationLayout.setVisibility(View.GONE);
                    if (mContext instanceof ConversationActivity) {
                        holder.locationLL.setVisibility(View.GONE);
                    }
                }

                holder.eventCalendarBox.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 5, CommonUtils.getHtmlColorCodeFromColor(mContext,R.color.feed_event_date_bg_color), null,0));
                holder.eventDate.setText(eventObj.getString("startDate"));
                holder.eventMonth.setText(dateTimeFunction.getMonthName(eventObj.getInt("startMonth")).toUpperCase());

                if (eventObj.has("type") && (eventObj.getString("type").equalsIgnoreCase("SHOWTIME_EVENT") || (eventObj.getString("type").equalsIgnoreCase("MEETING_EVENT")))) {
                    // With org.json, getString on a JSON null returns the text "null", so that
                    // literal is treated as an absent start time.
                    if (eventObj.has("startTime") && !eventObj.getString("startTime").equalsIgnoreCase("null")) {
                        Calendar eventStartCal = Calendar.getInstance();
                        eventStartCal.setTimeInMillis(eventObj.getLong("startTime"));
                        Calendar nowCal = Calendar.getInstance();
                        int startYear = eventStartCal.get(Calendar.YEAR);
                        int currentYear = nowCal.get(Calendar.YEAR);

                        String eventTime = "";
                        // The year is left out for events in the current year, giving "<MONTH>
                        // <day>, <time>". Other years give "<MONTH> <day>, <year>, <time>". The
                        // year comparison uses device local time, but the printed year comes from
                        // startYear.
                        if (startYear == currentYear) {
                            eventTime = dateTimeFunction.getMonthName(eventObj.getInt("startMonth")).toUpperCase() + " " + eventObj.getInt("startDate") + ", " + eventObj.getString("formattedStartTime");
                        } else {
                            eventTime = dateTimeFunction.getMonthName(eventObj.getInt("startMonth")).toUpperCase() + " " + eventObj.getInt("startDate") + ", " + eventObj.getInt("startYear") + ", " + eventObj.getString("formattedStartTime");
                        }

                        holder.eventTime.setText(eventTime);
                        holder.eventTime.setVisibility(View.VISIBLE);
                    } else {
                        holder.eventTime.setVisibility(View.GONE);
                    }
                } else if (eventObj.optBoolean("isAllDay", false)) {
                    holder.eventTime.setVisibility(View.VISIBLE);
                    String eventTime = mContext.getString(R.string.all_day);
                    // If any end field is missing, the plain all-day text is kept.
                    if (eventObj.has("endDate") && eventObj.has("endMonth") && eventObj.has("endYear")) {
                        // A single-day all-day event shows only the all-day text. A span shows "3
                        // <month> - 5 <month>", without years.
                        if (eventObj.getInt("startDate") == eventObj.getInt("endDate") && eventObj.getInt("startMonth") == eventObj.getInt("endMonth") && eventObj.getInt("startYear") == eventObj.getInt("endYear")) {
                            eventTime = mContext.getString(R.string.all_day);
                        } else {
                            String fromDate = eventObj.getString("startDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("startMonth"));
                            String toDate = eventObj.getString("endDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("endMonth"));

                            eventTime = fromDate + " - " + toDate;
                        }
                    }

                    holder.eventTime.setText(eventTime);
                } else {
                    holder.eventTime.setVisibility(View.VISIBLE);
                    // Without the start day, month and year, the time row is hidden.
                    if (eventObj.has("startDate") && eventObj.has("startMonth") && eventObj.has("startYear")) {
                        String eventTime = "";

                        // Only endMonth and the years are checked for presence here, while endDate
                        // is read as well.
                        if (eventObj.has("endMonth") && eventObj.has("startYear") && eventObj.has("endYear")) {
                            if (eventObj.getInt("startDate") == eventObj.getInt("endDate") && eventObj.getInt("startMonth") == eventObj.getInt("endMonth") && eventObj.getInt("startYear") == eventObj.getInt("endYear")) {
                                // On the same day this gives "<start> to <end>", or just "<start>"
                                // when there is no end time.
                                eventTime = (eventObj.has("formattedStartTime") ? eventObj.getString("formattedStartTime") : "") + (eventObj.has("formattedEndTime") ? " to " + eventObj.getString("formattedEndTime") : "");
                            } else if (mContext instanceof ConversationActivity) {
                                // The conversation screen spells out both full dates, each with an
                                // optional "@ <time>".
                                eventTime = eventObj.getString("startDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("startMonth")) + " " + eventObj.getString("startYear") + (eventObj.has("formattedStartTime") ? " @ " + eventObj.getString("formattedStartTime") : "") + " - " + eventObj.getString("endDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("endMonth")) + " " + eventObj.getString("endYear") + (eventObj.has("formattedEndTime") ? " @ " + eventObj.getString("formattedEndTime") : "");
                            } else {
                                // Elsewhere a multi-day event shows "<start> to <end>, 5 <month>",
                                // with the end day only.
                                eventTime = (eventObj.has("formattedStartTime") ? eventObj.getString("formattedStartTime") : "") + (eventObj.has("formattedEndTime") ? " to " + eventObj.getString("formattedEndTime") : "") + ", " + eventObj.getInt("endDate") + " " + dateTimeFunction.getMonthName(eventObj.getInt("endMonth"));
                            }

                        } else {
                            // Without end fields only the start time shows. If that is missing
                            // too, the view stays visible with empty text.
                            if (eventObj.has("formattedStartTime")) {
                                eventTime = eventObj.getString("formattedStartTime");
                            }
                        }

                        holder.eventTime.setText(eventTime);
                    } else {
                        holder.eventTime.setVisibility(View.GONE);
                    }
                }
                // RSVP and status badges are shown only on the feed, profile and group screens
                if ((mContext instanceof BaseActivity) && (((BaseActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedMainActivity) || (mContext instanceof ProfileDetailActivity) || (mContext instanceof GroupDetailTabActivity)) {
                    holder.eventStatusText.setVisibility(View.VISIBLE);
                    String eventBgColor = "";
                    String eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_grey);
                    // A missing status counts as 0. The codes 1, 2 and 3 match the eventStatus
                    // values the RSVP popup sends (going, not going, maybe), so both places must
                    // change together. Any other value keeps the grey default color and leaves the
                    // label text unchanged.
                    int rsvpStatus = eventObj.optInt("status", 0);
                    if (eventObj.has("canRSVP") && eventObj.getBoolean("canRSVP")) {
                        holder.eventStatusText.setVisibility(View.GONE);
                        holder.eventRsvpOption.setVisibility(View.VISIBLE);
                        if (rsvpStatus == 1) {
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.go_rsvp_color);
                            holder.eventRsvpOption.setText(R.string.event_going_text);
                        } else if (rsvpStatus == 2) {
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.not_go_rsvp_color);
                            holder.eventRsvpOption.setText(R.string.event_not_interested_text);
                        } else if (rsvpStatus == 3) {
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.may_go_rsvp_color);
                            holder.eventRsvpOption.setText(R.string.event_interested_text);
                        } else if (rsvpStatus == 0) {
                            holder.eventRsvpOption.setText(R.string.event_rsvp_text);
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.feed_rsvp_grey);
                        }
                    } else {
                        // Only the presence of canEdit is checked, not its value. In that case the
                        // RSVP option keeps whatever visibility it already had.
                        if (eventObj.has("canEdit")) {
                            holder.eventStatusText.setVisibility(View.GONE);
                        } else {
                            holder.eventRsvpOption.setVisibility(View.GONE);
                            holder.eventStatusText.setVisibility(View.GONE);
                        }
                    }
                    // Teams and Zoom meetings hide both the RSVP option and the status badge,
                    // overriding whatever the canRSVP branch set.
                    if(!feedJsonObj.optString("type").equalsIgnoreCase("MSMEETING") && !feedJsonObj.optString("type").equalsIgnoreCase("ZOOM_MEETING")) {
                        // The expired check comes before the started check, so an event that is
                        // both shows as expired. A broadcast whose isConfOver is true also counts
                        // as expired.
                        if ((feedJsonObj.has("broadcast") && feedJsonObj.getJSONObject("broadcast").optBoolean("isConfOver", false)) || (eventObj.has("isExpired") && eventObj.getBoolean("isExpired"))) {
                            holder.eventRsvpOption.setVisibility(View.GONE);
                            holder.eventStatusText.setVisibility(View.VISIBLE);
                            eventBgColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_expired_bg_color);
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_expired_color);
                            holder.eventStatusText.setText(feedJsonObj.optString("type", "").equalsIgnoreCase("BROADCAST") ? R.string.broadcast_expired_text : R.string.event_expired_text);

                        } else if (eventObj.has("isStarted") && eventObj.getBoolean("isStarted")) {
                            holder.eventRsvpOption.setVisibility(View.GONE);
                            holder.eventStatusText.setVisibility(View.VISIBLE);
                            eventBgColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_started_bg_color);
                            eventStatusTxtColor = CommonUtils.getHtmlColorCodeFromColor(mContext, R.color.event_started_color);
                            holder.eventStatusText.setText(feedJsonObj.optString("type", "").equalsIgnoreCase("BROADCAST") ? R.string.broadcast_started_text : R.string.event_started_text);

                        }
                    }else{
                        holder.eventRsvpOption.setVisibility(View.GONE);
                        holder.eventStatusText.setVisibility(View.GONE);
                    }

                    if(!StringUtils.isEmpty(eventStatusTxtColor)){
                        holder.eventStatusText.setTextColor(Color.parseColor(eventStatusTxtColor));
                        holder.eventRsvpOption.setTextColor(Color.parseColor(eventStatusTxtColor));
                        CommonUtils.setCompoundDrawableColor(holder.eventRsvpOption, eventStatusTxtColor);
                        holder.eventStatusText.setStrokeColor(Color.parseColor(eventStatusTxtColor));
                    }

                    // The background color is set only in the expired and started branches.
                    // Otherwise setBgColor is not called and the view keeps its current color.
                    if(!StringUtils.isEmpty(eventBgColor)){
                        holder.eventStatusText.setBgColor(Color.parseColor(eventBgColor));
                    }
                    // The fill is drawn only outside night mode. The 1dp stroke is drawn in both
                    // modes.
                    boolean nightModeEnabled = mContext.getResources().getBoolean(R.bool.is_night_mode);
                    holder.eventStatusText.setDrawBackground(!nightModeEnabled);
                    holder.eventStatusText.setDrawStroke(true);
                    holder.eventStatusText.setStrokeThickness(Utils.int2dp(mContext,1));
                    holder.eventStatusText.setCornerRadius(Utils.int2dp(mContext,2));
                    holder.eventStatusText.setBgShape(CustomTextView.shape.ROUNDED_RECTANGLE);
                }


            } else {
                holder.eventLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

}
