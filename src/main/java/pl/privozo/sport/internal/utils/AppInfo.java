package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Facts about the installed app and the device. The methods without a context read the
 * application context that AppPreferences holds.
 */
public final class AppInfo {

    /**
     * Preference key of the installation id; a new key makes a new id on the next read.
     */
    private static final String UUID_KEY = "uuid";

    /**
     * The build flavour switch: true for the league's own app, whose package is tv.ekstraklasa.
     */
    public static boolean isEkstraklasa() {
        // Needs AppPreferences to be initialized first, or getInstance throws.
        return AppPreferences.getInstance().context.getPackageName().contains("tv.ekstraklasa");
    }

    public static boolean isManufacturer(String manufacturer) {
        // Case is ignored, so "abc" matches "ABC". A null argument throws.
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The versionCode from the manifest, or 0 when the package cannot be read.
     */
    public static int getManifestCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The versionName from the manifest, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * A random id made on first use and kept for the life of the installation.
     */
    public static synchronized String getUUID() {
        // Synchronized, so two concurrent first calls cannot make and store two different ids.
        AppPreferences preferences = AppPreferences.getInstance();
        String uuid = preferences.preferences.getString(UUID_KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply updates the in-memory value at once, so a following read already sees the id.
            preferences.preferences.edit().putString(UUID_KEY, uuid).apply();
        }
        return uuid;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0: only the basic version fields are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
