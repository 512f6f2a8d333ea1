/*
 * Seeds a test calendar with two matches and one other event, then opens the reminders screen. The
 * screen must list only the matches, in start order, and a tapped row must open that calendar
 * event. After a confirmed delete-all, the matches must be gone while the other event stays.
 * CalendarHelper both writes the events and reads them back for the final check.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import pl.privozo.sport.activities.RemindersActivity;
import pl.privozo.sport.internal.utils.CalendarEvent;
import pl.privozo.sport.internal.utils.CalendarHelper;
import pl.privozo.sport.internal.utils.TestCalendarProvider;
import tv.ekstraklasa.R;

public class RemindersTest extends ScreenTestBase {

    @Test
    public void listsTheMatchesByDateOpensOneAndDeletesThemAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        // The test provider is installed after the calendar permissions are granted, so
        // CalendarHelper's writes go to it.
        TestCalendarProvider.install(app, true);
        CalendarHelper helper = CalendarHelper.getInstance(app);
        // The events are added out of order. The second match starts at 1500000000000 ms, which is
        // 3600000 ms (one hour) before the non-match and two hours before this one.
        helper.addEvent(new Date(1500007200000L), new Date(1500007200000L), "Lech Poznań vs. Wisła Kraków", "");
        helper.addEvent(new Date(1500000000000L), new Date(1500000000000L), "Legia Warszawa vs. Lech Poznań", "");
        helper.addEvent(new Date(1500003600000L), new Date(1500003600000L), "Dentysta", "");

        RemindersActivity activity = show(RemindersActivity.class, intent(RemindersActivity.class));
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Only the two match events are listed, and the one starting earliest is row 0.
        assertEquals(2, list.getAdapter().getCount());
        CalendarEvent first = (CalendarEvent) list.getAdapter().getItem(0);
        assertEquals("Legia Warszawa vs. Lech Poznań", first.title);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The row opens the event's calendar content URI, which ends with its eventId.
        assertEquals("content://com.android.calendar/events/" + first.eventId, opened.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        idle();
        // The custom dialog's confirm button is what carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_confirm).performClick();
        idle();

        assertTrue(list.getAdapter().isEmpty());
        assertEquals(1, helper.getEvents().size());
        assertEquals("Dentysta", helper.getEvents().get(0).title);
    }
}
