/*
 * Default worker for AbstractRequest.call: opens the connection, reads the body through the
 * subclass's readStream and reports success. Any IOException, including a failed bitmap decode, is
 * reported as a failure, and the finally block closes the stream.
 */
package pl.lordator.lib.sponsoring.network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

final class StreamReadTask implements Runnable {

    final AbstractRequest request;

    StreamReadTask(AbstractRequest request) {
        super();
        this.request = request;
    }

    @Override
    public final void run() {
        InputStream stream = null;
        try {
            stream = request.openConnection().getInputStream();
            Object result = request.readStream(stream);
            request.onSuccess(result);
        } catch (IOException e) {
            Log.e(AbstractRequest.TAG, "call " + e.getLocalizedMessage(), e);
            request.onFail(e);
        } finally {
            AbstractRequest.closeStream(stream);
        }
    }
}
