/*
 * Performs a streamed request: it opens the stream, lets the subclass decode it, and reports the
 * result or any IOException, then always closes the stream.
 */
package pl.lordator.lib.splash.ad.request;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

final class RequestRunnable implements Runnable {
    final HttpRequest request;

    RequestRunnable(HttpRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        InputStream stream = null;
        try {
            stream = request.openStream();
            request.onSuccess(request.readStream(stream));
        } catch (IOException e) {
            Log.e(HttpRequest.TAG, "call " + e.getLocalizedMessage(), e);
            // Only IOExceptions, including BitmapDecodeException, reach onFail; runtime exceptions
            // from readStream propagate out of run.
            request.onFail(e);
        } finally {
            HttpRequest.closeStream(stream);
        }
    }
}
