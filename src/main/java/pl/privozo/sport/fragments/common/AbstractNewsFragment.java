/*
 * Shows a paged news list in a RecyclerView, with an Advert row at its head and a Progress row at
 * its tail while a page loads. onCreateView builds the news request, the adapter and the scroll
 * listener. Nothing is fetched until lazyInitialize asks for the first page. After that, the
 * scroll listener fetches further pages, and a refresh or a discipline change starts the list
 * over. All of these share newsList and the adapter's loading flag: whoever sets the flag adds a
 * Progress row, and the request's listeners remove that row when the page ends. A tap opens either
 * the video player or the article screen, and the tab label and selected discipline go along with
 * it.
 */
package pl.privozo.sport.fragments.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.privozo.api.news.beans.Advert;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.api.news.beans.Progress;
import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.api.news.requests.NewsListRequest;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.ArticleViewType;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.adapters.ItemClickListener;
import pl.privozo.sport.internal.adapters.NewsListAdapter;
import pl.privozo.sport.internal.listeners.DisciplineListener;
import pl.privozo.sport.internal.listeners.FragmentActionListener;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.EndlessRecyclerScrollListener;
import pl.privozo.sport.timing.AnalyticsTracker;

import tv.ekstraklasa.R;

public abstract class AbstractNewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener,
        FragmentActionListener, DisciplineListener {

  String tag = this.getClass().getSimpleName();
  /**
   * Holds the list id and the starting point, so every page request reuses this one object.
   */
  NewsListRequest newsListLoader;
  NewsListAdapter adapter;
  /**
   * Set only in lazyInitialize; until then updateDiscipline changes the request settings but loads
   * nothing.
   */
  private boolean initialized = false;
  private RecyclerView recyclerView;
  AnalyticsTracker timer;
  private EndlessRecyclerScrollListener scrollListener;
  GoogleAnalyticsLogger analyticsTracker;
  PrivacyConsentManager consentManager;

  // Lets the error listener reach the inherited protected method
  static void showLoadingError(AbstractNewsFragment fragment, ApiRequest request) {
    fragment.showLoadingErrorMessage(request, false, null);
  }

  protected Discipline getSelectedDiscipline() {
    return getMainActivity().getSelectedDiscipline();
  }

  /**
   * Rows the adapter shows, in order: the head Advert, then news items, and a trailing Progress
   * row while a page loads.
   */
  NewsList newsList = new NewsList();

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    // Injection must come first, because consentManager is read when the adapter is built below.
    getSportApplication().getApplicationComponent().inject(this);
    final View fragmentView = inflater.inflate(R.layout.generic_list_fragment, container, false);
    newsListLoader = new NewsListRequest(getActivity(), getNewsListId());
    // Starting point 0 asks for the first page; NewsSuccessListener moves it forward after each
    // page.
    newsListLoader.setStartingPoint(0);
    newsListLoader.setSuccessListener(new NewsSuccessListener(this));
    newsListLoader.setErrorListener(new NewsErrorListener(this));
    notifyActivity();
    initializeSwipeLayout(fragmentView, this);

    if (this.getActivity() != null) {
      // The list is reset before the adapter is made, so the first row the adapter sees is the
      // Advert.
      resetListToAdvert();
      this.adapter = new NewsListAdapter(this.getActivity(), this.newsList.getAdapterItems(), isVideoOverlayOnly(), consentManager.getConsentData(), this);
      this.recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerView);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext());
      this.recyclerView.setLayoutManager(layoutManager);
      // The scroll listener gets the same layout manager as the list, which lets it tell when the
      // end is near.
      this.scrollListener = new EndlessNewsScrollListener(this, layoutManager);
      this.recyclerView.addOnScrollListener(scrollListener);
      this.recyclerView.setAdapter(this.adapter);
    }
    return fragmentView;
  }

  public int getNewsPageNr() {
    // Returns 0 until onCreateView has built the request.
    return newsListLoader == null ? 0 : newsListLoader.getPageNr();
  }

  protected boolean isVideoOverlayOnly() {
    return false;
  }

  @Override
  public void lazyInitialize() {
    if (!initialized) {
      initialized = true;
      // The list's scroll listener may have asked for the page already, on the list's first
      // layout. The trailing Progress row is the one NewsSuccessListener removes, so the head
      // Advert stays.
      if (!adapter.isLoading()) {
        adapter.setLoading(true);
        // The Progress row goes at the tail, where removeProgressRow will look for it.
        newsList.getAdapterItems().add(new Progress());
        loadNews();
      }
    }
  }

  /**
   * Reloads the list from its first page.
   */
  @Override
  public void onRefresh() {
    // Passing false only means the favourites did not change; the reload still starts from the
    // first page.
    updateDiscipline(false);
  }

  public void openArticle(NewsList.Item item, NewsList source, int indexInNewsList) {
    AnalyticsHelper.sendPartialRequest(getActivity());
    String tabLabel = getCurrentTabLabel();
    timer.startActionTime();
    analyticsTracker.logGoogleAnalyticsEvent("Article",
            "Open", new String[]{
                    "FromList",
                    tabLabel,
                    getMainActivity().getSelectedDiscipline().getName(),
                    item.getTitle(), item.getType()});

    // Live-blog items log a second event on top of the article-open event.
    if (item.getType().equalsIgnoreCase("liveBlog")) {
      analyticsTracker.logGoogleAnalyticsEvent("Live",
              "ViewDetail", new String[]{
                      "FromArticleList",
                      getSelectedDiscipline().getName(), item.getTitle()});
    }
    ArticleActivity.startActivity(getActivity(), item, source, indexInNewsList, isVideoOverlayOnly(), tabLabel, getMainActivity()
            .getSelectedDiscipline());
  }

  public void openPlayer(NewsList.Item item, NewsList source, int indexInNewsList) {
    AnalyticsHelper.sendPartialRequest(getActivity());
    // Only items whose type is "shortVideo", in any case, are marked as short videos for the
    // player.
    ArticleViewType viewType = item.getType().equalsIgnoreCase("shortVideo") ? ArticleViewType.NEWS_LIST_TYPE_SHORT_VIDEO : ArticleViewType.OTHER;
    VideoPlayerActivity.startFromNewsList(getActivity(), item, indexInNewsList, isVideoOverlayOnly(), source, getCurrentTabLabel(), getMainActivity()
            .getSelectedDiscipline(), viewType);
  }

  /**
   * Returns the label text of the activity's current tab.
   */
  private String getCurrentTabLabel() {
    return getString(getMainActivity().getCurrentTabType().getTextId());
  }

  /**
   * Starts the timer, shows progress and runs the news request.
   */
  private void loadNews() {
    timer.startActionTime();
    startProgressBar();
    newsListLoader.execute();
  }

  @Override
  public void updateDiscipline(boolean favouriteChanged) {
    this.newsListLoader.setNewsList(getNewsListId());
    this.newsListLoader.setStartingPoint(0);
    // Before the first load, only the request settings change, and lazyInitialize then loads with
    // the new list id.
    if (initialized) {
      recyclerView.scrollToPosition(0);
      // The scroll listener starts counting from zero again, or it would think earlier pages were
      // still loaded.
      this.scrollListener.reset(0, false);
      resetListToAdvert();
      adapter.setLoading(true);
      newsList.getAdapterItems().add(new Progress());
      // The list shown is replaced, so the adapter must hear of it before the next layout.
      adapter.notifyDataSetChanged();
      loadNews();
    }
  }

  /**
   * Drops the last adapter item, expected to be the Progress row, once a page request has ended.
   */
  final void removeProgressRow() {
    // On an empty list nothing is removed, so an extra callback cannot throw.
    if (newsList.getAdapterItems().size() > 0) {
      newsList.getAdapterItems().remove(newsList.getAdapterItems().size() - 1);
      // After the removal, the list size equals the removed row's index; for example, 5 rows lose
      // index 4 and 4 is reported.
      adapter.notifyItemRemoved(newsList.getAdapterItems().size());
    }
  }

  /**
   * Empties the list and leaves a single Advert at its head.
   */
  private void resetListToAdvert() {
    this.newsList.getAdapterItems().clear();
    this.newsList.getAdapterItems().add(0, new Advert());
  }

  protected abstract String getNewsListId();

  @Override
  public void onItemClick(int position) {
    // The position indexes the adapter rows (Advert head, news items); the article screen gets
    // the item's index among the news items.
    NewsList.Item item = (NewsList.Item) this.newsList.getAdapterItems().get(position);
    // If the item is not among the news items, indexOf gives -1.
    int index = this.newsList.getItems().indexOf(item);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
    // The type is compared without regard to case, and a missing preference counts as true, so
    // short videos open in the player by default.
    if (item.getType().equalsIgnoreCase("shortvideo") && preferences.getBoolean("play_automatically", true)) {
      openPlayer(item, this.newsList, index);
    } else {
      openArticle(item, this.newsList, index);
    }
  }

  @Override
  public void onItemLongClick(int position) {
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onHide() {
  }

  @Override
  public void onPause() {
    // onHide and onShow are empty here; subclasses hook into pause and resume through them.
    onHide();
    super.onPause();
  }

  @Override
  public void onResume() {
    onShow();
    super.onResume();
  }
}
