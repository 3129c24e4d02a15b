package dotc.mobi.swift.browser.helper;

import android.text.format.Time;

import java.text.SimpleDateFormat;

public class DateUtils {

    private static final ThreadLocal<SimpleDateFormat> dateFormatLocal = new DateFormatThreadLocal();
    private static final ThreadLocal<SimpleDateFormat> timeFormatLocal = new TimeFormatThreadLocal();

    /**
     * Whether or not the date specified in the parameter is yesterday
     */
    public static boolean isYesterday(long date) {
        // Fields are read in the device's default time zone.
        Time time = new Time();
        time.set(date);
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;

        time.set(System.currentTimeMillis());
        // Today less one day, carried back across month and year ends: the 31st checked on the 1st
        // of the next month is yesterday too.
        time.monthDay -= 1;
        time.normalize(true);
        return year == time.year && month == time.month && day == time.monthDay;
    }

    /**
     * Whether or not the date specified in the parameter is today
     */
    public static boolean isToday(long date) {
        Time time = new Time();
        time.set(date);
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;

        time.set(System.currentTimeMillis());
        return year == time.year && month == time.month && day == time.monthDay;
    }

}
