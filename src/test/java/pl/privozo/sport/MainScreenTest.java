/*
 * Starts each test from the same state: consent stored, the first-run flag cleared, the splash run
 * to get the main-screen intent, and the main screen built and waited on until the first
 * ekstraklasa news item shows. Tests then drive it by direct calls (drawer clicks, tab and pager
 * changes, onOptionsItemSelected, preference clicks). They build any activity it started from its
 * shadow's intent and check titles, fragments, calendar events and analytics hits. find, shared
 * with AppStartTest, searches the view tree for a text, and menuItem rebuilds the options menu
 * before reading an item from the toolbar.
 */
package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.lordator.android.privacy.PrivacyFormView;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.activities.AboutAppActivity;
import pl.privozo.sport.activities.AboutTeamActivity;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.FavouriteActivity;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.NotificationsActivity;
import pl.privozo.sport.activities.PrivacyActivity;
import pl.privozo.sport.activities.PelvatixFeedActivity;
import pl.privozo.sport.activities.RemindersActivity;
import pl.privozo.sport.activities.VideoSettingsActivity;
import pl.privozo.sport.fragments.AboutAppFragment;
import pl.privozo.sport.fragments.FavouriteFragment;
import pl.privozo.sport.fragments.MainMoreFragment;
import pl.privozo.sport.fragments.NotificationsFragment;
import pl.privozo.sport.fragments.PelvatixFeedFragment;
import pl.privozo.sport.fragments.RemindersFragment;
import pl.privozo.sport.fragments.VideoSettingsFragment;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.CalendarEvent;
import pl.privozo.sport.internal.utils.CalendarHelper;
import pl.privozo.sport.internal.utils.TestCalendarProvider;
import tv.ekstraklasa.R;

/**
 * The main screen: the discipline drawer, the menu's team page, calendar export and the screens
 * the More tab opens.
 */
public class MainScreenTest extends SportAppTestBase {

