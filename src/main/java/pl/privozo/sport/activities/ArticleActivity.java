package pl.privozo.sport.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.internal.adapters.ArticlePagerAdapter;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.ui.PageCallback;
import pl.privozo.sport.internal.ui.PageChangeAdapter;
import pl.privozo.sport.internal.ui.PageChangeReason;
import pl.privozo.sport.internal.utils.ArticleSharer;
import pl.privozo.sport.internal.utils.ViewUtils;
import pl.privozo.sport.timing.AnalyticsTracker;

import tv.ekstraklasa.R;

/**
 * Article detail: a pager over the news list the article was opened from, starting at its item. A
 * push opens a pager of that one article. Leaving returns to the main screen, which is started
 * again when the article was the first screen of the task (a push).
 */
public class ArticleActivity extends BaseFragmentActivity implements PageCallback {

    /**
     * Filled by the inject call in onCreate; they must not be used before it.
     */
    AnalyticsTracker analyticsTracker;
    GoogleAnalyticsLogger analyticsLogger;
    ArticleSharer articleSharer;

    private ViewPager pager;
    private ArticlePagerAdapter adapter;
    private List<NewsList.Item> items;
    /**
     * The page last selected. onPageSelected compares the new page against it to tell next from
     * previous.
     */
    private int currentPosition;

    /**
     * Guards notifyKropka so the action timer is stopped at most once per activity instance.
     */
    private boolean kropkaNotified = false;

    /**
     * The index is the item's position in the list; it is ignored unless a list is passed and
     * "single" is unset.
     */
    public static void startActivity(Context context, NewsList.Item item, NewsList list, int index,
                                     boolean videoOverlayOnly, String newsCategory, Discipline discipline) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("list", list);
        intent.putExtra("index", index);
        intent.putExtra("videoOverlayOnly", videoOverlayOnly);
        intent.putExtra("newsCategory", newsCategory);
        intent.putExtra("discipline", discipline);
        context.startActivity(intent);
    }

    /**
     * An intent for one article without its list, as a push opens it: the pager holds only that
     * item when singleArticle is set, and a push source makes a live blog count as opened from a
     * push.
     */
    public static Intent prepareIntent(Activity activity, boolean usePushSource, NewsList.Item item,
                                       boolean singleArticle) {
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("single", singleArticle);
        intent.putExtra("push", usePushSource);
        if (usePushSource) {
            intent.putExtra("newsCategory", NavigationEvents.fromPush);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the pager exists, because the page listener logs through
        // analyticsLogger.
        getApplicationComponent().inject(this);
        setContentView(R.layout.article_activity);
        initToolbar();
        showActionBarBackButton();
        updateTitle(R.string.app_name);

        Intent intent = getIntent();
        NewsList list = (NewsList) intent.getSerializableExtra("list");
        // With no list, or with "single" set, the pager has one page at position 0, whatever
        // "index" says.
        if (list == null || intent.getBooleanExtra("single", false)) {
            items = new ArrayList<>();
            items.add((NewsList.Item) intent.getSerializableExtra("item"));
            currentPosition = 0;
        } else {
            items = list.getItems();
            currentPosition = intent.getIntExtra("index", 0);
        }
        // A restored index wins over the extra, so recreation keeps the page that was on screen.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("index", currentPosition);
        }

        adapter = new ArticlePagerAdapter(this, items, intent.getBooleanExtra("videoOverlayOnly", false),
                intent.getStringExtra("newsCategory"), (Discipline) intent.getSerializableExtra("discipline"),
                intent.getBooleanExtra("push", false));
        pager = (ViewPager) ViewUtils.findById(this, R.id.pager);
        pager.setAdapter(adapter);
        // The start page is set before the listener is added, so it is not reported as a page
        // change. The listener gets the start position.
        pager.setCurrentItem(currentPosition);
        pager.addOnPageChangeListener(new PageChangeAdapter(currentPosition, this));
    }

    public ArticlePagerAdapter getAdapter() {
        return adapter;
    }

    public int getArticlesCount() {
        return adapter.getCount();
    }

    public void navigateToNextArticle() {
        // Does nothing on the last page; there is no wrap-around.
        if (pager.getCurrentItem() < adapter.getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }

    public void navigateToPreviousArticle() {
        // Does nothing on the first page.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }
    }

    public void notifyKropka() {
        if (!kropkaNotified) {
            kropkaNotified = true;
            analyticsTracker.stopActionTime();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Logs the article opened from the detail, by swipe or by the previous and next buttons.
     */
    @Override
    public void onPageSelected(int position, PageChangeReason reason) {
        String label;
        switch (reason) {
            case SWIPE_LEFT:
                label = NavigationEvents.fromDetailBySwipeLeft;
                break;
            case SWIPE_RIGHT:
                label = NavigationEvents.fromDetailBySwipeRight;
                break;
            default:
                // The direction comes from the old position: 2 to 3 logs next, 3 to 2 logs
                // previous, and an equal position logs previous.
                label = position > currentPosition ? NavigationEvents.fromDetailByTapButtonNext
                        : NavigationEvents.fromDetailByTapButtonPrev;
                break;
        }
        // Must come after the label is chosen, because the default branch reads the old value.
        currentPosition = position;
        NewsList.Item item = items.get(position);
        // The labels of an article opened from the list, with the way it was reached in front.
        Discipline discipline = (Discipline) getIntent().getSerializableExtra("discipline");
        List<String> labels = new ArrayList<>();
        labels.add(label);
        // Null when the intent had no category, as from prepareIntent without a push source; it is
        // added as it is.
        labels.add(getIntent().getStringExtra("newsCategory"));
        if (discipline != null) {
            labels.add(discipline.getName());
        }
        labels.add(item.getTitle());
        labels.add(item.getType());
        analyticsLogger.logGoogleAnalyticsEvent("Article", "Open", labels.toArray(new String[0]));
        // Makes onPrepareOptionsMenu check Share again for the new page.
        invalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    /**
     * Share is offered once the article on screen has loaded.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_share).setVisible(adapter.getArticle(pager.getCurrentItem()) != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            articleSharer.shareArticle(this, adapter.getArticle(pager.getCurrentItem()));
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every item counts as handled, so the superclass never sees a menu click.
        return true;
    }

    /**
     * Returns to the main screen already in the task, or starts it when the article was opened
     * from a push; the main screen counts the return as an open from the detail.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from_article", true);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, removing the
        // screens above it and delivering this intent to it. If none exists, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing as well removes the article even when no main screen was in the task.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where it overrides the "index" extra.
        outState.putInt("index", pager.getCurrentItem());
    }
}
