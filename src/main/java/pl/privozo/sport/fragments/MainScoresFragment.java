/*
 * Shows the main discipline's score tables in a pager under a row of tab headers, one header per
 * score group that has tables. onCreateView injects dependencies, hides the tabs and pager, and
 * builds a ScoreTablesRequest for every table id of the main discipline; lazyInitialize executes
 * it at most once. The static helpers take the fragment as an argument and build the pager, show a
 * load error, set per-table flags or switch tabs. updateScoreTable, called with child table data,
 * reveals the tabs and pager, and the visible flag decides whether page changes move onShow/onHide
 * from the old page fragment to the new one.
 */
package pl.privozo.sport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.api.news.requests.ScoreTablesRequest;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.ads.SponsoringAd;
import pl.privozo.sport.internal.adapters.ScoresPagerAdapter;
import pl.privozo.sport.internal.listeners.DisciplineListener;
import pl.privozo.sport.internal.listeners.FragmentActionListener;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.ui.widgets.NonSwipeableViewPager;
import pl.privozo.sport.internal.ui.widgets.PagerChangeListener;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.ViewUtils;
import pl.privozo.sport.timing.AnalyticsTracker;

import tv.ekstraklasa.R;

/**
 * As PagerChangeListener it is registered on the pager in onCreateView, but only onPageSelected
 * does any work; the scroll callbacks are empty.
 */
public class MainScoresFragment extends BaseFragment implements FragmentActionListener, DisciplineListener, PagerChangeListener {
    private static final String TAG = MainScoresFragment.class.getSimpleName();


    @Inject
    AnalyticsTracker analytics;

    @Inject
    GoogleAnalyticsLogger analyticsLogger;

    @Inject
    PrivacyConsentManager consentProvider;

    NonSwipeableViewPager viewPager;

    ScoresPagerAdapter pagerAdapter;

    /**
     * The page fragment that receives onShow/onHide; showScores sets it to page 0 and
     * onPageSelected replaces it only while the fragment is visible.
     */
    ScoresTableFragment currentFragment;

    /**
     * Makes lazyInitialize execute scoresRequest once per fragment instance.
     */
    private boolean loaded = false;
    /**
     * Created empty in onCreateView and shared with the pager adapter, so its order gives the
     * pager positions that selectTab searches.
     */
    List<ScoreTable> scoreTables;
    ScoreTablesRequest scoresRequest;

    private ViewGroup tabsContainer;


    /**
     * Counts calls to updateScoreTable and is never reset, so from the third call on every call
     * shows the pager.
     */
    private int updatedTables = 0;
    private SponsoringAd sponsoringAd;
    /**
     * Set by onShow and cleared by onHide; while false, onPageSelected leaves currentFragment
     * unchanged.
     */
    private boolean visible;

    // Builds the pager and the tab headers once the score tables are loaded.
    static void showScores(MainScoresFragment fragment, View view) {
        // The adapter gets the same scoreTables list and the main discipline's score groups.
        fragment.pagerAdapter = new ScoresPagerAdapter(fragment.getActivity(), fragment.scoreTables,
                fragment.getMainActivity().getMainDiscipline().getScores());
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        LinearLayout tabs = (LinearLayout) ViewUtils.findById(view, R.id.scores_tabs);
        // Old headers are removed so a second call does not add duplicate tabs.
        if (tabs.getChildCount() > 0) {
            tabs.removeAllViews();
        }
        Discipline mainDiscipline = fragment.getMainActivity().getMainDiscipline();
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        boolean first = true;
        // Groups with no tables get no header, so a header's index can differ from its group's
        // index; first marks the first header added, e.g. groups [A (empty), B, C] give headers B
        // and C with B selected.
        for (Discipline.Scores scores : mainDiscipline.getScores()) {
            if (!scores.getTables().isEmpty()) {
                TextView header = (TextView) inflater.inflate(R.layout.scores_header, tabs, false);
                header.setText(scores.getName());
                header.setSelected(first);
                header.setOnClickListener(new MainScoresItemClickListener(fragment, scores));
                tabs.addView(header);
                first = false;
            }
        }
        ViewUtils.setCustomTypeface(tabs, "fonts/roboto-condensed-bold.ttf", true);
        // instantiateItem at position 0 returns the first page's fragment, so the onShow below can
        // forward to it.
        fragment.currentFragment = (ScoresTableFragment) fragment.pagerAdapter.instantiateItem(fragment.viewPager, 0);
        fragment.onShow();
    }

