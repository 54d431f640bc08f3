/*
 * Renders a JSON array of event objects as RecyclerView rows, with a separate progress-bar footer
 * row type. The hosting fragment supplies the array and a list type, and updateEventsPulseArray
 * and setListType can swap either later. getItemCount derives the row count from the array's
 * length and caches it in itemCount for getItemViewType. onCreateViewHolder picks a layout by view
 * type, then onBindViewHolder reads each JSON object field by field to set divider lines, a
 * Today/Tomorrow/month header, the title, a type chip, the date box, the time, the location with
 * tappable links and a status chip. Row taps are forwarded by casting the stored Fragment to
 * EventActivity, and link taps open their URL through CommonUtilUI.loadDeepLinking.
 */
package com.zoho.zohopulse.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.EventActivity;
import com.zoho.zohopulse.main.event.DateTimeFunctions;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each row is driven by the JSONObject at the same index of eventsPulseArray. Every method catches
 * exceptions and logs them through PrintStackTrack instead of propagating them, so malformed data
 * ends up as a partly bound row or a zero or null return rather than a thrown error.
 */
public class EventsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data read by getItemCount, getItemViewType and onBindViewHolder, and read again by
     * the link click handlers at tap time, so replacing it changes what a later tap opens.
     */
    private JSONArray eventsPulseArray;
    /**
     * Row count cached by getItemCount. getItemViewType compares positions against this value, so
     * it is only current after getItemCount has run for the present array.
     */
    private int itemCount = 0;

    /**
     * Keeps the passed array reference itself, so later edits the caller makes to that JSONArray
     * show up on the next bind. listType is compared ignoring case to upcomingEvents and
     * monthEvents, and any other value gets the plain layout with the calendar box and no headers.
     * It must not be null, because bind calls equalsIgnoreCase on it and an exception there skips
     * the rest of that row's binding.
     */
    public EventsListAdapter(Fragment fragment, JSONArray eventsPulseArray, String listType) {
        this.eventsPulseArray = eventsPulseArray;
        this.context = fragment;
        this.eventsListType = listType;
    }
    /**
     * Static, so it is shared by every instance of this adapter. When true, getItemViewType
     * reports the footer type 0 for positions at or past itemCount.
     */
    public static boolean isFooterEnabled = false;
    /**
     * Used for the month-header name. The date box and time text create their own
     * DateTimeFunctions on each bind instead.
     */
    private DateTimeFunctions dtFunctions = new DateTimeFunctions();
    private String eventsListType;
    /**
     * Hosting fragment, used for strings, colors and drawables and as the tap target. The
     * requireContext calls in bind throw if the fragment is detached, and the surrounding catch
     * logs that.
     */
    Fragment context;
    /**
     * Replaces the backing array only when a non-null one is passed and keeps the old data
     * otherwise. It does not notify the adapter, so the caller has to trigger a refresh for the
     * RecyclerView to redraw.
     */
    public void updateEventsPulseArray(JSONArray eventsPulseArray){
        try{
            if(eventsPulseArray != null){
                this.eventsPulseArray = eventsPulseArray;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Changes which grouping rules bind applies. Like updateEventsPulseArray it triggers no
     * refresh, so rows already bound keep their old look until they are rebound.
     */
    public void setListType(String listType){
        eventsListType = listType;
    }



    /**
     * Types 1 (ordinary event) and 2 (TOWNHALL) share one row layout and Holder, because bind
     * tells townhalls apart by reading the type field again. Any other type, including the footer
     * type 0, gets the progress layout. An inflation error is logged and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try{
            if (viewType == 1 || viewType == 2) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_view, parent, false);
                Holder viewHolder = new Holder(v);
                return viewHolder;
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_progress, parent, false);
                ProgressViewHolder viewHolder = new ProgressViewHolder(v);
                return viewHolder;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * Binds only Holder rows; ProgressViewHolder rows need nothing beyond their layout. The inner
     * try covers all data binding, so a missing required key or a bad color aborts the remaining
     * fields of that row while the click listener is still attached afterwards.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderMain, int position) {
        try {
            if (holderMain instanceof Holder) {
                Holder holder = (Holder) holderMain;

                try {
                    try {
                        // The last row gets no divider and 16dp of bottom padding. Other rows
                        // reset the padding to zero, since holders are recycled between positions.
                        if(position == getItemCount()-1) {
                            holder.eventListEndLine.setVisibility(View.GONE);
                            holder.eventListMidLine.setVisibility(View.GONE);
                            holder.eventOuterLayout.setPaddingRelative(0,0,0, Utils.int2dp(context.getContext(), 16));
                        } else {
                            holder.eventListEndLine.setVisibility(View.VISIBLE);
                            holder.eventOuterLayout.setPaddingRelative(0,0,0,0);
                        }
                        // For every row except the last, in the upcomingEvents list, the end line
                        // marks the close of a group and the mid line separates items inside a
                        // group. A group ends when the next item drops isToday or isTomorrow, or
                        // when its month differs. The month is read from monthNumber, falling back
                        // to startMonth and then to 0. Example: neighbouring items with
                        // monthNumber 4 and 5 give this row the end line. These flags are read by
                        // boolean value here.
                        if ((position + 1) <= (getItemCount() - 1)) {
                            if ((eventsListType.equalsIgnoreCase("upcomingEvents")) &&
                                    ((eventsPulseArray.getJSONObject(position).optBoolean("isToday",false) && !eventsPulseArray.getJSONObject(position + 1).optBoolean("isToday",false)) ||
                                    (eventsPulseArray.getJSONObject(position).optBoolean("isTomorrow",false) && !eventsPulseArray.getJSONObject(position + 1).optBoolean("isTomorrow",false)) ||
                                    (position + 1) == 0 ||
                                    (eventsPulseArray.getJSONObject(position).optInt("monthNumber", eventsPulseArray.getJSONObject(position).optInt("startMonth",0)) !=
                                            eventsPulseArray.getJSONObject(position + 1).optInt("monthNumber", eventsPulseArray.getJSONObject(position + 1).optInt("startMonth",0))))
                            ) {
                                holder.eventListEndLine.setVisibility(View.VISIBLE);
                                holder.eventListMidLine.setVisibility(View.GONE);
                            } else {
                                holder.eventListEndLine.setVisibility(View.GONE);
                                holder.eventListMidLine.setVisibility(View.VISIBLE);
                            }
                        }
                        // Rounded calendar-box background built from the feed_event_date_bg_color
                        // resource. It is set on every bind, even when the box is hidden next.
                        holder.eventCalendarBox.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 5,CommonUtils.getHtmlColorCodeFromColor(context.requireContext(), R.color.feed_event_date_bg_color), null, 0));
                        // Month lists drop the calendar box and separate every non-last row with
                        // the end line and no mid line, overriding what the block above chose.
                        if(eventsListType.equalsIgnoreCase("monthEvents")) {
                            holder.eventCalendarBox.setVisibility(View.GONE);

                            if(position == getItemCount()-1) {
                                holder.eventListEndLine.setVisibility(View.GONE);
                                holder.eventListMidLine.setVisibility(View.GONE);
                            } else {
                                holder.eventListEndLine.setVisibility(View.VISIBLE);
                                holder.eventListMidLine.setVisibility(View.GONE);
                            }
                        } else {
                            holder.eventCalendarBox.setVisibility(View.VISIBLE);
                        }

                        // The header is reset before deciding. In upcomingEvents the first item of
                        // a run carrying the isToday key shows Today, and the first of an
                        // isTomorrow run shows Tomorrow. These tests use has, so an item whose
                        // isToday is false still counts as a today item here, unlike in the
                        // divider logic. Since monthText was just hidden, the month branch is
                        // reached for every item with neither key.
                        holder.monthText.setVisibility(View.GONE);
                        if(eventsPulseArray!=null && eventsListType.equalsIgnoreCase("upcomingEvents")){
                            if(eventsPulseArray.getJSONObject(position).has("isToday")){
                                if (position> 0  && eventsPulseArray.getJSONObject(position-1).has("isToday")) {
                                    holder.monthText.setVisibility(View.GONE);
                                } else {
                                    holder.monthText.setVisibility(View.VISIBLE);
                                    holder.monthText.setText(context.getString(R.string.today));
                                }
                            }else if(eventsPulseArray.getJSONObject(position).has("isTomorrow")){
                                if (position> 0 && eventsPulseArray.getJSONObject(position-1).has("isTomorrow")) {
                                    holder.monthText.setVisibility(View.GONE);
                                } else {
                                    holder.monthText.setVisibility(View.VISIBLE);
                                    holder.monthText.setText(context.getString(R.string.tomorrow));
                                }
                            }else if(holder.monthText.getVisibility() == View.GONE){
                                // Month header is shown only where the month changes from the previous item
                                if(position != 0 && !(eventsPulseArray.getJSONObject(position-1).has("isToday")) &&
                                        !(eventsPulseArray.getJSONObject(position-1).has("isTomorrow")) &&
                                        (!eventsPulseArray.getJSONObject(position-1).has("monthNumber") ||
                                        !eventsPulseArray.getJSONObject(position).has("monthNumber") ||
                                        eventsPulseArray.getJSONObject(position-1).getInt("monthNumber") == eventsPulseArray.getJSONObject(position).getInt("monthNumber"))){
                                }else{
                                    // The month header shows for the first row, for a row after a
                                    // Today or Tomorrow item, or when both rows have monthNumber
                                    // and the values differ. monthNumber is passed to
                                    // getFullMonthName plus one, so 0 becomes 1. If this branch is
                                    // hit for an item without monthNumber, getInt throws and the
                                    // rest of the row is skipped.
                                    holder.monthText.setVisibility(View.VISIBLE);
                                    holder.monthText.setText(dtFunctions.getFullMonthName(eventsPulseArray.getJSONObject(position).getInt("monthNumber")+1)+"");
                                }
                            }
                        }else{
                            // Other list types never show the header.
                            holder.monthText.setVisibility(View.GONE);
                        }

                        // When title is absent the text falls back to name, and then to an empty
                        // string.
                        holder.eventTitle.setText(eventsPulseArray.getJSONObject(position).optString("title", eventsPulseArray.getJSONObject(position).optString("name", "")));

                        // A custom eventType object that is not flagged isDefault takes priority,
                        // showing its own name. Its colorType is read as a hex code and gets a
                        // leading # added, so FF8800 becomes #FF8800. An empty colorType gives a
                        // white chip. A colorType that cannot be parsed makes Color.parseColor
                        // throw, which ends the binding of that row.
                        if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position).has("eventType") && !eventsPulseArray.getJSONObject(position).getJSONObject("eventType").optBoolean("isDefault",false)) {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setText(eventsPulseArray.getJSONObject(position).getJSONObject("eventType").optString("name", ""));

                            if (!StringUtils.isEmpty(eventsPulseArray.getJSONObject(position).getJSONObject("eventType").optString("colorType", ""))) {
                                holder.eventTypeText.setBgColor(Color.parseColor("#" + eventsPulseArray.getJSONObject(position).getJSONObject("eventType").optString("colorType", "")));
                            } else {
                                holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.white));
                            }

                            // Custom types carry no icon. Clearing it here also removes any icon
                            // left over from a recycled row with a built-in type.
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

                        } else if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "").equalsIgnoreCase("TOWNHALL")) {
                            // Built-in types are matched on the type field ignoring case, each
                            // with its own color, start icon and label. Unmatched or missing types
                            // fall through to the generic event chip, so the chip is visible for
                            // every item.
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_townhall_color));
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_schedule_townhall), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.townhall));
                        } else if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "").equalsIgnoreCase("BROADCAST")) {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_meeting_color));
                            // The Broadcast and Zoom icons are tinted with black_only before use;
                            // the other built-in icons are drawn as supplied.
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_broadcast_notification), Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context.getContext(), R.color.black_only))), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.broadcast));
                        } else if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "").equalsIgnoreCase("MSMEETING")) {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_teams_color));
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_microsoft_teams_notification), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.ms_teams));
                        } else if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "").equalsIgnoreCase("ZOOM_MEETING")) {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_zoom_color));
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_zoom_meeting_notification), Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(context.getContext(), R.color.black_only))), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.zoom_meeting));
                        } else if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "").equalsIgnoreCase("MEETING_EVENT")) {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_meeting_color));
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_schedule_meeting), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.meeting));
                        } else if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "").equalsIgnoreCase("SHOWTIME_EVENT")) {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_showtime_color));
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_schedule_showtime), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.showtime));
                        } else if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "").equalsIgnoreCase("ZOHOCONFERENCE")) {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_video_conf_color));
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_schedule_video_conf), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.video_conference));
                        } else {
                            holder.eventTypeText.setVisibility(View.VISIBLE);
                            holder.eventTypeText.setBgColor(ContextCompat.getColor(context.getContext(), R.color.schedule_event_color));
                            holder.eventTypeText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context.getContext(), R.drawable.ic_schedule_event), null, null, null);
                            holder.eventTypeText.setText(context.getString(R.string.event_text));
                        }


                        // TOWNHALL items take the day and month from the epoch-millisecond
                        // startTime, in the device's default time zone. Other types use the
                        // startDate and startMonth fields instead.
                        if (eventsPulseArray != null && eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type", "EVENT").equalsIgnoreCase("TOWNHALL")) {
                            Calendar eventCal = Calendar.getInstance();
                            if (eventsPulseArray.getJSONObject(position).has("startTime")) {
                                eventCal.setTimeInMillis(eventsPulseArray.getJSONObject(position).getLong("startTime"));
                                // Days below 10 are zero-padded, so 7 becomes 07.
                                if (String.valueOf(eventCal.get(Calendar.DAY_OF_MONTH)).length() == 1) {
                                    holder.eventDate.setText("0" + eventCal.get(Calendar.DAY_OF_MONTH));
                                } else {
                                    holder.eventDate.setText(String.valueOf(eventCal.get(Calendar.DAY_OF_MONTH)));
                                }
                                DateTimeFunctions dateTimeFunctions = new DateTimeFunctions();
                                // Calendar.MONTH counts from 0, so one is added before
                                // getMonthName. The non-townhall path passes startMonth unchanged.
                                holder.eventMonth.setText(dateTimeFunctions.getMonthName(eventCal.get(Calendar.MONTH)+1).toUpperCase());

                                if (eventsPulseArray.getJSONObject(position).has("formattedStartTime")) {
                                    holder.eventTimeLayout.setVisibility(View.VISIBLE);
                                    holder.eventTime.setText(eventsPulseArray.getJSONObject(position).getString("formattedStartTime"));
                                } else {
                                    holder.eventTimeLayout.setVisibility(View.GONE);
                                }
                            }
                            // Townhalls never show a location.
                            holder.eventLocationLayout.setVisibility(View.GONE);
                        } else {

                            DateTimeFunctions dateTimeFunctions = new DateTimeFunctions();
                            // startDate is read as a string and padded the same way when it is one
                            // character long, so 3 becomes 03. A missing startDate or startMonth
                            // throws and skips the rest of the row.
                            if (eventsPulseArray.getJSONObject(position).getString("startDate").length() == 1) {
                                holder.eventDate.setText("0" + eventsPulseArray.getJSONObject(position).getString("startDate"));
                            } else {
                                holder.eventDate.setText(eventsPulseArray.getJSONObject(position).getString("startDate"));
                            }
                            holder.eventMonth.setText(dateTimeFunctions.getMonthName(eventsPulseArray.getJSONObject(position).getInt("startMonth")).toUpperCase());


                            // The time row starts visible on each bind and is hidden below only
                            // when nothing can be shown.
                            holder.eventTimeLayout.setVisibility(View.VISIBLE);
                            // SHOWTIME_EVENT rows put the date into the time line as well. A
                            // startTime holding the literal string null is treated the same as a
                            // missing one.
                            if (eventsPulseArray.getJSONObject(position).has("type") && eventsPulseArray.getJSONObject(position).getString("type").equalsIgnoreCase("SHOWTIME_EVENT")) {
                                if(eventsPulseArray.getJSONObject(position).has("startTime") && !eventsPulseArray.getJSONObject(position).getString("startTime").equalsIgnoreCase("null")){
                                    String datetime = "";
                                    Calendar dateTable = Calendar.getInstance();
                                    dateTable.setTimeInMillis(eventsPulseArray.getJSONObject(position).getLong("startTime"));
                                    // The year comes from startTime and is compared with the
                                    // current year. A match prints the startMonth name, startDate,
                                    // a comma and formattedStartTime. Any other year puts
                                    // startYear between the day and the time.
                                    if (dateTable.get(Calendar.YEAR) == (Calendar.getInstance().get(Calendar.YEAR))) {
                                        datetime = dateTimeFunctions.getMonthName(eventsPulseArray.getJSONObject(position).getInt("startMonth")).toUpperCase() + " " + eventsPulseArray.getJSONObject(position).getInt("startDate") + ", "
                                                + eventsPulseArray.getJSONObject(position).getString("formattedStartTime");
                                    } else {
                                        datetime = dateTimeFunctions.getMonthName(eventsPulseArray.getJSONObject(position).getInt("startMonth")).toUpperCase() + " " + eventsPulseArray.getJSONObject(position).getInt("startDate") + ", "
                                                + eventsPulseArray.getJSONObject(position).getInt("startYear") +
                                                ", " + eventsPulseArray.getJSONObject(position).getString("formattedStartTime");
                                    }
                                    holder.eventTimeLayout.setVisibility(View.VISIBLE);
                                    holder.eventTime.setText(datetime);
                                }else{
                                    holder.eventTimeLayout.setVisibility(View.GONE);
                                }

                            } else {
                                // All-day items show the all_day label when start and end fall on
                                // the same date. Otherwise they show a range of day and month
                                // name, so startDate 3 to endDate 5 in one month prints 3, the
                                // month name, a dash, 5 and the month name again. Missing fields
                                // default to -1 on both sides, so an item lacking all six date
                                // fields also compares equal and reads as all day.
                                if (eventsPulseArray.getJSONObject(position).optBoolean("isAllDay",false)) {
                                    holder.eventTime.setText((eventsPulseArray.getJSONObject(position).optInt("startDate",-1) == eventsPulseArray.getJSONObject(position).optInt("endDate",-1) && eventsPulseArray.getJSONObject(position).optInt("startMonth",-1) == eventsPulseArray.getJSONObject(position).optInt("endMonth",-1) && eventsPulseArray.getJSONObject(position).optInt("startYear",-1) == eventsPulseArray.getJSONObject(position).optInt("endYear",-1)) ?
                                            context.getString(R.string.all_day) : eventsPulseArray.getJSONObject(position).getString("startDate") + " " + dateTimeFunctions.getMonthName((eventsPulseArray.getJSONObject(position).optInt("startMonth",-1))) + " - " +
                                            eventsPulseArray.getJSONObject(position).getString("endDate") + " " + dateTimeFunctions.getMonthName(eventsPulseArray.getJSONObject(position).optInt("endMonth",-1)));
                                } else {
                                    // Timed items need all six date keys. Without them the time
                                    // row is hidden, and the formattedStartTime fallback below may
                                    // show it again.
                                    if (eventsPulseArray.getJSONObject(position).has("startDate") && eventsPulseArray.getJSONObject(position).has("endDate") && eventsPulseArray.getJSONObject(position).has("startMonth") && eventsPulseArray.getJSONObject(position).has("endMonth") && eventsPulseArray.getJSONObject(position).has("startYear") && eventsPulseArray.getJSONObject(position).has("endYear")) {
                                        String datetime;

                                        // Same-day items join the start and end times with "to",
                                        // and either part is left out if absent. Multi-day items
                                        // also append a comma, the end day and the end month name,
                                        // so start S and end E ending on day 5 gives "S to E, 5"
                                        // followed by the month name.
                                        if ((eventsPulseArray.getJSONObject(position).getInt("startDate") == eventsPulseArray.getJSONObject(position).getInt("endDate")) && (eventsPulseArray.getJSONObject(position).getInt("startMonth") == eventsPulseArray.getJSONObject(position).getInt("endMonth")) && (eventsPulseArray.getJSONObject(position).getInt("startYear") == eventsPulseArray.getJSONObject(position).getInt("endYear"))) {
                                            datetime = (eventsPulseArray.getJSONObject(position).has("formattedStartTime") ? eventsPulseArray.getJSONObject(position).getString("formattedStartTime") : "") + (eventsPulseArray.getJSONObject(position).has("formattedEndTime") ? " to " + eventsPulseArray.getJSONObject(position).getString("formattedEndTime") : "");
                                        } else {
                                            datetime = (eventsPulseArray.getJSONObject(position).has("formattedStartTime") ? eventsPulseArray.getJSONObject(position).getString("formattedStartTime") : "") + (eventsPulseArray.getJSONObject(position).has("formattedEndTime") ? " to " + eventsPulseArray.getJSONObject(position).getString("formattedEndTime") : "") + ", " +
                                                    eventsPulseArray.getJSONObject(position).getInt("endDate") + " "
                                                    + dateTimeFunctions.getMonthName(eventsPulseArray.getJSONObject(position).getInt("endMonth"));
                                        }

                                        holder.eventTime.setText(datetime);
                                    } else {
                                        holder.eventTimeLayout.setVisibility(View.GONE);
                                    }
                                }
                            }


                            // Covers any path that hid the time row: if formattedStartTime exists,
                            // it is shown on its own.
                            if (holder.eventTimeLayout.getVisibility() == View.GONE && eventsPulseArray.getJSONObject(position).has("formattedStartTime")) {
                                holder.eventTimeLayout.setVisibility(View.VISIBLE);
                                holder.eventTime.setText(eventsPulseArray.getJSONObject(position).getString("formattedStartTime"));
                            }

                            // The location text is assembled here so that plain parts and
                            // clickable link parts can share one TextView.
                            SpannableStringBuilder longString = new SpannableStringBuilder();

                            // A location key holding an empty string hides the row. getString
                            // returns the JSON text of an array, so an array value passes this
                            // test and is handled next.
                            if (eventsPulseArray.getJSONObject(position).has("location") && !StringUtils.isEmpty(eventsPulseArray.getJSONObject(position).getString("location"))) {
                                holder.eventLocationLayout.setVisibility(View.VISIBLE);
                                holder.locationImg.setVisibility(View.VISIBLE);
                                // In the array form, an element with text is appended as plain
                                // text. Otherwise an element with linkUrl is appended and covered
                                // by a ClickableSpan. Elements with neither key add nothing.
                                if (eventsPulseArray.getJSONObject(position).get("location") instanceof JSONArray && eventsPulseArray.getJSONObject(position).getJSONArray("location").length() > 0) {

                                    for (int k = 0; k < eventsPulseArray.getJSONObject(position).getJSONArray("location").length(); k++) {
                                        if (eventsPulseArray.getJSONObject(position).getJSONArray("location").getJSONObject(k).has("text")) {
                                            longString.append(eventsPulseArray.getJSONObject(position).getJSONArray("location").getJSONObject(k).getString("text"));
                                        } else if (eventsPulseArray.getJSONObject(position).getJSONArray("location").getJSONObject(k).has("linkUrl")) {

                                            final int index = k;
                                            // The span bounds are the builder's length before and
                                            // after appending the URL. After a 5-character text
                                            // part, a 12-character URL is spanned from 5 to 17.
                                            int lastValue = longString.length();
                                            int lengthOfLongstringAfter1stLongString = eventsPulseArray.getJSONObject(position).getJSONArray("location").getJSONObject(k).getString("linkUrl").length();
                                            longString.append(eventsPulseArray.getJSONObject(position).getJSONArray("location").getJSONObject(k).getString("linkUrl"));
                                            ClickableSpan link = new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    try {
                                                        // At tap time the URL is looked up again in the
                                                        // current data, using the holder's adapter position
                                                        // and the captured element index. The link therefore
                                                        // follows the row's present item rather than the one
                                                        // seen at bind time.
                                                        CommonUtilUI.loadDeepLinking(eventsPulseArray.getJSONObject(holderMain.getAdapterPosition()).getJSONArray("location").getJSONObject(index).getString("linkUrl"), context.getActivity());
                                                    } catch (JSONException e) {
                                                        PrintStackTrack.printStackTrack(e);
                                                    }
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    // Links are drawn in colorAccent without an
                                                    // underline.
                                                    ds.setUnderlineText(false);
                                                    ds.setColor(ContextCompat.getColor(context.getContext(), R.color.colorAccent));

                                                }
                                            };
                                            // INCLUSIVE_EXCLUSIVE extends the span to text
                                            // inserted at its start but not at its end, so the
                                            // next appended part does not join the link.
                                            longString.setSpan(link, lastValue, lengthOfLongstringAfter1stLongString + lastValue, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        }

                                    }
                                    holder.eventLocation.setText(longString);
                                }else if (eventsPulseArray.getJSONObject(position).getString("location").startsWith("[") && eventsPulseArray.getJSONObject(position).getString("location").endsWith("]") && eventsPulseArray.getJSONObject(position).getString("location").length() > 2) {
                                    // A string value that looks like a bracketed list with content
                                    // is shown as raw text. An empty array, whose text is [] of
                                    // length 2, and any other plain string hide the location row.
                                    holder.eventLocation.setText(eventsPulseArray.getJSONObject(position).getString("location"));
                                }else {
                                    holder.eventLocationLayout.setVisibility(View.GONE);
                                }
                            }else {
                                holder.eventLocationLayout.setVisibility(View.GONE);
                            }

                            String partiString = eventsPulseArray.getJSONObject(position).toString();
                            int d = partiString.indexOf("\"participants\":", 0);

                            if (eventsPulseArray.getJSONObject(position).has("participants")) {
                                if (partiString.charAt(d + "\"participants\":".length()) == '{' && eventsPulseArray.getJSONObject(position).getJSONObject("participants").has("invitedGroups") && eventsPulseArray.getJSONObject(position).getJSONObject("participants").getJSONArray("invitedGroups").length() > 0) {
                                    eventsPulseArray.getJSONObject(position).getJSONObject("participants").getJSONArray("invitedGroups").length();
                                }
                            }
                            if (eventsPulseArray.getJSONObject(position).has("invitedUserCount")) {
                                eventsPulseArray.getJSONObject(position).getInt("invitedUserCount");
                            }

                            // isExpired takes priority over isStarted. With neither set, the chip
                            // is hidden but is still recolored with the event_grey text color.
                            String eventStatusTextColor = CommonUtils.getHtmlColorCodeFromColor(context.requireContext(), R.color.event_grey);
                            String eventStatusBgColor = "";
                            if (eventsPulseArray.getJSONObject(position).has("isExpired") && eventsPulseArray.getJSONObject(position).getBoolean("isExpired")) {
                                holder.eventStatusText.setVisibility(View.VISIBLE);
                                eventStatusBgColor = CommonUtils.getHtmlColorCodeFromColor(context.requireContext(), R.color.event_expired_bg_color);
                                eventStatusTextColor = CommonUtils.getHtmlColorCodeFromColor(context.requireContext(), R.color.event_expired_color);
                                holder.eventStatusText.setText(R.string.event_expired_text);
                            }else if (eventsPulseArray.getJSONObject(position).has("isStarted") && eventsPulseArray.getJSONObject(position).getBoolean("isStarted")) {
                                holder.eventStatusText.setVisibility(View.VISIBLE);
                                eventStatusBgColor = CommonUtils.getHtmlColorCodeFromColor(context.requireContext(), R.color.event_started_bg_color);
                                eventStatusTextColor = CommonUtils.getHtmlColorCodeFromColor(context.requireContext(), R.color.event_started_color);
                                holder.eventStatusText.setText(R.string.event_started_text);
                            } else {
                                holder.eventStatusText.setVisibility(View.GONE);
                            }
                            holder.eventStatusText.setTextColor(Color.parseColor(eventStatusTextColor));
                            // Uses the same background helper as the calendar box, but here it is
                            // also passed the text color and 1.
                            holder.eventStatusText.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 4, eventStatusBgColor, eventStatusTextColor, 1));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                    // The tag holds the position at bind time, so after inserts or removals rows
                    // must be rebound for taps to report the right index.
                    holder.eventOuterLayout.setTag(position);
                    // The tap handler parses the tag back to an int and hands it to
                    // startActivityResult, after casting the stored context to EventActivity. Any
                    // failure there is logged and the tap does nothing else.
                    holder.eventOuterLayout.setOnClickListener(v -> {
                        try{
                            final int pos = Integer.parseInt(v.getTag().toString());
                            ((EventActivity)context).startActivityResult(pos);
                        }catch(Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    });
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Caches the child views of one inflated event_list_view row, so bind does no view lookups. A
     * lookup error is logged, leaving the remaining fields null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        CustomTextView eventTitle, eventDate, monthText, eventMonth, eventTime, eventLocation, eventRsvpOption, eventTypeText, eventStatusText;
        LinearLayout eventLayout, eventCalendarBox, eventLocationLayout, eventTimeLayout, eventOuterLayout;
        ImageView locationImg;
        View eventListEndLine, eventListMidLine;
        Holder(View itemView) {
            super(itemView);
            try {
                eventTitle = itemView.findViewById(R.id.event_title);
                monthText = itemView.findViewById(R.id.month_text);
                eventTypeText = itemView.findViewById(R.id.event_type_text);
                eventLayout = itemView.findViewById(R.id.event_layout);
                eventTime = itemView.findViewById(R.id.event_time);
                eventCalendarBox = itemView.findViewById(R.id.event_calendar_box);
                eventLocationLayout = itemView.findViewById(R.id.event_location_layout);
                locationImg = itemView.findViewById(R.id.imageView2);
                eventTimeLayout = itemView.findViewById(R.id.event_time_layout);
                eventOuterLayout = itemView.findViewById(R.id.event_outer_layout);
                eventLocation = itemView.findViewById(R.id.event_location);
                eventDate = itemView.findViewById(R.id.event_date);
                eventMonth = itemView.findViewById(R.id.event_month);
                eventStatusText = itemView.findViewById(R.id.event_status_text);
                eventRsvpOption = itemView.findViewById(R.id.event_rsvp_option);
                eventListEndLine = itemView.findViewById(R.id.eventlist_end_line);
                eventListMidLine = itemView.findViewById(R.id.eventlist_mid_line);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * The count equals the array length, or 0 for a null or empty array, with no footer row added.
     * The result is also stored in itemCount for getItemViewType.
     */
    @Override
    public int getItemCount() {
        try {
            itemCount = 0;
            if (eventsPulseArray != null && (eventsPulseArray.length() > 0)) {
                itemCount = itemCount + eventsPulseArray.length();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return itemCount;
    }

    /**
     * Type 0 applies only when isFooterEnabled is true and the position is at or past the cached
     * count. Otherwise TOWNHALL gives 2, matched in exact case here, whereas bind matches it
     * ignoring case, and anything else gives 1. A position outside the array makes getJSONObject
     * throw; that is caught and yields 0, and so the progress layout.
     */
    @Override
    public int getItemViewType(int position) {
        try{
            if (isFooterEnabled && position >= itemCount) {
                return 0;
            } else {
                if (eventsPulseArray.getJSONObject(position) != null && eventsPulseArray.getJSONObject(position).optString("type","EVENT").equals("TOWNHALL")) {
                    return 2;
                }
                return 1;
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return 0;
    }


    /**
     * Holder for the footer row inflated from recyclerview_footer_progress. onBindViewHolder
     * leaves it as inflated.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }
}
