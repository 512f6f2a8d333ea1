/*
 * Callbacks for switching bitplace notifications on or off and for changes to the selected news
 * notifications.
 */
package pl.privozo.sport.fragments;

import java.util.Set;

public interface NotificationsListener {

    void onBitplaceNotificationsDisabled();

    void onBitplaceNotificationsEnabled();

    void onNewsNotificationChanged(Set<String> selection, boolean enabled);
}
