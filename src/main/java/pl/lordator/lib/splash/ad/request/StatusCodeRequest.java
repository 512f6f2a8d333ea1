/*
 * Request that reports only the HTTP response code. call is overridden to run StatusCodeRunnable,
 * so readStream is never used on that path and its 0 is not delivered.
 */
package pl.lordator.lib.splash.ad.request;

import java.io.InputStream;

public class StatusCodeRequest extends HttpRequest<Integer> {
    static final String TAG = StatusCodeRequest.class.getSimpleName();

    protected StatusCodeRequest(RequestConfig config) {
        super(config);
    }

    @Override
    protected Integer readStream(InputStream inputStream) {
        return 0;
    }

    @Override
    public void call() {
        startOnThread(new StatusCodeRunnable(this));
    }
}
