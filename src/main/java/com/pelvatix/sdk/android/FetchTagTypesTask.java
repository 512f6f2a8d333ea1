/*
 * Fetches the tag types available for the release id with one synchronous request. The returned
 * list and the success flag go to the BlockingResult.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.TagType;
import com.pelvatix.sdk.android.rest.GetTagTypesRequest;

import java.util.ArrayList;

class FetchTagTypesTask implements Runnable {

    final BlockingResult<ArrayList<TagType>> result;
    final PelvatixBackendManager manager;

    FetchTagTypesTask(final PelvatixBackendManager manager,
                      final BlockingResult<ArrayList<TagType>> result) {

        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {

        GetTagTypesRequest request = new GetTagTypesRequest(this.manager.getReleaseId());

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The list is taken from the response whatever the outcome, so consumers should check the
        // flag first.
        ArrayList<TagType> returnedTagTypes = request.getCorrespondingResponseInstance().getReturnedTagTypes();

        this.result.setResult(succeeded, returnedTagTypes);

    }

}
