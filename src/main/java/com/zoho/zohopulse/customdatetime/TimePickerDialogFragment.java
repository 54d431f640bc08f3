/*
 * Shows a time picker dialog and checks the chosen time against an inclusive minimum and maximum
 * before reporting it. The setters store the bounds, the start time and the OK label.
 * onCreateDialog reads these fields, so the setters must be called before the dialog is shown. On
 * confirm, onTimeSet passes the time as an "hour:minute" string to the TimeDialogCallBack or to
 * the host activity's TimeDialogListener. If the time is out of range, it shows an alert naming
 * the violated bound instead. Cancel reports null through the same two routes.
 */
package com.zoho.zohopulse.customdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.customFieldsTask.TimeDialogCallBack;

import java.util.Calendar;
import java.util.TimeZone;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Inclusive lower bound, default 0:00.
     */
    int minHour = 0, minMinute = 0;
    /**
     * Inclusive upper bound, default 23:59, so with no setters every time of day passes.
     */
    int maxHour = 23, maxMinute = 59;
    /**
     * -1 marks the value as unset; onCreateDialog then falls back as described there.
     */
    int currentHour = -1, currentMinute = -1;
    SharedPreferences preferences;
    /**
     * Label for the OK button; null or empty uses the default OK string.
     */
    String positiveButtonText;
    /**
     * Preferred receiver; the activity listener is used only when this is null.
     */
    TimeDialogCallBack timeDialogCallBack;
    TimeZone timeZone;

    /**
     * Receives "hour:minute", or null when the user cancels.
     */
    public interface TimeDialogListener {
        void onFinishDialog(String time);
    }

    public void positiveButtonText(String positiveButtonText)
    {
        this.positiveButtonText=positiveButtonText;
    }

    /**
     * Compares (hour, minute) as a pair; && binds tighter than ||, so the later-hour or
     * same-hour-and-minute test works. With max 17:30, picking 17:45 fails the first check and
     * shows the max-time alert. With min 9:15, picking 9:05 shows the min-time alert. Minutes are
     * not zero-padded, so 9:05 is reported as "9:5".
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        if (hour < maxHour || hour == maxHour && minute <= maxMinute) {
            if (hour > minHour || hour == minHour && minute >= minMinute) {
                if (timeDialogCallBack != null) {
                    timeDialogCallBack.onFinishDialog(hour + ":" + minute);
                } else if (getActivity() instanceof TimeDialogListener) {
                    TimeDialogListener listener = (TimeDialogListener) getActivity();
                    listener.onFinishDialog(hour + ":" + minute);
                }
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(
                        getActivity(), R.style.AlertDialogStyle);
                builder1.setMessage(getString(R.string.min_time_error_msg));
                builder1.setPositiveButton(
                        getString(R.string.dialog_button_ok),
                        (dialog, id) -> dialog.dismiss());
                builder1.show();
            }

        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
            builder1.setMessage(getString(R.string.maxtime_eror_msg));
            builder1.setPositiveButton(getString(R.string.dialog_button_ok), (dialog, id) -> dialog.dismiss());
            builder1.show();
        }
    }

    public void setTimePickerCallBack(TimeDialogCallBack timeDialogCallBack) {
        this.timeDialogCallBack = timeDialogCallBack;
    }

    public void setTimeZone(TimeZone timeZone){
        this.timeZone = timeZone;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {

            if(!StringUtils.isEmpty(CommonUtils.getAccountsTimeZone())){
                TimeZone.setDefault(TimeZone.getTimeZone(CommonUtils.getAccountsTimeZone()));
                Calendar.getInstance().setTimeZone(TimeZone.getDefault());
            }

            // Requires an attached activity; requireActivity throws otherwise, and the catch below
            // then returns null.
            preferences = requireActivity().getSharedPreferences(PreferenceConstants.PREFS_FILE_NAME, Context.MODE_PRIVATE);

            // Starts at now; currentHour and currentMinute each override their field only when
            // set, independently of each other.
            final Calendar calendar = Calendar.getInstance();

            if (currentHour >= 0) {
                calendar.set(Calendar.HOUR_OF_DAY, currentHour);
            }
            if (currentMinute >= 0) {
                calendar.set(Calendar.MINUTE, currentMinute);
            }

            // The 24-hour flag is the inverse of PulseConstants.is12Hour.
            TimePickerDialog dialog = new TimePickerDialog(requireActivity(), R.style.MyTimePickerDialogStyle, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), !PulseConstants.is12Hour);

            // Overrides the constructor's time. If only one of currentHour and currentMinute is
            // set (e.g. hour 10, minute -1), the picker opens at minHour:minMinute, not at 10.
            if (currentHour >= 0 && currentMinute >= 0) {
                dialog.updateTime(currentHour, currentMinute);
            } else {
                dialog.updateTime(minHour, minMinute);
            }


            // Passing the dialog itself as the click listener keeps TimePickerDialog's own confirm
            // handling, which calls onTimeSet on this fragment.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, !TextUtils.isEmpty(positiveButtonText)?positiveButtonText:getString(R.string.dialog_button_ok), dialog);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_button_cancel), (dialogInterface, i) -> {
                try {
                    if (timeDialogCallBack != null) {
                        timeDialogCallBack.onFinishDialog(null);
                    } else {
                        TimeDialogListener listener = (TimeDialogListener) requireActivity();
                        listener.onFinishDialog(null);
                    }
                    dismiss();
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            });

            return dialog;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return null;
        }


    }

    /**
     * Stored without range checks; onTimeSet validates against them, and onCreateDialog opens the
     * picker at them when no full current time is set.
     */
    public void setMinTime(int hourOfDay, int minute) {
        try {
            minHour = hourOfDay;
            minMinute = minute;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Stored without range checks; onTimeSet rejects any later time with an alert.
     */
    public void setMaxTime(int hourOfDay, int minute) {
        try {
            maxHour = hourOfDay;
            maxMinute = minute;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * A negative value in either argument counts as unset, so both must be zero or more for the
     * picker to open at them.
     */
    public void setCurrentTime(int hourOfDay, int minute) {
        try {
            currentHour = hourOfDay;
            currentMinute = minute;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
