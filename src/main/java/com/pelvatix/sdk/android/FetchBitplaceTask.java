/*
 * Looks up a bitplace in the manager's preference cache first and goes to the backend only on a
 * miss. A successfully fetched bitplace is stored back in the cache, so later lookups for the same
 * id are served locally.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.rest.FetchBitplaceRequest;

class FetchBitplaceTask implements Runnable {
    final BlockingResult<Bitplace> result;
    final PelvatixBackendManager manager;
    final long bitplaceId;

    FetchBitplaceTask(final PelvatixBackendManager manager, final long bitplaceId,
                             final BlockingResult<Bitplace> result) {
        this.manager = manager;
        this.bitplaceId = bitplaceId;
        this.result = result;
    }

    @Override
    public void run() {

        Bitplace bitplace = this.manager.fetchBitplaceFromPreferences(bitplaceId);

        // A cache hit counts as success without any network call.
        boolean succeeded = (bitplace != null);

        if (!succeeded) {

            FetchBitplaceRequest request = new FetchBitplaceRequest(this.manager.getReleaseId(), bitplaceId);

            succeeded = this.manager.sendSynchronouslyToBackend(request);

            // The bitplace is read from the response even on failure, but only a successful fetch
            // is cached, so a failed response is never stored.
            bitplace = request.getCorrespondingResponseInstance().getBitplace();

            if (succeeded) {
                this.manager.storeBitplaceInPreferences(bitplace);
            }

        }

        this.result.setResult(succeeded, bitplace);

    }

}
