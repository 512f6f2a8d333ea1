/*
 * Draws a rectangular border around an AppCompat button. The paint's stroke width comes from a
 * dimension resource. Its colour starts transparent, so no border shows until setThemeColor is
 * called. onSizeChanged records the bounds that onDraw then strokes on top of the button's own
 * drawing.
 */
package pl.lordator.android.privacy.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import pl.lordator.res.DimenIds;

public class ButtonView extends AppCompatButton {
    private Rect rect;
    private Paint paint = new Paint();

    public ButtonView(final Context context) {
        this(context, null);
    }

    public ButtonView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ButtonView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(DimenIds.privacy_button_border_thickness));
    }

    public void setThemeColor(final int color) {
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The rectangle spans the whole view and is rebuilt on every size change.
        rect = new Rect(0, 0, w, h);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Before the first size change rect is null, so nothing extra is drawn.
        if (rect != null) {
            canvas.drawRect(rect, paint);
        }
    }
}
