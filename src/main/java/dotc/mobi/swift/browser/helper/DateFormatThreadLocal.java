package dotc.mobi.swift.browser.helper;

import java.text.SimpleDateFormat;

/** One date format per thread: SimpleDateFormat is not thread-safe. */
final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
