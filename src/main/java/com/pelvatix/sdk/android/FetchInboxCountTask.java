/*
 * Fetches inbox message counts for the release id but never reports failure: a failed request is
 * replaced by a zero count marked as a success.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.InboxMessageCount;
import com.pelvatix.sdk.android.rest.GetInboxMessageCountRequest;

class FetchInboxCountTask implements Runnable {

    final BlockingResult<InboxMessageCount> result;
    final PelvatixBackendManager manager;

    FetchInboxCountTask(final PelvatixBackendManager manager,
                        final BlockingResult<InboxMessageCount> result) {

        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        GetInboxMessageCountRequest request = new GetInboxMessageCountRequest(this.manager.getReleaseId());
        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);
        InboxMessageCount inboxMessageCount = null;

        // For example, when the backend cannot be reached the consumer gets InboxMessageCount(0,
        // 0) with success true. That is indistinguishable from a truly empty inbox.
        if (!succeeded) {
            inboxMessageCount = new InboxMessageCount(0,0);
            succeeded = true;
        } else {
            inboxMessageCount = request.getCorrespondingResponseInstance().getMessageCount();
        }

        this.result.setResult(succeeded, inboxMessageCount);
    }
}
