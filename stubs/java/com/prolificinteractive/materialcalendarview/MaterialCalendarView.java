package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for material-calendarview MaterialCalendarView: a small view that draws one month
 * (starting with the current one; "<" and ">" in the title move it) and marks the dates given to
 * setDateSelected with a filled circle.
 */
public class MaterialCalendarView extends View {
    /**
     * Weekday labels and the title (year, then month, with Chinese units) are fixed text whatever
     * the locale, whereas the library formats both from the locale.
     */
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.rgb(51, 181, 229);

    private final Set<CalendarDay> selectedDates = new HashSet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar shownMonth = Calendar.getInstance();

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        invalidate();
    }

    /**
     * Title row, weekday row and six week rows, each a seventh of the width high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / 7 * 8, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        float rowHeight = getHeight() / 8f;
        paint.setTextSize(Math.min(cell, rowHeight) * 0.4f);
        float textOffset = -(paint.ascent() + paint.descent()) / 2f;

        paint.setColor(Color.DKGRAY);
        canvas.drawText("<", cell / 2f, rowHeight / 2f + textOffset, paint);
        canvas.drawText(">", getWidth() - cell / 2f, rowHeight / 2f + textOffset, paint);
        canvas.drawText(shownMonth.get(Calendar.YEAR) + "年" + (shownMonth.get(Calendar.MONTH) + 1) + "月",
                getWidth() / 2f, rowHeight / 2f + textOffset, paint);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKDAYS[i], cell * (i + 0.5f), rowHeight * 1.5f + textOffset, paint);
        }

        int year = shownMonth.get(Calendar.YEAR);
        int month = shownMonth.get(Calendar.MONTH) + 1;
        int firstColumn = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int index = firstColumn + day - 1;
            float cx = cell * (index % 7 + 0.5f);
            float cy = rowHeight * (index / 7 + 2.5f);
            if (selectedDates.contains(CalendarDay.from(year, month, day))) {
                paint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, Math.min(cell, rowHeight) * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
        }
    }

    /**
     * Only taps in the title row do anything, stepping the month back or forward at either end;
     * tapping a day selects nothing, whereas the library selects the tapped date in its default
     * single-selection mode and notifies its listeners.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < getHeight() / 8f) {
            float cell = getWidth() / 7f;
            if (event.getX() < cell) {
                shownMonth.add(Calendar.MONTH, -1);
            } else if (event.getX() > getWidth() - cell) {
                shownMonth.add(Calendar.MONTH, 1);
            }
            invalidate();
        }
        return true;
    }
}
