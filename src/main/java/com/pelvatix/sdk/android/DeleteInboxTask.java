/*
 * Sends a mark-all-read inbox status request for the manager's release id, built with
 * markAllReadRequest. The send runs synchronously, and the backend's success flag goes to the
 * BlockingResult with a null value.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.rest.SetInboxStatusRequest;

class DeleteInboxTask implements Runnable {

    final BlockingResult<Void> result;
    final PelvatixBackendManager manager;

    DeleteInboxTask(final PelvatixBackendManager manager,
                     final BlockingResult<Void> result) {

        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {

        SetInboxStatusRequest request =
                SetInboxStatusRequest.markAllReadRequest(this.manager.getReleaseId());

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);
        this.result.setResult(succeeded, null);
    }

}
