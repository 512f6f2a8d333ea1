/*
 * Fetches a single message by id for the release id, sending the caller's Location along with the
 * request. The message from the response goes to the BlockingResult with the send's success flag.
 */
package com.pelvatix.sdk.android;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.rest.GetMessageRequest;

class FetchMessageTask implements Runnable {

    final BlockingResult<PelvatixMessage> result;
    final PelvatixBackendManager manager;
    /**
     * Passed to the request as given, null included. Unlike FetchMessagesTask, this task applies
     * no null check.
     */
    final Location location;

    final long messageId;

    FetchMessageTask(final PelvatixBackendManager manager, final long messageId,
                        final Location location, final BlockingResult<PelvatixMessage> result) {

        this.manager = manager;
        this.messageId = messageId;
        this.location = location;
        this.result = result;
    }

    @Override
    public void run() {

        GetMessageRequest request = new GetMessageRequest(this.manager.getReleaseId(), messageId, location);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The message is read from the response whether or not the send succeeded, so consumers
        // should check the flag before using it.
        PelvatixMessage message = request.getCorrespondingResponseInstance().getMessage();

        this.result.setResult(succeeded, message);
    }
}
