package pl.privozo.sport.fragments.common;

import com.android.volley.Response;

import pl.privozo.api.news.beans.NewsList;

/**
 * Appends a loaded page to the fragment's list and clears loading state.
 */
final class NewsSuccessListener implements Response.Listener<NewsList> {
    final AbstractNewsFragment fragment;

    NewsSuccessListener(AbstractNewsFragment abstractNewsFragment) {
        super();
        this.fragment = abstractNewsFragment;
    }

    @Override
    public final void onResponse(NewsList response) {
        this.fragment.removeProgressRow();
        this.fragment.newsList.getAdapterItems().addAll(response.getAdapterItems());
        // The next request starts after the news items shown; the advert rows are not in the list
        // the server pages through.
        this.fragment.newsListLoader.setStartingPoint(this.fragment.newsList.getItems().size());
        this.fragment.adapter.setLoading(false);
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.stopProgressBar();
    }
}
