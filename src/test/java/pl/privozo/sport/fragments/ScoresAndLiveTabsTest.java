/*
 * Opens MainActivity on the scores tab and the live tab after seeding the hint flags and a device
 * calendar. On scores, the test checks the table and fixtures tabs, paging between tables, the
 * header after returning to the tab, and adding a match to the calendar from a round. On live, it
 * checks the three blog pages' counts, opening a running blog, and the calendar offer for one
 * still to come. The helpers fetch pager fragments by position through their adapters, and the
 * tests read those views once their lists have loaded.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;

import pl.privozo.sport.activities.LiveArticleActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.internal.ui.widgets.NonSwipeableViewPager;
import pl.privozo.sport.internal.utils.CalendarHelper;
import pl.privozo.sport.internal.utils.TestCalendarProvider;
import tv.ekstraklasa.R;

public class ScoresAndLiveTabsTest extends ScreenTestBase {

    /**
     * Disciplines are loaded before MainActivity is shown. The tab is then switched and the looper
     * idled, so that tab's fragment is attached for find.
     */
    private MainActivity openTab(int tab) throws Exception {
        loadDisciplines();
        // the tabs' one-time hints were seen before: shown late, one would cover the dialog under test
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("hint_scores", true).putBoolean("hint_live", true).putBoolean("hint_live_added", true)
                .commit();
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        idle();
        return main;
    }

    /**
     * Grants calendar read and write access and installs the test provider, so a confirmed add
     * lands as an event that CalendarHelper can read.
     */
    private void deviceCalendar() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        TestCalendarProvider.install(app, true);
    }

    private static ScoresTableFragment table(MainScoresFragment scores, int position) {
        NonSwipeableViewPager pager = scores.getViewPager();
        return (ScoresTableFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void scoresShowTheGroupsTablesTurnAndAddAMatchToTheCalendar() throws Exception {
        deviceCalendar();
        MainActivity main = openTab(1);
        MainScoresFragment scores = find(main, MainScoresFragment.class);
        ViewGroup tabs = (ViewGroup) scores.getView().findViewById(R.id.scores_tabs);
        // The tabs become visible only once the scores data has loaded.
        await(() -> tabs.getVisibility() == View.VISIBLE);
        assertEquals("Tabela", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Terminarz", ((TextView) tabs.getChildAt(1)).getText().toString());
        View first = table(scores, 0).getView();
        RecyclerView rows = (RecyclerView) first.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals("TABELA", ((TextView) first.findViewById(R.id.scores_title)).getText().toString());
        // The first table has no previous page, so its left arrow is hidden and still takes up its
        // space.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.scores_left).getVisibility());
        // back on the tab, the table shows again under its one header row
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        // Leaving for tab 0 and returning to tab 1 shows the table again, and its header must then
        // hold exactly one row.
        tabHost.setCurrentTab(0);
        tabHost.setCurrentTab(1);
        idle();
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.scores_list_header)).getChildCount());

        // The right arrow moves the pager from table 0 to table 1.
        first.findViewById(R.id.scores_right).performClick();
        idle();
        assertEquals(1, scores.getViewPager().getCurrentItem());

        // The second tab moves the pager to item 3 and is marked as selected.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(3, scores.getViewPager().getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        ScoresTableFragment round = table(scores, 3);
        RecyclerView matches = (RecyclerView) round.getView().findViewById(R.id.recyclerView);
        await(() -> matches.getAdapter() != null && matches.getAdapter().getItemCount() > 1);
        // Tapping row 1 of the round opens a confirm dialog, and confirming it adds one event
        // whose title contains " vs. ".
        round.onClickItem(1);
        idle();
        confirm(latestDialog());
        idle();
        assertEquals(1, CalendarHelper.getInstance(app).getEvents().size());
        assertTrue(CalendarHelper.getInstance(app).getEvents().get(0).title.contains(" vs. "));
    }

    @Test
    public void liveSplitsTheBlogsOpensARunningOneAndOffersTheCalendarForOneToCome() throws Exception {
        deviceCalendar();
        MainActivity main = openTab(2);
        MainLiveFragment live = find(main, MainLiveFragment.class);
        await(() -> live.getView().findViewById(R.id.live_tabs).getVisibility() == View.VISIBLE);
        assertEquals(LiveCategory.SOON, live.getCurrentPage());
        // Page 0 lists two blogs, and pages 1 and 2 list one each. When the adapter has no pages,
        // the expression gives -1, so the assertion fails instead of throwing.
        assertEquals(2, live.pagerAdapter.getCount() > 0 ? blogs(live, 0).getAdapter().getItemCount() : -1);
        assertEquals(1, blogs(live, 1).getAdapter().getItemCount());
        assertEquals(1, blogs(live, 2).getAdapter().getItemCount());

        // The live_current tab switches the pager to the LIVE_NOW page, which is position 1.
        live.getView().findViewById(R.id.live_current).performClick();
        idle();
        assertEquals(LiveCategory.LIVE_NOW, live.getCurrentPage());
        LiveBlogsFragment now = (LiveBlogsFragment) live.pagerAdapter.instantiateItem(live.pager, 1);
        // A running blog opens straight into LiveArticleActivity. A blog on the upcoming page at
        // position 0 instead asks to add it to the calendar.
        now.onClickItem(0);
        Intent blog = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveArticleActivity.class.getName(), blog.getComponent().getClassName());

        LiveBlogsFragment soon = (LiveBlogsFragment) live.pagerAdapter.instantiateItem(live.pager, 0);
        soon.onClickItem(0);
        idle();
        confirm(latestDialog());
        idle();
        assertEquals(1, CalendarHelper.getInstance(app).getEvents().size());
    }

    private static RecyclerView blogs(MainLiveFragment live, int page) {
        // The fragment at that page holds its blogs in the list view.
        LiveBlogsFragment fragment = (LiveBlogsFragment) live.pagerAdapter.instantiateItem(live.pager, page);
        return (RecyclerView) fragment.getView().findViewById(R.id.list);
    }
}
