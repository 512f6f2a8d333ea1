/*
 * Draws a round button with a two-part icon that morphs as progress moves between 0 and 1.
 * onBoundsChange derives every size from the bounds. draw rebuilds both icon paths from progress
 * each time, then rotates them by an angle chosen from progress and playing. getPausePlayAnimator
 * drives progress through ProgressProperty, which redraws on each step, and
 * PlayStateToggleListener flips playing when the animation ends.
 */
package pl.lordator.player.view.play;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Property;

import pl.lordator.player.PlayerColors;

public final class PlayPauseDrawable extends Drawable {
    /**
     * Animated float property backed by ProgressProperty, which writes progress and invalidates,
     * so each animation frame is redrawn.
     */
    private static final Property<PlayPauseDrawable, Float> PROGRESS = new ProgressProperty(Float.class, "progress");

    private Paint strokePaint = new Paint();
    private Paint circlePaint = new Paint();
    /**
     * 0 draws two separate bars and 1 draws them merged into one triangle; values between blend
     * the two shapes.
     */
    float progress;
    /**
     * Selects the rotation formula in draw. setPlaying sets it, and PlayStateToggleListener flips
     * it at the end of an animation.
     */
    boolean playing;
    private final Path leftBar = new Path();
    private final Path rightBar = new Path();
    private final RectF bounds = new RectF();
    private final Paint fillPaint = new Paint();
    private float barHeight;
    private float barOffset;
    private float travel;
    private float width;
    private float height;
    private float strokeWidth;

    public PlayPauseDrawable(Context ctx) {
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(ContextCompat.getColor(ctx, PlayerColors.player_play_button_color));
        fillPaint.setStrokeWidth(2f);

        // Copied from fillPaint, so the stroke and circle paints inherit anti-aliasing before
        // their own style and color are set.
        strokePaint = new Paint(fillPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(ctx, PlayerColors.player_play_button_stroke_color));

        float scale = ctx.getResources().getDisplayMetrics().density;
        // 2 density-independent pixels converted to pixels. draw also uses it to shrink the ring's
        // radius so the ring lies inside the filled circle.
        strokeWidth = 2f * scale;
        strokePaint.setStrokeWidth(strokeWidth);

        circlePaint = new Paint(fillPaint);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(ContextCompat.getColor(ctx, PlayerColors.player_play_button_circle_color));
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
        width = this.bounds.width();
        height = this.bounds.height();
        // Every icon size scales with height. For bounds 100 px tall, the bars are 40 high, 10
        // wide and 15 apart at progress 0.
        barHeight = 0.4f * height;
        barOffset = 0.1f * height;
        travel = 0.15f * height;
    }

    @Override
    public final void draw(Canvas canvas) {
        // interpolate the pause icon bar scale and position
        leftBar.rewind();
        rightBar.rewind();

        // With height 100 at progress 0: travel 15, gap 10, firstBarH 0, iconWidth 35, second bar
        // from 25 to 35, giving two 10-wide rectangles. At progress 1: travel 0, gap 20, firstBarH
        // 20, iconWidth 40, secondBarStart and secondBarH both 20, giving two right triangles that
        // form one triangle with a base of 40 and its apex at (20, -40).
        float currentTravel = travel + progress * (0 - travel);
        float currentGap = barOffset + progress * (barHeight / 2 - barOffset);
        float firstBarH = progress * currentGap;
        float iconWidth = 2 * currentGap + currentTravel;
        float secondBarStart = currentGap + currentTravel;
        float secondBarH = iconWidth + progress * (secondBarStart - iconWidth);

        // build the icon left bar
        leftBar.moveTo(0, 0);
        // Paths grow upward into negative y from a baseline at y = 0, which the later translate
        // places below the center.
        leftBar.lineTo(firstBarH, -barHeight);
        leftBar.lineTo(currentGap, -barHeight);
        leftBar.lineTo(currentGap, 0);
        leftBar.close();

        // build the icon right bar
        rightBar.moveTo(secondBarStart, 0);
        rightBar.lineTo(secondBarStart, -barHeight);
        rightBar.lineTo(secondBarH, -barHeight);
        rightBar.lineTo(2 * currentGap + currentTravel, 0);
        rightBar.close();

        // draw the background rounded stroke and circle
        canvas.drawCircle(width / 2, height / 2, width / 2, circlePaint);
        // The ring's radius is inset by the stroke width so that the stroke stays within the
        // filled circle.
        canvas.drawCircle(width / 2, height / 2, (width / 2 - strokeWidth), strokePaint);

        // draw the morphing icon
        canvas.save();

        // shift the icon horizontally while morphing, then rotate around the center
        canvas.translate((barHeight / 8) * progress, 0);
        // playing true gives 180 degrees at progress 0 and 90 at progress 1. playing false gives 0
        // degrees at progress 0 and 90 at progress 1. So the merged triangle, whose apex points up
        // in path space, is always drawn turned by 90 degrees.
        canvas.rotate((playing ? (1 - progress) : progress) * 90 + (playing ? 90 : 0), width / 2, height / 2);
        // Centers the icon horizontally by shifting half its width left of center, and puts the
        // baseline half a bar height below center so the bars straddle the middle.
        canvas.translate( (width / 2) - ((2 * currentGap + currentTravel) / 2), (height / 2) + barHeight / 2);
        canvas.drawPath(leftBar, fillPaint);
        canvas.drawPath(rightBar, fillPaint);

        canvas.restore();
    }

    @Override
    public final void setAlpha(int alpha) {
        // Only the icon paint takes alpha and the color filter; the circle and ring keep their own
        // colors.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final Animator getPausePlayAnimator() {
        Animator animator = ObjectAnimator.ofFloat(this, PROGRESS, playing ? 0 : 1, playing ? 1 : 0);
        // Runs for 200 ms, from 0 to 1 when playing is true and from 1 to 0 otherwise. The
        // animator's start value replaces whatever setPlaying left in progress.
        animator.setDuration(200);
        // Flipping playing at the end keeps the picture steady. At progress 1 both formulas give
        // 90 degrees, and at progress 0 the two equal bars look the same at 0 and at 180 degrees.
        animator.addListener(new PlayStateToggleListener(this));
        return animator;
    }

    public void setPlaying(boolean isPlaying) {
        // Jumps straight to the end shape: true gives progress 1, the triangle, and false gives
        // progress 0, the two bars.
        progress = isPlaying ? 1 : 0;
        playing = isPlaying;
    }
}
