package pl.privozo.sport.internal.ui.widgets;

import android.widget.TextView;

/**
 * Listener that handles text resize events of a {@link TextView}.
 * 
 */
public interface TextResizeListener {

	/**
	 * Called with the text size before and after textView was resized.
	 */
	public void onTextResize(TextView textView, float oldSize, float newSize);
}
