/*
 * A text button that draws a white rounded border and a fill, then redraws the border in the theme
 * color across a growing fraction of its width, so the border fills from left to right as a
 * countdown. startCountDownAnimation drives that fraction from 0 to 1 over ten seconds, and when
 * it ends on its own, AnimationEndListener fires the listener's action. A click fires the action
 * at once and cancels the countdown. The shared cancelled flag stops the end callback from firing
 * the action a second time.
 */
package pl.lordator.player.view.related;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import pl.lordator.player.PlayerColors;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;

public class RelatedButton extends TextView implements View.OnClickListener, Releasable, Uninitializable {
    /**
     * Shared by all instances; lets the animator drive progress through getProgress and
     * setProgress.
     */
    private static final Property<RelatedButton, Float> PROGRESS_PROPERTY = new ProgressProperty(Float.class, "progress");

    RelatedButtonListener listener;
    /**
     * Set when this class stops the countdown, so the end callback skips the action; the end
     * callback clears it, and so does startCountDownAnimation.
     */
    boolean cancelled;

    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private RectF bounds = new RectF();
    private float progress;
    private float strokeWidth;
    private float cornerRadius;
    private float rectInset;
    private int progressColor;

    private Animator animator;

    public RelatedButton(Context context) {
        super(context);
        init(context);
    }

    public RelatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RelatedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnRelatedButtonListener(RelatedButtonListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        Resources res = getResources();
        float density = res.getDisplayMetrics().density;
        strokeWidth = 2 * density;
        cornerRadius = 5 * density;
        // Insetting the rectangle by half the stroke keeps the whole stroke inside the view; at
        // density 2 the stroke is 4px, the corner radius 10px and the inset 2px.
        rectInset = strokeWidth / 2;
        progressColor = ContextCompat.getColor(context, PlayerColors.player_theme_color);
        setOnClickListener(this);
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, PlayerColors.player_related_button_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offsets the drawing by the horizontal text scroll, so the frame stays over the visible
        // area.
        canvas.translate(getScrollX(), 0);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        // Redraw the border in the theme color, clipped to the current countdown progress
        strokePaint.setColor(progressColor);
        // With progress 0.5 on a 200px-wide view the clip is 100px wide, so only the left half of
        // the border turns to the theme color.
        float w = getWidth() * progress;
        canvas.clipRect(new RectF(0, 0, w, getHeight()), Region.Op.REPLACE);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        // Restores white because the same paint draws the base border on the next pass.
        strokePaint.setColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRelatedButtonAction();
        }
        // Cancelling sets cancelled before the animator is stopped, so its end callback does not
        // fire the action that was just fired here.
        cancelAnimation();
    }

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
		// For a 100x40 view with an inset of 2 this gives the rectangle (2, 2, 98, 38).
		bounds = new RectF(rectInset, rectInset, getWidth() - rectInset, getHeight() - rectInset);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void startCountDownAnimation() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
        cancelled = false;
        // Linear over ten seconds, so progress grows by 0.1 each second until it reaches 1.
        animator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, 0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimationEndListener(this));
        animator.setDuration(10 * 1000L);
        animator.start();
    }

    private void cancelAnimation() {
        // cancelled stays true until the next startCountDownAnimation, even when no animator has
        // run yet.
        cancelled = true;
        if (animator != null) {
            if (animator.isStarted()) {
                animator.cancel();
            }
        }
    }

    @Override
    public void uninitialize() {
        cancelAnimation();
        // Clears the partly theme-colored border so the button draws plain again.
        setProgress(0);
    }

    @Override
    public void release() {
        cancelAnimation();
        listener = null;
        animator = null;
        bounds = null;
        strokePaint = null;
        fillPaint = null;
    }
}
