/*
 * Reads platform resources to report the navigation bar height in pixels and whether the device
 * counts as a phone by its smallest width.
 */
package pl.lordator.player.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class DisplayMetricsHelper {

    private Resources resources;

    public DisplayMetricsHelper(Context context) {
        this.resources = context.getResources();
    }

    public final int getNavigationBarSize() {
        final boolean hasNavigationBar;
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // No platform navigation bar flag means 0; a false flag also yields 0 below.
        if (identifier <= 0) {
            return 0;
        } else {
            hasNavigationBar = resources.getBoolean(identifier);
        }
        if (hasNavigationBar) {
            // The dimension name depends on orientation, so the result can change after rotation.
            String key = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? "navigation_bar_height"
                    : "navigation_bar_height_landscape";
            // Get the navigation bar size, using the special dimension resource present on
            // some versions of Android.
            int resourceId = resources.getIdentifier(key, "dimen", "android");
            return resourceId > 0
                    ? resources.getDimensionPixelSize(resourceId)
                    : 0;
        }
        return 0;
    }

    public final boolean isSmartphone() {
        // Example: a smallest width of 411 dp counts as a phone, 600 dp does not.
        return resources.getConfiguration().smallestScreenWidthDp < 600;
    }
}
