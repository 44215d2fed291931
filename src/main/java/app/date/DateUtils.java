/*
 * Static helpers that turn date strings, epoch timestamps and Date objects into one another, and
 * render durations and elapsed or remaining times as short Chinese labels. Parsing goes through
 * parseDate and parseDateMinute, which return the current time for empty or unparsable input. So
 * toMillis, toMillisMinute and every getter built on them yield values near "now" instead of
 * throwing. Formatting goes through createSimpleDateFormat, which builds a new US-locale formatter
 * per call. Relative-time methods subtract from System.currentTimeMillis and pick a unit by fixed
 * thresholds, using 30-day months and 360-day years. Some methods take second-based timestamps and
 * others millisecond ones.
 */
package app.date;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //一年后
    public static Date getDateOneYearAhead() {
        // Calendar 实例化
        Calendar instance = Calendar.getInstance();
        // 设置一年后
        instance.add(Calendar.YEAR, 1);
        // Calendar.add shortens the day when next year's month is shorter, so the 29th of February
        // becomes the 28th; the time of day stays at the current time.
        return instance.getTime();
    }


    /**
     * 上午,下午,晚上,中午
     */
    public static String getDayPeriod() {
        // Indexes 1 to 3 get their own labels; 4 and any other value fall to the default branch.
        switch (getDayPeriodIndex()) {
            case 1:
                return "上午";
            case 2:
                return "中午";
            case 3:
                return "下午";
            default:
                return "夜晚";
        }
    }

    //1上午 2中午 3下午 4晚上
    public static int getDayPeriodIndex() {

        // The period is chosen from the number of seconds elapsed since local midnight, so the
        // work is done in whole seconds.
        long now = System.currentTimeMillis();

        now /= 1000;

        // Setting day-of-month to today plus one relies on lenient Calendar rollover, so on the
        // last day of a month this lands on the first of the next month.
        Calendar zero = Calendar.getInstance();

        // 明天零点
        zero.set(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth() - 1,
                DateUtils.getCurrentDayOfMonth() + 1, 0, 0, 0);
        // 今天零点起已过去的秒数
        long second_oneDay = 24 * 3600 - (zero.getTimeInMillis() / 1000 - now);

        // The thresholds are seconds since midnight: 30600 is 08:30, 45000 is 12:30, 66600 is
        // 18:30 and 81000 is 22:30. Example: at 10:00 tomorrow's midnight is 50400 s away, 86400 -
        // 50400 = 36000, which falls between 30600 and 45000, so the result is 2.
        if (second_oneDay < 30600) {
            return 1;
        } else if (second_oneDay < 45000) {
            return 2;
        } else if (second_oneDay < 66600) {
            return 3;
        } else if (second_oneDay < 81000) {
            return 4;
        } else {
            // 22:30 以后到24点
            if (getCurrentDayOfMonth() == zero.getTime().getDate()) {
                // Reached after 22:30 only when the current day of month equals the day of the
                // midnight instant held in zero; otherwise the late span counts as 4.
                return 1;
            } else {
                return 4;
            }
        }
    }

    /**
     * 现在-某个时间 中间X天
     *
     * @param time 时间字符串[yyyy-MM-dd HH:mm]
     */
    public static String getDaysUntil(String time) {
        // A null or empty string returns a fixed error label instead of a day count.
        if (TextUtils.isEmpty(time)) {
            return "服务器时间错误";
        }
        // A string not in yyyy-MM-dd HH:mm parses as the current time, which gives an interval
        // near zero and so the result "1 天".
        long endTime = DateUtils.toMillisMinute(time);
        long interval = endTime - System.currentTimeMillis();
        // 转成天数
        int day = (int) (interval / (1000L * 60 * 60 * 24));
        // 不足一天按1天
        if (day <= 0) {
            // Zero or negative counts, from times less than a day ahead or already past, are shown
            // as 1.
            day = 1;
        }

        StringBuilder endLeft = new StringBuilder(day + " 天");

        return endLeft.toString();
    }

    /**
     * 某个时间-某个时间 中间X小时
     *
     * @param endtimeStr   结束时间[yyyy-MM-dd HH:mm]
     * @param starttimeStr 开始时间[yyyy-MM-dd HH:mm]
     */
    public static String getHoursBetween(String endtimeStr, String starttimeStr) {
        // Either string being null or empty gives an empty string rather than an hour count.
        if (TextUtils.isEmpty(endtimeStr) || TextUtils.isEmpty(starttimeStr)) {
            return "";
        }
        // 结束时间
        long endTime = DateUtils.toMillisMinute(endtimeStr);
        // 开始时间
        long startTime = DateUtils.toMillisMinute(starttimeStr);

        // Truncating division: a start of 09:00 and an end of 11:59 give 179 minutes, which is 2
        // hours.
        long interval = endTime - startTime;
        // 小时数
        int hour = (int) (interval / (1000L * 60 * 60));

        if (hour <= 0) {
            // An end at or before the start is reported as 1 hour.
            hour = 1;
        }
        StringBuilder endBetween = new StringBuilder(hour + " 小时");

        return endBetween.toString();
    }

    // 格式化毫秒时长
    public static String formatDurationAgo(long duration) {
        // Units step up at one hour, one day, 30 days and 360 days. Example: 90 minutes gives "1
        // 个小时" and 45 days gives "1 月". A negative duration takes the first branch and yields a
        // zero or negative minute count.
        if (duration < 1000L * 60 * 60) {
            return (int) (duration / (1000L * 60)) + " 分钟";
        } else if (duration < 1000L * 60 * 60 * 24) {
            return (int) (duration / (1000L * 60 * 60)) + " 个小时";
        } else if (duration < 1000L * 60 * 60 * 24 * 30) {
            return (int) (duration / (1000L * 60 * 60 * 24)) + " 天";
        } else if (duration < 1000L * 60 * 60 * 24 * 30 * 12) {
            return (int) (duration / (1000L * 60 * 60 * 24 * 30)) + " 月";
        } else {
            return (int) (duration / (1000L * 60 * 60 * 24 * 30 * 12)) + " 年";
        }
    }

    /**
     * 时间至今时间
     *
     * @param time 时间字符串[yyyy-MM-dd HH:mm]
     */
    public static String formatTimeUntil(String time) {

        // Same format as getDaysUntil but without the empty check; an unparsable string becomes
        // the current time, so the interval is about zero.
        long endTime = DateUtils.toMillisMinute(time);

        // A past time gives a negative interval, which takes the minute branch: five minutes ago
        // yields "-5 分钟".
        long interval = endTime - System.currentTimeMillis();

        // 小于1小时
        if (interval < 1000L * 60 * 60) {
            return (int) (interval / (1000L * 60)) + " 分钟";// 拼接时间
            // 1小时至一天
        } else if (interval < 1000L * 60 * 60 * 24) {
            return (int) (interval / (1000L * 60 * 60)) + " 个小时";// 拼接时间
            // 一天至一月
        } else if (interval < 1000L * 60 * 60 * 24 * 30) {
            return (int) (interval / (1000L * 60 * 60 * 24)) + " 天";// 拼接时间
            // 一月至一年
        } else if (interval < 1000L * 60 * 60 * 24 * 30 * 12) {

            // This variant labels months as " 月", while formatTimeUntilWithFormat uses " 个月".
            return (int) (interval / (1000L * 60 * 60 * 24 * 30)) + " 月";// 拼接时间
            // 大于一年
        } else {
            return (int) (interval / (1000L * 60 * 60 * 24 * 30 * 12)) + " 年";// 拼接时间
        }
    }

    // 按指定格式解析时间，计算距今剩余时长
    public static String formatTimeUntilWithFormat(String time, String format) {

        // An empty or unparsable string becomes the current time, which the check below turns into
        // "1 分钟".
        long endTime = DateUtils.toMillis(time, format);

        long interval = endTime - System.currentTimeMillis();

        // 小于等于0
        if (interval <= 0) {
            // Times at or before now are clamped to one minute instead of producing negative
            // numbers.
            return "1 分钟";
        }

        // 小于1小时
        if (interval < 1000L * 60 * 60) {
            // Positive intervals under a minute truncate to zero, e.g. 30 seconds ahead gives "0
            // 分钟".
            return (int) (interval / (1000L * 60)) + " 分钟";// 拼接时间
            // 1小时至一天
        } else if (interval < 1000L * 60 * 60 * 24) {
            return (int) (interval / (1000L * 60 * 60)) + " 个小时";// 拼接时间
            // 一天至一月
        } else if (interval < 1000L * 60 * 60 * 24 * 30) {
            return (int) (interval / (1000L * 60 * 60 * 24)) + " 天";// 拼接时间
            // 一月至一年
        } else if (interval < 1000L * 60 * 60 * 24 * 30 * 12) {
            return (int) (interval / (1000L * 60 * 60 * 24 * 30)) + " 个月";// 拼接时间
            // 大于一年
        } else {
            return (int) (interval / (1000L * 60 * 60 * 24 * 30 * 12)) + " 年";// 拼接时间
        }
    }

    /**
     * 获取当前秒
     */
    public static int getCurrentSecond() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.SECOND);
    }

    /**
     * 获取时间戳对应的秒
     */
    public static int getSecondOf(long time) {
        // time is epoch milliseconds; the second is read in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.SECOND);
    }

    /**
     * 获取当前年
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取日期[yyyy-MM-dd]对应的年
     */
    public static int getYearOfDate(String time) {
        // An unparsable date parses as now, so the current year is returned.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.toMillis(time, "yyyy-MM-dd"));
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取指定格式日期对应的年
     */
    public static int getYearOfDateWithFormat(String time, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.toMillis(time, format));
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 判断给定的时间戳是否是今天
     *
     * @param messageTime 毫秒级时间戳
     * @return true 如果是今天，否则 false
     */
    public static boolean isToday(long messageTime) {
        // Compares both instants as day strings in the default time zone; messageTime is in
        // milliseconds.
        String todayTemp = DateUtils.getTodayFormatted("yyyy-MM-dd");
        String dateTemp = DateUtils.createSimpleDateFormat("yyyy-MM-dd").format(new Date(messageTime));
        return todayTemp.equals(dateTemp);
    }

    /**
     * 判断给定的日期是否与今天同月同日
     *
     * @param time 给定时间 yyyy/MM/dd
     * @return true 如果是今天，否则 false
     */
    public static boolean isSameDayAsToday(String time) {
        // Only month and day are compared, so a date from any year on the same month and day gives
        // true.
        if (time == null || time.isEmpty()) {
            return false;
        }
        // 当前月份（1-12）
        int todayMonth = DateUtils.getCurrentMonth();
        // 当前日
        int todayDay = DateUtils.getCurrentDayOfMonth();
        // 给定日期的月份
        int iptvMonth = DateUtils.getMonthOfDateWithFormat(time, "yyyy/MM/dd");
        // 给定日期的日
        int iptvDay = DateUtils.getDayOfMonthOfWithFormat(time, "yyyy/MM/dd");
        return iptvMonth == todayMonth && iptvDay == todayDay;
    }

    // 按 format 格式化后再解析，舍去格式之外的精度
    public static Date normalizeDate(long currentTime, String format) {
        // Formatting and parsing back drops every field the pattern omits. With "yyyy-MM-dd" the
        // result is local midnight of that day; if the text cannot be parsed back, parseDate
        // yields the current time.
        return parseDate(formatDate(new Date(currentTime), format), format);
    }

    /**
     * 时间戳对应的日期 yyyy-MM-dd
     *
     * @return String
     */
    public static String formatDateYmd(long currentTime) {
        // Formatting the midnight-normalized date with the same pattern gives the same text as
        // formatting the timestamp directly.
        return formatDate(normalizeDate(currentTime, "yyyy-MM-dd"), "yyyy-MM-dd");
    }

    /**
     * Rounds the timestamp to the precision of format before formatting it, using the same pattern
     * for both steps.
     */
    public static String formatDateWithFormat(long currentTime, String format) {
        return formatDate(normalizeDate(currentTime, format), format);
    }

    /**
     * 格式化秒数，转为【00:00:00】、【00:00】
     *
     * @param second 秒数
     */
    public static String formatSecondsToClock(int second) {
        // Zero and negative inputs give "00:00".
        if (second <= 0) {
            return "00:00";
        }
        int minute = second / 60;
        // Under an hour the result is MM:SS, e.g. 125 seconds gives "02:05".
        if (minute < 60) {
            int leftSecond = second % 60;
            return padTwoDigits(minute) + ":" + padTwoDigits(leftSecond);
        }
        int hour = minute / 60;
        // At 100 hours or more the output is capped at "99:59:59".
        if (hour > 99) {
            return "99:59:59";
        }
        minute = minute % 60;
        // This equals second % 60. Example: 3725 seconds gives hour 1, minute 2 and 5 seconds
        // left, so "01:02:05".
        int leftSecond = second - hour * 3600 - minute * 60;
        return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(leftSecond);
    }

    /**
     * 将标准时间字符串[yyyy-MM-dd HH:mm]转换为时间类型，
     *
     * @param date 标准时间字符串[yyyy-MM-dd HH:mm]
     * @return Date
     */
    public static Date parseDateMinute(String date) {
        // 定义日期格式
        SimpleDateFormat format = DateUtils.createSimpleDateFormat("yyyy-MM-dd HH:mm");
        // 时间格式转化
        Date d = null;
        try {
            // SimpleDateFormat is lenient by default and parses from the start of the string. A
            // month of 13 rolls into January of the next year, and trailing text such as a seconds
            // field is ignored.
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }
        // A string that does not match "yyyy-MM-dd HH:mm" yields the current time, as empty input
        // does in parseDate, so toMillisMinute never sees null.
        return d;
    }

    /**
     * 将标准时间字符串转换为时间类型
     *
     * @param date   标准时间字符串
     * @param format 日期格式
     * @return Date
     */
    public static Date parseDate(String date, String format) {
        // Null or empty input is treated as the current instant rather than an error.
        if (TextUtils.isEmpty(date)) {
            return new Date();
        }
        // 定义日期格式
        SimpleDateFormat formatter = DateUtils.createSimpleDateFormat(format);
        // 时间格式转化
        Date d = null;
        try {
            // As in parseDateMinute, parsing is lenient and stops after the pattern, so extra
            // trailing characters are accepted.
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }
        // Parsing that fails also yields the current time, so toMillis never sees null.
        return d;
    }

    /**
     * 将标准时间转毫秒值（时间戳）
     *
     * @return long
     */
    public static long toMillisMinute(String date) {
        // 时间格式转化成毫秒值
        return parseDateMinute(date).getTime();
    }

    /**
     * 将标准时间转毫秒值（时间戳）
     *
     * @return long
     */
    public static long toMillis(String date, String format) {
        // 时间格式转化成毫秒值
        return parseDate(date, format).getTime();
    }

    public static String formatMonthDayChinese(String menTime) {
        // Parses yyyy/MM/dd and re-emits zero-padded month and day with Chinese suffixes; an
        // unparsable input yields today's month and day.
        String dateTime = DateUtils.formatDateWithFormat(DateUtils.parseDate(menTime, "yyyy/MM/dd").getTime(),
                "MM" + "月" + "dd" + "日");
        return dateTime;
    }

    //将format1时间格式转为format2的格式，
    public static String convertDateFormat(String date, String format, String format2) {
        // An unparsable date becomes the current time, which is then rendered in format2.
        long time = parseDate(date, format).getTime();
        return DateUtils.formatDateWithFormat(time, format2);
    }

    private static String padTwoDigits(int value) {
        // Values 0 to 9 get a leading zero and 10 to 60 are used as they are; any other value
        // comes back as "00".
        if (value >= 0 && value < 10) {
            return "0" + value;
        } else if (value >= 10 && value <= 60) {
            return value + "";
        }
        return "00";
    }

    /**
     * 创建一个简单的日期格式化，使用美国本地化
     *
     * @param format 日期格式
     * @return SimpleDateFormat 实例
     */
    public static SimpleDateFormat createSimpleDateFormat(String format) {
        // The US locale fixes digits and month or weekday names regardless of the device locale,
        // while the time zone stays the default one. A new instance per call means no formatter is
        // shared between threads.
        return new SimpleDateFormat(format, Locale.US);
    }

    public static int compareYears(Date today, Date target) {
        // Date.getYear gives the year minus 1900 in the default time zone; only the sign of the
        // result matters, and callers test it for 0.
        return Integer.compare(today.getYear(), target.getYear());
    }

    public static String formatDate(Date data, String pattern) {
        // The pattern is applied in the default time zone.
        SimpleDateFormat sdf = DateUtils.createSimpleDateFormat(pattern);
        return sdf.format(data);
    }

    public static String formatSecondsWithMarks(int second) {
        // Values 1 to 59 show seconds with a double mark. From 60 up, minutes take a single mark
        // and unpadded seconds a double one, e.g. 125 gives "2’5’’".
        if (second == 0) {
            return "0’’";
        }
        if (second > 0 && second < 60) {
            return second + "’’";
        }
        return (second / 60) + "’" + (second % 60) + "’’";
    }

    public static String formatSecondsLong(Long second) {
        // The Long is unboxed for these comparisons, so a null argument throws
        // NullPointerException.
        if (second == 0) {
            return "0’";
        }
        if (second > 0 && second < 60) {
            return second + "’";
        }
        // Here minutes carry the double mark and seconds the single one, e.g. 125 gives "2’’5’",
        // the reverse of formatSecondsWithMarks.
        return (second / 60) + "’’" + (second % 60) + "’";
    }

    public static String formatSecondsString(String second) {
        // Null returns zero seconds, but an empty or non-numeric string makes Integer.parseInt
        // throw NumberFormatException, which is not caught.
        if (second == null) {
            return "0’’";
        }
        int sec = Integer.parseInt(second);
        if (sec == 0) {
            return "0’’";
        }
        if (sec > 0 && sec < 60) {
            return sec + "’’";
        }
        return (sec / 60) + "’" + (sec % 60) + "’’";
    }

    /**
     * 将时间格式化为刚才、几小时前等
     *
     * @param millis 以秒为单位的时间
     * @return 格式化后的时间
     */
    public static String formatRelativeSeconds(long millis) {
        // The parameter holds seconds despite its name; multiplying by 1000 gives the millisecond
        // instant used for the full-date branch.
        long seconds = millis * 1000;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(seconds));
        // 当前时间相差的时间
        long differ = (System.currentTimeMillis() / 1000) - millis;

        // Future timestamps give a negative differ and also land here.
        if (differ <= 3600) {// 一个小时之内
            return "刚刚";
        } else if (differ <= 3600 * 24) {// 一天之内
            // Truncated hours: 7200 to 10799 seconds give "2小时前", and exactly one day gives 24.
            return (int) (differ / 3600) + "小时前";
        } else {
            return DateUtils.formatDateWithFormat(seconds, "yyyy.MM.dd" + " " + "HH:mm");
        }
    }

    /**
     * 将秒数格式化为 X分X秒
     *
     * @param second 秒数
     * @return 格式化后的时间
     */
    public static String formatMinutesSecondsChinese(Long second) {
        if (second == 0) {
            return "0分";
        }
        if (second > 0 && second < 60) {
            return second + "秒";
        }
        return (second / 60) + "分" + (second % 60) + "秒";
    }

    /**
     * 将时间格式化显示： 1)时间小余24小时，显示 ： 21:09 2)时间大于24小时，小于48小时，显示 ： 昨天&nbsp; 21:09
     * 3)时间大余48小时，显示 ： 5月21日 15:30 4)其余按需求显示：2014年9月6日&nbsp; 11:50
     *
     * @param millis 秒级的时间戳
     * @return 格式化后的时间
     */
    public static String formatTimeOfDayOrDate(long millis) {
        // millis holds seconds; it is multiplied by 1000 before building the Date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(millis * 1000));
        long differ = (System.currentTimeMillis() / 1000) - millis;
        // Hour and minute are zero-padded to two digits, e.g. 9 hours 5 minutes gives "09:05".
        String result = ((cal.get(Calendar.HOUR_OF_DAY) == 0) ? "00" : ((cal
                .get(Calendar.HOUR_OF_DAY) > 9) ? cal.get(Calendar.HOUR_OF_DAY)
                : "0" + cal.get(Calendar.HOUR_OF_DAY)))
                + ":"
                + ((cal.get(Calendar.MINUTE) == 0) ? "00" : ((cal
                .get(Calendar.MINUTE) > 9) ? cal.get(Calendar.MINUTE)
                : "0" + cal.get(Calendar.MINUTE)));

        // Buckets go by elapsed seconds, not calendar days: anything within 86400 s, including
        // future times, shows only the time, and the next 86400 s get the yesterday prefix.
        if (differ <= 3600 * 24) {
            return result;
        } else if (differ <= 2 * 3600 * 24) {
            return "昨天 " + result;
        } else {
            Date current = new Date();
            // Older times omit the year when they fall in the current year by local calendar year.
            int isSameYear = compareYears(current, cal.getTime());
            if (isSameYear == 0) {
                return (cal.get(Calendar.MONTH) + 1)
                        + "月"
                        + cal.get(Calendar.DAY_OF_MONTH)
                        + "日"
                        + " "
                        + result;
            } else {
                return cal.get(Calendar.YEAR)
                        + "年"
                        + (cal.get(Calendar.MONTH) + 1)
                        + "月"
                        + cal.get(Calendar.DAY_OF_MONTH)
                        + "日"
                        + " "
                        + result;
            }
        }
    }

    /**
     * 将时间格式化显示： 1)时间小余24小时，显示 ： 21:09 2)时间大于24小时，小于48小时，显示 ： 昨天
     * 3)同年显示 ： 5月21日 4)其余显示：2014年9月6日
     *
     * @param millis 秒级的时间戳
     * @return 格式化后的时间
     */
    public static String formatShortTimeOrDate(long millis) {
        Calendar cal = Calendar.getInstance();
        // millis holds seconds, as in formatTimeOfDayOrDate, and the same 24 and 48 hour buckets
        // apply.
        cal.setTime(new Date(millis * 1000));
        long differ = (System.currentTimeMillis() / 1000) - millis;
        if (differ <= 3600 * 24) {
            String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
            // Single-digit hours and minutes are padded by checking the string length.
            hour = hour.length() > 1 ? hour : "0" + hour;
            String minute = String.valueOf(cal.get(Calendar.MINUTE));
            minute = minute.length() > 1 ? minute : "0" + minute;
            return hour + ":" + minute;
        } else if (differ <= 2 * 3600 * 24) {
            return "昨天";
        } else {
            Date current = new Date();
            int isSameYear = compareYears(current, cal.getTime());
            if (isSameYear == 0) {
                return (cal.get(Calendar.MONTH) + 1)
                        + "月"
                        + cal.get(Calendar.DAY_OF_MONTH) + "日";
            } else {
                return cal.get(Calendar.YEAR)
                        + "年" + (cal.get(Calendar.MONTH) + 1)
                        + "月" + cal.get(Calendar.DAY_OF_MONTH)
                        + "日";
            }
        }
    }

    /**
     * 将时间格式化为刚才、几分前、几小时前、几天前、几月前、几年前
     *
     * @param millis 毫秒级的时间
     * @return 格式化后的时间
     */
    public static String formatTimeAgo(long millis) {
        // Unlike the second-based formatters, millis here is epoch milliseconds; future values
        // make differ negative and return the first label.
        long differ = System.currentTimeMillis() - millis;
        if (differ < 1000 * 60) {// 1分钟之内,显示刚才
            return "刚刚";
        } else if (differ < 1000 * 60 * 60) {// 一小时内显示~分钟前
            return (int) (differ / (1000 * 60)) + "分钟前";
        } else if (differ < 1000 * 60 * 60 * 12) {// 12小时内显示~小时前
            return (int) (differ / (1000 * 60 * 60)) + "小时前";
        } else if (differ < 1000L * 60 * 60 * 24 * 30) {// 一月之内,显示~天前
            // Plain int arithmetic is enough here since 86,400,000 fits in an int.
            int subDif = (int) (differ / (1000 * 60 * 60 * 24));
            if (subDif == 0) {// 不足一天按1天显示
                // differ is at least 12 hours in this branch, so 12 to 24 hours truncates to 0
                // days and is shown as 1; 15 hours gives "1天前".
                subDif = 1;
            }
            return subDif + "天前";
        } else if (differ < 1000L * 60 * 60 * 24 * 30 * 12) {// 12月内,显示~月前
            // Months are 30 days, so 45 days gives "1月前" and 359 days gives "11月前".
            int month = (int) (differ / (1000L * 60 * 60 * 24 * 30));
            return month + "月前";
        } else {// 超过12月，显示~年前
            // A year is 360 days here, so 400 days gives "1年前".
            int year = (int) (differ / (1000L * 60 * 60 * 24 * 30 * 12));
            return year + "年前";
        }
    }

    /**
     * 将时间格式化为刚才、几分前、几小时前，超过12小时显示具体时间
     *
     * @param time   时间字符串
     * @param format 时间格式
     * @return 格式化后的时间
     */
    public static String formatTimeAgoFromString(String time, String format) {
        // An empty or unparsable time becomes the current instant, so differ is about zero and the
        // result is "刚刚".
        long differ = System.currentTimeMillis() - DateUtils.toMillis(time, format);
        if (differ < 1000 * 60) {// 1分钟之内,显示刚才
            return "刚刚";
        } else if (differ < 1000 * 60 * 60) {// 一小时内显示~分钟前
            return (int) (differ / (1000 * 60)) + " 分钟前";
        } else if (differ < 1000 * 60 * 60 * 12) {// 12小时内显示~小时前
            return (int) (differ / (1000 * 60 * 60)) + " 个小时前";
        } else {// 超过12小时，显示具体时间
            // The string is parsed a second time to render the absolute date and time with Chinese
            // unit labels.
            return DateUtils.formatDateWithFormat(DateUtils.toMillis(time, format), "yyyy 年 MM 月 dd 日 HH 点 mm 分");
        }
    }

    /**
     * 获取当前天
     */
    public static int getCurrentDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期[yyyy-MM-dd]对应的天
     */
    public static int getDayOfMonthOf(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.toMillis(time, "yyyy-MM-dd"));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取指定格式日期对应的天
     */
    public static int getDayOfMonthOfWithFormat(String time, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.toMillis(time, format));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前小时（12小时制）
     */
    public static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, 0 to 11: 13:00 gives 1 and noon gives 0.
        return calendar.get(Calendar.HOUR);
    }

    /**
     * 获取时间戳对应的小时（12小时制）
     */
    public static int getHourOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // time is epoch milliseconds; the result uses the same 0 to 11 range as getCurrentHour.
        return calendar.get(Calendar.HOUR);
    }

    /**
     * 解析时长字符串[HH:mm:ss]或[mm:ss]为总秒数
     *
     * @param duration 时长字符串
     * @return 总秒数
     */
    public static int parseDurationToSeconds(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        // Example: "02:44:47" gives 7200 + 2640 + 47 = 9887 seconds.
        String[] items = duration.split(":");
        int second = 0;
        try {
            // Only two or three fields are read; any other count, such as "45", returns 0.
            if (items.length == 3) {
                // 02:44:47
                second += (Integer.parseInt(items[0])) * 60 * 60;
                second += (Integer.parseInt(items[1])) * 60;
                second += Integer.parseInt(items[2]);
            } else if (items.length == 2) {
                // 44:47
                second += (Integer.parseInt(items[0])) * 60;
                second += Integer.parseInt(items[1]);
            }
        } catch (NumberFormatException e) {
            // The sum built before the bad field is kept: "01:xx:10" returns 3600.
            e.printStackTrace();
        }
        return second;
    }

    /**
     * 获取当前分
     */
    public static int getCurrentMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 获取时间戳对应的分
     */
    public static int getMinuteOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 获取当前月（1-12）
     */
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getMonthOfDate(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.toMillis(time, "yyyy-MM-dd"));
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12; an unparsable date gives
        // the current month.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getMonthOfDateWithFormat(String time, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.toMillis(time, format));
        // Same as getMonthOfDate but with a caller-supplied pattern.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat format = DateUtils.createSimpleDateFormat("yyyy-MM-dd");
        // Gives the same text as getTodayFormatted("yyyy-MM-dd").
        return format.format(date);
    }

    // 按指定格式返回今天的日期
    public static String getTodayFormatted(String format) {
        Date date = new Date();
        SimpleDateFormat format1 = DateUtils.createSimpleDateFormat(format);
        return format1.format(date);
    }

    public static String getWeekdayName(int dayOfWeek) {
        // Values 2 to 7 map to Tuesday through Sunday; every other value, including 1, 0 and 8,
        // gives Monday.
        switch (dayOfWeek) {
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
            default:
                return "周一";
        }
    }
}
