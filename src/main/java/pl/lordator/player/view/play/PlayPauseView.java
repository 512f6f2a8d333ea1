/*
 * Square frame that paints a PlayPauseDrawable in onDraw and fades itself in and out. The
 * drawable's bounds follow the view's size. setCallback together with verifyDrawable lets the
 * drawable's invalidateSelf redraw this view during the morph. setupViewState switches the icon at
 * once, while setupViewStateWithAnimation cancels any running morph before starting a new one.
 */
package pl.lordator.player.view.play;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import pl.lordator.player.util.Releasable;

public class PlayPauseView extends FrameLayout implements Releasable {
    private PlayPauseDrawable drawable;
    private Paint paint = new Paint();
    /**
     * Latest morph animator, kept so that a new state change or release can cancel it mid-run.
     */
    private Animator animator;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        drawable = new PlayPauseDrawable(context);
        // Lets invalidateSelf, called by ProgressProperty on every frame, reach this view;
        // verifyDrawable must accept this drawable for the redraw to happen.
        drawable.setCallback(this);
        // A FrameLayout skips onDraw unless told otherwise, and onDraw paints the drawable.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds start at 0, 0 because the drawable paints in the view's own coordinates.
        drawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the spec with the smaller size for both sides to keep the view square.
        int size = MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)
                ? widthMeasureSpec : heightMeasureSpec;
        super.onMeasure(size, size);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    public void setupViewState(boolean playing) {
        if (drawable != null) {
            drawable.setPlaying(playing);
        }
        invalidate();
    }

        public void show() {
        // ShowOnStartListener makes the view visible when the fade starts, so a view left
        // INVISIBLE by hide ends up both visible and opaque.
        animate()
            .alpha(1.f)
            .setListener(new ShowOnStartListener(this))
            .start();
    }

    public void hide(boolean animate) {
        if (animate) {
            animate()
                .alpha(0.f)
                .setListener(new HideOnEndListener(this))
                .start();
        } else {
            // Hides at once and leaves alpha as it is, so a later show fades from the current
            // alpha.
            setVisibility(INVISIBLE);
        }
    }

    private void cancelAnimator() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    public void setupViewStateWithAnimation(boolean playing) {
        // Cancelled first so that an older morph cannot keep writing progress after setPlaying
        // resets it.
        cancelAnimator();

        if (drawable != null) {
            drawable.setPlaying(playing);
            animator = drawable.getPausePlayAnimator();
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable.draw(canvas);
    }

    @Override
    public void release() {
        // Cancelled before the reference is dropped so the animator stops updating the drawable.
        cancelAnimator();
        paint = null;
        drawable = null;
        animator = null;
    }
}
