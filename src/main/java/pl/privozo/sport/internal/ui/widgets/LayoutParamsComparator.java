/*
 * Sorts pager children so ordinary pages come first, in ascending position, and decor views come
 * last. The byte constructor only delegates to the private one.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.view.View;

import java.util.Comparator;

final class LayoutParamsComparator implements Comparator<View> {

    private LayoutParamsComparator() {
    }

    LayoutParamsComparator(byte byte0) {
        this();
    }

    public final int compare(View view, View view1) {
        // Both views must carry NonSwipeableViewPager.LayoutParams, or these casts throw.
        NonSwipeableViewPager.LayoutParams layoutparams = (NonSwipeableViewPager.LayoutParams) view.getLayoutParams();
        NonSwipeableViewPager.LayoutParams layoutparams1 = (NonSwipeableViewPager.LayoutParams) view1.getLayoutParams();
        // Decor status outranks position, so a decor child at position 0 still sorts after a page
        // at position 7.
        if (layoutparams.isDecor != layoutparams1.isDecor)
            return layoutparams.isDecor ? 1 : -1;
        else
            return layoutparams.position - layoutparams1.position;
    }
}
