/*
 * getInstance resolves a calendar id once, and each later query, insert and delete through the
 * content resolver is scoped to it. addEvent returns the id that addReminder takes. getEvents
 * lists the calendar's undeleted events as CalendarEvent objects with string ids, which
 * deleteEvent and showCalendarEvent take back.
 */
package pl.privozo.sport.internal.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads and writes the events of the device's first visible calendar. Needs the READ_CALENDAR and
 * WRITE_CALENDAR permissions; without them, or without any calendar, getInstance throws.
 */
public final class CalendarHelper {

    /**
     * The application context, taken in getInstance, so the helper holds no activity.
     */
    private final Context context;

    /**
     * Fixed for the life of this helper; another getInstance call is needed to pick up a different
     * calendar.
     */
    private final long calendarId;

    private CalendarHelper(Context context, long calendarId) {
        this.context = context;
        this.calendarId = calendarId;
    }

    /**
     * Looks the calendar up again on each call, so a calendar added or removed meanwhile is seen.
     */
    public static CalendarHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        return new CalendarHelper(appContext, findCalendarId(appContext.getContentResolver()));
    }

    private static long findCalendarId(ContentResolver resolver) {
        // Selects only visible calendars, sorted by _ID, so the first row has the lowest id among
        // them.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ?", new String[]{"1"},
                CalendarContract.Calendars._ID);
        try {
            // A null cursor and an empty result both end in IllegalStateException, and finally
            // still closes a non-null cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new IllegalStateException("No calendar on this device");
            }
            return cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True when the calendar already holds an event with this start and title.
     */
    public boolean eventExists(Date start, String title) {
        // The start is matched in milliseconds and the title exactly, rows flagged deleted are
        // skipped, and the values go in as selection arguments rather than into the SQL text.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.CALENDAR_ID + " = ? AND "
                        + CalendarContract.Events.DTSTART + " = ? AND "
                        + CalendarContract.Events.TITLE + " = ? AND "
                        + CalendarContract.Events.DELETED + " = 0",
                new String[]{String.valueOf(calendarId), String.valueOf(start.getTime()), title},
                null);
        try {
            // Only the row count matters; the _ID column is never read.
            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the new event's id.
     */
    public long addEvent(Date start, Date end, String title, String description) {
        // Only DTSTART and DTEND are set, with the device's default time zone as EVENT_TIMEZONE.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.DTSTART, start.getTime());
        values.put(CalendarContract.Events.DTEND, end.getTime());
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        // The new row's URI ends in its id, which parseId reads back for addReminder.
        return ContentUris.parseId(uri);
    }

    /**
     * An alert the given number of minutes before the event starts.
     */
    public void addReminder(long eventId, int minutesBefore) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.MINUTES, minutesBefore);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
    }

    public List<CalendarEvent> getEvents() {
        List<CalendarEvent> events = new ArrayList<CalendarEvent>();
        // Sorted by DTSTART ascending, with rows flagged deleted left out.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                        CalendarContract.Events.DTSTART},
                CalendarContract.Events.CALENDAR_ID + " = ? AND "
                        + CalendarContract.Events.DELETED + " = 0",
                new String[]{String.valueOf(calendarId)},
                CalendarContract.Events.DTSTART);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CalendarEvent event = new CalendarEvent();
                    // The id is kept as text, so eventUri parses it back to a long before building
                    // a URI.
                    event.eventId = cursor.getString(0);
                    event.title = cursor.getString(1);
                    // DTSTART holds milliseconds since the epoch, the value the Date constructor
                    // takes.
                    event.startDate = new Date(cursor.getLong(2));
                    events.add(event);
                }
            } finally {
                cursor.close();
            }
        }
        return events;
    }

    public void deleteEvent(String eventId) {
        context.getContentResolver().delete(eventUri(eventId), null, null);
    }

    /**
     * Opens the event in the calendar app.
     */
    public void showCalendarEvent(CalendarEvent event) {
        Intent intent = new Intent(Intent.ACTION_VIEW, eventUri(event.eventId));
        // The context is the application context, which has no task of its own, so starting an
        // activity from it needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Uri eventUri(String eventId) {
        // An id such as "42" gives the events URI with /42 appended; an id that is not a decimal
        // long makes parseLong throw NumberFormatException.
        return ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                Long.parseLong(eventId));
    }
}
