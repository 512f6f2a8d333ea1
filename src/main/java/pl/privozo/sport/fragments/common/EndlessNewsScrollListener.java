/*
 * Asks the fragment for the next page of news when the list is scrolled near its end, adding a
 * Progress row while the request runs.
 */
package pl.privozo.sport.fragments.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import pl.privozo.api.news.beans.Progress;
import pl.privozo.sport.internal.utils.EndlessRecyclerScrollListener;

final class EndlessNewsScrollListener extends EndlessRecyclerScrollListener {
    final AbstractNewsFragment fragment;

    EndlessNewsScrollListener(AbstractNewsFragment abstractNewsFragment, LinearLayoutManager
            linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = abstractNewsFragment;
    }

    @Override
    public final void onLoadMore(int page) {
        // The loading flag keeps a second request from starting while one is out. The page number
        // is ignored, since the request's starting point already says where the next page begins.
        if (!fragment.adapter.isLoading()) {
            fragment.adapter.setLoading(true);
            fragment.newsList.getAdapterItems().add(new Progress());
            fragment.newsListLoader.execute();
            fragment.adapter.notifyItemInserted(fragment.newsList.getAdapterItems().size() - 1);

        }
    }

    @Override
    public final void onEndlessRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
