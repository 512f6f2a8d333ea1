/*
 * A text view whose text size and outline width scale with its width. It draws each text twice:
 * first filled in the text color, then outlined in the stroke color. Subclasses supply the two
 * divisors.
 */
package pl.lordator.player.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import pl.lordator.player.PlayerColors;

public abstract class AutoSizeTextView extends TextView {
	private final int textColor;
	private final int strokeColor;
	private float strokeSize;

	public AutoSizeTextView(Context context) {
		this(context, null);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textColor = ContextCompat.getColor(context, PlayerColors.player_text_color);
		strokeColor = ContextCompat.getColor(context, PlayerColors.player_text_stroke_color);
	}

	/**
	 * Divisors of the view width in pixels; a larger value gives smaller text or a thinner
	 * outline.
	 */
	protected abstract float getTextSizeFactory();
	protected abstract float getStrokeSizeFactory();

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the filled text first, then its outline on top
		Paint paint = getPaint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(true);
		setTextColor(textColor);
		super.onDraw(canvas);

		// The second pass switches the same paint to stroke style, so the outline sits over the
		// filled glyphs.
		paint = getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeSize);
		paint.setAntiAlias(true);
		setTextColor(strokeColor);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Sizes change only when the layout size changes; with a width of 400px and divisors 20
		// and 800, the text is 20px and the outline 0.5px.
		strokeSize = w / getStrokeSizeFactory();
		setTextSize(TypedValue.COMPLEX_UNIT_PX, w / getTextSizeFactory());
	}
}
