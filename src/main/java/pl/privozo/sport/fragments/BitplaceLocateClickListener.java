/*
 * Locate-button handler for the bitplace detail screen, with two modes chosen by the fragment's
 * mapOpen flag. When the map is closed it opens the map, passing 300 to showMap, and logs a
 * show-map event; when the map is open it starts navigation to the bitplace's coordinates.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;

final class BitplaceLocateClickListener implements View.OnClickListener {

    final BitplaceDetailFragment fragment;

    BitplaceLocateClickListener(BitplaceDetailFragment f) {
        fragment = f;
    }

    public final void onClick(View v) {
        if (!fragment.mapOpen) {
            fragment.showMap(300);
            fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceMapActionInDetail,
                    UserActionEvents.showMap);
        } else {
            fragment.navigateTo(
                    fragment.bitplace.getLatitude(), fragment.bitplace.getLongitude());
        }
    }
}
