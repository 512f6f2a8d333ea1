/*
 * ScrollView that forwards every scroll-position change to the listeners added with
 * addScrollViewListener. Listeners are called in the order they were added, after the base class
 * has handled the change.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.LinkedList;
import java.util.List;

public class ObservableScrollView extends ScrollView {

	/**
	 * No method here removes listeners, and duplicates are allowed, so a listener added twice is
	 * called twice per change.
	 */
	private List<ScrollViewListener> listeners = new LinkedList<ScrollViewListener>();

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet as) {
		super(context, as);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addScrollViewListener(ScrollViewListener scrollListener) {
		listeners.add(scrollListener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (ScrollViewListener scrollListener : listeners) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

}
