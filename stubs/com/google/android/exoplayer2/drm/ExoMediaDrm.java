package com.google.android.exoplayer2.drm;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): a DRM engine: it makes key requests and takes the licence server's answers. */
public interface ExoMediaDrm<T extends ExoMediaCrypto> {
    interface KeyRequest {
        byte[] getData();
    }

    interface ProvisionRequest {
    }

    KeyRequest getKeyRequest(byte[] initData);

    void provideKeyResponse(byte[] response) throws Exception;
}
