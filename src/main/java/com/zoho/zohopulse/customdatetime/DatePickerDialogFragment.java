/*
 * Shows a date picker dialog, reads the chosen day, and reports the outcome to a callback. The
 * setters store the initial day, the bounds, the callback and whether a Clear button appears.
 * onCreateDialog reads those fields, so the setters must run before the dialog is shown. The OK,
 * Cancel and Clear buttons deliver a Date, null, or a clear event. They go to the
 * DateDialogCallBack when one is set, otherwise to the host activity as a DateDialogListener. When
 * the account time zone is non-empty, it becomes the JVM default first, so the Calendar instances
 * built afterwards use it.
 */
package com.zoho.zohopulse.customdatetime;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.customFieldsTask.DateDialogCallBack;
import com.zoho.zohopulse.volley.AppController;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePicker datePicker;
    /**
     * When true, onCreateDialog adds a neutral Clear button; false by default, so the dialog has
     * only OK and Cancel.
     */
    private boolean canClear = false;
    /**
     * Lower bound in epoch millis; null leaves the picker without a minimum.
     */
    private Long minDate = null;
    /**
     * Upper bound in epoch millis; null leaves the picker without a maximum.
     */
    private Long maxDate = null;
    /**
     * Preferred receiver of results; the host activity is used only when this is null.
     */
    public DateDialogCallBack datePickerCallBack;
    /**
     * Initial day in epoch millis; null or any value of zero or less means the picker opens on
     * today.
     */
    private Long currentDate = null;
    TimeZone timeZone;


    public void setMinDate(Long minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Long maxDate) {
        this.maxDate = maxDate;
    }

    public void setCurrentDate(Long currentDate) {
        this.currentDate = currentDate;
    }

    public void setTimeZone(TimeZone timeZone){
        this.timeZone = timeZone;
    }

    public void setClear(boolean canClear) {
        this.canClear = canClear;
    }

    /**
     * Builds the Date with Calendar.set(year, month, day), which keeps the current hour, minute
     * and second of the instance. The result goes only to datePickerCallBack and is dropped when
     * no callback is set.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (datePickerCallBack != null) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(year, month, dayOfMonth);
            datePickerCallBack.onFinishDialog(c.getTime());
        }
    }

    /**
     * Fallback receiver that the host activity can implement; onFinishDialog gets a Date or null
     * on cancel.
     */
    public interface DateDialogListener {
        void onFinishDialog(Date date);

        void onClearDialog();
    }

    public void setDatePickerCallBack(DateDialogCallBack datePickerCallBack) {
        this.datePickerCallBack = datePickerCallBack;
    }

    /**
     * Returns null after logging if any step throws, so no dialog is shown in that case.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {


            // TimeZone.setDefault changes the default for the whole process, not just this dialog.
            if(!StringUtils.isEmpty(CommonUtils.getAccountsTimeZone())){
                TimeZone.setDefault(TimeZone.getTimeZone(CommonUtils.getAccountsTimeZone()));
                Calendar.getInstance().setTimeZone(TimeZone.getDefault());
            }


            // Starts at now, then moves to currentDate when it is positive; e.g. currentDate null
            // gives today's year, month and day.
            final java.util.Calendar c = java.util.Calendar.getInstance();
            if (currentDate!=null && currentDate>0){
                c.setTimeInMillis(currentDate);
            }

            int year = c.get(java.util.Calendar.YEAR);
            int month = c.get(java.util.Calendar.MONTH);
            int day = c.get(java.util.Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.MyDialogStyle, this, year, month, day);

            datePicker = dialog.getDatePicker();
            /**
             * Applies the configured starting day of the week to the DatePicker.
             * Only values between 1 and 7 (both included) are valid.
             * Any other value falls back to the default starting day (Sunday).
             */
            int calStartingDay = AppController.calStartingDay;
            int startingDay;
            if (calStartingDay >= 1 && calStartingDay <= 7) {
                startingDay = calStartingDay;
            } else {
                startingDay = 1;
            }
            datePicker.setFirstDayOfWeek(startingDay);

            // A bound whose day is today (per DateUtils.isToday) is replaced by the current time
            // minus 1000 ms. A bound on any other day is passed through unchanged.
            if (minDate != null) {

                if (DateUtils.isToday(minDate)){
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                }else{
                    datePicker.setMinDate(minDate);
                }
            }

            if (maxDate != null) {

                if (DateUtils.isToday(maxDate)){
                    datePicker.setMaxDate(System.currentTimeMillis() - 1000);
                }else {
                    datePicker.setMaxDate(maxDate);
                }
            }

            // Re-applies currentDate after the bounds are set, so the picker shows it once min and
            // max are in place.
            if (currentDate!=null && currentDate>0){
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTimeInMillis(currentDate);
                datePicker.updateDate(cal.get(java.util.Calendar.YEAR),cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DAY_OF_MONTH));
            }
            // GregorianCalendar(year, month, day) sets the time fields to zero, so the result is
            // the start of the picked day in the default time zone. The callback takes priority;
            // the activity is used only if it implements DateDialogListener.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_button_ok), (dialogInterface, i) -> {
                try {
                    int pickedYear = datePicker.getYear();
                    int pickedMonth = datePicker.getMonth();
                    int pickedDay = datePicker.getDayOfMonth();
                    Date date = new GregorianCalendar(pickedYear, pickedMonth, pickedDay).getTime();
                    if (datePickerCallBack != null) {
                        datePickerCallBack.onFinishDialog(date);
                    } else if (getActivity() instanceof DateDialogListener) {
                        DateDialogListener listener = (DateDialogListener) getActivity();
                        if (listener != null) {
                            listener.onFinishDialog(date);
                        }
                    }
                    dismiss();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            // Cancel reports null as the date, so receivers treat null as "no date chosen".
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_button_cancel), (dialogInterface, i) -> {
                try {
                    if (datePickerCallBack != null) {
                        datePickerCallBack.onFinishDialog(null);
                    } else {
                        DateDialogListener listener = (DateDialogListener) getActivity();
                        listener.onFinishDialog(null);
                    }
                    dismiss();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            // The Clear button sends onClearDialog instead of a date, letting the receiver empty
            // the field rather than keep its old value.
            if (canClear) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.clear), (dialogInterface, i) -> {
                    try {
                        if (datePickerCallBack != null) {
                            datePickerCallBack.onClearDialog();
                        } else {
                            DateDialogListener listener = (DateDialogListener) getActivity();
                            listener.onClearDialog();
                            dismiss();
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }

                });
            }

            return dialog;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }
    }
}
