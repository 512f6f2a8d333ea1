/*
 * Keeps a single boolean consent flag in a private SharedPreferences file. The flag reads false
 * until allowMobileNetwork() runs, and nothing here sets it back. apply() makes the new value
 * visible to reads at once and writes it to disk in the background.
 */
package pl.lordator.player.dialog;

import android.content.Context;
import android.content.SharedPreferences;

final class MobileNetworkPrefs {
    private final SharedPreferences prefs;

    public MobileNetworkPrefs(Context context) {
        this.prefs = context.getSharedPreferences("mobile_network_pref", Context.MODE_PRIVATE);
    }

    public final boolean isMobileNetworkAllowed() {
        return this.prefs.getBoolean("allow_mobile_network", false);
    }

    public final void allowMobileNetwork() {
        SharedPreferences.Editor edit = this.prefs.edit();
        String key = "allow_mobile_network";
        edit.putBoolean(key, true).apply();
    }
}
