/*
 * Continues preparation after redirect resolution for one item. On success the item's Uri becomes
 * the resolved one; on failure the original item is kept and a warning is logged. In both cases
 * nothing happens once the preparer has stopped or moved to another item. Otherwise an item with
 * DRM starts a DrmUriLoader task whose result goes to DrmCallback, and an item without DRM is
 * reported prepared at once.
 */
package pl.lordator.player.mediaplayer;

import android.net.Uri;
import android.util.Log;

import pl.lordator.player.drm.ClientDrmManager;
import pl.lordator.player.drm.DrmRequestFactory;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.network.TaskExecutor;

final class RedirectCallback implements Callback {
    final PlaylistPreparer owner;
    final MediaItem item;
    /**
     * Holds the session id that PlaylistPreparer.prepare passes in; it is given to
     * DrmRequestFactory.
     */
    final String url;

    RedirectCallback(PlaylistPreparer owner, MediaItem item, String url) {
        this.owner = owner;
        this.item = item;
        this.url = url;
    }

    @Override
    public final void onSuccess(Object param) {
        Uri output=(Uri)param;
        MediaItem updated=item.updateUri(output);
        if(!owner.stopped && owner.current==item) {
            if(updated.hasDrm()) {
                if(owner.context !=null) {
                    ClientDrmManager ds=new ClientDrmManager(owner.context, DrmRequestFactory.create(updated, url));
                    DrmUriLoader loader=new DrmUriLoader();
                    // Stored on the preparer so that stop can release this manager.
                    owner.drmSource=ds;
                    loader.setInput(ds);
                    loader.setListener(new DrmCallback(owner, updated));
                    new TaskExecutor().execute(loader);
                }
            }
            else {
                owner.notifyPrepared(updated);
            }
        }
    }

    @Override
    public final void onFail(ErrorType type, String message) {
        Log.w(PlaylistPreparer.TAG,type+": "+message);
        if(!owner.stopped && owner.current==item) {
            if(item.hasDrm()) {
                // A null context means the preparer was released, so no task is started and no
                // result is reported.
                if(owner.context !=null) {
                    ClientDrmManager ds=new ClientDrmManager(owner.context, DrmRequestFactory.create(item, url));
                    DrmUriLoader loader=new DrmUriLoader();
                    owner.drmSource=ds;
                    loader.setInput(ds);
                    loader.setListener(new DrmCallback(owner, item));
                    new TaskExecutor().execute(loader);
                }
            }
            else {
                owner.notifyPrepared(item);
            }
        }
    }

}
