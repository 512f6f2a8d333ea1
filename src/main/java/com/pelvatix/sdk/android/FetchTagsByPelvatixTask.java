/*
 * Sends the given bitplace ids in one request and passes the returned tags-per-bitplace mapping
 * and the success flag to the BlockingResult.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;
import com.pelvatix.sdk.android.rest.GetTagsByPelvatixRequest;

/**
 * Fetches the tags attached to each of the given pelvatix.
 */
class FetchTagsByPelvatixTask implements Runnable {

    final BlockingResult<TagsByPelvatix> result;
    final PelvatixBackendManager manager;
    /**
     * The task keeps the caller's array itself, not a copy. Any change the caller makes before
     * run() reaches the request.
     */
    final long[] bitplaceIds;

    FetchTagsByPelvatixTask(final PelvatixBackendManager manager, final long[] bitplaceIds,
                         final BlockingResult<TagsByPelvatix> result) {

        this.manager = manager;
        this.bitplaceIds = bitplaceIds;
        this.result = result;
    }

    @Override
    public void run() {

        GetTagsByPelvatixRequest request = new GetTagsByPelvatixRequest(this.manager.getReleaseId(), this.bitplaceIds);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The mapping is read from the response even on a failed send.
        TagsByPelvatix returnedTagsByPelvatix = request.getCorrespondingResponseInstance().getReturnedTagsByPelvatix();

        this.result.setResult(succeeded, returnedTagsByPelvatix);

    }

}
