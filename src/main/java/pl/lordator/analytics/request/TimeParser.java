package pl.lordator.analytics.request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Parses subtitle timestamps such as "00:01:02,500" as UTC.
 */
public final class TimeParser {
    /**
     * SimpleDateFormat is not thread-safe, so each parse call works on its own copy of this instance.
     */
    private static final SimpleDateFormat timeFormat;

    public static Date parse(final String timeCode) throws ParseException {
        final SimpleDateFormat timeFormat = (SimpleDateFormat) TimeParser.timeFormat.clone();
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return timeFormat.parse(timeCode);
    }

    static {
        timeFormat = new SimpleDateFormat("HH:mm:ss,SSS");
    }
}
