/*
 * Shows the selected discipline's live blogs in a three-page pager (upcoming, live, finished) with
 * one tab button per page. onCreateView hides the tabs, pager and separator and builds a request
 * for the discipline's live path. lazyInitialize fires that request only once. The static helpers
 * take the fragment as a parameter and work on it from outside an instance: onLiveBlogsLoaded
 * fills the pager from liveBlogs and reveals it, and showLoadingError reports a failed request.
 * Work handed to executeAfterDataDownloaded waits in pendingActions until the data counts as
 * loaded.
 */
package pl.privozo.sport.fragments;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.api.news.requests.LiveBlogsRequest;
import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.ads.SponsoringAd;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.adapters.LiveBlogsPagerAdapter;
import pl.privozo.sport.internal.listeners.DisciplineListener;
import pl.privozo.sport.internal.listeners.FragmentActionListener;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.ui.text.style.CustomTypeFaceTextSpan;
import pl.privozo.sport.internal.ui.widgets.NonSwipeableViewPager;
import pl.privozo.sport.internal.ui.widgets.PagerChangeListener;
import pl.privozo.sport.internal.utils.ViewUtils;
import pl.privozo.sport.timing.AnalyticsTracker;

import tv.ekstraklasa.R;

public class MainLiveFragment extends BaseFragment
		implements FragmentActionListener, DisciplineListener, PagerChangeListener {
	static final String TAG5 = MainLiveFragment.class.getSimpleName();

	@Inject
	AnalyticsTracker actionTimer;

	@Inject
	GoogleAnalyticsLogger analytics;
	@Inject
	PrivacyConsentManager consentProvider;

	LiveBlogsRequest liveBlogLoader;
	ViewGroup tabsContainer;
	NonSwipeableViewPager pager;

	List<LiveBlog> liveBlogs;
	LiveBlogsPagerAdapter pagerAdapter;
	LiveBlogsFragment currentFragment;

	private SponsoringAd sponsoringAd;
	/**
	 * Guards the one-time load in lazyInitialize; updateDiscipline clears it so the next
	 * lazyInitialize loads again.
	 */
	private boolean initialized = false;

	/**
	 * Decides whether executeAfterDataDownloaded runs its action now or queues it; set by
	 * markDataLoaded and cleared by updateDiscipline.
	 */
	boolean dataLoaded = false;
	final List<Runnable> pendingActions = new ArrayList<>();

	static void selectTabSmoothly(MainLiveFragment fragment, int position) {
		fragment.selectTab(position, true);
	}

	// Splits the blogs into upcoming, live and finished pages and shows the first non-empty one.
	static void onLiveBlogsLoaded(MainLiveFragment fragment, View view) {
		List<LiveBlog> soonBlogs = new LinkedList<>();
		List<LiveBlog> currentBlogs = new LinkedList<>();
		List<LiveBlog> finishedBlogs = new LinkedList<>();
		for (LiveBlog blog : fragment.liveBlogs) {
			String status = blog.getStatus();
			if (status.equalsIgnoreCase("active")) {
				currentBlogs.add(blog);
				continue;
			}
			if (status.equalsIgnoreCase("inactive")) {
				soonBlogs.add(blog);
				continue;
			}
			finishedBlogs.add(blog);
		}
		fragment.sortBlogs(soonBlogs, true);
		fragment.sortBlogs(currentBlogs, true);
		fragment.sortBlogs(finishedBlogs, false);
		List<List<LiveBlog>> pages = new LinkedList<>();
		pages.add(soonBlogs);
		pages.add(currentBlogs);
		pages.add(finishedBlogs);
		fragment.pagerAdapter = new LiveBlogsPagerAdapter(fragment.getActivity(), pages,
				fragment.getMainActivity().getSelectedDiscipline());
		fragment.pager.setAdapter(fragment.pagerAdapter);
		int soonCount = pages.get(0).size();
		int currentCount = pages.get(1).size();
		int finishedCount = pages.get(2).size();
		// A tab whose page has no blogs is removed from the layout, so isTabSelected reports it as
		// not selected.
		ViewUtils.findById(view, R.id.live_soon).setVisibility(soonCount == 0 ? View.GONE : View.VISIBLE);
		ViewUtils.findById(view, R.id.live_current).setVisibility(currentCount == 0 ? View.GONE : View.VISIBLE);
		ViewUtils.findById(view, R.id.live_finished).setVisibility(finishedCount != 0 ? View.VISIBLE : View.GONE);
		if (soonCount > 0) {
			fragment.selectTab(0, false);
			hideEmptyMessage(view);
		} else if (currentCount > 0) {
			fragment.selectTab(1, false);
			hideEmptyMessage(view);
		} else {
			if (finishedCount <= 0) {
				TextView emptyMessage = ViewUtils.findById(view, R.id.live_empty);
				// The title and body are joined by a blank line; the title's own length marks
				// where the title spans end and the body span starts.
				String text = fragment.getString(R.string.live_empty) + "\n\n"
						+ fragment.getString(R.string.live_empty_body);
				int titleLength = fragment.getString(R.string.live_empty).length();
				SpannableStringBuilder builder = new SpannableStringBuilder(text);
				builder.setSpan(new CustomTypeFaceTextSpan(fragment.getActivity(), "fonts/titillium-bold-italic.otf"),
						0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new RelativeSizeSpan(1.5F), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new CustomTypeFaceTextSpan(fragment.getActivity(), "fonts/titillium-semi.otf"),
						titleLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				emptyMessage.setText(builder);
				emptyMessage.setVisibility(View.VISIBLE);
				return;
			}
			fragment.selectTab(2, false);
			hideEmptyMessage(view);
		}
		fragment.tabsContainer.setVisibility(View.VISIBLE);
		fragment.pager.setVisibility(View.VISIBLE);
		ViewUtils.findById(view, R.id.live_tabs_separator).setVisibility(View.VISIBLE);
		// The selected page, so that onShow below reaches the visible list.
		fragment.currentFragment = (LiveBlogsFragment) fragment.pagerAdapter.instantiateItem(fragment.pager, fragment.pager.getCurrentItem());
		fragment.onShow();
	}

	static void showLoadingError(MainLiveFragment fragment, ApiRequest error) {
		fragment.showLoadingErrorMessage(error, true, null);
	}

	static Discipline getSelectedDisciplineOf(MainLiveFragment fragment) {
		return fragment.getMainActivity().getSelectedDiscipline();
	}

	/**
	 * Runs queued actions in the order they were added, then empties the queue so none runs twice.
	 */
	static void runPendingActions(MainLiveFragment fragment) {
		for (Runnable runnable : fragment.pendingActions) {
			runnable.run();
		}
		fragment.pendingActions.clear();
	}

	/**
	 * Sets dataLoaded, so later executeAfterDataDownloaded calls run at once. Always returns true.
	 */
	static boolean markDataLoaded(MainLiveFragment fragment) {
		fragment.dataLoaded = true;
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Injection must happen before the ad reads consentProvider below.
		getSportApplication().getApplicationComponent().inject(this);
		final View view = inflater.inflate(R.layout.live_fragment, container, false);
		tabsContainer = ViewUtils.findById(view, R.id.live_tabs);
		tabsContainer.setVisibility(View.GONE);
		sponsoringAd = (SponsoringAd) view.findViewById(R.id.sponsoring_ad);
		sponsoringAd.initializeAd(consentProvider.getConsentData());

		View separatorView = ViewUtils.findById(view, R.id.live_tabs_separator);

		// view pager
		this.pager = ViewUtils.findById(view, R.id.live_pager);
		this.pager.setVisibility(View.GONE);
		// With three pages, a limit of 2 keeps every page's fragment alive whichever page is
		// current, so switching tabs does not rebuild the lists.
		this.pager.setOffscreenPageLimit(2);
		this.pager.setOnPageChangeListener(this);

		separatorView.setVisibility(View.GONE);

		// tabs
		ViewUtils.findById(view, R.id.live_soon).setOnClickListener(new MainLiveSoonTabClickListener(this));
		ViewUtils.findById(view, R.id.live_current).setOnClickListener(new MainLiveNowTabClickListener(this));
		ViewUtils.findById(view, R.id.live_finished).setOnClickListener(new MainLiveFinishedTabClickListener(this));

		initializeProgressBarLayout(view);

		// The request starts with the discipline selected at creation; updateDiscipline later
		// changes its list id.
		String livePath = getMainActivity().getSelectedDiscipline().getLivePath();
		liveBlogLoader = new LiveBlogsRequest(getActivity(), livePath);
		liveBlogLoader.setSuccessListener(new MainLiveResponseListener(this));
		liveBlogLoader.setErrorListener(new MainLiveErrorListener(this));

		ViewUtils.setCustomTypeface(tabsContainer, "fonts/roboto-condensed-bold.ttf", true);

		notifyActivity();
		return view;
	}

	private void sortBlogs(final List<LiveBlog> blogsList, final boolean reverseOrder) {
		// The comparator gets this fragment and the reverse flag; the list is sorted in place.
		Collections.sort(blogsList, new LiveBlogStartDateComparator(this, reverseOrder));
	}

	@Override
	public void lazyInitialize() {
		// Runs on every call, before and after the first load.
		findAndNotifyLists((ViewGroup) getView());
		if (!initialized) {
			initialized = true;
			loadLiveBlogs();
		}
	}

	/**
	 * True only when the fragment view exists and the tab is both marked selected and visible;
	 * false before the view is created.
	 */
	private boolean isTabSelected(int viewId) {
		boolean selected = false;
		if (getView() != null) {
			View view = ViewUtils.findById(getView(), viewId);
			if ((view.isSelected()) && (view.getVisibility() == View.VISIBLE)) {
				selected = true;
			}
		}
		return selected;
	}

	public LiveCategory getCurrentPage() {
		// Tabs are checked live, finished, then upcoming; UNDEFINED is returned before data
		// arrives or when every page is empty.
		LiveCategory result = LiveCategory.UNDEFINED;
		if (isTabSelected(R.id.live_current)) {
			result = LiveCategory.LIVE_NOW;
		} else if (isTabSelected(R.id.live_finished)) {
			result = LiveCategory.FINISHED;
		} else if (isTabSelected(R.id.live_soon)) {
			result = LiveCategory.SOON;
		}
		return result;
	}


	public void executeAfterDataDownloaded(Runnable runnable) {
		if (dataLoaded) {
			runnable.run();
		} else {
			pendingActions.add(runnable);
		}
	}

	/**
	 * Starts timing, shows progress and fires the request.
	 */
	private void loadLiveBlogs() {
		actionTimer.startActionTime();
		startProgressBar();
		liveBlogLoader.execute();
	}

	private static void hideEmptyMessage(View v) {
		TextView emptyMessage = ViewUtils.findById(v, R.id.live_empty);
		emptyMessage.setVisibility(View.GONE);
	}

	/**
	 * Needs the fragment view to exist. Exactly one tab is marked selected, the one whose index
	 * matches position, so getCurrentPage stays in step with the pager.
	 */
	private void selectTab(int position, boolean smoothScroll) {
		this.pager.setCurrentItem(position, smoothScroll);

		final View fragmentView = getView();
		ViewUtils.findById(fragmentView, R.id.live_soon).setSelected(position == 0);
		ViewUtils.findById(fragmentView, R.id.live_current).setSelected(position == 1);
		ViewUtils.findById(fragmentView, R.id.live_finished).setSelected(position == 2);
	}

	@Override
	public void updateDiscipline(boolean reload) {
		// The new path is always stored, so the next request targets the current discipline even
		// if nothing reloads now.
		liveBlogLoader.setLiveBlogListId(getMainActivity().getSelectedDiscipline().getLivePath());

		// With reload and prior initialization, data is fetched again at once while the old pages
		// stay visible. Without reload, the state is reset and the views hidden, so the next
		// lazyInitialize loads from scratch. If never initialized, only the path changes.
		if (reload && initialized) {
			loadLiveBlogs();
			return;
		} else if (initialized) {
			initialized = false;
			dataLoaded = false;
			tabsContainer.setVisibility(View.GONE);
			pager.setVisibility(View.GONE);
			ViewUtils.findById(getView(), R.id.live_tabs_separator).setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int i) {
		// The adapter returns the page fragment for index i. The previous page is hidden before
		// the new one is shown, so at most one list is active.
		LiveBlogsFragment fragment = (LiveBlogsFragment) pagerAdapter
				.instantiateItem(pager, i);
		if (currentFragment != null) {
			currentFragment.onHide();
		}
		currentFragment = fragment;
		currentFragment.onShow();
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
