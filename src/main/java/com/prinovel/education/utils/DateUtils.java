/*
 * Formats millisecond timestamps with shared date patterns and works out calendar values relative
 * to today, using both Calendar and java.time. The timestamp getters treat zero or a negative time
 * as no time and return "" (or 0 for the numeric ones). isLaterByTime reuses getYmd and
 * DEFAULT_FORMAT to compare whole days. The string-based methods expect ISO yyyy-MM-dd input and
 * output, which matches DEFAULT_FORMAT.
 */
package com.prinovel.education.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    /**
     * None of the patterns names a zone or locale, so each one formats in the device's default
     * time zone and locale. Every caller shares the same instances.
     */
    public static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static final DateFormat DEFAULT_MMDD_FORMAT = new SimpleDateFormat(
            "MM-dd");

    public static final DateFormat DEFAULT_MMDD_FORMAT2 = new SimpleDateFormat(
            "MMdd");

    public static final DateFormat DEFAULT_YMDHM_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    public static final DateFormat DEFAULT_YMDHMS_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static final DateFormat DEFAULT_YMDHM_FORMAT_CH = new SimpleDateFormat(
            "yyyy年MM月dd日 HH:mm");


    public static final DateFormat DEFAULT_YMD_FORMAT_CH = new SimpleDateFormat(
            "yyyy年MM月dd日");


    public static final DateFormat DEFAULT_YM_FORMAT_CH = new SimpleDateFormat("yyyy年MM月");

    public static final DateFormat DEFAULT_YM_FORMAT = new SimpleDateFormat("yyyy-MM");

    public static final DateFormat DEFAULT_HHMM_FORMAT = new SimpleDateFormat("HH:mm");
    public static final DateFormat DEFAULT_HHMM_FORMAT_CH = new SimpleDateFormat("HH时:mm分");


    /**
     * 时间戳转换成字符串
     *
     * @param time 时间戳
     * @return 返回字符串格式 yyyy-MM-dd HH:mm
     */
    public static String getYmdhm(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_YMDHM_FORMAT) : "";
    }

    public static String getYmdhmCH(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_YMDHM_FORMAT_CH) : "";
    }

    /**
     * 时间戳转换成字符串
     *
     * @param time 时间戳
     * @return 返回字符串格式 yyyy-MM-dd
     */
    public static String getYmd(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_FORMAT) : "";
    }

    public static String getYmdCh(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_YMD_FORMAT_CH) : "";
    }

    /**
     * 时间戳转换成字符串
     *
     * @param time 时间戳
     * @return 返回字符串格式 yyyy-MM
     */
    public static String getYm(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_YM_FORMAT) : "";
    }

    public static String getYmCH(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_YM_FORMAT_CH) : "";
    }


    /**
     * 时间戳转换成字符串
     *
     * @param time 时间戳
     * @return 返回字符串格式 MM-dd
     */
    public static String getMd(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_MMDD_FORMAT) : "";
    }

    /**
     * 时间戳转换成字符串
     *
     * @param time 时间戳
     * @return 返回字符串格式 MMdd
     */
    public static String getMd2(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_MMDD_FORMAT2) : "";
    }

    public static String getHm(long time) {
        return time > 0 ? TimeUtils.millis2String(time, DEFAULT_HHMM_FORMAT) : "";
    }


    /**
     * 时间戳转换成字符串
     *
     * @param time 时间毫秒值
     * @return 返回字符串
     */
    public static String getDateStr(long time, DateFormat timeFormat) {
        // Takes any caller-supplied format, under the same rule: a time of 0 or less gives "".
        return time > 0 ? TimeUtils.millis2String(time, timeFormat) : "";
    }


    public static int getMM(long time) {
        // Minute of the hour, 0–59; a time at 14:07 gives "07", which parses to 7. A non-positive
        // time also returns 0, which can't be told apart from minute zero.
        return time > 0 ? Integer.parseInt(TimeUtils.millis2String(time, new SimpleDateFormat("mm"))) : 0;

    }

    public static int getHH(long time) {
        // Hour of the day on the 24-hour clock, 0–23, with 0 also standing for a non-positive
        // time.
        return time > 0 ? Integer.parseInt(TimeUtils.millis2String(time, new SimpleDateFormat("HH"))) : 0;

    }


    /**
     * Compares calendar days only: both times are formatted as yyyy-MM-dd and parsed back, which
     * drops the time of day. Returns true when the input falls today or earlier. A time of 0 or
     * less formats to "", the parse throws, and the result is false.
     */
    public static boolean isLaterByTime(long inputTime) {
        String beginStr = getYmd(inputTime);
        String dateNow = getYmd(System.currentTimeMillis());
        boolean succ = true;
        try {
            Date beginDate = DEFAULT_FORMAT.parse(beginStr);
            Date nowDate = DEFAULT_FORMAT.parse(dateNow);
            // A positive result means the input day is strictly after today. The same day
            // therefore still counts as true.
            if (beginDate.compareTo(nowDate) > 0) {
                succ = false;
            }
        } catch (ParseException e) {
            succ = false;
            e.printStackTrace();
        }
        return succ;
    }

    /*返回本月的第一天*/

    public static Calendar getCurrentMonthFirstDay() {
        Calendar cal = Calendar.getInstance();
        int monthOffset = 0;
        cal.add(Calendar.MONTH, monthOffset);
        // Only the day field changes, so the returned Calendar keeps the current time of day.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal;
    }


    //返回本月的最后一天

    public static String getCurrentMonthLastDay() {
        Calendar cal = Calendar.getInstance();
        // getActualMaximum gives 28–31 for the current month, so a leap-year February yields
        // "0229" through getMd2.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getMd2(cal.getTimeInMillis());
    }


    public static int getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1–12.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DATE);
    }

    public static String getMinusMounths() {
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 减去一个月
        LocalDate minusMonths = today.minusMonths(1);
        // 格式化日期
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // minusMonths clamps to the last valid day, so the 31st of a month following a 30-day
        // month becomes the 30th.
        return minusMonths.format(formatter);
    }

    public static String getMinusMounths(int minuscount) {
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 减去指定月数
        LocalDate minusMonths = today.minusMonths(minuscount);
        // 格式化日期
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // A negative count moves forward in time instead.
        return minusMonths.format(formatter);
    }


    public static String getMinusSixMonth() {
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 减去六个月
        LocalDate minusMonths = today.minusMonths(6);
        // 格式化日期
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return minusMonths.format(formatter);
    }

    public static String getPlusDays(int days) {
        // 获取当前日期
        LocalDate today = LocalDate.now();
        // 加上指定天数
        LocalDate plusDays = today.plusDays(days);
        // 格式化日期
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // A negative count gives an earlier date.
        return plusDays.format(formatter);
    }

    public static int getDaysBetweenTwoDates(String startDateString, String endDateString) {
        // 将字符串解析为LocalDate对象
        LocalDate startDate = LocalDate.parse(startDateString);
        // Both strings must be ISO yyyy-MM-dd, or LocalDate.parse throws DateTimeParseException.
        LocalDate endDate = LocalDate.parse(endDateString);

        // 计算相差的天数
        // 使用ChronoUnit.DAYS.between方法
        return Integer.parseInt(String.valueOf(ChronoUnit.DAYS.between(startDate, endDate)));
    }

    public static boolean isAfter(String startDateString, String endDateString) {
        // 将字符串解析为LocalDate对象
        LocalDate startDate = LocalDate.parse(startDateString);
        LocalDate endDate = LocalDate.parse(endDateString);

        // True only when the end is strictly later; equal dates give false.
        return endDate.isAfter(startDate);
    }



    // 计算两个日期之间满足星期几条件的天数
    public static int countSelectedDaysOfWeek(LocalDate startDate, LocalDate endDate, List<DayOfWeek> selectedDaysOfWeek) {
        int count = 0;
        LocalDate date = startDate;

        // Both ends are included, and a start after the end gives 0. From a Monday to the next
        // Sunday, a list of MONDAY and WEDNESDAY counts 2.
        while (date.isBefore(endDate) || date.isEqual(endDate)) {
            if (selectedDaysOfWeek.contains(date.getDayOfWeek())) {
                count++;
            }
            date = date.plusDays(1);
        }

        return count;
    }

}
