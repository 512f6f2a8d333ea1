/*
 * Click handler that closes the bitplace map and logs a hide-map event, but only while the
 * fragment reports the map as open. Clicks while the map is closed have no effect.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;

final class BitplaceMapClickListener implements View.OnClickListener {

    final BitplaceDetailFragment fragment;

    BitplaceMapClickListener(BitplaceDetailFragment f) {
        fragment = f;
    }

    public final void onClick(View v) {
        if (fragment.mapOpen) {
            fragment.hideMap();
            fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceMapActionInDetail, UserActionEvents.hideMap);
        }
    }
}
