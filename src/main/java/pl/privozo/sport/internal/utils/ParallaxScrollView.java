/*
 * Scroll view that moves its first few inner children at decreasing speeds and can fade them as it
 * scrolls. init reads speed, fade and child-count attributes. onFinishInflate wraps the children
 * of the first child's first child in translators. onScrollChanged then offsets each layer and,
 * when fading is on, sets its alpha.
 */
package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.nirhart.parallaxscroll.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ParallaxScrollView extends ScrollView
{
	private float currentAlpha = 1.0f;
	private int parallaxChildCount = 1;
	private float speedMultiplier = 1.9f;
	private float initialSpeed = 1.9f;

	// opacity step; -1 disables fading
	private float alphaStep = -1.0f;
	private ArrayList<ViewTranslator> parallaxLayers = new ArrayList<ViewTranslator>();
	private boolean scrollingEnabled = true;

	/**
	 * This constructor skips init, so the field defaults apply.
	 */
	public ParallaxScrollView(Context context)
	{
		super(context);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	protected void init(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ParallaxScroll);
		initialSpeed = a.getFloat(0, 1.9f);
		alphaStep = a.getFloat(1, -1f);
		speedMultiplier = a.getFloat(2, 1.9f);
		parallaxChildCount = a.getInt(3, 1);
		a.recycle();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Expects a ViewGroup child whose first child is itself a ViewGroup; up to
		// parallaxChildCount of that inner group's children become layers.
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup)
		{
			ViewGroup vg = ((ViewGroup) getChildAt(0));
			ViewGroup parentVg = (ViewGroup) vg.getChildAt(0);
			int children = Math.min(parallaxChildCount,
					parentVg.getChildCount());
			for (int i = 0; i < children; i++)
			{
				ParallaxScrollTranslator parallaxScrollTranslator = new ParallaxScrollTranslator(
						this, parentVg.getChildAt(i));

				parallaxLayers.add(parallaxScrollTranslator);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		float speed = initialSpeed;
		float tAlphaStep = alphaStep;

		for (ViewTranslator translator : parallaxLayers)
		{
			// Layer i moves by t / (initialSpeed · speedMultiplier^i); with the defaults and t =
			// 190, layer 0 moves 100 px and layer 1 about 52.6 px.
			translator.setOffset((float) t / speed);
			speed = speedMultiplier * speed;

			if (tAlphaStep != -1)
			{
				// With alphaStep 2 and t = 100, layer 0 gets 0.5; the division below sets the step
				// to 1, so layer 1 gets 1.0. A scroll of zero or less gives full opacity.
				currentAlpha = t <= 0 ? 1f : 100 / (tAlphaStep * t);
				// currentAlpha ends up holding the last layer's value, which invalidateAlpha later
				// applies to every layer.
				translator.setAlpha(currentAlpha);
				tAlphaStep = tAlphaStep / alphaStep;

			}

			translator.animateNow();
		}
	}

	public void clearAlpha()
	{
		Iterator<ViewTranslator> iter = parallaxLayers.iterator();
		while (iter.hasNext())
		{
			ViewTranslator translator = iter.next();
			translator.setAlpha(1f);
			translator.animateNow();
		}
	}

	public void invalidateAlpha()
	{
		Iterator<ViewTranslator> iter = parallaxLayers.iterator();
		while (iter.hasNext())
		{
			ViewTranslator translator = iter.next();
			translator.setAlpha(currentAlpha);
			translator.animateNow();
		}

	}

	public void setScrollingEnabled(boolean enabled)
	{
		scrollingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// When scrolling is disabled, returning false on ACTION_DOWN and refusing to intercept
			// keep a drag from ever starting.
			return scrollingEnabled ? super.onTouchEvent(ev)
					: scrollingEnabled;

		default:
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return scrollingEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	
	public float getCurrentAlpha()
	{
		return currentAlpha;
	}

}
