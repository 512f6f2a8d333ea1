/*
 * Runs the app's main screen: a drawer of disciplines beside a tab host whose tabs are kept in
 * step with a ViewPager through TabHostPagerAdapter. onCreate loads disciplines from
 * DisciplineRepository and builds the tabs in the order news, scores, live, then the
 * AppInfo.isEkstraklasa() tab or the ofsajd tab, then more. Page changes come back through
 * onPageSelected into handlePageSelected, which logs analytics, locks or unlocks the drawer, shows
 * hints and swaps onShow/onHide between fragments. A selected discipline is shared state read by
 * the title, the menu and every tab fragment. Calendar export collects the scores fragment's
 * tables, fetches any not yet loaded, and writes each match as an event through CalendarHelper.
 */
package pl.privozo.sport.activities;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pushwoosh.BasePushMessageReceiver;
import com.pushwoosh.BaseRegistrationReceiver;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.Discipline.Scores;
import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.api.news.beans.ScoreTable.Cell;
import pl.privozo.api.news.beans.ScoreTable.Entries;
import pl.privozo.api.news.beans.ScoreTable.Row;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.fragments.MainEkstraklasaFragment;
import pl.privozo.sport.fragments.MainLiveFragment;
import pl.privozo.sport.fragments.MainMoreFragment;
import pl.privozo.sport.fragments.MainNewsFragment;
import pl.privozo.sport.fragments.MainOfsajdFragment;
import pl.privozo.sport.fragments.MainScoresFragment;
import pl.privozo.sport.fragments.common.AbstractNewsFragment;
import pl.privozo.sport.internal.adapters.DisciplineAdapter;
import pl.privozo.sport.internal.adapters.TabHostPagerAdapter;
import pl.privozo.sport.internal.data.DisciplineRepository;
import pl.privozo.sport.internal.listeners.DisciplineListener;
import pl.privozo.sport.internal.listeners.FragmentActionListener;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.CustomAlertDialogBuilder;
import pl.privozo.sport.internal.ui.DrawerListenerAdapter;
import pl.privozo.sport.internal.ui.PageCallback;
import pl.privozo.sport.internal.ui.PageChangeReason;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.CalendarHelper;
import pl.privozo.sport.internal.utils.ViewUtils;
import pl.privozo.sport.timing.AnalyticsTracker;
import pl.privozo.api.news.requests.ScoreTableRequest;

import tv.ekstraklasa.R;

public class MainActivity extends BaseFragmentActivity implements PageCallback {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Bundle key for the current tab's tag, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String TAB_KEY = "tab";

    private DisciplineRepository dataManager;

    TabHost tabHost;

    ViewPager viewPager;

    TabHostPagerAdapter tabAdapter;

    DrawerLayout drawerLayout;

    @Inject
    GoogleAnalyticsLogger analyticsTracker;

    @Inject
    AnalyticsTracker analytics;

    /**
     * Fragment that last got onShow; handlePageSelected calls onHide on it before the next page
     * becomes current.
     */
    BaseFragment currentFragment;

    /**
     * Stays null when the repository returns no disciplines, so any code reading it needs the
     * non-empty path of onCreate to have run.
     */
    Discipline selectedDiscipline = null;

    MenuItem selectDisciplineItem;

    MenuItem aboutTeamItem;

    MenuItem calendarItem;

    /**
     * Read by onPrepareOptionsMenu: while the drawer is open, buttons count as openable only if
     * this is above zero.
     */
    int drawerOpenCount;

    /**
     * Last drawer slide fraction, reapplied to the select-discipline icon in onPrepareOptionsMenu
     * so the shift survives menu rebuilds.
     */
    float drawerOffset = 0.f;

    /**
     * Also serves as a run-once flag: notifyFragmentsInitialized does its work only while this is
     * null.
     */
    private Handler handler;

    /**
     * Registration of the receivers
     */
    private BaseRegistrationReceiver registrationReceiver;

