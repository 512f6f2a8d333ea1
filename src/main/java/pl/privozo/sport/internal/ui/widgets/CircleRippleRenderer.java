/*
 * Draws a looping ripple animation onto a canvas clipped to the size given by setSize. start and
 * stop flip the animating flag and request a redraw. Each draw then maps the time elapsed since
 * start onto a 2000 ms cycle, fills a background color and draws up to five centered circles
 * scaled through the shared interpolator. While drawing it posts another invalidate on the next
 * animation frame, so frames keep coming until the 1000 ms phase after stop ends.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import pl.privozo.sport.internal.ui.widgets.interpolator.InterpolatorHolder;

/**
 * Draws an animated sequence of expanding colored circles inside the bounds
 * of a view.
 */
final class CircleRippleRenderer
{
	private View view;

	/**
	 * Length of one cycle in ms; draw divides the time into it by 20, giving a step from 0 to just
	 * under 100.
	 */
	private static final int DURATION = 2000;

	private final Paint paint = new Paint();

	private final RectF layerBounds = new RectF();

	private Rect clipBounds = new Rect();

	private long startTime;

	/**
	 * Set by stop and cleared by draw once 1000 ms have passed; while it is nonzero, draw keeps
	 * animating even though animating is false.
	 */
	private long stopTime;

	private float revealProgress;

	private int primaryColor;

	private int secondaryColor;

	private int tertiaryColor;

	private int quaternaryColor;

	private boolean animating;

	private static final Interpolator interpolator = InterpolatorHolder
			.getInstance();

	public CircleRippleRenderer(View view)
	{
		this.view = view;

		// Defaults used until setColors replaces them.
		primaryColor = 0xb3000000;
		secondaryColor = 0x80000000;
		tertiaryColor = 0x4d000000;
		quaternaryColor = 0x1a000000;
	}

	/**
	 * Sets the four colors cycled through by the animation.
	 */
	final void setColors(int primaryColor, int secondaryColor,
			int tertiaryColor, int quaternaryColor)
	{
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		this.tertiaryColor = tertiaryColor;
		this.quaternaryColor = quaternaryColor;
	}

	final void start()
	{
		// The guard keeps a repeated start from resetting startTime and jumping the cycle back to
		// zero.
		if (!animating)
		{
			revealProgress = 0;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			animating = true;
			view.postInvalidate();
		}
	}

	final void stop()
	{
		if (animating)
		{
			revealProgress = 0;
			stopTime = AnimationUtils.currentAnimationTimeMillis();
			animating = false;
			view.postInvalidate();
		}
	}

	final void draw(Canvas canvas)
	{
		// Until setSize is called the bounds are empty, so everything drawn here is clipped away.
		int width = clipBounds.width();
		int height = clipBounds.height();
		int centerX = width / 2;

		int centerY = height / 2;
		int count = canvas.save();
		canvas.clipRect(clipBounds);
		boolean revealFinished = true;

		if (animating || stopTime > 0)
		{
			long now = AnimationUtils.currentAnimationTimeMillis();
			// Example: 2600 ms after start, time is 600, values is 1 and delta is 30.
			long time = ((now - startTime) % DURATION);
			long values = ((now - startTime) / DURATION);
			float delta = time / 20.0f;

			if (!animating)
			{
				// The phase after stop lasts 1000 ms; the early return ends the frame loop because
				// no further invalidate is posted.
				if (now - stopTime >= 1000)
				{
					// end of animation
					stopTime = 0;
					return;
				}

				long diff = (now - stopTime) % 1000;

				// Turns 0–999 ms into 0.0–1.0; at 500 ms amount is 0.5 and the layer spans centerX
				// ± centerX·interp(0.5) across the full height.
				float amount = diff / 10f / 100f;
				float progress = centerX
						* interpolator.getInterpolation(amount);
				float top = 0;
				float bottom = height;
				layerBounds
						.set(centerX - progress, top, centerX + progress, bottom);
				canvas.saveLayerAlpha(layerBounds, 0, 0);

				revealFinished = true;
			}
			else
			{
				revealFinished = false;
			}

			// draw background
			if (values == 0)
			{
				canvas.drawColor(primaryColor);
			}
			else if (delta >= 0 && delta < 25)
			{
				canvas.drawColor(quaternaryColor);
			}
			else if (delta >= 25 && delta < 50)
			{
				canvas.drawColor(primaryColor);
			}
			else if (delta >= 50 && delta < 75)
			{
				canvas.drawColor(secondaryColor);
			}
			else
			{
				canvas.drawColor(tertiaryColor);
			}

			// draw particle
			float alpha = 0;

			// The ranges overlap, so several circles can be drawn in one frame; at delta 30 the
			// second circle gets 0.6 and the third gets 0.1.
			if (delta >= 0 && delta <= 25)
			{
				alpha = ((delta + 25) * 2) / 100f;
				drawRipple(canvas, centerX, centerY, primaryColor, alpha);
			}

			if (delta >= 0 && delta <= 50)
			{
				alpha = (delta * 2) / 100f;
				drawRipple(canvas, centerX, centerY, secondaryColor, alpha);
			}

			if (delta >= 25 && delta <= 75)
			{
				alpha = ((delta - 25) * 2) / 100f;
				drawRipple(canvas, centerX, centerY, tertiaryColor, alpha);
			}

			if (delta >= 50 && delta <= 100)
			{
				alpha = ((delta - 50) * 2) / 100f;
				drawRipple(canvas, centerX, centerY, quaternaryColor, alpha);
			}

			if (delta >= 75 && delta <= 100)
			{
				alpha = ((delta - 75) * 2) / 100f;
				drawRipple(canvas, centerX, centerY, primaryColor, alpha);
			}

			// The reveal circle is drawn after restoring the saved state, so it sits outside the
			// stop-phase layer but inside the same clip.
			if (revealProgress > 0 && revealFinished)
			{
				canvas.restoreToCount(count);
				count = canvas.save();
				canvas.clipRect(clipBounds);
				drawRevealCircle(canvas, centerX, centerY);
			}

			ViewCompat.postInvalidateOnAnimation(view);
		}
		else if (revealProgress > 0 && revealProgress <= 1.0f)
		{
			drawRevealCircle(canvas, centerX, centerY);
		}

		canvas.restoreToCount(count);
	}

	private void drawRevealCircle(Canvas canvas, int centerX, int centerY)
	{
		paint.setColor(primaryColor);
		canvas.drawCircle(centerX, centerY, centerX * revealProgress, paint);
	}

	/**
	 * The last argument is a scale factor, not a transparency: after interpolation it scales a
	 * circle of radius centerX about the center.
	 */
	private void drawRipple(Canvas canvas, float centerX, float centerY,
			int fillColor, float delta)
	{
		paint.setColor(fillColor);
		canvas.save();
		canvas.translate(centerX, centerY);
		delta = interpolator.getInterpolation(delta);
		canvas.scale(delta, delta);
		canvas.drawCircle(0, 0, centerX, paint);
		canvas.restore();
	}

	final void setSize(int width, int height)
	{
		this.clipBounds.left = 0;
		this.clipBounds.top = 0;
		this.clipBounds.right = width;
		this.clipBounds.bottom = height;
	}
}
