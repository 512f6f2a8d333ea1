/*
 * Asks the backend to clear the inbox for the manager's release id. The request is sent
 * synchronously on whatever thread runs the task, and only the success flag reaches the
 * BlockingResult.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.rest.SetInboxStatusRequest;

class ClearMessagesTask implements Runnable {

    final BlockingResult<Void> result;
    final PelvatixBackendManager manager;

    ClearMessagesTask(final PelvatixBackendManager manager,
                             final BlockingResult<Void> result) {

        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {

        SetInboxStatusRequest request =
                SetInboxStatusRequest.clearInboxRequest(this.manager.getReleaseId());

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);
        // There is no payload, so the value is null and consumers read only the flag.
        this.result.setResult(succeeded, null);
    }

}