    private BasePushMessageReceiver pushReceiver;

    /**
     * Set in onCreate so the launch timer is stopped exactly once, at the first
     * notifyFragmentsInitialized.
     */
    private boolean launchPending;

    CustomAlertDialog dialog;

    boolean hasPendingUpdate;

    /**
     * Set only on a fresh start from an intent carrying from_article, and cleared by the first
     * handlePageSelected.
     */
    private boolean openedFromArticle;

    /**
     * Like openedFromArticle but for the app_start extra; when both are set, handlePageSelected
     * reports DirectOpen.
     */
    private boolean directOpen = false;

    /**
     * Fades two buttons and slides the select-discipline icon as the drawer moves. Alpha runs from
     * 255 when closed to 0 when open, e.g. offset 0.5 gives 255 - round(127.5) = 127. It
     * dereferences selectDisciplineItem, so it must not run before onCreateOptionsMenu has stored
     * the menu items.
     */
    void setDrawerOffset(float offset) {
        drawerOffset = offset;
        int alpha = 255 - Math.round(255.0F * offset);
        fadeActionBarButton(aboutTeamItem, alpha);
        fadeActionBarButton(calendarItem, alpha);
        int iconShift = ViewUtils.deviceIndependent(this, 1, 28);
        selectDisciplineItem.getActionView().findViewById(android.R.id.icon)
                .setTranslationX(Math.round(iconShift * drawerOffset));
    }

    /**
     * Returns false without doing anything when the new discipline has the same id as the current
     * one. Otherwise it updates the title and tells every tab fragment that implements
     * FragmentActionListener, passing true only to the page now on screen. selectedDiscipline must
     * already be set.
     */
    boolean changeDiscipline(Discipline discipline) {
        boolean changed = false;
        if (!selectedDiscipline.getId().equals(discipline.getId())) {
            selectedDiscipline = discipline;
            updateTitleForDiscipline();
            switch (getCurrentTabType()) {
                default:
                    break;
            }
            for (int index = 0; index < tabAdapter.getCount(); index++) {
                Fragment fragment = tabAdapter.getFragmentItem(index);
                if (fragment instanceof FragmentActionListener) {
                    ((FragmentActionListener) fragment).updateDiscipline(index == viewPager.getCurrentItem());
                }
            }
            changed = true;
        }
        return changed;
    }

