package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.C;

import java.util.UUID;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the platform DRM engine. This machine has no content
 * decryption module: Widevine is taken as supported, its key request carries the stream's init data
 * as it is, and a licence is accepted when the server's answer is not empty. Nothing is decrypted. */
public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {

    private FrameworkMediaDrm() {
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        // Any other scheme is refused, even one the device's MediaDrm supports.
        if (!C.WIDEVINE_UUID.equals(uuid)) {
            throw new UnsupportedDrmException("unsupported scheme " + uuid);
        }
        return new FrameworkMediaDrm();
    }

    @Override
    public KeyRequest getKeyRequest(final byte[] initData) {
        return new KeyRequest() {
            @Override
            public byte[] getData() {
                return initData;
            }
        };
    }

    @Override
    public void provideKeyResponse(byte[] response) throws Exception {
        if (response == null || response.length == 0) {
            throw new Exception("empty licence response");
        }
    }
}
