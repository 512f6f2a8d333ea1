package pl.privozo.sport.internal.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that the user cannot swipe; its pages change only through setCurrentItem, for example
 * from the tabs above it.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never takes touches from children, so the pages' own scrolling and taps still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes nothing, so drags on the pager itself never change pages.
        return false;
    }
}
