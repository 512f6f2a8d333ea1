/*
 * Draws a horizontal row of touching white anti-aliased circles whose radius comes from a
 * dimension resource, each touching the top edge. The count is width / radius + 1, so a 100 px
 * width with radius 10 draws 11 circles centered at x = 10, 30, …, 210; the canvas clips anything
 * past the edge.
 */
package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import tv.ekstraklasa.R;

public class MultipleCircleView extends View
{
	private int radius;

	private Paint paint;

	public MultipleCircleView(Context context)
	{
		super(context);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setDither(true);
		paint.setAntiAlias(true);
		radius = getContext().getResources().getDimensionPixelSize(
				R.dimen.bitplaceDetailsHalfCircle);
	}

	public MultipleCircleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public MultipleCircleView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int i = 0;

		int screenWidth = getWidth() / radius;

		for (i = 0; i < screenWidth + 1; i++)
		{
			canvas.drawCircle(radius + 2 * i * radius, radius, radius, paint);
		}
	}

}
