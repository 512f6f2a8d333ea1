package pl.lordator.lib.splash.ad.tracking;

import pl.lordator.lib.splash.ad.request.ErrorCallback;

final class TrackFailCallback implements ErrorCallback {
    final TrackingManager owner;
    final String track;

    TrackFailCallback(TrackingManager owner, String track) {
        this.owner = owner;
        this.track = track;
    }

    /**
     * The counter is left unchanged, so the track remains stored and goes out again on the next
     * init().
     */
    @Override
    public final void onFail(Exception e) {
        // The track stays pending and is sent again with the next batch.
    }
}
