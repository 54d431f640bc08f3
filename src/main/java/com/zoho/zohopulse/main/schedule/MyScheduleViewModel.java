/*
 * Holds the schedule screen's state and loads it from the server. The range comes from
 * setStartDate and setEndDate, or a single day comes from getOnDateSelect. callScheduleApi posts
 * the range and the ticked kinds. It publishes the parsed answer through scheduleEntitiesModel,
 * and for a range it also fills the calendar manager's event dates and sets populateCalendar. The
 * filter handlers edit filterValues and, when done or cleared, write the joined kinds to
 * entityType, which EntityTypeObserver turns into a new load.
 */
package com.zoho.zohopulse.main.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.event.ConnectEventSingleViewActivity;
import com.zoho.zohopulse.main.event.ConnectMeetingEventActivity;
import com.zoho.zohopulse.main.event.ConnectShowtimeEventActivity;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.viewutils.collapseCalendar.CollapseCalendarView;
import com.zoho.zohopulse.viewutils.collapseCalendar.manager.CalendarManager;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * The user's schedule: the tasks and events due between the start and end dates (the calendar's
 * month or week, or the day picked in it), narrowed by the kinds ticked in the filter.
 */
public class MyScheduleViewModel extends ViewModel {

    /**
     * Used as the Context of every schedule request.
     */
    private final Context context;
    /**
     * Set true before a load; this class sets it back to false only on an error or a parse
     * failure, and leaves it as it is on success.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * Set true once a range's dates are in the calendar manager's eventDates; nothing here sets it
     * back to false.
     */
    private final MutableLiveData<Boolean> populateCalendar = new MutableLiveData<>(false);
    private final MutableLiveData<ScheduleEntitiesModel> scheduleEntitiesModel = new MutableLiveData<>();
    /**
     * Set true by the done and back handlers; nothing here resets it.
     */
    public final MutableLiveData<Boolean> closeFragment = new MutableLiveData<>(false);
    /**
     * The ticked kinds joined by commas, or "" after the filter is cleared.
     */
    public final MutableLiveData<String> entityType = new MutableLiveData<>();
    /**
     * The tags of the ticked filter buttons; each change stores a new list, so the list held here
     * is never edited in place.
     */
    public final MutableLiveData<ArrayList<String>> filterValues = new MutableLiveData<>(new ArrayList<>());
    private CalendarManager collapseCalManager;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * When non-null, a load asks for this day alone and ignores startDate and endDate.
     */
    private LocalDate selectedDate;

    /**
     * The server's answer: the scheduled tasks and events, and how many are overdue.
     */
    public static class ScheduleEntitiesModel {
        /**
         * Gson fills these by field name. A field missing from the answer stays null, and the ints
         * of OverDueCount stay 0.
         */
        public OverDueCount overDueCount;
        public ArrayList<ScheduledEntityModel> taskScheduledEntities;
        public ArrayList<ScheduledEntityModel> eventScheduledEntities;
        /**
         * Each entry must be a string LocalDate.parse accepts, such as yyyy-MM-dd.
         */
        public ArrayList<String> scheduledDates;
    }

    public static class OverDueCount {
        public int checklistCount;
        public int taskCount;
    }

