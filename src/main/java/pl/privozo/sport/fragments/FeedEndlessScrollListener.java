package pl.privozo.sport.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import pl.privozo.sport.internal.utils.EndlessRecyclerScrollListener;

/**
 * Loads the next page of the feed when the list is scrolled near its end.
 */
final class FeedEndlessScrollListener extends EndlessRecyclerScrollListener
{

    final PelvatixFeedFragment fragment;

    FeedEndlessScrollListener(PelvatixFeedFragment bitplacesfeedfragment, LinearLayoutManager linearlayoutmanager)
    {
        super(linearlayoutmanager);
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void onEndlessRecyclerScrolled(RecyclerView recyclerview, int i, int j)
    {
    }

    @Override
    public final void onLoadMore(int i)
    {
        // The page is stored so a later refresh reloads every page up to it.
        fragment.page = i;
        // Here the page is one-based: page 2 starts at offset 10.
        fragment.pelvatixManager.fetchPelvatix((i - 1) * 10, 10, fragment.fetchCallback);
    }
}
