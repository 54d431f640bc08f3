package com.zoho.zohopulse.viewutils.collapseCalendar.manager;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * What the collapsible calendar shows: the active month (or week), the selected day, the days
 * that have events, and the range of days it may move through.
 */
public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    private final LocalDate minDate;
    private final LocalDate maxDate;
    private State state;
    private LocalDate selectedDay;
    private LocalDate activeMonth;
    public ArrayList<LocalDate> eventDates = new ArrayList<>();

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selectedDay = selected;
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.activeMonth = selected;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public LocalDate getActiveMonth() {
        return activeMonth;
    }

    public void setActiveMonth(LocalDate activeMonth) {
        this.activeMonth = activeMonth;
    }

    public LocalDate getSelectedDay() {
        return selectedDay;
    }

    public void selectDay(LocalDate day) {
        selectedDay = day;
    }

    public LocalDate getMinDate() {
        return minDate;
    }

    public LocalDate getMaxDate() {
        return maxDate;
    }

    public void setEventDates(List<LocalDate> dates) {
        eventDates = new ArrayList<>(dates);
    }

    public boolean hasEvent(LocalDate day) {
        return eventDates != null && eventDates.contains(day);
    }

    /**
     * After the active month was moved forward: keeps it within the range.
     */
    public void next() {
        if (activeMonth.isAfter(maxDate)) {
            activeMonth = maxDate;
        }
    }

    /**
     * After the active month was moved back: keeps it within the range.
     */
    public void prev() {
        if (activeMonth.isBefore(minDate)) {
            activeMonth = minDate;
        }
    }
}
