/*
 * The constructor builds the header and weekday row once, while populateLayout rebuilds the grid
 * of days from a CalendarManager each time it runs. init stores the manager and draws the grid.
 * Before init, populateLayout does nothing and getSelectedDate returns null. The manager holds the
 * shared state: the active date, MONTH or WEEK state, the selected day and the event days. A tap
 * on a day writes the selection to the manager, redraws, then calls the listener.
 */
package com.zoho.zohopulse.viewutils.collapseCalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.collapseCalendar.manager.CalendarManager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.Locale;

/**
 * A calendar of the manager's active month (or, in the WEEK state, its week): a header with the
 * previous and next buttons (ids previous and next, handled by the screen), the weekdays, and the
 * days, the selected one filled and days with events underlined. A tapped day is selected and
 * handed to the listener.
 */
public class CollapseCalendarView extends LinearLayout {

    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    private CalendarManager manager;
    private OnDateSelect listener;
    private final TextView title;
    private final LinearLayout weeks;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView previous = new ImageView(context);
        previous.setId(R.id.previous);
        previous.setImageResource(R.drawable.arrow_collapsed_black_icon);
        // Both buttons use the same arrow image. Turning this one half a circle makes it point the
        // other way.
        previous.setRotation(180);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        ImageView next = new ImageView(context);
        next.setId(R.id.next);
        next.setImageResource(R.drawable.arrow_collapsed_black_icon);
        int buttonSize = Utils.int2dp(context, 40);
        header.addView(previous, new LayoutParams(buttonSize, buttonSize));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams(buttonSize, buttonSize));
        addView(header);
        LinearLayout weekDays = new LinearLayout(context);
        // The labels start from the Monday of the current week, in the device language. This
        // matches the grid rows, which populateLayout starts on a Monday.
        LocalDate monday = new LocalDate().withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < 7; i++) {
            weekDays.addView(dayText(monday.plusDays(i).dayOfWeek().getAsShortText(Locale.getDefault())), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDays);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
    }

    private TextView dayText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = Utils.int2dp(getContext(), 8);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        populateLayout();
    }

    public void setListener(OnDateSelect listener) {
        this.listener = listener;
    }

    public LocalDate getSelectedDate() {
        return manager != null ? manager.getSelectedDay() : null;
    }

    /**
     * Draws the active month or week again, with the current selection and event days.
     */
    public void populateLayout() {
        if (manager == null) {
            return;
        }
        LocalDate active = manager.getActiveMonth();
        // The title names the active date's month even in week view, so a week spanning two months
        // shows the active date's month.
        title.setText(active.monthOfYear().getAsText(Locale.getDefault()) + " " + active.getYear());
        weeks.removeAllViews();
        boolean monthView = manager.getState() == CalendarManager.State.MONTH;
        // In month view the grid runs from the Monday of the week holding the 1st to the Sunday of
        // the week holding the last day, so a month whose 1st is a Friday starts four days early.
        // In week view first and last are both the active date, which gives one row, Monday to
        // Sunday.
        LocalDate first = monthView ? active.withDayOfMonth(1) : active;
        LocalDate day = first.withDayOfWeek(DateTimeConstants.MONDAY);
        LocalDate last = monthView ? active.dayOfMonth().withMaximumValue() : first;
        int accent = ContextCompat.getColor(getContext(), R.color.colorAccent);
        while (!day.isAfter(last.withDayOfWeek(DateTimeConstants.SUNDAY))) {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                TextView dayView = dayText(String.valueOf(day.getDayOfMonth()));
                // A fixed copy is needed for the click listener, since day keeps moving through
                // the loop.
                LocalDate date = day;
                // In month view, days from neighbouring months are faded. In week view every day
                // is shown in full.
                boolean inMonth = !monthView || day.getMonthOfYear() == active.getMonthOfYear();
                dayView.setAlpha(inMonth ? 1f : 0.4f);
                if (date.equals(manager.getSelectedDay())) {
                    // The mask drops the alpha byte so the accent fits the #RRGGBB form:
                    // 0xFF3F51B5 becomes "#3F51B5". The selected day takes precedence over event
                    // styling.
                    dayView.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, String.format("#%06X", 0xFFFFFF & accent), "", 0));
                    dayView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else if (manager.hasEvent(date)) {
                    dayView.setTextColor(accent);
                    dayView.setPaintFlags(dayView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
                }
                dayView.setOnClickListener(view -> {
                    // The selection is stored before redrawing so the new grid marks it. The
                    // listener hears of it only after the redraw.
                    manager.selectDay(date);
                    populateLayout();
                    if (listener != null) {
                        listener.onDateSelected(date);
                    }
                });
                week.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            weeks.addView(week);
        }
    }
}
