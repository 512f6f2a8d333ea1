/*
 * Request whose result is the HTTP response code: call runs StatusCodeRunnable instead of
 * StreamReadTask, so the code is reported and the body is never parsed.
 */
package pl.lordator.lib.sponsoring.network;

import java.io.InputStream;

public class StatusCodeRequest extends AbstractRequest<Integer> {

    static final String TAG = StatusCodeRequest.class.getSimpleName();

    protected StatusCodeRequest(RequestConfig config) {
        super(config);
    }

    @Override
    protected Integer readStream(InputStream input) {
        return 0;
    }

    @Override
    public void call() {
        startOnThread(new StatusCodeRunnable(this));
    }
}