    /**
     * Because the constructor takes a Context, the default ViewModel factory cannot build this
     * class, so a custom factory is needed.
     */
    public MyScheduleViewModel(Context context) {
        this.context = context;
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getPopulateCalendar() {
        return populateCalendar;
    }

    public MutableLiveData<ScheduleEntitiesModel> getScheduleEntitiesModel() {
        return scheduleEntitiesModel;
    }

    public MutableLiveData<String> getEntityType() {
        return entityType;
    }

    public MutableLiveData<ArrayList<String>> getFilterValues() {
        return filterValues;
    }

    public CalendarManager getCollapseCalManager() {
        return collapseCalManager;
    }

    public void setCollapseCalManager(CalendarManager collapseCalManager) {
        this.collapseCalManager = collapseCalManager;
    }

    /**
     * Clearing the picked day here means the next load uses the new range; setEndDate does not
     * clear it.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
        selectedDate = null;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    /**
     * A day picked in the calendar shows that day's schedule.
     */
    public CollapseCalendarView.OnDateSelect getOnDateSelect() {
        // The day is stored before the load, so callScheduleApi sends that day's bounds.
        return date -> {
            selectedDate = date;
            getScheduleEntitiesForParticularDate();
        };
    }

    public void getScheduleEntitiesForParticularDate() {
        loading.setValue(true);
        callScheduleApi();
    }

    /**
     * Asks the server for the schedule of the picked day, else of the start to end dates.
     */
    public void callScheduleApi() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        // A picked day D gives D 00:00:00.000 to D 23:59:59.999 in the default time zone;
        // plusDays(1) keeps this right on days of 23 or 25 hours.
        if (selectedDate != null) {
            bundle.putLong("startTime", selectedDate.toDateTimeAtStartOfDay().getMillis());
            bundle.putLong("endTime", selectedDate.plusDays(1).toDateTimeAtStartOfDay().getMillis() - 1);
        } else if (startDate != null && endDate != null) {
            bundle.putLong("startTime", startDate.getTimeInMillis());
            bundle.putLong("endTime", endDate.getTimeInMillis());
        }
        // Sent only when something is ticked; for example ["TASK", "EVENT"] becomes "TASK,EVENT".
        if (filterValues.getValue() != null && !filterValues.getValue().isEmpty()) {
            bundle.putString("entityTypes", String.join(",", filterValues.getValue()));
        }
        new JsonRequest().requestPost(context, "mySchedule", ConnectAPIHandler.INSTANCE.mySchedule(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject schedule = response.optJSONObject("mySchedule");
                    // A missing "mySchedule" object parses as "{}", which gives a model whose
                    // lists are null.
                    ScheduleEntitiesModel model = new Gson().fromJson(schedule != null ? schedule.toString() : "{}", ScheduleEntitiesModel.class);
                    // The calendar marks are replaced only after a range load, so picking a day
                    // keeps the marks of the month or week.
                    if (selectedDate == null && collapseCalManager != null && model.scheduledDates != null) {
                        collapseCalManager.eventDates = new ArrayList<>();
                        for (String date : model.scheduledDates) {
                            // A malformed date throws into the catch below; eventDates is then
                            // left partly filled and no model is published.
                            collapseCalManager.eventDates.add(LocalDate.parse(date));
                        }
                        populateCalendar.setValue(true);
                    }
                    // Published after the calendar flag, so observers of the list run after the
                    // calendar has its marks.
                    scheduleEntitiesModel.setValue(model);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                    loading.setValue(false);
                }
            }

            @Override
            public void onError(String errorResponse) {
                loading.setValue(false);
            }
        });
    }

    /**
     * Opens the tapped row's task or event in its own screen, as the lists of tasks and events do.
     */
    public void openScheduledEntity(View view, ScheduledEntityModel entity) {
        // "EVENT" and any type not matched below open the single event screen; the matching is
        // exact and case-sensitive.
        Class<?> screen = ConnectEventSingleViewActivity.class;
        if ("TASK".equals(entity.getType())) {
            screen = ConnectSingleTaskActivity.class;
        } else if ("MEETING_EVENT".equals(entity.getType())) {
            screen = ConnectMeetingEventActivity.class;
        } else if ("SHOWTIME_EVENT".equals(entity.getType())) {
            screen = ConnectShowtimeEventActivity.class;
        }
        view.getContext().startActivity(new Intent(view.getContext(), screen).putExtra("createMode", false)
                .putExtra("streamId", entity.getId()));
    }

    /**
     * Removing before adding keeps one entry per tag. Re-ticking "TASK" in ["TASK", "EVENT"] gives
     * ["EVENT", "TASK"], and unticking a tag that is not in the list changes nothing.
     */
    public void onFilterCheckedChanged(CompoundButton button, boolean checked) {
        ArrayList<String> values = new ArrayList<>(filterValues.getValue() != null ? filterValues.getValue() : new ArrayList<>());
        String value = String.valueOf(button.getTag());
        values.remove(value);
        if (checked) {
            values.add(value);
        }
        filterValues.setValue(values);
    }

    public void onFilterDone(View view) {
        // An empty selection gives "", which is still non-null, so EntityTypeObserver still
        // reloads the schedule.
        entityType.setValue(String.join(",", filterValues.getValue()));
        closeFragment.setValue(true);
    }

    public void onFilterClear(View view) {
        filterValues.setValue(new ArrayList<>());
        // Does not close the filter; the "" value still makes the observer reload without kinds.
        entityType.setValue("");
    }

    /**
     * Closes without touching entityType, so no reload follows and the edited ticks stay in
     * filterValues.
     */
    public void closeFragmentOnBackPress(View view) {
        closeFragment.setValue(true);
    }
}
