package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App-wide flags kept in the default shared preferences. The application initializes the single
 * instance at start, before any screen reads it.
 */
public final class AppPreferences {

    /**
     * Stored key names; a renamed key resets that setting for existing installations.
     */
    private static final String FIRST_RUN = "first_run";
    private static final String PELVATIX_FIRST_RUN = "pelvatix_first_run";
    private static final String PELVATIX_NOTIFICATIONS = "pelvatix_notifications";
    private static final String EXCLUSIVE_CAMPAIGN = "exclusive_campaign";

    /**
     * A later initializeInstance call replaces it; callers keep any instance they already hold.
     */
    private static AppPreferences instance;

    final Context context;

    final SharedPreferences preferences;

    private AppPreferences(Context context) {
        // The application context, since this instance lives as long as the process.
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static synchronized void initializeInstance(Context context) {
        instance = new AppPreferences(context);
    }

    /**
     * Throws IllegalStateException before initializeInstance has run.
     */
    public static synchronized AppPreferences getInstance() {
        // Throws rather than returning null, so a read before start-up fails at this call.
        if (instance == null) {
            throw new IllegalStateException("AppPreferences.initializeInstance was not called");
        }
        return instance;
    }

    /**
     * True until the first-use screens are completed.
     */
    public boolean isFirsRun() {
        return preferences.getBoolean(FIRST_RUN, true);
    }

    public void setFirsRun(boolean firstRun) {
        // apply writes in the background, and a read right after already sees the new value.
        preferences.edit().putBoolean(FIRST_RUN, firstRun).apply();
    }

    public boolean isPelvatixFirsRun() {
        // Also true until set, independent of the app's own first-run flag.
        return preferences.getBoolean(PELVATIX_FIRST_RUN, true);
    }

    public void setPelvatixFirsRun(boolean firstRun) {
        preferences.edit().putBoolean(PELVATIX_FIRST_RUN, firstRun).apply();
    }

    /**
     * Off until the user turns coupon notifications on.
     */
    public boolean isPelvatixNotificationEnabled() {
        return preferences.getBoolean(PELVATIX_NOTIFICATIONS, false);
    }

    public void setPelvatixNotifications(boolean enabled) {
        preferences.edit().putBoolean(PELVATIX_NOTIFICATIONS, enabled).apply();
    }

    /**
     * The remote configuration's flag, stored at every start.
     */
    public boolean isExclusiveCampaignEnabled() {
        // False until a configuration has been stored.
        return preferences.getBoolean(EXCLUSIVE_CAMPAIGN, false);
    }

    public void setExclusiveCampaign(boolean enabled) {
        preferences.edit().putBoolean(EXCLUSIVE_CAMPAIGN, enabled).apply();
    }
}
