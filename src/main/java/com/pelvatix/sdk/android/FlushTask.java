/*
 * Runs the manager's config callback only when the pending request counter reads zero. The counter
 * is read under pendingRequestsLock, the same lock TaskCompletionTask uses to decrement it.
 */
package com.pelvatix.sdk.android;

class FlushTask implements Runnable {

    final PelvatixBackendManager manager;

    FlushTask(final PelvatixBackendManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean shouldFlush = false;

        synchronized (this.manager.pendingRequestsLock) {
            shouldFlush = this.manager.pendingRequests == Integer.valueOf(0);
        }

        // The callback runs outside the lock, after the check.
        if (shouldFlush) {
            this.manager.config.invoke();
        }
    }

}
