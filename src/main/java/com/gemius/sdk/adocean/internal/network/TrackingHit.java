/*
 * Holds one tracking URL and its retry counter, which HitSender raises when sending fails.
 */
package com.gemius.sdk.adocean.internal.network;

public final class TrackingHit {

    public String url;
    public int retryCount = 0;

    TrackingHit(String url) {
        this.url = url;
    }
}
