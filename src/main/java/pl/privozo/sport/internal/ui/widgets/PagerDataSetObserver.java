/*
 * Adapter observer that sends both change and invalidation notices to
 * NonSwipeableViewPager.dataSetChanged for its pager, so either event triggers the same refresh.
 * The byte constructor only delegates to the private one.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver {

    final NonSwipeableViewPager viewPager;

    private PagerDataSetObserver(NonSwipeableViewPager nonswipeableviewpager) {
        viewPager = nonswipeableviewpager;
    }

    PagerDataSetObserver(NonSwipeableViewPager nonswipeableviewpager, byte byte0) {
        this(nonswipeableviewpager);
    }

    public final void onChanged() {
        NonSwipeableViewPager.dataSetChanged(viewPager);
    }

    public final void onInvalidated() {
        NonSwipeableViewPager.dataSetChanged(viewPager);
    }
}
