/*
 * Callback that receives the scroll view along with its new and old scroll offsets.
 */
package pl.privozo.sport.internal.ui.widgets;

public interface ScrollViewListener {
	public abstract void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
