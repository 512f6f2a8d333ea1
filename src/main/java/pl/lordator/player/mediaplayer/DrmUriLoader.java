/*
 * A background task that asks the given ClientDrmManager for a Uri through acquireDrm and returns
 * it as the task result.
 */
package pl.lordator.player.mediaplayer;

import android.net.Uri;

import pl.lordator.player.drm.ClientDrmManager;
import pl.lordator.player.task.BaseTask;

public final class DrmUriLoader extends BaseTask<ClientDrmManager, Uri> {

    @Override
    protected final Uri execute(ClientDrmManager ds) {
        return ds.acquireDrm();
    }

}
