/*
 * Fetches every tag of one tag type for the release id in one synchronous request. The returned
 * list and the success flag go to the BlockingResult.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.rest.GetTagsByTagTypeRequest;

import java.util.ArrayList;

class FetchTagsTask implements Runnable {

    final BlockingResult<ArrayList<Tag>> result;
    final PelvatixBackendManager manager;
    final long tagTypeId;

    FetchTagsTask(final PelvatixBackendManager manager, final long tagTypeId,
                      final BlockingResult<ArrayList<Tag>> result) {

        this.manager = manager;
        this.tagTypeId = tagTypeId;
        this.result = result;
    }

    @Override
    public void run() {

        GetTagsByTagTypeRequest request = new GetTagsByTagTypeRequest(this.manager.getReleaseId(), this.tagTypeId);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The tags are read even after a failed send, so consumers should check the flag before
        // using the list.
        ArrayList<Tag> returnedTags = request.getCorrespondingResponseInstance().getReturnedTags();

        this.result.setResult(succeeded, returnedTags);

    }

}
