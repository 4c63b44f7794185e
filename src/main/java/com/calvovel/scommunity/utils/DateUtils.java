/*
 * Turns server time strings into display formats and builds the lists that date and time pickers
 * show. Parsing tries the server formats from longest to shortest in strict mode. Every formatting
 * call goes through reformat, which returns an empty string for empty input and the original text
 * when no pattern matches. The date lists are built by stepping a Calendar one day at a time from
 * today.
 */
package com.calvovel.scommunity.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 *
 * 日期格式化与选择器数据；服务端时间格式 yyyy-MM-dd HH:mm:ss
 *
 */
public class DateUtils {

    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 报修上门时间段
     */
    private static final String[] TIME_RANGES = {"09:00-11:00", "11:00-13:00", "13:00-15:00", "15:00-17:00", "17:00-19:00"};

    /**
     * 可选的上门/来访日期天数（含今天）
     */
    private static final int COMING_DAYS = 7;

    /**
     * 出租起止日期可选天数（从今天起）
     */
    private static final int RENTAL_DAYS = 730;

    /**
     * 解析服务端时间，失败返回 null
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Longest pattern first: parse accepts trailing text, so trying yyyy-MM-dd first would
        // silently drop the time part.
        for (String pattern : SERVER_PATTERNS) {
            // A new formatter is made for each attempt, so no SimpleDateFormat instance is shared
            // between calls.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict mode rejects out-of-range fields, such as a 13th month, instead of rolling
            // them over.
            format.setLenient(false);
            try {
                return format.parse(time.trim());
            } catch (ParseException e) {
                // 换下一种格式
            }
        }
        return null;
    }

    /**
     * 按 pattern 输出；空串返回 ""，无法解析时原样返回
     */
    private static String reformat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            // Unparsable text is shown as it is: for example, 14:20 on its own matches no pattern
            // and comes back unchanged.
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * HH:mm
     */
    public static String formatTime(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * 报修进度时间 MM-dd HH:mm
     */
    public static String formatHandleTime(String time) {
        return reformat(time, "MM-dd HH:mm");
    }

    /**
     * 两个时间之差：hour 总小时数、minute 余下分钟、seconds 余下秒；无法解析时都为 0
     */
    public static HashMap<String, Integer> getTimeDifference(String startTime, String endTime) {
        HashMap<String, Integer> map = new HashMap<>();
        Date start = parse(startTime);
        Date end = parse(endTime);
        long diffSeconds = 0;
        if (start != null && end != null && end.after(start)) {
            diffSeconds = (end.getTime() - start.getTime()) / 1000;
        }
        // For example, a gap of 3725 seconds gives hour 1, minute 2, seconds 5; hours are not
        // capped at 24.
        map.put("hour", (int) (diffSeconds / 3600));
        map.put("minute", (int) (diffSeconds % 3600 / 60));
        map.put("seconds", (int) (diffSeconds % 60));
        return map;
    }

    /**
     * 从今天起 days 天的日期 yyyy-MM-dd
     */
    private static List<String> datesFromToday(int days) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            list.add(format.format(calendar.getTime()));
            // Calendar.add rolls into the next month or year as needed.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 今天起一周的日期 yyyy-MM-dd
     */
    public static List<String> getDateList() {
        // Seven entries: today and the next six days.
        return datesFromToday(COMING_DAYS);
    }

    /**
     * 今天到 startDate（yyyy-MM-dd）的日期，今天在前
     */
    public static List<String> getDateList(String startDate) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date start = parse(startDate);
        Calendar calendar = Calendar.getInstance();
        String first = start == null ? format.format(calendar.getTime()) : format.format(start);
        while (true) {
            String day = format.format(calendar.getTime());
            list.add(day);
            // String comparison works because yyyy-MM-dd is zero-padded; if startDate is
            // unreadable or not before today, the list holds today alone.
            if (day.compareTo(first) <= 0) {
                break;
            }
            // Walks back one day per loop: a start two days ago yields today, yesterday and the
            // day before.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return list;
    }

    /**
     * 报修上门时间段，如 09:00-11:00
     */
    public static List<String> getTimeRangeList() {
        List<String> list = new ArrayList<>();
        for (String range : TIME_RANGES) {
            list.add(range);
        }
        return list;
    }

    /**
     * 默认时间段：今天还没开始的第一个，都已过去时为 0
     */
    public static int getDefaultTimeIndex() {
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        for (int i = 0; i < TIME_RANGES.length; i++) {
            // Compares the zero-padded start HH:mm as text: at 12:30 the first later start is
            // 13:00, index 2; from 17:00 on, 0 is returned.
            if (TIME_RANGES[i].substring(0, 5).compareTo(now) > 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 00 - 23
     */
    public static List<String> getHourList() {
        return twoDigits(24);
    }

    /**
     * 00 - 59
     */
    public static List<String> getMinuteList() {
        return twoDigits(60);
    }

    private static List<String> twoDigits(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Pads to two digits, so 5 becomes 05.
            list.add(String.format(Locale.CHINA, "%02d", i));
        }
        return list;
    }

    /**
     * 出租起止日期：今天起两年 yyyy-MM-dd
     */
    public static List<String> getRentalTimes() {
        // Gives 730 entries, with today first and the last one 729 days ahead.
        return datesFromToday(RENTAL_DAYS);
    }
}
