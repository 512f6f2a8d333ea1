package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): asks the DRM engine for a key request, has the callback send it and hands the answer back; the outcome is reported to the event listener on the given handler. */
public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {

    public interface EventListener {
        void onDrmKeysLoaded();

        void onDrmSessionManagerError(Exception e);

        void onDrmKeysRestored();

        void onDrmKeysRemoved();
    }

    private final UUID uuid;
    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler,
                                    EventListener eventListener) {
        // optionalKeyRequestParameters is dropped here; ExoPlayer adds them to each key request.
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public void acquireSession(byte[] initData) throws Exception {
        try {
            mediaDrm.provideKeyResponse(callback.executeKeyRequest(uuid, mediaDrm.getKeyRequest(initData)));
        } catch (final Exception e) {
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onDrmSessionManagerError(e);
                    }
                });
            }
            throw e;
        }
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onDrmKeysLoaded();
                }
            });
        }
    }
}
