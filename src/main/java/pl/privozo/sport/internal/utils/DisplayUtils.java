package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtils
{
	/**
	 * Convert dp to px.
	 *
	 * @param dp
	 * @param context
	 *            context
	 * @return result
	 */
	public static float convertDpToPixel(float dp, Context context)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density where 1 dp equals 1 px. For example, 10 dp at 480 dpi
		// gives 30 px, unrounded.
		float px = dp * (metrics.densityDpi / 160f);

		return px;
	}
}
