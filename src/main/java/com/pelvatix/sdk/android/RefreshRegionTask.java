/*
 * Sends a push-notification confirmation carrying the given device token for the release id. There
 * is no BlockingResult, so the send's success flag is dropped and nothing waits for it.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.rest.ConfirmPushNotificationRequest;

class RefreshRegionTask implements Runnable {

    final String deviceToken;
    final PelvatixBackendManager manager;

    RefreshRegionTask(final PelvatixBackendManager manager,
                      final String deviceToken) {

        this.manager = manager;
        this.deviceToken = deviceToken;

    }

    @Override
    public void run() {

        ConfirmPushNotificationRequest request = new
                ConfirmPushNotificationRequest(this.manager.getReleaseId(), this.deviceToken);

        this.manager.sendSynchronouslyToBackend(request);

    }

}
