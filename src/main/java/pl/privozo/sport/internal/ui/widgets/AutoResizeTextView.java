/*
 * Text, size and bound changes only raise a flag; onLayout then passes the content area inside the
 * compound paddings to resizeText. resizeText measures the text off-screen at falling sizes and
 * applies the first size that fits.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view that shrinks its text, down to 12sp, until it fits its bounds and its line limit.
 * A larger size set later is tried again on the next layout.
 */
public class AutoResizeTextView extends TextView {

    /**
     * Floor of the shrink loop, converted from sp to pixels with the display metrics on each
     * resize.
     */
    private static final float MIN_TEXT_SIZE_SP = 12;

    /**
     * Cleared at the start of resizeText, so onLayout can resize even when the layout bounds did
     * not move.
     */
    private boolean needsResize;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        needsResize = true;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        needsResize = true;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (width != oldWidth || height != oldHeight) {
            needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Empty text or a non-positive area returns with the flag cleared and the size unchanged.
     */
    void resizeText(int width, int height) {
        needsResize = false;
        CharSequence text = getText();
        if (text == null || text.length() == 0 || width <= 0 || height <= 0) {
            return;
        }
        float oldSize = getTextSize();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // A copy, so measuring at trial sizes leaves the view's own paint untouched.
        TextPaint paint = new TextPaint(getPaint());
        float size = oldSize;
        // Drops one pixel per step and never goes under the floor: at 40px with a 24px floor it
        // tries 40, 39, and so on, and stops at the first size that fits or at 24.
        while (size > minSize && !fits(text, paint, size, width, height)) {
            size = Math.max(minSize, size - 1);
        }
        if (size != oldSize) {
            // Calling super skips the override, so applying the result does not raise the flag
            // again and start another resize.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight() <= height && layout.getLineCount() <= getMaxLines();
    }
}
