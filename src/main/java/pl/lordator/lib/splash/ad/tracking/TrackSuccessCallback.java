/*
 * Counts a tracking request as delivered only on HTTP status 200, lowering its pending count and
 * persisting it; any other status leaves it to be resent on init.
 */
package pl.lordator.lib.splash.ad.tracking;

import pl.lordator.lib.splash.ad.request.SuccessCallback;

final class TrackSuccessCallback implements SuccessCallback<Integer> {
    final TrackingManager owner;
    final String track;

    TrackSuccessCallback(TrackingManager owner, String track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public final void onSuccess(Integer obj) {
        if (obj == 200) {
            owner.tracks.decrement(track);
            owner.saveTracks();
        }
    }
}
