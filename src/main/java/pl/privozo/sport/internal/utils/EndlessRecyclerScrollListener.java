package pl.privozo.sport.internal.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled to within a few rows of its end. Pages count
 * from 1, so the first request is for page 2; no new request is made until the list has grown.
 */
public abstract class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the visible ones when the next page is requested.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;

    private int previousTotal = 0;

    private boolean loading = true;

    private int currentPage = 1;

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // The list grew since the last request, so that page has arrived and another may be
        // requested.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, 40 rows, 8 visible and the first visible at 27: 40 - 8 = 32 <= 32, so the
        // next page is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
        // Called on every scroll, whether or not a page was requested.
        onEndlessRecyclerScrolled(recyclerView, dx, dy);
    }

    /**
     * Starts over from the first page, for a list that was emptied or replaced.
     */
    public void reset(int previousTotal, boolean loading) {
        // Pass the current count and false to allow a request at once, or true to wait until the
        // list grows past it.
        this.previousTotal = previousTotal;
        this.loading = loading;
        this.currentPage = 1;
    }

    public abstract void onLoadMore(int page);

    public abstract void onEndlessRecyclerScrolled(RecyclerView recyclerView, int dx, int dy);
}
