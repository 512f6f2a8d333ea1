package pl.lordator.android.network;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Tablet detector. Basing on the following criteria
 * <br>• layout size is at least {@code SCREENLAYOUT_SIZE_LARGE}
 * <br>• screen diagonal is at least 7"
 */
public final class TabletDetector {

    public static boolean isTablet() {
        return isLargeLayoutSize() && hasLargeScreenResolution();
    }

    /**
     * @return true when application's layout size is at least large
     */
    private static boolean isLargeLayoutSize() {
        // The size bits are compared as ordered constants, so XLARGE also passes.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return true when screen diagonal is at least 7"
     */
    private static boolean hasLargeScreenResolution() {
        boolean hasLargeDiagonal = false;
        try {

            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // The physical size in inches is pixels divided by dpi. For example 1200px at 200dpi
            // gives 6 inches.
            float height = displayMetrics.heightPixels/ displayMetrics.ydpi;
            float width = displayMetrics.widthPixels/ displayMetrics.xdpi;
            // The diagonal is the hypotenuse of width and height, so 6 by 4 inches gives about 7.2
            // and counts as large.
            double diagonal = Math.sqrt(width * width + height * height);
            hasLargeDiagonal = diagonal >= 7.0;

        } catch (Exception throwable) {
            Log.e("User-Agent", "Device resolution error", throwable);
        }

        return hasLargeDiagonal;
    }
}
