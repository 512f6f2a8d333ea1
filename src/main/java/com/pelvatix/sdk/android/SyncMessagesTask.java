/*
 * Fetches an application token for the release id and, on success, stores it in the manager's
 * sessionStore with putSecret. The BlockingResult receives only the success flag.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.rest.FetchPelvatixApplicationTokenRequest;

class SyncMessagesTask implements Runnable {

    final BlockingResult<Void> result;
    final PelvatixBackendManager manager;

    SyncMessagesTask(final PelvatixBackendManager manager,
                          final BlockingResult<Void> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {

        FetchPelvatixApplicationTokenRequest request = new FetchPelvatixApplicationTokenRequest(manager.getReleaseId());

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        if (succeeded) {
            String pelvatixApplicationToken = request.getCorrespondingResponseInstance().getPelvatixApplicationToken();
            // The token is stored before setResult(), so a consumer that sees success can already
            // read it from sessionStore.
            manager.sessionStore.putSecret(pelvatixApplicationToken);
        }

        this.result.setResult(succeeded, null);

    }

}
