/*
 * Worker for StatusCodeRequest: opens the connection and reports the response code through
 * onSuccess. It turns an IOException into onFail and always closes the stream.
 */
package pl.lordator.lib.sponsoring.network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class StatusCodeRunnable implements Runnable {

    final StatusCodeRequest statusRequest;

    StatusCodeRunnable(StatusCodeRequest stutusCodeRequest) {
        statusRequest = stutusCodeRequest;
    }

    @Override
    public final void run() {
        InputStream stream = null;
        try {
            HttpURLConnection connection = statusRequest.openConnection();
            // Opening the body stream makes HttpURLConnection throw for status codes of 400 and
            // above, so such codes reach onFail and not onSuccess.
            stream = connection.getInputStream();

            statusRequest.onSuccess(connection.getResponseCode());

        } catch (IOException e) {
            Log.e(StatusCodeRequest.TAG, "call " + e.getLocalizedMessage(), e);
            statusRequest.onFail(e);
        } finally {
            AbstractRequest.closeStream(stream);
        }
    }
}
