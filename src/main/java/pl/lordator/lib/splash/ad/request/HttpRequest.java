/*
 * Base of the typed requests: subclasses decode the response stream, while this class opens
 * connections, picks threads and delivers results. call wraps the work in a RequestRunnable, which
 * reports through onSuccess or onFail. Those wrap the callback in a SuccessRunnable or
 * FailRunnable and dispatch it by the mode in the shared RequestConfig. Set callbacks before call,
 * because in ALL_SYNC mode the result is delivered before call returns.
 */
package pl.lordator.lib.splash.ad.request;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.lordator.lib.splash.ad.util.ThreadUtils;

public abstract class HttpRequest<T> {
    static final String TAG = HttpRequest.class.getSimpleName();
    private final RequestConfig config;

    SuccessCallback<T> successCallback;
    ErrorCallback errorCallback;

    protected HttpRequest(RequestConfig config) {
        this.config = config;
    }

    public void call() {
        startOnThread(new RequestRunnable(this));
    }

    public void startOnThread(Runnable runnable) {
        // ALL_ASYNC and CALLBACK_TO_MAIN both hand the work to ThreadUtils.runOnThread, while
        // ALL_SYNC runs it on the caller; any other mode value matches no case and nothing runs.
        switch (config.getThreadMode()) {
            case RequestConfig.ALL_ASYNC:
            case RequestConfig.CALLBACK_TO_MAIN:
                ThreadUtils.runOnThread(runnable);
                break;
            case RequestConfig.ALL_SYNC:
                runnable.run();
                break;
        }
    }

    public void callbackOnThread(Runnable runnable) {
        // ALL_ASYNC delivers on the same thread that did the request; only CALLBACK_TO_MAIN posts
        // the callback through ThreadUtils.runOnMain.
        switch (config.getThreadMode()) {
            case RequestConfig.ALL_SYNC:
            case RequestConfig.ALL_ASYNC:
                runnable.run();
                break;
            case RequestConfig.CALLBACK_TO_MAIN:
                ThreadUtils.runOnMain(runnable);
                break;
        }
    }

    protected abstract T readStream(InputStream inputStream) throws IOException;

    public HttpRequest withSuccess(SuccessCallback<T> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public HttpRequest withFail(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    protected InputStream openStream() throws IOException {
        // Each call opens a fresh connection to the configured URL and returns only its stream.
        HttpURLConnection urlConnection = openConnection();
        return urlConnection.getInputStream();
    }

    protected HttpURLConnection openConnection() throws IOException {
        URL url = new URL(config.getUrl());
        return (HttpURLConnection) url.openConnection();
    }

    protected void onSuccess(T response) {
        if (successCallback != null) {
            callbackOnThread(new SuccessRunnable(this, response));
        }
    }

    protected void onFail(final Exception e) {
        if (errorCallback != null) {
            callbackOnThread(new FailRunnable(this, e));
        }
    }

    protected static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, "closeStream " + e.getLocalizedMessage(), e);

            }
        }
    }
}
