package com.prolificinteractive.materialcalendarview;

/**
 * Stand-in for material-calendarview CalendarDay: one date. The month runs 1 to 12, as in
 * material-calendarview 2.x, so "2024-05-17" split and parsed gives May 17.
 */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Stores the three numbers unchecked, so month 13 or February 30 is kept; the 2.x library
     * builds a LocalDate, which rejects them.
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public int getYear() {
        return year;
    }

    /**
     * 1 to 12.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
