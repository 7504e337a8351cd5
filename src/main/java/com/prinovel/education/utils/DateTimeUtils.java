/*
 * Opens date and time picker dialogs and formats video durations. The static show methods build
 * their dialogs with createDateDialog and createTimeDialog and report epoch milliseconds once the
 * user confirms. The date dialogs work on a clone of the caller's Calendar, while showTimeDialog
 * writes into the caller's own Calendar. The instance methods start from a millis value, pin the
 * dialog to the bottom through showAtBottom, and report a Date plus the picker view. Dismissing a
 * dialog without confirming produces no callback.
 */
package com.prinovel.education.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期/时间选择对话框，基于系统的 DatePickerDialog 和 TimePickerDialog。
 * The static dialogs answer with milliseconds through OnDateTimeSetListener; the instance
 * "bottom" dialogs answer through the picker library's OnTimeSelectListener.
 */
public class DateTimeUtils {

    /**
     * The class has no instance fields, so every caller shares one stateless object.
     */
    private static DateTimeUtils sInstance;

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long millis);
    }

    public static DateTimeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DateTimeUtils();
        }
        return sInstance;
    }

    /**
     * 视频时长，毫秒 → "mm:ss"，满一小时为 "h:mm:ss"
     */
    public static String formatDuration(long duration) {
        // Truncates to whole seconds: 3,725,000 ms is 3725 s, which gives h=1, m=2, s=5 and
        // "1:02:05", while 65,000 ms gives "01:05". Minutes stay below 60 because whole hours move
        // into h.
        long seconds = duration / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    public static void showDateDialog(Context context, Calendar calendar, OnDateTimeSetListener listener) {
        showDateDialog(context, calendar, false, listener);
    }

    /**
     * 选择日期，时分秒沿用 calendar 的值。The given calendar is read but not changed.
     *
     * @param limitToday true 时不能选今天之前的日期
     */
    public static void showDateDialog(Context context, Calendar calendar, boolean limitToday, OnDateTimeSetListener listener) {
        DatePickerDialog dialog = createDateDialog(context, calendar, listener);
        if (limitToday) {
            // The minimum is one second before now, so today itself stays selectable and earlier
            // days are disabled.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        dialog.show();
    }

    /**
     * 选择日期
     *
     * @param limitToday true 时不能选今天之后的日期
     */
    public static void showDateMaxDialog(Context context, Calendar calendar, boolean limitToday, OnDateTimeSetListener listener) {
        DatePickerDialog dialog = createDateDialog(context, calendar, listener);
        if (limitToday) {
            // Days after today are disabled; today stays selectable.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    /**
     * 先选日期再选时间，两步都确认后才回调。The given calendar is not changed.
     */
    public static void showDateTimeDialog(final Context context, Calendar calendar, final OnDateTimeSetListener listener) {
        // This one clone carries the chosen date into the time dialog. That dialog then overwrites
        // the hour and minute and zeroes the seconds and milliseconds.
        final Calendar result = (Calendar) calendar.clone();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                result.set(year, month, dayOfMonth);
                // The listener fires only from the time dialog, so cancelling the second step
                // reports nothing.
                createTimeDialog(context, result, listener).show();
            }
        }, result.get(Calendar.YEAR), result.get(Calendar.MONTH), result.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 选择时分，写回 calendar（日期不变）后回调。
     */
    public static void showTimeDialog(Context context, Calendar calendar, OnDateTimeSetListener listener) {
        createTimeDialog(context, calendar, listener).show();
    }

    /**
     * 底部日期选择，初始为 millis 所在日期
     */
    public void showBottomTimeDialog(Context context, OnTimeSelectListener listener) {
        showBottomTimeDialog(context, System.currentTimeMillis(), listener);
    }

    public void showBottomTimeDialog(Context context, long millis, final OnTimeSelectListener listener) {
        // Only the year, month and day are replaced on selection, so the hour, minute and seconds
        // of millis carry into the reported Date.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                listener.onTimeSelect(calendar.getTime(), view);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        showAtBottom(dialog);
    }

    /**
     * 底部时分选择，日期为 millis 所在日期
     */
    public void showBottomTimeHMDialog(Context context, long millis, final OnTimeSelectListener listener) {
        // The date part of millis is kept. The hour and minute come from the picker, the seconds
        // and milliseconds are set to zero, and the picker uses the 24-hour format.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                listener.onTimeSelect(calendar.getTime(), view);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        showAtBottom(dialog);
    }

    private static DatePickerDialog createDateDialog(Context context, Calendar calendar, final OnDateTimeSetListener listener) {
        // Cloned so the caller's Calendar is not changed. The clone keeps its time-of-day fields
        // through the date change, and they are part of the reported millis.
        final Calendar result = (Calendar) calendar.clone();
        return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                result.set(year, month, dayOfMonth);
                listener.onDateTimeSet(result.getTimeInMillis());
            }
        }, result.get(Calendar.YEAR), result.get(Calendar.MONTH), result.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Unlike createDateDialog, this writes straight into the Calendar it is given;
     * showDateTimeDialog passes its own clone, and showTimeDialog passes the caller's Calendar.
     */
    private static TimePickerDialog createTimeDialog(Context context, final Calendar calendar, final OnDateTimeSetListener listener) {
        return new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                listener.onDateTimeSet(calendar.getTimeInMillis());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    private void showAtBottom(Dialog dialog) {
        // The dialog is shown first, and its window, when present, is then moved to the bottom of
        // the screen.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
