package pl.lordator.lib.sponsoring.layout;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * Utility class for display dimensions
 */
public final class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics() {
        // The system resources reflect the device display and ignore any app-level configuration
        // overrides.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Converts Dp to px
     *
     * @param dp dimension in dp
     * @return dimension in px
     */
    public static float dpToPixel(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    /**
     * Converts Dp to px with rounding
     *
     * @param dp dimension in dp
     * @return dimension in px
     */
    public static int dpToPixelRound(float dp) {
        return Math.round(dpToPixel(dp));
    }

    /**
     * measureSpec must already be the mode, for example the result of MeasureSpec.getMode, and not
     * the raw spec. For example, with desired 100 and an AT_MOST limit of 80, the result is 80.
     */
    public static int onMeasureDimension(int desiredSize, int measureSpec, int measureDimension) {
        if (measureSpec == View.MeasureSpec.EXACTLY) {
            return measureDimension;
        } else if (measureSpec == View.MeasureSpec.AT_MOST) {
            return Math.min(desiredSize, measureDimension);
        } else {
            return desiredSize;
        }
    }


}
