/*
 * Body of the background thread that drains HitSender's pending queue, sending each hit as an HTTP
 * request and handing failures back to HitSender for retry. After each drain it waits ten seconds
 * and moves the queued retries back into the pending queue. It loops until a pass ends with no
 * retries queued, then clears the shared state so startTracking can launch a new thread.
 */
package com.gemius.sdk.adocean.internal.network;

import com.gemius.sdk.net.HttpClient;
import com.gemius.sdk.net.UserAgent;
import com.gemius.sdk.util.Logger;

import java.net.URI;
import java.net.URL;

final class HitSenderTask implements Runnable {

    @Override
    public void run() {
        HitSender.stopRequested = false;
        while (!HitSender.stopRequested) {
            //tracking data has to be send
            while (HitSender.hasPendingHits() && !HitSender.stopRequested) {
                TrackingHit hit = HitSender.pollHit();
                if (hit != null) {
                    String url = hit.url;
                    // The timestamp is filled in at send time, so each retry of the same hit
                    // carries a fresh value.
                    String urlWithTimestamp = url.replace("[TIMESTAMP]", String.valueOf(System.currentTimeMillis()));

                    Logger.d("Sending tracking hit: " + urlWithTimestamp + " Events left:" + HitSender.pendingHits.size());
                    try {
                        URI uri = new URI(urlWithTimestamp);
                        if (uri.getScheme() == null) {
                            String prefix = urlWithTimestamp.startsWith("//") ? "http:" : "http://";
                            new URI(prefix + urlWithTimestamp);
                            urlWithTimestamp = prefix + urlWithTimestamp;
                        }
                        URL trackUrl = new URL(urlWithTimestamp);
                        String userAgent = UserAgent.getUserAgent();
                        HttpClient.doRequest(HttpClient.makeRequest(trackUrl, userAgent, null, null),
                                userAgent, null, null, null);
                    } catch (Throwable e) {
                        // Any failure, including a malformed URL, goes to requestRetry, which
                        // drops the hit once its retry count passes three.
                        HitSender.requestRetry(hit);
                    }
                }
            }

            // after a pause, queue the failed hits again
            if (!HitSender.stopRequested && !HitSender.retryHits.isEmpty()) {
                try {
                    // Ten-second pause before the retries are queued again; an interrupt only ends
                    // the wait early.
                    Thread.sleep(10000);
                } catch (Exception ignore) {
                }
                // Moved under the lock because sendHit and requestRetry change these queues from
                // other threads.
                synchronized (HitSender.lock) {
                    HitSender.pendingHits.addAll(HitSender.retryHits);
                    HitSender.retryHits.clear();
                }
            } else {
                // Nothing to retry, so the outer loop ends after this pass.
                HitSender.stopRequested = true;
            }
        }
        // Reset so that a later sendHit or startTracking sees no thread running and starts a new
        // one.
        HitSender.stopRequested = false;
        HitSender.sending = false;
        HitSender.thread = null;
    }
}
