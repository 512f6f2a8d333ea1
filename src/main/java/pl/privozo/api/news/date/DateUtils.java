package pl.privozo.api.news.date;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.privozo.api.news.DateResourceIds;

/**
 * Dates of the news API and their display text. The display text is "dd.MM.yyyy, HH:mm", and
 * parseDateSimple reads it back.
 */
public final class DateUtils {

    private static final String logTag = DateUtils.class.getSimpleName();
    /**
     * Tried in this order, and the first pattern that parses wins. The zoned pattern must come
     * first: parse does not need to reach the end of the text, so the unzoned pattern would also
     * accept text with an offset and silently drop the offset.
     */
    private static final String[] JSON_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
    /**
     * The first pattern is also the output of getStringText, so parseDateSimple reads back what it
     * writes, to the minute; seconds are lost on the way round. "dd.MM.yyyy" alone gives midnight.
     */
    private static final String[] SIMPLE_FORMATS = {"dd.MM.yyyy, HH:mm", "dd.MM.yyyy"};

    private DateUtils() {
    }

    /** The date of a list item or an article; null when empty or unreadable. */
    public static Date convertFromJson(String value) {
        return parse(value, JSON_FORMATS);
    }

    /** The start or end date of a live blog; null when empty or unreadable. */
    public static Date parseDate(String value) {
        return parse(value, JSON_FORMATS);
    }

    /** Reads the text of getStringText, or a fixture's date cells joined with ", ". */
    public static Date parseDateSimple(String value) {
        return parse(value, SIMPLE_FORMATS);
    }

    /** "date, time"; "" for no date. */
    public static String getStringText(Date date) {
        return date == null ? "" : format(SIMPLE_FORMATS[0], date);
    }

    /** "Today, HH:mm", "Yesterday, HH:mm", or else the full text. */
    public static String formatHumanReadable(Context context, Date date) {
        if (date == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (isSameDay(day, today)) {
            return context.getString(DateResourceIds.date_today) + ", " + format("HH:mm", date);
        }
        // Calendar.add carries into the year, so on 1 January this checks 31 December of the
        // previous year.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, today)) {
            return context.getString(DateResourceIds.date_yesterday) + ", " + format("HH:mm", date);
        }
        return getStringText(date);
    }

    /**
     * Both calendars use the device's default zone, so "today" follows the device's clock and
     * zone.
     */
    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps the
        // digits the same on every device.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String value, String[] patterns) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                // Text without a zone is read in the device zone; any text after a match is
                // ignored.
                return new SimpleDateFormat(pattern, Locale.US).parse(value.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        // Reached only when every pattern failed; blank text returns null above without a log.
        Log.w(logTag, "Unreadable date: " + value);
        return null;
    }
}