    static void showLoadingError(MainScoresFragment fragment, ApiRequest error) {
        fragment.showLoadingErrorMessage(error, true, null);
    }

    // Marks the first and last table of every score group.
    static void updateTableFlags(MainScoresFragment fragment) {
        for (Discipline.Scores scores : fragment.getMainActivity().getMainDiscipline().getScores()) {
            // position restarts for each group and follows the group's table order: with three
            // tables only position 0 gets first and only position 2 gets last, and a single table
            // gets both. Each table id is matched in scoreTables by findTable.
            int position = 0;
            for (Discipline.Table table : scores.getTables()) {
                ScoreTable scoreTable = fragment.findTable(table.getId());
                scoreTable.setFirst(position == 0);
                scoreTable.setLast(position == scores.getTables().size() - 1);
                scoreTable.setAddToCalendar(table.isAddToCalendar());
                position++;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection runs first because consentProvider is used a few lines below.
        getSportApplication().getApplicationComponent().inject(this);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.scores_fragment, container, false);
        tabsContainer = (ViewGroup) ViewUtils.findById(rootView, R.id.scores_tabs);
        // Tabs and pager stay hidden until updateScoreTable makes them visible.
        tabsContainer.setVisibility(View.GONE);


        sponsoringAd = (SponsoringAd) rootView.findViewById(R.id.sponsoring_ad);
        sponsoringAd.initializeAd(consentProvider.getConsentData());

        viewPager = (NonSwipeableViewPager) ViewUtils.findById(rootView, R.id.scores_pager);
        viewPager.setVisibility(View.GONE);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(0);

        initializeProgressBarLayout(rootView);
        // The request is built with the ids known now; updateDiscipline may later replace them
        // through setScores.
        scoresRequest = new ScoreTablesRequest(this.getActivity(), collectTableIds());
        scoresRequest.setSuccessListener(new MainScoresResponseListener(this));
        scoresRequest.setErrorListener(new MainScoresErrorListener(this));
        scoreTables = new LinkedList<ScoreTable>();
        notifyActivity();

        return rootView;
    }

    public int getCurrentSelectedPage() {
        // Returns 0 while no pager exists, i.e. before onCreateView.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public List<ScoreTable> getScoreTableList() {
        return scoreTables;
    }

    /**
     * Linear scan comparing tids case-insensitively; returns the first match, or null when no
     * table has that tid.
     */
    final ScoreTable findTable(String tid) {
        for (ScoreTable scoreTable : scoreTables) {
            if (scoreTable.getTid().equalsIgnoreCase(tid)) {
                return scoreTable;
            }
        }
        return null;
    }

    /**
     * Flattens the ids in group order and then table order, keeping duplicates.
     */
    private List<String> collectTableIds() {
        List<String> result = new LinkedList<String>();
        Discipline mainDiscipline = getMainActivity().getMainDiscipline();


        for (Discipline.Scores scores : mainDiscipline.getScores()) {
            for (Discipline.Table scoreTable : scores.getTables()) {
                result.add(scoreTable.getId());
            }
        }
        return result;
    }

    public NonSwipeableViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void lazyInitialize() {
        // The lists are refreshed on every call, but the request and the action timer start only
        // on the first.
        refreshLists();
        if (!loaded) {
            loaded = true;
            // Paired with stopActionTime in updateScoreTable, which ends the timing once the pager
            // is shown.
            analytics.startActionTime();
            startProgressBar();
            scoresRequest.execute();
        }
    }

    private void refreshLists() {
        findAndNotifyLists((ViewGroup) getView());
    }

    @Override
    public void updateDiscipline(boolean firstLoad) {
        // The ekstraklasa build only refreshes the lists; other builds hand the request the table
        // ids of the current main discipline.
        if (AppInfo.isEkstraklasa()) {
            refreshLists();
        } else {
            scoresRequest.setScores(collectTableIds());
        }
    }

    /**
     * Copies the child's data into every table whose tid matches exactly (case-sensitive, unlike
     * findTable), then counts the update. The views are shown when the caller reports no active
     * requests or on the third update, e.g. with five requests reporting 4, 3 and 2 remaining, the
     * third call reveals them.
     */
    public synchronized void updateScoreTable(int activeRequests, ScoreTable child) {
        if (scoreTables != null) {
            for (ScoreTable scoreTable : scoreTables) {
                if (scoreTable.getTid().equals(child.getTid())) {
                    new StringBuilder("Updating table ").append(child.getTid()).append(" with data from child fragment");
                    scoreTable.setData(child.getData());
                }
            }
            updatedTables++;

            if (activeRequests <= 0 || updatedTables >= 3) {
                analytics.stopActionTime();
                tabsContainer.setVisibility(View.VISIBLE);

                viewPager.setVisibility(View.VISIBLE);

                stopProgressBar();
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // instantiateItem returns the fragment already held for that position or creates it.
        ScoresTableFragment fragment = (ScoresTableFragment) pagerAdapter.instantiateItem(viewPager, position);

        // While hidden no onShow is sent; the new page fragment is not stored either.
        if (visible) {
            if (currentFragment != null) {
                currentFragment.onHide();
            }

            currentFragment = fragment;
            currentFragment.onShow();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onShow() {
        visible = true;
        if (currentFragment != null) {
            currentFragment.onShow();
        }
    }

    @Override
    public void onHide() {
        visible = false;
        if (currentFragment != null) {
            currentFragment.onHide();
        }
    }

    // Switches the pager to the first table of the clicked score group.
    static void selectTab(MainScoresFragment fragment, Discipline.Scores scores, View view) {
        // A group without tables has nothing to select and shows the old-data error instead.
        if (scores.getTables().isEmpty()) {
            fragment.showOldDataError();
        } else {
            String id = scores.getTables().get(0).getId();
            // With order "reversed" the group's last table is chosen, otherwise its first.
            ScoreTable table = fragment.findTable(scores.getOrder() != null && scores.getOrder().equalsIgnoreCase("reversed")
                    ? scores.getTables().get(scores.getTables().size() - 1).getId() : id);
            Iterator<ScoreTable> iterator = fragment.scoreTables.iterator();
            int position = 0;
            // The iterator advances until the target tid matches, counting the tables skipped, so
            // position is the target's index: for [t1, t2, t3] and target t2, t1 fails (position
            // 1) and t2 stops the loop.
            while (iterator.hasNext() && !iterator.next().getTid().equalsIgnoreCase(table.getTid())) {
                position++;
            }
            // Events are logged only when the tap actually changes the page; the group name picks
            // the event.
            if (fragment.viewPager.getCurrentItem() != position) {
                if (scores.getName().equals("Tabela")) {
                    fragment.analyticsLogger.logGoogleAnalyticsEvent("Score", "ViewTable",
                            new String[]{NavigationEvents.byTapTableButton,
                            fragment.getMainActivity().getSelectedDiscipline().getName()});
                }
                if (scores.getName().equals("Terminarz")) {
                    fragment.analyticsLogger.logGoogleAnalyticsEvent("Score", "ViewTimetable",
                            new String[]{NavigationEvents.byTapTimetableButton,
                            fragment.getMainActivity().getSelectedDiscipline().getName()});
                }
                if (scores.getName().equals("Wyniki")) {
                    fragment.analyticsLogger.logGoogleAnalyticsEvent("Score", "ViewScore",
                            new String[]{NavigationEvents.byTapScoreButton,
                            fragment.getMainActivity().getSelectedDiscipline().getName()});
                }
                if (scores.getName().equals("Strzelcy")) {
                    fragment.analyticsLogger.logGoogleAnalyticsEvent("Score", "ViewScorers",
                            new String[]{NavigationEvents.byTapScorersButton,
                            fragment.getMainActivity().getSelectedDiscipline().getName()});
                }
            }
            // Switches without animation; the pager calls onPageSelected only if the position
            // changes.
            fragment.viewPager.setCurrentItem(position, false);
            LinearLayout tabs = (LinearLayout) ViewUtils.findById(fragment.getView(), R.id.scores_tabs);
            // Only the tapped header view ends up selected; every other header is cleared.
            for (int index = 0; index < tabs.getChildCount(); index++) {
                View child = tabs.getChildAt(index);
                child.setSelected(child == view);
            }
        }
    }
}
