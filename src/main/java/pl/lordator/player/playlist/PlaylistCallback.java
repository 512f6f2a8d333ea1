/*
 * Completes the bandwidth test started by PlaylistController.loadPlaylist. Success and failure
 * both end in notifyReady, so a failed test still delivers the playlist, only without a measured
 * bitrate.
 */
package pl.lordator.player.playlist;

import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.stats.BandwidthResult;

final class PlaylistCallback implements Callback {

    final PlaylistController controller;

    PlaylistCallback(PlaylistController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object input) {
        BandwidthResult bandwidthResult = (BandwidthResult) input;
        // Both loaders are null after release, and the result is then dropped.
        if (controller.primaryLoader != null && controller.secondaryLoader != null) {
            controller.primaryLoader.setNetworkBitrate(bandwidthResult);
            controller.secondaryLoader.setNetworkBitrate(bandwidthResult);
        }
        controller.notifyReady();
    }

    @Override
    public final void onFail(ErrorType error, String message) {
        controller.notifyReady();
    }
}
