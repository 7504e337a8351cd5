package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView TimePickerView: hands on to the framework's DatePickerDialog,
 * followed by a TimePickerDialog when hours or minutes are shown, then calls onTimeSelect with the
 * picked date (view null).
 */
public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(final Context context, final boolean[] type, final OnTimeSelectListener listener) {
        final Calendar now = Calendar.getInstance();
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                // Only hours and minutes are asked for. The seconds flag is never read, so seconds
                // stay zero after the clear above, unlike the library, which shows a seconds
                // wheel.
                if (type[3] || type[4]) {
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            picked.set(Calendar.MINUTE, minute);
                            listener.onTimeSelect(picked.getTime(), null);
                        }
                    }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
                } else {
                    listener.onTimeSelect(picked.getTime(), null);
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialog.getDatePicker();
    }

    public void show() {
        dialog.show();
    }
}
