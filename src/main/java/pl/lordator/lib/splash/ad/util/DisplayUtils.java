package pl.lordator.lib.splash.ad.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics(){
        // System resources are used, so the metrics describe the whole device display and not any
        // specific Context's configuration.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Returns pixel value of dp.
     *
     * @return value in pixels
     */
    public static float dpToPixel(float dp) {
        // The result is dp times display density. For example, 16dp at density 2.0 gives 32.0
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getDisplayMetrics());
    }

    /**
     * Returns rounded pixel value of dp.
     *
     * @return value in pixels
     */
    public static int dpToPixelRound(float dp) {
        // Round to nearest. For example, 10dp at density 1.5 is 15.0 px, and 0.5 rounds up.
        return Math.round(dpToPixel(dp));
    }
}
