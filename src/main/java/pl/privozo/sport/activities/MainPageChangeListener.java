/*
 * ViewPager listener for MainActivity that only reacts to page selection, sending a partial
 * analytics request with the application context.
 */
package pl.privozo.sport.activities;

import android.support.v4.view.ViewPager;

import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Scroll progress is ignored.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        AnalyticsHelper.sendPartialRequest(this.activity.getApplicationContext());
    }

    /**
     * Scroll state changes are ignored.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
