/*
 * Accessibility delegate for NonSwipeableViewPager that reports the pager to accessibility
 * services as a ViewPager. It marks the pager scrollable when the adapter has more than one page.
 * It turns the scroll-forward and scroll-backward actions into setCurrentItem calls one page away.
 * It reads the pager's adapter and currentItem fields directly and relies on the pager's
 * canScrollHorizontally to decide which actions exist.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {

    final NonSwipeableViewPager viewPager;

    PagerAccessibilityDelegate(NonSwipeableViewPager nonswipeableviewpager) {
        viewPager = nonswipeableviewpager;
    }

    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityevent) {
        super.onInitializeAccessibilityEvent(view, accessibilityevent);
        accessibilityevent.setClassName(android.support.v4.view.ViewPager.class.getName());
        AccessibilityRecordCompat record = AccessibilityRecordCompat.obtain();
        record.setScrollable(hasMultiplePages());
        // 4096 is TYPE_VIEW_SCROLLED. Only scroll events receive the item count and the from/to
        // index, and only when an adapter is set.
        if(accessibilityevent.getEventType() == 4096 && viewPager.adapter != null) {
            record.setItemCount(viewPager.adapter.getCount());
            record.setFromIndex(viewPager.currentItem);
            record.setToIndex(viewPager.currentItem);
        }
    }

    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(android.support.v4.view.ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        // Actions 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD. Each one is
        // offered only when the pager can move in that direction.
        if(viewPager.canScrollHorizontally(1))
            info.addAction(4096);
        if(viewPager.canScrollHorizontally(-1))
            info.addAction(8192);
    }

    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        boolean dispatch = true;
        // Actions handled by the base delegate take priority, and the switch below is consulted
        // only otherwise.
        if(super.performAccessibilityAction(view, action, bundle))
            return true;
        switch(action) {
            default:
                dispatch = false;
                break;

            case 4096:
                // Forward moves one page on, so item 2 becomes item 3. When the pager cannot
                // scroll further, the action returns false and the page stays.
                if(viewPager.canScrollHorizontally(1)) {
                    viewPager.setCurrentItem(1 + viewPager.currentItem);
                } else {
                    dispatch = false;
                }
                break;

            case 8192:
                if(viewPager.canScrollHorizontally(-1)) {
                    // Backward moves one page back, so item 3 becomes item 2. At the first page,
                    // the action returns false.
                    viewPager.setCurrentItem(viewPager.currentItem - 1);
                } else {
                    dispatch = false;
                }
                break;
        }
        return dispatch;
    }

    /**
     * Returns true only when there is an adapter with two or more pages. A null adapter or a
     * single page is not scrollable.
     */
    private boolean hasMultiplePages() {
        return viewPager.adapter != null && viewPager.adapter.getCount() > 1;
    }
}
