/*
 * Drives EndlessRecyclerScrollListener through a real RecyclerView with a LinearLayoutManager,
 * scrolling by hand and forcing layouts, and records each page number onLoadMore receives in
 * pages. The rows field feeds the adapter's item count so the test can grow the list. Rows are 100
 * px high in an 800 px view: 30 rows give 3000 px, so at most 2200 px can be scrolled.
 */
package pl.privozo.sport.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless paging of the news and coupon lists: the next page is asked for near the end of the list,
 * once for each time the list grows.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerScrollListenerTest {

    private final List<Integer> pages = new ArrayList<Integer>();

    private int rows = 30;

    @Test
    public void asksForTheNextPageOnceEachTimeTheListGrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // The fixed 100 px height maps scroll offsets to rows: at an offset of 1000 px,
                // rows 10 to 17 are on screen.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessRecyclerScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                pages.add(page);
            }

            @Override
            public void onEndlessRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        activity.setContentView(list);
        layout(list);

        list.scrollBy(0, 1000);
        layout(list);
        // Row 17 of 30 is the last one visible here, which is not near enough the end for a page
        // to be asked for.
        assertEquals("[]", pages.toString());

        list.scrollBy(0, 1300);
        // The 1300 px scroll stops at the 2200 px end with row 29 visible, and this 100 px finds
        // nothing left to scroll, yet only one page must be asked for.
        list.scrollBy(0, 100);
        layout(list);
        assertEquals("[2]", pages.toString());

        rows = 40;
        // With 40 rows the list is 4000 px long; the 1000 px scroll below reaches its new end at
        // 3200 px, and the grown count lets page 3 be asked for.
        adapter.notifyDataSetChanged();
        layout(list);
        list.scrollBy(0, 1000);
        layout(list);
        assertEquals("[2, 3]", pages.toString());
    }

    /**
     * Runs pending main-looper work, then measures and lays out at exactly 480 × 800, so rows are
     * placed the same way on each call.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
