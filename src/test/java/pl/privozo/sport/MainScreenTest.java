package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.StandInServer.idleUntil;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.activities.AboutTeamActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.CalendarEvent;
import pl.privozo.sport.internal.utils.CalendarHelper;
import pl.privozo.sport.internal.utils.TestCalendarProvider;
import tv.ekstraklasa.R;

/**
 * The main screen: the discipline drawer, the menu's team page and calendar export.
 */
public class MainScreenTest extends SportAppTestBase {

    private MainActivity main;
    private View root;

    @Before
    public void openMainScreen() {
        consentGiven(true);
        AppPreferences.getInstance().setFirsRun(false);
        Intent next = startSplash(new Intent(Intent.ACTION_MAIN));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        root = main.getWindow().getDecorView();
        idleUntil(() -> AppStartTest.shows(root, "Wiadomość 0 z news-ekstraklasa"), 10000);
    }

    @Test
    public void aDisciplineChosenInTheDrawerRetitlesTheScreenAndReloadsTheTabs() {
        ListView drawer = main.findViewById(R.id.main_disciplines);
        int legia = 0;
        while (!((Discipline) drawer.getItemAtPosition(legia)).getName().equals("Legia Warszawa")) {
            legia++;
        }

        drawer.performItemClick(drawer.getChildAt(legia), legia, legia);

        assertEquals("Legia Warszawa", main.getSelectedDiscipline().getName());
        assertEquals("Legia Warszawa", main.getSupportActionBar().getTitle().toString());
        idleUntil(() -> AppStartTest.shows(root, "Wiadomość 0 z news-legia"), 10000);
        assertTrue(gaHits().toString().contains("&el=Wiadomości|Legia Warszawa|ChangeDyscypline|Scroll0"));
    }

    @Test
    public void theTeamPageOpensForATeamFromTheMenu() {
        assertFalse(menuItem(R.id.menu_about_team).isVisible());
        ListView drawer = main.findViewById(R.id.main_disciplines);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        idleFor(100);

        MenuItem team = menuItem(R.id.menu_about_team);
        assertTrue(team.isVisible());
        main.onOptionsItemSelected(team);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutTeamActivity.class.getName(), page.getComponent().getClassName());
        AboutTeamActivity about = Robolectric.buildActivity(AboutTeamActivity.class, page).setup().get();
        assertEquals("Legia Warszawa", about.getSupportActionBar().getTitle().toString());
        View aboutRoot = about.getWindow().getDecorView();
        idleUntil(() -> AppStartTest.shows(aboutRoot, "WOJSKOWI"), 10000);
    }

    @Test
    public void theScoresTabExportsEveryMatchOfTheFixturesToTheCalendarWithReminders() {
        Robolectric.setupContentProvider(TestCalendarProvider.class, CalendarContract.AUTHORITY);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        main.<android.support.v4.view.ViewPager>findViewById(R.id.main_pager).setCurrentItem(1);
        idleFor(1000);

        MenuItem export = menuItem(R.id.menu_calendar);
        assertTrue(export.isVisible());
        main.onOptionsItemSelected(export);
        confirm(latestDialog());
        CustomAlertDialog progress = latestDialog();
        assertEquals(app.getString(R.string.scores_addtocal_collecting_title), text(progress, R.id.dialog_custom_title));
        idleUntil(() -> !progress.isShowing(), 10000);

        List<CalendarEvent> events = CalendarHelper.getInstance(app).getEvents();
        assertEquals(8, events.size());
        assertTrue(events.get(0).title.contains(" vs. "));
        main.onOptionsItemSelected(export);
        confirm(latestDialog());
        idleUntil(() -> !latestDialog().isShowing(), 10000);
        assertEquals(8, CalendarHelper.getInstance(app).getEvents().size());
    }

    private MenuItem menuItem(int id) {
        main.invalidateOptionsMenu();
        idleFor(50);
        return main.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(id);
    }
}
