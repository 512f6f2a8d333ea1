/*
 * Turns a MediaItem into a playable one through a chain of background tasks. prepare adds the
 * session to the item's URL, RedirectResolver looks up a redirect, RedirectCallback acquires DRM
 * when the item needs it, and notifyPrepared reports the result to the PrepareListener. Its
 * package-private fields are shared with the callbacks, which read stopped, current and context
 * and store the DRM manager in drmSource.
 */
package pl.lordator.player.mediaplayer;

import android.content.Context;
import android.net.Uri;

import pl.lordator.analytics.platform.Platform;
import pl.lordator.analytics.request.SessionUrlModifier;
import pl.lordator.player.drm.ClientDrmManager;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.network.TaskExecutor;
import pl.lordator.player.util.PlayerUtils;

public class PlaylistPreparer {

    final static String TAG=PlaylistPreparer.class.getSimpleName();
    boolean stopped;
    Context context;
    ClientDrmManager drmSource;
    MediaItem current;
    private PrepareListener listener;

    public PlaylistPreparer(Context context, PrepareListener listener) {
        this.context =context.getApplicationContext();
        this.listener= listener;
    }

    public void prepare(MediaItem item, String sessionId) {
        // context is null after release, so prepare then does nothing.
        if(context!=null) {
            stopped=false;
            current=item;
            String input=item.getUri().toString();
            String modified;
            modified=new SessionUrlModifier(sessionId, Platform.ANDROID).modifiedUrl(input);
            Uri newUri=Uri.parse(modified);
            item.updateUri(newUri);
            // resolve a redirect first, DRM is acquired afterwards if needed
            RedirectResolver rr=new RedirectResolver();
            rr.setInput(item.getUri());
            rr.setListener(new RedirectCallback(this, item, sessionId));
            new TaskExecutor().execute(rr);
        }
    }

    final void notifyPrepared(MediaItem item) {
        // Results are dropped after stop, or when another item has been prepared since then,
        // compared by identity with current.
        if(listener!=null && !stopped && item==current) {
            listener.onPrepared(item);
        }
    }

    public void stop() {
        stopped=true;
        // Also frees the DRM manager of the last acquisition.
        PlayerUtils.release(drmSource);
    }

    public void release() {
        stop();
        listener=null;
        context =null;
    }

}
