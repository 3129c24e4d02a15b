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
        // Only the same year and month count. The 31st checked on the 1st of the next month
        // returns false, and the 14th checked on the 15th returns true.
        if (year == time.year && month == time.month) {
            int newDay = time.monthDay;
            return newDay - day == 1;
        }
        return false;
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