    /**
     * The controller is kept so later intents can reach the same main screen through newIntent.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private View root;

    @Before
    public void openMainScreen() {
        consentGiven(true);
        AppPreferences.getInstance().setFirsRun(false);
        Intent next = startSplash(new Intent(Intent.ACTION_MAIN));
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = mainController.get();
        root = main.getWindow().getDecorView();
        // Every test starts only after the news list has loaded.
        idleUntil(() -> AppStartTest.shows(root, "Wiadomość 0 z news-ekstraklasa"), 10000);
    }

    @Test
    public void aDisciplineChosenInTheDrawerRetitlesTheScreenAndReloadsTheTabs() {
        ListView drawer = main.findViewById(R.id.main_disciplines);
        // Looks Legia Warszawa up by name rather than by a fixed drawer position.
        int legia = 0;
        while (!((Discipline) drawer.getItemAtPosition(legia)).getName().equals("Legia Warszawa")) {
            legia++;
        }

        // The position is passed both as the position and as the row id.
        drawer.performItemClick(drawer.getChildAt(legia), legia, legia);

        assertEquals("Legia Warszawa", main.getSelectedDiscipline().getName());
        assertEquals("Legia Warszawa", main.getSupportActionBar().getTitle().toString());
        idleUntil(() -> AppStartTest.shows(root, "Wiadomość 0 z news-legia"), 10000);
        // After the change the label carries the new discipline, the ChangeDyscypline action and
        // the Scroll0 position.
        assertTrue(gaHits().toString().contains("&el=Wiadomości|Legia Warszawa|ChangeDyscypline|Scroll0"));
    }

    @Test
    public void aNewsItemOpensItsArticleInAPagerOverTheListAndBackReturnsToTheList() {
        View item = find(root, "Wiadomość 0 z news-ekstraklasa");
        // Climbs from the title TextView to the row directly under the RecyclerView, and the click
        // is sent to that row.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());

        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, opened).setup().get();
        View articleRoot = article.getWindow().getDecorView();
        idleUntil(() -> AppStartTest.shows(articleRoot, "Artykuł news-ekstraklasa-0"), 10000);
        // At least two articles are needed for navigateToNextArticle to have a next one.
        assertTrue(article.getArticlesCount() > 1);
        article.navigateToNextArticle();
        idleUntil(() -> AppStartTest.shows(articleRoot, "Artykuł news-ekstraklasa-1"), 10000);
        // Opening by the Next button is counted with the FromDetailByTapButtonNext origin and the
        // next item's title.
        assertTrue(gaHits().toString().contains("&ea=Open, &ec=Article, &el=FromDetailByTapButtonNext|Wiadomości|Ekstraklasa|Wiadomość 1 z news-ekstraklasa|MediaGallery"));

        article.onBackPressed();
        // Back starts the main screen again with from_article set; the test passes that intent to
        // the existing screen through newIntent.
        Intent back = shadowOf(article).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("from_article", false));
        mainController.newIntent(back);
        assertTrue(gaHits().toString(), gaHits().toString().contains("&el=Wiadomości|Ekstraklasa|OpenFromDetail|Scroll"));

        // back from an article while the live tab is shown, nothing is counted for the news list
        int hits = gaHits().size();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Index 2 is Na żywo, in the tab order Wiadomości, Wyniki, Na żywo, Ekstraklasa, Więcej.
        idleFor(100);
        mainController.newIntent(back);
        // Only the hits recorded after the tab change are checked, through subList(hits, size).
        assertFalse(gaHits().subList(hits, gaHits().size()).toString().contains("OpenFromDetail"));
    }

    @Test
    public void theTeamPageOpensForATeamFromTheMenu() {
        // With the default discipline, Ekstraklasa, the team item is hidden.
        assertFalse(menuItem(R.id.menu_about_team).isVisible());
        ListView drawer = main.findViewById(R.id.main_disciplines);
        // Drawer row 1 is Legia Warszawa, a team, so the menu then offers its team page.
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
        // Installs the test calendar before the export runs.
        TestCalendarProvider.install(app, true);
        // Pager item 1 is Wyniki, the scores tab.
        main.<android.support.v4.view.ViewPager>findViewById(R.id.main_pager).setCurrentItem(1);
        idleFor(1000);
        // The extra 600 ms of looper time lets the hint dialog come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the scores tab's hint is shown the first time only
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.hint_master) != null);
        // The hint_scores flag is stored once the hint has been shown.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("hint_scores", false));

        MenuItem export = menuItem(R.id.menu_calendar);
        assertTrue(export.isVisible());
        main.onOptionsItemSelected(export);
        // Confirming the export prompt leaves the collecting progress dialog as the latest dialog.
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
        // A second export leaves the count at 8, so matches already in the calendar are not added
        // again.
        assertEquals(8, CalendarHelper.getInstance(app).getEvents().size());
    }

    @Test
    public void eachScreenOfTheMoreTabOpensWithItsContent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.<android.support.v4.view.ViewPager>findViewById(R.id.main_pager).setCurrentItem(4);
        idleFor(100);
        MainMoreFragment more = find(main, MainMoreFragment.class);
        // One row per entry: preference key, activity it starts, fragment that activity hosts, and
        // title resource.
        Object[][] screens = {
                {"settings_notifications", NotificationsActivity.class, NotificationsFragment.class, R.string.more_notifications},
                {"settings_reminders", RemindersActivity.class, RemindersFragment.class, R.string.more_reminders},
                {"settings_favourite", FavouriteActivity.class, FavouriteFragment.class, R.string.more_favourite},
                {"settings_video", VideoSettingsActivity.class, VideoSettingsFragment.class, R.string.more_video},
                {"info_about", AboutAppActivity.class, AboutAppFragment.class, R.string.more_about},
                {"pelvatix", PelvatixFeedActivity.class, PelvatixFeedFragment.class, R.string.more_pelvatix}};
        for (Object[] screen : screens) {
            more.onPreferenceTreeClick(more.getPreferenceScreen(), more.findPreference((String) screen[0]));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), opened.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            AppCompatActivity activity = Robolectric.buildActivity((Class<AppCompatActivity>) screen[1], opened).setup().get();
            idleFor(100);
            assertEquals(app.getString((Integer) screen[3]), activity.getSupportActionBar().getTitle().toString());
            // The screen's fragment slot must hold the expected fragment type.
            assertTrue(((Class<?>) screen[2]).isInstance(activity.getFragmentManager().findFragmentById(R.id.fragment)));
        }

        more.onPreferenceTreeClick(more.getPreferenceScreen(), more.findPreference("privacy"));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        // Opened from More, the privacy screen skips the welcome screen. The true default means a
        // missing extra fails the check.
        assertFalse(privacy.getBooleanExtra("show_welcome_screen", true));
        PrivacyActivity settings = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertTrue(((ViewGroup) settings.findViewById(R.id.content)).getChildAt(0) instanceof PrivacyFormView);

        more.onPreferenceTreeClick(more.getPreferenceScreen(), more.findPreference("info_tutorial"));
        assertEquals(FirstUseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The tutorial entry starts first use and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text equals the given
     * one exactly, or null when there is none.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private MenuItem menuItem(int id) {
        // Invalidating and then idling 50 ms rebuilds the menu, so an item's visibility reflects
        // the current discipline and tab.
        main.invalidateOptionsMenu();
        idleFor(50);
        return main.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(id);
    }
}
