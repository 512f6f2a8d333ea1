package com.pelvatix.sdk.android;

/**
 * Posted after a request to decrement the pending counter and trigger cleanup.
 */
class TaskCompletionTask implements Runnable {

    final PelvatixBackendManager manager;

    TaskCompletionTask(final PelvatixBackendManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Locks on the counter object shared with FlushTask.
        synchronized (this.manager.pendingRequests) {
            this.manager.pendingRequests--;
        }

        this.manager.postCleanup();
    }

}
