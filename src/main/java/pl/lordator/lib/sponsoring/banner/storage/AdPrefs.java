package pl.lordator.lib.sponsoring.banner.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class encapsulating preferences used for cached ad items and the advertisement id
 */
public final class AdPrefs {

    private final SharedPreferences prefs;

    public AdPrefs(Context context) {
        prefs = context.getSharedPreferences("splash_lib", Context.MODE_PRIVATE);
    }

    public final void setAdItemString(String key, String responseString) {
        SharedPreferences.Editor editor = prefs.edit();
        // The key gets a prefix so item entries cannot clash with "advertisement_id" in the same
        // file.
        editor.putString("sponsoring_banner_item_json" + key, responseString);
        editor.apply();
    }

    public final String getAdItemString(String key) {
        // Returns "" rather than null when nothing is stored, and callers test for emptiness.
        return prefs.getString("sponsoring_banner_item_json" + key, "");
    }

    /**
     * Sets advertisementId of the first ad to be displayed
     *
     * @param campaignId id to be saved
     */
    public final void setAdvertisementId(String campaignId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("advertisement_id", campaignId);
        editor.apply();
    }

    /**
     * Returns saved advertisementId of the first ad to display
     *
     * @return advertisementId of the first ad to be displayed
     */
    public final String getAdvertisementId() {
        // Returns "" when no id has been saved.
        return prefs.getString("advertisement_id", "");
    }


}
