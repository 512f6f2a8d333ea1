package pl.lordator.lib.splash.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad preferences.
 */
public final class AdPreferences {
    private final SharedPreferences preferences;
    /**
     * These preferences are a separate file from the "ad_lib" file used by TrackingManager.
     */
    private static final String PREFERENCES_FILE = "splash_lib";
    private static final String AD_ITEM_JSON = "ad_item_json";
    private SharedPreferences.Editor editor;
    private static final String ADVERTISEMENT_ID = "advertisement_id";

    public AdPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Save Ad Json to preferences.
     *
     * @param adItemString the Ad Json
     */
    public final void setAdItemString(String adItemString) {
        editor = preferences.edit();
        editor.putString(AD_ITEM_JSON, adItemString);
        // apply() writes asynchronously, so a read straight after this returns the new value from
        // memory even before it reaches disk.
        editor.apply();
    }

    /**
     * Returns the AD json from settings.
     */
    public final String getAdItemString() {
        // An empty string, never null, is returned when nothing was saved. AdCache relies on that
        // to detect an empty cache.
        return preferences.getString(AD_ITEM_JSON, "");
    }

    /**
     * Save the advertisement ID to preferences.
     */
    public final void setAdvertisementId(String advertisementId) {
        editor = preferences.edit();
        editor.putString(ADVERTISEMENT_ID, advertisementId);
        editor.apply();
    }

    /**
     * Returns the advertisement ID from settings.
     */
    public final String getAdvertisementId() {
        // As with the ad item, a missing ID reads as an empty string.
        return preferences.getString(ADVERTISEMENT_ID, "");
    }
}
