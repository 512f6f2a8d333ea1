/*
 * Opens the connection without reading the body and reports getResponseCode, which sends the
 * request; network errors go to onFail instead.
 */
package pl.lordator.lib.splash.ad.request;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

final class StatusCodeRunnable implements Runnable {
    final StatusCodeRequest request;

    StatusCodeRunnable(StatusCodeRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection urlConnection = request.openConnection();
            // An error status such as 404 still counts as a success and is delivered as its
            // number.
            request.onSuccess(urlConnection.getResponseCode());
        } catch (IOException e) {
            Log.e(StatusCodeRequest.TAG, "call " + e.getLocalizedMessage(), e);
            request.onFail(e);
        }
    }
}
