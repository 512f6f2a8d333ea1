package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.content.res.Configuration;

import pl.privozo.sport.SportApplication;

import tv.ekstraklasa.R;

public final class DeviceUtils
{
	/**
	 * Check if device is tablet
	 *
	 * @param context
	 *            optional param
	 * @return true if device is tablet
	 */
	public static boolean isTabletDevice(Context context)
	{
		// A null context falls back to the application instance. The loop repeats until that
		// instance is non-null.
		while (context == null)
		{
			context = SportApplication.get();
		}
		return context.getResources().getBoolean(R.bool.isTablet);
	}

	/**
	 * Check device orientation
	 *
	 * @param context
	 *            optional param
	 * @return true if orientation is landscape
	 */
	public static boolean isLandscape(Context context)
	{
		while (context == null)
		{
			context = SportApplication.get();
		}
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
