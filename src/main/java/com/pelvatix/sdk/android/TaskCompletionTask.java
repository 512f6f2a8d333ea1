/*
 * Marks one backend request as finished by decrementing the manager's pending counter under
 * pendingRequestsLock, then calls postCleanup(). The lock pairs with FlushTask's read of the same
 * counter.
 */
package com.pelvatix.sdk.android;

class TaskCompletionTask implements Runnable {

    final PelvatixBackendManager manager;

    TaskCompletionTask(final PelvatixBackendManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (this.manager.pendingRequestsLock) {
            this.manager.pendingRequests--;
        }

        // Called after the synchronized block, so postCleanup() does not run while holding
        // pendingRequestsLock.
        this.manager.postCleanup();
    }

}
