/*
 * Forwards ViewPager events to a PageCallback and gives every page selection a reason derived from
 * drag state and the previous position.
 */
package pl.privozo.sport.internal.ui;

import android.support.v4.view.ViewPager;

import pl.privozo.sport.internal.ui.widgets.PagerChangeListener;

public class PageChangeAdapter implements ViewPager.OnPageChangeListener, PagerChangeListener {

	private static final String TAG = PageChangeAdapter.class.getSimpleName();
	private final PageCallback listener;
	private int lastPosition;
	/**
	 * True from a drag start until the pager goes idle.
	 */
	private boolean userSwiping = false;

	public PageChangeAdapter(int startPosition, PageCallback reactor) {
		this.listener = reactor;
		this.lastPosition = startPosition;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// During a drag, direction comes from the previous page: 3 to 2 is SWIPE_RIGHT, 2 to 3 or
		// an unchanged position is SWIPE_LEFT; any selection outside a drag is CLICK.
		listener.onPageSelected(position, userSwiping ? (lastPosition > position ? PageChangeReason.SWIPE_RIGHT
				: PageChangeReason.SWIPE_LEFT)
				: PageChangeReason.CLICK);
		lastPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		listener.onPageScrollStateChanged(state);
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			userSwiping = true;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			userSwiping = false;
		}
	}
}
