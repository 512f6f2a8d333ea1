/*
 * Turns tag names into tag ids. The names are wrapped as Tag objects and sent in one request
 * scoped to a tag type id, and the returned id array goes to the BlockingResult.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.rest.GetTagIdsByTagsRequest;

class FetchBitplaceIdsTask implements Runnable {

    final BlockingResult<long[]> result;
    final PelvatixBackendManager manager;
    final String[] tagNames;
    final long tagTypeId;

    FetchBitplaceIdsTask(final PelvatixBackendManager manager, final String[] tagNames, final long tagTypeId,
                      final BlockingResult<long[]> result) {

        this.manager = manager;
        this.tagNames = tagNames;
        this.tagTypeId = tagTypeId;
        this.result = result;
    }

    @Override
    public void run() {

        GetTagIdsByTagsRequest request = new GetTagIdsByTagsRequest(this.manager.getReleaseId(), Tag.fromTagNames(tagNames), this.tagTypeId);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The ids are read from the response even when the send failed. Consumers should check the
        // success flag before trusting the array.
        long[] returnedTagIds = request.getCorrespondingResponseInstance().getReturnedTagIds();

        this.result.setResult(succeeded, returnedTagIds);

    }

}
