/*
 * Carries one success flag and one value from a worker thread to whoever consumes them, in one of
 * two modes. With a Handler, setResult() posts onResult() to that handler. Without one, a
 * background thread blocks in awaitResult() until setResult() releases the latch. setResult() may
 * be called only once per instance, and debug assertions check that the thread setting the result
 * is not the thread waiting for it.
 */
package com.pelvatix.sdk.android;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class BlockingResult <T> {

    /**
     * Only recorded inside the assertion preparation block, so it can stay null. Being a weak
     * reference, it does not keep the waiting thread alive.
     */
    WeakReference<Thread> waitingThread;
    /**
     * A count of one, released by the single allowed setResult() call.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    T value;
    Boolean succeeded;
    private final Handler handler;

    // Instances without a handler are read with awaitResult() instead of being notified
    private BlockingResult() {
        this.handler = null;
    }

    /**
     * Handler-backed instances deliver their result through onResult() on this handler and must
     * not be awaited.
     */
    BlockingResult(Handler handler) {
        Assert.NotNull(handler);
        this.handler = handler;
    }

    final void setResult(final boolean succeeded, final T value) {

        Assert.RunAssertionBlock(new Runnable() {
            @Override
            public void run() {
                if (waitingThread != null) {
                    Assert.False(waitingThread.get() == Thread.currentThread(), "Same thread that is blocked awaiting for result is setting the result");
                }
            }
        });

        // The null check on succeeded is what enforces single use: a second call trips this
        // assertion.
        Assert.True(this.succeeded == null, "Invoking setResult() more than once in same instance");
        this.succeeded = Boolean.valueOf(succeeded);
        this.value = value;
        // Both fields are written before countDown(), so a thread returning from await() sees both
        // of them.
        this.latch.countDown();

        if (this.handler != null) {

            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The fields are read when the posted runnable runs, on the handler's thread,
                    // not on the thread that set them.
                    onResult(BlockingResult.this.succeeded.booleanValue(), BlockingResult.this.value);
                }
            });
        }

    }

    /**
     * Does nothing here; overriding it is how a handler-backed instance receives its result.
     */
    void onResult(boolean succeeded, T value) {

    }


    T awaitResult() {

        Assert.NotRunningInMainThread();
        // Only instances made by create(), which have no handler, may be awaited.
        Assert.Null(this.handler);

        Assert.RunPreparationForAssertion(new Runnable() {
            @Override
            public void run() {
                waitingThread = new WeakReference<Thread>(Thread.currentThread());
            }
        });

        T finalValue = null;

        // Waits until the result is set; an interrupted wait returns null
        try {
            // Waits in 75-second slices. A timeout simply loops again, so the wait ends only when
            // the result arrives or the thread is interrupted.
            while (!this.latch.await(75L, TimeUnit.SECONDS)) {
            }

            finalValue = this.value;

        } catch (InterruptedException e) {

        }

        return finalValue;
    }

    static <T> BlockingResult<T> create() {
        return new BlockingResult<T>();
    }


}