    void showCalendarErrorDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.title(getString(R.string.error_connection_title));
        builder.content(getString(R.string.error_calendar_content));
        builder.positive(getString(R.string.error_button_understand));
        // Only one error dialog is shown at a time
        if (dialog == null || !dialog.isShowing()) {
            dialog = builder.build();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setClickListener(new MainDialogClickListener(this));
            dialog.show();
        }
    }

    /**
     * Finds the first adapter page whose class is exactly MainScoresFragment; a subclass would not
     * match. Nothing happens when that fragment is missing or has no table list yet.
     */
    void addScoresToCalendar() {
        TabHostPagerAdapter adapter = (TabHostPagerAdapter) viewPager.getAdapter();
        MainScoresFragment scoresFragment = null;
        for (int index = 0; index < adapter.getCount(); index++) {
            Fragment fragmentItem = adapter.getFragmentItem(index);
            if (fragmentItem != null && fragmentItem.getClass() == MainScoresFragment.class) {
                scoresFragment = (MainScoresFragment) adapter.getFragmentItem(index);
                break;
            }
        }
        if (scoresFragment != null && scoresFragment.getScoreTableList() != null) {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
            builder.title(getString(R.string.scores_addtocal_collecting_title));
            builder.content(getString(R.string.scores_addtocal_collecting_body));
            // The progress dialog cannot be cancelled by touch or the default cancel, so it stays
            // up until the background work dismisses it; back key presses go to BackKeyListener.
            final CustomAlertDialog progressDialog = builder.build();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new BackKeyListener(this));
            progressDialog.show();
            // The collecting work runs on a new thread in ScoresUpdateRunnable, which receives the
            // fragment and this dialog.
            new Thread(new ScoresUpdateRunnable(this, scoresFragment, progressDialog)).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because analytics and analyticsTracker are used by later
        // lifecycle callbacks.
        getApplicationComponent().inject(this);

        setContentView(R.layout.main_activity);

        initToolbar();

        launchPending = true;

        dataManager = new DisciplineRepository(this);

        // With no disciplines the activity shows only the connection error dialog, and
        // drawerLayout, tabHost, viewPager and tabAdapter stay null; the later callbacks skip them.
        List<Discipline> disciplines = dataManager.getDisciplines();
        if (disciplines.size() == 0) {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
            builder.title(getString(R.string.error_connection_title));
            builder.content(getString(R.string.error_connection_content));
            builder.positive(getString(R.string.error_button_understand));
            final CustomAlertDialog dialog = builder.build();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setClickListener(new MainDialogListener(MainActivity.this));
            dialog.show();
        } else {
            // The repository's default discipline becomes the starting selection, and the title
            // follows it.
            selectedDiscipline = dataManager.getDefaultDiscipline();

            updateTitleForDiscipline();
            drawerLayout = (DrawerLayout) ViewUtils.findById(this, R.id.main_drawer);
            drawerLayout.setDrawerListener(new DrawerListenerAdapter(new MainDrawerListener(this)));

            // The discipline list in the drawer is filled only when AppInfo.isEkstraklasa() is
            // true; otherwise the drawer is set up without it.
            if (AppInfo.isEkstraklasa()) {
                DisciplineAdapter adapter = new DisciplineAdapter(this, dataManager.getDisciplines());

                ListView disciplines_view = (ListView) ViewUtils.findById(this, R.id.main_disciplines);
                disciplines_view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                disciplines_view.setAdapter(adapter);
                // Checks the row at the selected discipline's index so the single-choice list
                // opens with the current discipline marked.
                disciplines_view.setItemChecked(dataManager.getDisciplineIndex(selectedDiscipline), true);
                disciplines_view.setOnItemClickListener(new MainDisciplineClickListener(MainActivity.this, disciplines_view));
            }

            tabHost = (TabHost) ViewUtils.findById(this, android.R.id.tabhost);
            tabHost.setup();

            viewPager = (ViewPager) ViewUtils.findById(this, R.id.main_pager);
            // With at most five tabs, a limit of four keeps every page alive from any position, so
            // loops over getFragmentItem and the onShow/onHide swaps can reach each tab's
            // fragment.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setPageMargin(ViewUtils.deviceIndependent(MainActivity.this, 1, 4));
            viewPager.addOnPageChangeListener(new MainPageChangeListener(MainActivity.this));

            tabAdapter = new TabHostPagerAdapter(this, tabHost, viewPager);

            // Tab order fixes the positions used elsewhere: 0 news, 1 scores, 2 live, 3 the league
            // tab or ofsajd, 4 more. handlePageSelected and onPrepareOptionsMenu test these
            // indexes directly.
            tabAdapter.addTab(MainTab.NEWS, createTabSpec(MainTab.NEWS), MainNewsFragment.class, null);
            tabAdapter.addTab(MainTab.SCORES, createTabSpec(MainTab.SCORES), MainScoresFragment.class, null);
            tabAdapter.addTab(MainTab.LIVE, createTabSpec(MainTab.LIVE), MainLiveFragment.class, null);
            // Called only after the tab is added, because setTabWidth reads the child view at that
            // index from the tab widget.
            setTabWidth(0, 30);

            if (AppInfo.isEkstraklasa()) {
                tabAdapter.addTab(MainTab.EKSTRAKLASA, createTabSpec(MainTab.EKSTRAKLASA), MainEkstraklasaFragment.class, null);
                setTabWidth(3, 35);
            } else {
                tabAdapter.addTab(MainTab.OFSAJD, createTabSpec(MainTab.OFSAJD), MainOfsajdFragment.class, null);
            }

            tabAdapter.addTab(MainTab.MORE, createTabSpec(MainTab.MORE), MainMoreFragment.class, null);

            // Restores the tab saved by onSaveInstanceState using the tag from createTabSpec.
            if (savedInstanceState != null && savedInstanceState.containsKey(TAB_KEY)) {
                tabHost.setCurrentTabByTag(savedInstanceState.getString(TAB_KEY));
            }

            tabAdapter.setOnPageChangeListener(this);

            // Both launch flags are read only on a fresh creation; after a restore they stay
            // false.
            if(savedInstanceState == null && getIntent().getBooleanExtra("app_start", false)) {
                directOpen = true;
            }
            if(savedInstanceState == null && getIntent().getBooleanExtra("from_article", false)) {
                openedFromArticle = true;
            }

            Log.i(TAG, "Kropka#stopLaunchTimeLog");
        }
    }

    @Override
    protected int getCalendarHintMargin() {
        // One action-bar width, doubled for a team discipline, e.g. a 48 px width gives 96 px.
        // Team disciplines can show the extra about-team button in onPrepareOptionsMenu.
        return getResources().getDimensionPixelSize(R.dimen.ab_width) * (getSelectedDiscipline().isTeamDiscipline() ? 2 : 1);
    }

    public Discipline getSelectedDiscipline() {
        return selectedDiscipline;
    }

    /**
     * Builds a tab indicator from main_tab_item: a text label and an icon whose image changes with
     * state. The tag chosen here is the key saved and restored through TAB_KEY. The EKSTRAKLASA
     * tab reuses the ofsajd images.
     */
    private TabHost.TabSpec createTabSpec(MainTab type) {
        int title = type.getTextId();
        int image_default = 0;
        int image_selected = 0;
        String tag = "";

        switch (type) {
            case NEWS:
                tag = "news";
                image_default = R.drawable.main_tabs_news_default;
                image_selected = R.drawable.main_tabs_news_selected;
                break;
            case SCORES:
                tag = "scores";
                image_default = R.drawable.main_tabs_scores_default;
                image_selected = R.drawable.main_tabs_scores_selected;
                break;
            case LIVE:
                tag = "live";
                image_default = R.drawable.main_tabs_live_default;
                image_selected = R.drawable.main_tabs_live_selected;
                break;
            case OFSAJD:
                tag = "ofsajd";
                image_default = R.drawable.main_tabs_ofsajd_default;
                image_selected = R.drawable.main_tabs_ofsajd_selected;
                break;
            case EKSTRAKLASA:
                tag = "ekstraklasa";
                image_default = R.drawable.main_tabs_ofsajd_default;
                image_selected = R.drawable.main_tabs_ofsajd_selected;
                break;
            case MORE:
                tag = "more";
                image_default = R.drawable.main_tabs_more_default;
                image_selected = R.drawable.main_tabs_more_selected;
                break;
        }

        TabHost.TabSpec spec = tabHost.newTabSpec(tag);
        View view = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null, false);

        TextView text = (TextView) ViewUtils.findById(view, R.id.tab_text);
        text.setText(getString(title));

        // A StateListDrawable uses the first state set that matches, so pressed and selected are
        // added before the empty set, which matches any state and acts as the default.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(PRESSED_STATE, getResources().getDrawable(image_selected));
        drawable.addState(SELECTED_STATE, getResources().getDrawable(image_selected));
        drawable.addState(EMPTY_STATE, getResources().getDrawable(image_default));

        ImageView image = (ImageView) ViewUtils.findById(view, R.id.tab_image);
        image.setImageDrawable(drawable);

        ViewUtils.setCustomTypeface(text, "fonts/roboto-condensed-bold.ttf");

        spec.setIndicator(view);

        return spec;
    }

    /**
     * Runs once: later calls do nothing because handler is then non-null. The tab refresh is
     * posted instead of run inline, so it happens after the current message on the main thread.
     */
    public void notifyFragmentsInitialized() {
        if (handler == null) {
            if (launchPending) {
                launchPending = false;
                analytics.stopLaunchTime();
            }

            handler = new Handler();
            handler.post(new MainTabRefreshRunnable(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open discipline drawer first and only leaves the screen when the drawer
        // is closed or was never created.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        selectDisciplineItem = menu.findItem(R.id.menu_select_discipline);
        aboutTeamItem = menu.findItem(R.id.menu_about_team);
        calendarItem = menu.findItem(R.id.menu_calendar);

        // The three items are kept in fields because setDrawerOffset and onPrepareOptionsMenu
        // change them later.
        updateActionBarButton(selectDisciplineItem);
        updateActionBarButton(aboutTeamItem);
        updateActionBarButton(calendarItem);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Without disciplines there are no tabs or drawer, only the error dialog.
        if (drawerLayout == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        boolean isOpen = drawerLayout.isDrawerOpen(Gravity.END);
        // Buttons may show only when the drawer is unlocked and either closed or drawerOpenCount
        // is above zero. For example, an open drawer with a count of 0 hides the calendar and
        // about-team buttons.
        boolean canOpen = (drawerLayout.getDrawerLockMode(Gravity.END) == DrawerLayout.LOCK_MODE_UNLOCKED) && (!isOpen || drawerOpenCount > 0);
        // Calendar appears only on the scores page, position 1, and only when
        // AppInfo.isEkstraklasa() is true. The select button hides on the more page, position 4.
        calendarItem.setVisible(viewPager.getCurrentItem() == 1 && canOpen && AppInfo.isEkstraklasa());
        selectDisciplineItem.setVisible(viewPager.getCurrentItem() != 4);
        if (aboutTeamItem != null) {
            aboutTeamItem.setVisible(getSelectedDiscipline().isTeamDiscipline() && canOpen);
        }

        // Change button offset
        int offset = ViewUtils.deviceIndependent(this, 1, 28);
        View view = selectDisciplineItem.getActionView().findViewById(android.R.id.icon);
        view.setTranslationX(Math.round(offset * drawerOffset));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.getBooleanExtra("from_article", false) && getCurrentFragment() instanceof AbstractNewsFragment) {
            // The event is logged only when the current tab holds an AbstractNewsFragment and
            // the intent comes from an article.
            int newsPageNr = ((AbstractNewsFragment)getCurrentFragment()).getNewsPageNr();
            analyticsTracker.logGoogleAnalyticsEvent("List", "View",
            getString(getCurrentTabType().getTextId()), getSelectedDiscipline().getName(),
            "OpenFromDetail", String.format("Scroll%d", newsPageNr));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receivers are registered here and unregistered in onPause, so each pair brackets one
        // visible period.
        registerReceivers();
        analytics.gotFocus();
        // tabAdapter is null when onCreate found no disciplines.
        if (tabAdapter != null) {
            logTabImpression();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
    }

    @Override
    public void onStop() {
        analytics.lostFocus();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch returns true, including for items this method does not handle.
        if (item.getItemId() == R.id.menu_about_team) {
            AnalyticsHelper.sendPartialRequest(getApplicationContext());

            Intent intent = new Intent(MainActivity.this, AboutTeamActivity.class);
            // The whole selected discipline object goes to AboutTeamActivity under the key team.
            intent.putExtra("team", selectedDiscipline);
            analyticsTracker.logGoogleAnalyticsEvent("Team", "View",
            selectedDiscipline.getName(), getString(tabAdapter.getTabType(viewPager.getCurrentItem()).getTextId()));
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_calendar) {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
            builder.title(getString(R.string.scores_addtocal_title));
            builder.content(getString(getSelectedDiscipline().isTeamDiscipline() ? R.string.scores_addtocal_team : R.string.scores_addtocal_ekstraklasa));
            builder.positive(getString(R.string.scores_addtocal_ok));
            builder.negative(getString(R.string.dialog_nothanks));
            final CustomAlertDialog dialog = builder.build();
            dialog.setCanceledOnTouchOutside(false);
            // MainCalendarDialogListener gets the dialog and decides what happens on the positive
            // and negative buttons.
            dialog.setClickListener(new MainCalendarDialogListener(MainActivity.this, dialog));
            dialog.show();
        } else if (item.getItemId() == R.id.menu_select_discipline && drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        }

        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position, PageChangeReason reason) {
        handlePageSelected(position, reason);
        logTabImpression();
    }

    /**
     * Needs tabAdapter and drawerLayout, so it works only after onCreate took the path with
     * disciplines.
     */
    void handlePageSelected(int position, PageChangeReason reason) {
        switch (tabAdapter.getTabType(position)) {
            case NEWS:
            case EKSTRAKLASA:
                if(getCurrentFragment() instanceof AbstractNewsFragment) {
                    int newsPageNr = ((AbstractNewsFragment) getCurrentFragment()).getNewsPageNr();
                    String interaction = "ChangeCategory";
                    if (directOpen) {
                        interaction = "DirectOpen";
                    } else if (openedFromArticle) {
                        interaction = "OpenFromDetail";
                    }
                    analyticsTracker.logGoogleAnalyticsEvent("List", "View",
                    getString(getCurrentTabType().getTextId()), getSelectedDiscipline().getName(),
                    interaction, String.format("Scroll%d", newsPageNr));
                }
                break;
            case SCORES:
                // Reads the fragment at the pager's current item and casts it to
                // MainScoresFragment, so this assumes that item is the page being selected.
                MainScoresFragment fragment = (MainScoresFragment) tabAdapter.getFragmentItem(viewPager.getCurrentItem());
                int currentSelectedPage = fragment.getCurrentSelectedPage();

                List<Scores> scores = dataManager.getMainDiscipline().getScores();
				// The table view is logged only for a user click, and only when the fragment's
				// sub-page index falls inside the main discipline's score list. For example, index
				// 2 with a list of size 2 is skipped.
				if (scores.size() > currentSelectedPage && scores.get(currentSelectedPage).getName().equals("Tabela")
                    && reason == PageChangeReason.CLICK) {
                    analyticsTracker.logGoogleAnalyticsEvent("Score", "ViewTable",
					NavigationEvents.byTapScoreButton, getSelectedDiscipline().getName());
                }
                break;
            case LIVE:
                if(getCurrentFragment() instanceof MainLiveFragment) { // log only when the current page is the live fragment
                    MainLiveFragment liveFragment = ((MainLiveFragment)getCurrentFragment());
                    // Logging waits until the live fragment has its data, and the page-change
                    // reason goes along with it.
                    liveFragment.executeAfterDataDownloaded(new LiveAnalyticsRunnable(MainActivity.this, liveFragment, reason));
                }
                break;
        }
        // The launch flags describe only the first page shown, so every selection clears them.
        directOpen = false;
        openedFromArticle = false;

        invalidateOptionsMenu();

        Fragment openedFragment = getCurrentFragment();
        if (openedFragment instanceof DisciplineListener) {
            ((DisciplineListener) openedFragment).lazyInitialize();
        }

        // The drawer stays usable on every page except more (4), and except position 3 when
        // AppInfo.isEkstraklasa() is false. Title and menu are refreshed only when the lock mode
        // actually changes.
        if (position != 4 && (AppInfo.isEkstraklasa() || position != 3)) {
            if (drawerLayout.getDrawerLockMode(Gravity.END) != DrawerLayout.LOCK_MODE_UNLOCKED) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                updateTitleForDiscipline();
                invalidateOptionsMenu();
            }
        } else {
            if (drawerLayout.getDrawerLockMode(Gravity.END) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                showDefaultTitle();
                invalidateOptionsMenu();
            }
        }

        // Scores and live each have their own hint layout and preference key, passed to the hint
        // helpers.
        if (position == 1) {
            showHintIfNeededDelayed("scores", R.layout.hint_scores_fragment);
            sendHintRequestIfNew("hint_scores");
        } else if (position == 2) {
            showHintIfNeededDelayed("live", R.layout.hint_live_add_fragment);
            sendHintRequestIfNew("hint_live");
        }

        // Hides the previous fragment before showing the new one. If the new page is not a
        // BaseFragment, currentFragment stays null.
        if (currentFragment != null) {
            currentFragment.onHide();
            currentFragment = null;
        }
        if(openedFragment instanceof BaseFragment){
            currentFragment = (BaseFragment)openedFragment;
            currentFragment.onShow();
        }
    }

    /**
     * Sends the partial request each time the key is missing from default preferences; this method
     * does not write the key.
     */
    private void sendHintRequestIfNew(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(!prefs.contains(key)) {
            AnalyticsHelper.sendPartialRequest(getApplicationContext());
        }
    }

    private Fragment getCurrentFragment() {
        return tabAdapter.getFragmentItem(viewPager.getCurrentItem());
    }

    private void logTabImpression() {
        MainTab newTabType = tabAdapter.getTabType(viewPager.getCurrentItem());
        switch(newTabType) {
            case EKSTRAKLASA:
            case NEWS:
            case SCORES:
            case LIVE:
            case MORE:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabHost != null) {
            outState.putString(TAB_KEY, tabHost.getCurrentTabTag());
        }
    }

    /**
     * Runs DialogCancelRunnable for the given dialog on the UI thread.
     */
    void showDialogOnUiThread(final CustomAlertDialog dialog) {
        runOnUiThread(new DialogCancelRunnable(this, dialog));
    }

    /**
     * Add scores to calendar
     */
    void addScoreTableToCalendar(ScoreTable scores) {
        // A table with no entries adds nothing. Only the first Entries block is read.
        if (scores.getData() == null || scores.getData().size() == 0) {
            return;
        }

        Entries entries = scores.getData().get(0);
        for (Row row : entries.getRows()) {
            StringBuilder dateString = new StringBuilder();
            StringBuilder titleString = new StringBuilder();
            // Cells with no class are skipped. A team cell adds its first value to the title, and
            // a matchDate cell adds all its values to the date. For example, teams A and B with
            // date values x and y give title "A vs. B" and date "x, y". One cell may add to both.
            for (Cell cell : row.getCells()) {
                if (cell.getClazz() == null) {
                    continue;
                }

                if (cell.getClazz().contains("team")) {
                    if (titleString.length() > 0) {
                        titleString.append(" vs. ");
                    }

                    titleString.append(cell.getValues().get(0));
                }

                if (cell.getClazz().contains("matchDate")) {
                    for (String value : cell.getValues()) {
                        if (dateString.length() > 0) {
                            dateString.append(", ");
                        }

                        dateString.append(value);
                    }
                }
            }

            // Rows with no date are skipped. For a team discipline, a row is kept only when its
            // title contains the team's name.
            if (dateString.length() == 0) {
                continue;
            }

            if (getSelectedDiscipline().isTeamDiscipline()) {
                String teamName = getSelectedDiscipline().getName();
                if (!titleString.toString().contains(teamName)) {
                    continue;
                }
            }

            try {
                CalendarHelper calendarHelper = CalendarHelper.getInstance(this);

                Date date = DateUtils.parseDateSimple(dateString.toString());
                // Events are added only when none exists for the same date and title, so running
                // the export twice does not duplicate them. Start and end are the same parsed
                // date, and two reminders are attached.
                if (!calendarHelper.eventExists(date, titleString.toString())) {
                    long eventId = calendarHelper.addEvent(date, date, titleString.toString(), titleString.toString());
                    calendarHelper.addReminder(eventId, 1440);
                    calendarHelper.addReminder(eventId, 60);
                }
            } catch (Throwable e) {
                Log.e(TAG, "Something went wrong with calendar", e);
                runOnUiThread(new DelayedRetryRunnable(this));
                return;
            }
        }
    }

    /**
     * Registers for push messages
     */
    public void registerReceivers() {
        // Fresh receiver objects replace the fields on every call, so unregisterReceivers must run
        // before the next call, or the earlier receivers can no longer be unregistered.
        registrationReceiver = new MainPushReceiver(this);
        pushReceiver = new MainPushMessageReceiver(this);

        // Both action names are prefixed with this app's package name.
        IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
        registerReceiver(pushReceiver, intentFilter);

        //Registration receiver
        registerReceiver(registrationReceiver, new IntentFilter(getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION"));
    }

    /**
     * Exceptions are swallowed, so unregistering a receiver that is not registered, such as after
     * a failed registration, does not crash onPause.
     */
    public void unregisterReceivers() {
        //Unregister receivers on pause
        try {
            unregisterReceiver(pushReceiver);
        } catch (Exception e) {
            //pass through
        }

        try {
            unregisterReceiver(registrationReceiver);
        } catch (Exception e) {
            //pass through
        }

    }

    /**
     * Sets tab n's width through ViewUtils.deviceIndependent. Tab n must already exist, or
     * getChildAt returns null.
     */
    private void setTabWidth(int n, int width) {
        View view = tabHost.getTabWidget().getChildAt(n);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewUtils.deviceIndependent(this, 1, width);
        view.setLayoutParams(params);
    }

    /**
     * Returns currently selected tab
     * @return instance of MainTab represents currently selected tab
     */
    public MainTab getCurrentTabType() {
        return tabAdapter.getTabType(viewPager.getCurrentItem());
    }

    /**
     * The main discipline shows the app name. Any other discipline shows its own name.
     */
    final void updateTitleForDiscipline() {
        if (selectedDiscipline.isMainDiscipline()) {
            showDefaultTitle();
        } else {
            updateTitle(selectedDiscipline.getName());
        }
    }

    private void showDefaultTitle() {
        updateTitle(getString(R.string.app_name));
    }

    public Discipline getMainDiscipline() {
        return dataManager.getMainDiscipline();
    }

    public Discipline getFavouriteDiscipline() {
        return dataManager.getFavouriteDiscipline();
    }

    /**
     * Only tables marked for the calendar whose type starts with "400:" are exported. Tables that
     * already have data are written at once, and the rest are fetched first.
     */
    void exportScoreTables(MainScoresFragment fragment, CustomAlertDialog progressDialog) {
        // Tables without loaded data are fetched first and exported once downloaded
        List<ScoreTable> pending = Collections.synchronizedList(new LinkedList<ScoreTable>());
        for (ScoreTable table : fragment.getScoreTableList()) {
            if (table.isAddToCalendar() && table.getType().startsWith("400:")) {
                if (table.getData() != null) {
                    addScoreTableToCalendar(table);
                    continue;
                }
                pending.add(table);
            }
        }
        // When nothing needs fetching, the progress dialog goes straight to showDialogOnUiThread.
        // Otherwise each request gets the pending list, its table and the dialog.
        if (pending.size() == 0) {
            showDialogOnUiThread(progressDialog);
        } else {
            for (ScoreTable table : pending) {
                ScoreTableRequest request = new ScoreTableRequest(this, table);
                request.setSuccessListener(new ScoreTableResponseListener(this, pending, table, progressDialog));
                request.setErrorListener(new ScoreTableErrorListener(this, pending, table, progressDialog));
                request.execute();
            }
        }
    }
}
