/*
 * Base for HTTP requests built by HttpRequestBuilder. call hands a worker such as StreamReadTask
 * to startOnThread; the worker opens the connection, lets the subclass turn the body into T with
 * readStream, and reports through onSuccess or onFail. Those wrap the registered listener in a
 * runnable, and callbackOnThread delivers it according to the config's thread mode.
 */
package pl.lordator.lib.sponsoring.network;

import android.util.Log;

import pl.lordator.lib.sponsoring.layout.ThreadRunner;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AbstractRequest<T> {

    static final String TAG = AbstractRequest.class.getSimpleName();

    FailListener errorListener;

    SuccessListener<T> successListener;

    private final RequestConfig config;


    protected AbstractRequest(RequestConfig config) {
        this.config = config;
    }


    public void call() {
        startOnThread(new StreamReadTask(this));
    }


    /**
     * THREAD_SYNC runs the job on the caller's thread, while ASYNC and FAST both go to
     * ThreadRunner.runOnThread; any other mode value runs nothing.
     */
    public void startOnThread(Runnable job) {
        int m = config.getThreadMode();
        switch (m) {
            case RequestConfig.THREAD_SYNC:
                job.run();
                break;
            case RequestConfig.THREAD_ASYNC:
            case RequestConfig.THREAD_FAST:
                ThreadRunner.runOnThread(job);
                break;
        }
    }


    /**
     * In ASYNC mode the listener runs on the same worker thread that did the request; only FAST
     * posts it through ThreadRunner.runOnMain.
     */
    public void callbackOnThread(Runnable job) {
        int m = config.getThreadMode();
        switch (m) {
            case RequestConfig.THREAD_SYNC:
            case RequestConfig.THREAD_ASYNC:
                job.run();
                break;
            case RequestConfig.THREAD_FAST:
                ThreadRunner.runOnMain(job);
                break;
        }
    }


    /**
     * Listeners are read only when a result arrives, so one set after a SYNC call has returned is
     * never invoked.
     */
    public AbstractRequest withSuccess(SuccessListener<T> successListener) {
        this.successListener = successListener;
        return this;
    }


    public AbstractRequest withFail(FailListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }


    protected abstract T readStream(InputStream input) throws IOException;


    protected HttpURLConnection openConnection() throws IOException {
        URL url = new URL(config.getUrl());
        return (HttpURLConnection) url.openConnection();
    }


    /**
     * With no listener the result is dropped and nothing is scheduled.
     */
    protected void onSuccess(T data) {
        if (successListener == null) return;
        Runnable job = new SuccessRunnable(this, data);
        callbackOnThread(job);
    }


    protected void onFail(Exception e) {
        if (errorListener == null) {
            return;
        }
        Runnable job = new FailRunnable(this, e);
        callbackOnThread(job);
    }


    /**
     * Close errors are only logged, so cleanup in finally blocks cannot replace the request's own
     * outcome.
     */
    protected static void closeStream(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
            Log.e(TAG, "closeStream " + e.getLocalizedMessage(), e);
        }
    }
}
