/*
 * Runs CalendarHelper against TestCalendarProvider, which answers calendar URIs from an in-memory
 * SQLite database, so the test can query the reminders table itself. The first test walks one
 * event through the existence check, adding, two reminders, listing, opening and deleting. The
 * second expects getInstance to throw IllegalStateException when the only calendar is hidden.
 */
package pl.privozo.sport.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a match to the calendar as the score and live screens do: skip it when it is already
 * there, else add the event with reminders a day and an hour before.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aMatchIsAddedOnceWithTwoRemindersAndCanBeOpenedAndDeleted() {
        // The provider must be installed before getInstance, which throws when no visible calendar
        // exists.
        ContentResolver resolver = TestCalendarProvider.install(context, true);
        Date kickOff = new Date(1500000000000L);
        String title = "Legia Warszawa vs. Lech Poznań";

        CalendarHelper helper = CalendarHelper.getInstance(context);
        assertFalse(helper.eventExists(kickOff, title));
        // Start and end are the same instant here; the returned id is used for the reminders and
        // the view URI below.
        long eventId = helper.addEvent(kickOff, kickOff, title, title);
        helper.addReminder(eventId, 1440);
        helper.addReminder(eventId, 60);

        assertTrue(CalendarHelper.getInstance(context).eventExists(kickOff, title));
        // One minute later with the same title gives false, so the check depends on the start time
        // and not on the title alone.
        assertFalse(helper.eventExists(new Date(kickOff.getTime() + 60000), title));
        List<CalendarEvent> events = helper.getEvents();
        assertEquals(1, events.size());
        assertEquals(title, events.get(0).title);
        assertEquals(kickOff, events.get(0).startDate);
        // Sorting by minutes puts 60 first, although 1440 was added first.
        Cursor reminders = resolver.query(CalendarContract.Reminders.CONTENT_URI,
                new String[]{CalendarContract.Reminders.MINUTES}, CalendarContract.Reminders.EVENT_ID + " = ?",
                new String[]{String.valueOf(eventId)}, CalendarContract.Reminders.MINUTES);
        assertEquals(2, reminders.getCount());
        reminders.moveToFirst();
        assertEquals(60, reminders.getInt(0));
        reminders.moveToNext();
        assertEquals(1440, reminders.getInt(0));
        reminders.close();

        helper.showCalendarEvent(events.get(0));
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // The view intent's data is the events URI with the id from addEvent appended.
        assertEquals(CalendarContract.Events.CONTENT_URI + "/" + eventId, shown.getData().toString());

        helper.deleteEvent(events.get(0).eventId);
        assertTrue(helper.getEvents().isEmpty());
    }

    @Test
    public void withoutAVisibleCalendarTheHelperCannotBeHad() {
        TestCalendarProvider.install(context, false);
        try {
            CalendarHelper.getInstance(context);
            // Reached only if getInstance returned a helper; any exception other than
            // IllegalStateException also fails the test.
            fail("a helper without a calendar");
        } catch (IllegalStateException expected) {
        }
    }
}
