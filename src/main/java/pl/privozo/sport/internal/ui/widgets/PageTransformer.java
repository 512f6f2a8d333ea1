package pl.privozo.sport.internal.ui.widgets;

import android.view.View;

/**
 * Partly visible pages get fractional positions, such as 0.5 when halfway to the right.
 */
public interface PageTransformer {

    /**
     * Apply a property transformation to the given page.
     *
     * @param page     Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the left.
     */
    void transformPage(View page, float position);

}
