/*
 * Creates a bitplace on the backend, copies the id it returns onto the caller's bitplace, caches
 * the bitplace in preferences on success, and returns that same object with the flag.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.rest.CreateBitplaceRequest;

class SaveBitplaceTask implements Runnable {

    final BlockingResult<Bitplace> result;
    final Bitplace bitplace;
    final PelvatixBackendManager manager;

    SaveBitplaceTask(final PelvatixBackendManager manager,
                            final Bitplace bitplace,
                            final BlockingResult<Bitplace> result) {
        this.manager = manager;
        this.bitplace = bitplace;
        this.result = result;
    }

    @Override
    public void run() {

        CreateBitplaceRequest request = new CreateBitplaceRequest(this.manager.getReleaseId(), this.bitplace);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The id from the response is applied even when the send failed; only the caching step
        // depends on success.
        long createdBitplaceId = request.getCorrespondingResponseInstance().getCreatedBitplaceId();

        bitplace.setId(createdBitplaceId);

        if (succeeded) {
            this.manager.storeBitplaceInPreferences(bitplace);
        }

        this.result.setResult(succeeded, bitplace);

    }

}
