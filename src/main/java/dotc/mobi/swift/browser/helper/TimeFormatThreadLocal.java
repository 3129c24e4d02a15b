package dotc.mobi.swift.browser.helper;

import java.text.SimpleDateFormat;

/** One time-of-day format per thread: SimpleDateFormat is not thread-safe. */
final class TimeFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("HH:mm");
    }
}
