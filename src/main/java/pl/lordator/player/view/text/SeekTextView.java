/*
 * Outlined text sized to one twentieth of the view width, with an outline one eight-hundredth of
 * that width.
 */
package pl.lordator.player.view.text;

import android.content.Context;
import android.util.AttributeSet;

public class SeekTextView extends AutoSizeTextView {
	public SeekTextView(Context context) {
		this(context, null);
	}

	public SeekTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected float getTextSizeFactory() {
		// At a width of 400px this gives 20px text.
		return 20.0f;
	}

	@Override
	protected float getStrokeSizeFactory() {
		return 800.0f;
	}
}
