package pl.lordator.android.network.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import pl.lordator.android.network.TabletDetector;

/**
 * Builds the User-Agent header that the consent requests and the consent page carry.
 */
public final class NotificationsListener {

    /**
     * For example "tv.example/2.1 (Android 9; Pixel 3; phone)".
     */
    public static String getInterceptorHeader(final Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The header then carries the text "null" as the version.
            version = null;
        }
        // The tablet or phone label comes from TabletDetector, so the header tells the device
        // class.
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + "; " + (TabletDetector.isTablet() ? "tablet" : "phone") + ")";
    }
}
