/*
 * Registers a push token with the backend. It prefers the token in preferenceStore and falls back
 * to manager.fetchGcmToken() when that one is empty. A confirmation is sent only when the token
 * differs from the stored device id, and the token is saved with setUserId on success. The result
 * is true only when a non-empty token was obtained and either it matched or the send succeeded.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.rest.ConfirmPushNotificationRequest;

class RegisterUaTask implements Runnable {

    final BlockingResult<Void> result;
    final PelvatixBackendManager manager;

    RegisterUaTask(final PelvatixBackendManager manager,
                   final BlockingResult<Void> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        boolean succeeded = false;
        boolean tokenFetched = false;

        // Both getUserToken() and fetchGcmToken() must return a non-null string, because equals is
        // called on the value; an empty string means there is no token.
        String lastGcmToken = this.manager.preferenceStore.getUserToken();

        if (lastGcmToken.equals("")) {
            // We don't have a stored token, get it from GCM
            lastGcmToken = this.manager.fetchGcmToken();
        }

        if (!lastGcmToken.equals("")) {

            tokenFetched = true;

            // When the token equals the stored device id, no request is sent and the outcome
            // counts as success.
            boolean tokenChanged = !lastGcmToken.equals(this.manager.preferenceStore.getDeviceId());

            if (tokenChanged) {
                // Try to register the new GCM token
                ConfirmPushNotificationRequest request = new
                        ConfirmPushNotificationRequest(this.manager.getReleaseId(), lastGcmToken);

                succeeded = this.manager.sendSynchronouslyToBackend(request);

                if (succeeded) {
                    this.manager.preferenceStore.setUserId(lastGcmToken);
                }
            } else {
                succeeded = true;
            }
        }

        // For example, an empty token from both sources leaves tokenFetched false, so the result
        // is false without any request being sent.
        this.result.setResult(tokenFetched && succeeded, null);
    }

}
