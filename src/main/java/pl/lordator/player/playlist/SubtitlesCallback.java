/*
 * Finishes the optional subtitles step of PlaylistController.create and moves on to loading the
 * playlist while the controller still has a listener. On success, a non-null track is delivered
 * first. On failure, the playlist loads without subtitles, and the error still reaches the failure
 * handler, even after release.
 */
package pl.lordator.player.playlist;

import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;

final class SubtitlesCallback implements Callback {

    final PlaylistController controller;

    SubtitlesCallback(PlaylistController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object input) {
        SubtitleTrack subtitles = (SubtitleTrack) input;
        if (controller.listener != null) {
            if (subtitles != null) {
                controller.listener.onSubtitlesProvided(subtitles);
            }
            controller.loadPlaylist();
        }
    }

    @Override
    public final void onFail(ErrorType error, String message) {
        if (controller.listener != null) {
            controller.loadPlaylist();
        }
        controller.failureListener.onFail(error, message);
    }
}
