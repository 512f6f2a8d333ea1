package pl.lordator.player.drm;

import android.annotation.TargetApi;
import android.content.Context;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.drm.DrmStore;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Releasable;

/**
 * Native handler for DRM protected media.
 * It acquires access right to a protected content.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ClientDrmManager extends DrmRequest implements Releasable {

    static final String TAG = ClientDrmManager.class.getSimpleName();
    private DrmManagerClient drmManager;

    /**
     * Prepares protected media.
     *
     * @param context application context
     * @param todo    playback item representation
     */
    public ClientDrmManager(final Context context, final DrmRequestBuilder todo) {
        super(todo);
        // Listeners are set once, at construction, and hold this manager as owner.
        drmManager = new DrmManagerClient(context);
        drmManager.setOnErrorListener(new DrmErrorListener(this));
        drmManager.setOnEventListener(new DrmEventListener(this));
        drmManager.setOnInfoListener(new DrmInfoListener(this));
    }

    /**
     * Acquires rights for protected media defined by {@link Uri}. Checks if there are any active rights before requesting them.
     *
     * @return playable Uri
     */
    public Uri acquireDrm() {
        final String baseUri = "widevine://";
        // Only plain http URLs are rewritten to the widevine scheme; others pass through
        // unchanged.
        final String videoUri = getVideoUrl().replace("http://", baseUri);
        // checks rights status of currently played media
        final String drmKey = getDrmKey();
        // Rights are requested only with a non-empty DRM key and no valid rights already stored.
        boolean acquireDrm = drmKey != null && !drmKey.isEmpty() && drmManager.checkRightsStatus(videoUri) != DrmStore.RightsStatus.RIGHTS_VALID;
        if (acquireDrm) {
            final DrmInfoRequest infoRequest = createDrmRequest(videoUri);
            // calls to drm manager to get rights
            final int status = drmManager.acquireRights(infoRequest);
            // broadcast failed licence info
            if (status != DrmManagerClient.ERROR_NONE) {
                // A failed acquisition is reported, but the URI is still returned and playback may
                // proceed.
                Log.w(TAG, "Failed to acquireRights: " + status);
                EventBus.sendOnMainThread(new KropkaEvent(KropkaEventType.LICENSE_FAILED));
            }
        }
        return Uri.parse(videoUri);
    }

    private DrmInfoRequest createDrmRequest(final String urlString) {
        final DrmInfoRequest infoRequest = new DrmInfoRequest(DrmInfoRequest.TYPE_RIGHTS_ACQUISITION_INFO, "video/wvm");
        infoRequest.put("WVAssetURIKey", urlString);
        infoRequest.put("WVPortalKey", getDrmKey());
        infoRequest.put("WVDRMServerKey", getLicenseUrl());
        infoRequest.put("WVCAUserDataKey", "clientId=" + getClientId());
        return infoRequest;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void release() {
        // DrmManagerClient.release exists only from Jelly Bean; on older platforms the reference
        // is just dropped.
        if (PlayerUtils.isJellyBean() && drmManager != null) {
            drmManager.release();
        }
        drmManager = null;
    }
}
