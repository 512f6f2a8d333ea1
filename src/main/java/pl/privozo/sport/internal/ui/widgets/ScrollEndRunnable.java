/*
 * Runnable that ends the pager's scroll through NonSwipeableViewPager.finishScroll and only then
 * repopulates its pages.
 */
package pl.privozo.sport.internal.ui.widgets;

final class ScrollEndRunnable implements Runnable {

    final NonSwipeableViewPager viewPager;

    ScrollEndRunnable(NonSwipeableViewPager nonswipeableviewpager) {
        viewPager = nonswipeableviewpager;
    }

    public final void run() {
        NonSwipeableViewPager.finishScroll(viewPager);
        viewPager.populate();
    }
}
