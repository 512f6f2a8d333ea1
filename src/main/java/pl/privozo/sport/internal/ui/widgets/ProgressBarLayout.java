/*
 * Single-child container that makes its child fill the padded area and draws a
 * CircleRippleRenderer bar across its full width on top of the child, shifted down by topOffset.
 * The bar is progressSize pixels tall and is started or stopped through setRefreshing.
 * setColorScheme resolves four color resources for the bar. onMeasure refuses more than one child
 * outside edit mode, and onLayout resizes the renderer before placing the child.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ProgressBarLayout extends ViewGroup {

    /**
     * Only the enabled attribute is read, at index 0 of this array, and it defaults to true.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.enabled };
    private boolean refreshing = false;
    private CircleRippleRenderer progressDrawable;
    private int topOffset;
    private int progressSize;

    public ProgressBarLayout(Context context) {
        this(context, null);
    }

    public ProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A ViewGroup skips its own drawing by default; clearing that flag lets draw() paint the
        // progress bar.
        setWillNotDraw(false);
        progressDrawable = new CircleRippleRenderer(ProgressBarLayout.this);
        // The bar is 4 dp, converted to pixels and truncated, so a density of 2.0 gives an 8 px
        // tall bar.
        progressSize = (int) (getResources().getDisplayMetrics().density * 4);

        final TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        setEnabled(array.getBoolean(0, true));
        array.recycle();
    }

    public void setRefreshing(boolean refreshing) {
        // Calling this again with the same value does nothing, so the renderer is not restarted or
        // stopped twice.
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;
            if (isRefreshing()) {
                progressDrawable.start();
            } else {
                progressDrawable.stop();
            }
        }
    }

    public void setColorScheme(int color1, int color2, int color3, int color4) {
        final Resources res = getResources();

        // The arguments are resource ids, and they are resolved to color values here.
        final int int1 = res.getColor(color1);
        final int int2 = res.getColor(color2);
        final int int3 = res.getColor(color3);
        final int int4 = res.getColor(color4);

        progressDrawable.setColors(int1, int2, int3, int4);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void draw(Canvas canvas) {
        // The bar is drawn after the children, so it sits on top of them.
        super.draw(canvas);
        canvas.translate(0, topOffset);
        progressDrawable.draw(canvas);
        canvas.translate(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // The renderer width follows the measured width on every layout pass, even when there is
        // no child.
        progressDrawable.setSize(width, progressSize);

        if (getChildCount() == 0) return;

        final View child = getChildAt(0);
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        // The child gets the padded box. For example, a width of 400 with left padding 10 and
        // right padding 20 gives a child 370 wide starting at x 10.
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child-count check runs after super.onMeasure has already set the measured size. Edit
        // mode is exempt so layout previews still render.
        if (getChildCount() > 1 && !isInEditMode()) {
            throw new IllegalStateException("ProgressBarLayout can host only one direct child");
        }

        if(getChildCount() > 0) {
            final View child = getChildAt(0);
            // The child is measured exactly to the padded size, so its measurement matches the box
            // onLayout gives it.
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() -
                            getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() -
                            getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }
}
