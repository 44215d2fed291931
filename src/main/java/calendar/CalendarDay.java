/*
 * Serializable value holding one calendar day plus an optional marker icon and state.
 */
package calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历中的一天：month 为 1-12；icon 是日期下方的标记图（drawable 资源 id，0 为无），state 为标记状态。
 * toString() 是 yyyyMMdd，日历按它查找标记。
 */
public class CalendarDay implements Serializable {
    private int year;
    private int month;
    private int day;
    private int icon;
    private String state;

    public CalendarDay() {
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }

    /**
     * 当天 0 点（本地时区）的毫秒数。
     */
    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields copied from the current moment, so the result is exactly
        // midnight.
        calendar.clear();
        // Calendar months are zero-based, so month 3 becomes 2. The default lenient Calendar rolls
        // out-of-range values over: month 13 gives the first month of the next year.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        // Zero-padded: year 5, month 3, day 7 gives 00050307.
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
