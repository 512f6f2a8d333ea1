/*
 * Receives the outcome of a DRM acquisition task for one item and always hands an item back to its
 * PlaylistPreparer. On success that item carries the returned Uri. On failure it is the unchanged
 * item, after a warning is logged.
 */
package pl.lordator.player.mediaplayer;

import android.net.Uri;
import android.util.Log;

import pl.lordator.player.media.MediaItem;
import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;

final class DrmCallback implements Callback {
    final PlaylistPreparer owner;
    final MediaItem item;

    DrmCallback(PlaylistPreparer owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onSuccess(Object param) {
        Uri output=(Uri)param;
        MediaItem updated=item.updateUri(output);
        owner.notifyPrepared(updated);
    }

    @Override
    public final void onFail(ErrorType type, String message) {
        Log.w(PlaylistPreparer.TAG,type+": "+message);
        owner.notifyPrepared(item);
    }

}
