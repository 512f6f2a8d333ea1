package com.google.android.exoplayer2.drm;

import java.util.UUID;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): performs the provisioning and key requests. */
public interface MediaDrmCallback {
    byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception;

    byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}
