/*
 * Sends an update for an existing bitplace. On success, the same object is written into the
 * manager's preference cache. The caller's bitplace is returned, not anything from the response.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.rest.UpdateBitplaceRequest;

class RefreshBitplaceTask implements Runnable {
    final PelvatixBackendManager manager;
    final BlockingResult<Bitplace> result;
    final Bitplace bitplace;

    RefreshBitplaceTask(final PelvatixBackendManager manager, final Bitplace bitplace, final BlockingResult<Bitplace> result) {
        this.manager = manager;
        this.bitplace = bitplace;
        this.result = result;
    }

    @Override
    public void run() {

        UpdateBitplaceRequest request = new UpdateBitplaceRequest(this.manager.getReleaseId(), this.bitplace);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        if (succeeded) {
            this.manager.storeBitplaceInPreferences(bitplace);
        }

        // The caller's object is returned on failure too; only the flag shows whether the backend
        // accepted it.
        this.result.setResult(succeeded, bitplace);

    }

}
