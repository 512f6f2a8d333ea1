package pl.privozo.sport.internal.utils;

import pl.privozo.sport.analytics.NavigationEvents;

/**
 * Analytics labels for the coupon (Pelvatix) screens.
 */
public final class PelvatixKeys {

    /**
     * The label telling whether coupon notifications are on.
     */
    public static String notificationStateLabel() {
        // The preference is read on every call, so the label follows the current switch state.
        return AppPreferences.getInstance().isPelvatixNotificationEnabled()
                ? NavigationEvents.pushEnabled : NavigationEvents.pushDisabled;
    }
}
