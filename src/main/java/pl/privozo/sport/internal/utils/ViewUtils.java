package pl.privozo.sport.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ViewUtils
{
	/**
	 * Holds loaded Typefaces for the life of the process, keyed by asset path.
	 */
	private final static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	/**
	 * Returns one weight per column: the longest trimmed line across all rows, clamped to 2 to 20.
	 * "Goals\nscored" gives 6, "x" gives 2, and a 30-character line gives 20. The column count
	 * comes from the first row, so items must not be empty.
	 */
	public static int[] calculateWeightOfTextItems(List<List<String>> items)
	{
		int[] result = new int[items.get(0).size()];

		for (List<String> rows : items)
		{
			for (int i = 0; i < rows.size(); i += 1)
			{
				String item = rows.get(i);
				int value = result[i];

				for (final String s : item.split("\n"))
				{
					value = Math.max(2,
							Math.max(value, Math.min(20, s.trim().length())));
				}

				result[i] = value;
			}
		}

		return result;
	}

	public static int deviceIndependent(Context context, int unit, int size)
	{
		// unit is a TypedValue.COMPLEX_UNIT_* constant. The result is rounded to the nearest
		// pixel.
		return Math.round(TypedValue.applyDimension(unit, size, context
				.getResources().getDisplayMetrics()));
	}

	/**
	 * Get Typeface of specified asset. This method caches result Typeface, so
	 * you don't have to load Typeface every time.
	 *
	 * @param context
	 *            Application context.
	 * @param assetPath
	 *            Path to asset file.
	 * @return Typeface instance.
	 */
	public static Typeface getTypeface(Context context, String assetPath)
	{
		Typeface result = null;

		if (typefaceCache.containsKey(assetPath))
		{
			result = typefaceCache.get(assetPath);
		}
		else
		{
			result = Typeface.createFromAsset(context.getApplicationContext()
					.getAssets(), assetPath);

			// Only non-null results are stored, so a null result is loaded again on the next call.
			if (result != null)
			{
				typefaceCache.put(assetPath, result);
			}

		}

		return result;
	}

	/**
	 * Smoothly shows view that has <code>GONE</code> or <code>INVISIBLE</code>
	 * visibility.
	 *
	 * @param view
	 *            View to show.
	 */
	public static void fadeInView(View view)
	{
		// Default duration is 150 ms.
		fadeInView(view, 150);
	}

	/**
	 * Smoothly shows view that has <code>GONE</code> or <code>INVISIBLE</code>
	 * visibility.
	 *
	 * @param view
	 *            View to show.
	 * @param duration
	 *            Duration of animation.
	 */
	public static void fadeInView(View view, long duration)
	{
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(duration);
		anim.setInterpolator(new AccelerateInterpolator(0.5f));
		// The listener makes the view VISIBLE when the animation starts. Nothing is changed when
		// it ends.
		anim.setAnimationListener(new VisibilityAnimationListener(view));
		view.startAnimation(anim);
	}

	/**
	 * Basic version of {@link android.view.View#findViewById(int)} - find view
	 * inside parent view.
	 *
	 * @param parent
	 *            Parent view.
	 * @param id
	 *            View ID.
	 * @return Child view with specified id.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findById(View parent, int id)
	{
		// The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
		// assignment.
		return (T) parent.findViewById(id);
	}

	/**
	 * Basic version of {@link android.app.Activity#findViewById(int)} - find
	 * view inside parent activity.
	 *
	 * @param activity
	 *            Parent activity.
	 * @param id
	 *            Child view's ID.
	 * @return Child view with specified id.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findById(Activity activity, int id)
	{
		return (T) activity.findViewById(id);
	}

	/**
	 * Try to load custom typeface and set it on <code>TextView</code> via
	 * <code>setTypeface()</code> method. If given view doesn't have
	 * <code>setTypeface()</code> method, this one just ignores it. This method
	 * is useful for any custom components that may or may not be
	 * <code>TextView</code>.
	 *
	 * @param view
	 * @param typefacePath
	 */
	public static void setCustomTypeface(View view, String typefacePath)
	{
		try
		{
			// getMethod finds only public methods, including inherited ones. Views without
			// setTypeface, and any invocation failure, are silently ignored.
			Method method = view.getClass().getMethod("setTypeface",
					Typeface.class);
			method.invoke(view, getTypeface(view.getContext(), typefacePath));
		}
		catch (NoSuchMethodException e)
		{
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * If given view is <code>ViewGroup</code> all it's children will be traced
	 * and all <code>TextView</code> instances will be set custom typeface.
	 *
	 * @param view
	 * @param typefacePath
	 * @param children
	 */
	public static void setCustomTypeface(View view, String typefacePath,
			boolean children)
	{
		setCustomTypeface(view, typefacePath);

		// Recurses depth-first, so every descendant, including nested groups, gets a setTypeface
		// attempt.
		if (children == true && view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;

			if (group.getChildCount() != 0)
			{
				for (int i = 0; i < group.getChildCount(); i++)
				{
					View child = group.getChildAt(i);
					setCustomTypeface(child, typefacePath, true);
				}
			}
		}
	}
}
