/*
 * Sends a status change for one message id and reports the success flag with that message id as
 * the value, so a handler-backed consumer knows which message the outcome belongs to.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.PelvatixMessage.MessageStatus;
import com.pelvatix.sdk.android.rest.SetInboxStatusRequest;

class UpdateMessageStatusTask implements Runnable {

    final BlockingResult<Long> result;
    final PelvatixBackendManager manager;
    final long messageId;
    final MessageStatus status;

    UpdateMessageStatusTask(final PelvatixBackendManager manager, long messageId, MessageStatus status,
                             final BlockingResult<Long> result) {

        this.manager = manager;
        this.messageId = messageId;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {

        SetInboxStatusRequest request =
                SetInboxStatusRequest.requestForOneMessage(this.manager.getReleaseId(), messageId, status);

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The message id is returned on failure too; only the flag shows whether the status was
        // applied.
        this.result.setResult(succeeded, messageId);
    }

}
