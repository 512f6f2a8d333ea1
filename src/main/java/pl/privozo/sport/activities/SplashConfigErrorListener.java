/*
 * Volley error handler for the splash configuration request. It logs the failure, then retries or
 * shows a connection error.
 */
package pl.privozo.sport.activities;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SplashConfigErrorListener implements Response.ErrorListener {
    final SplashActivity activity;

    SplashConfigErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.e(SplashActivity.TAG, "Error while fetching configuration", volleyError);
        // This listener only reads downloadAttempts and never changes it. With 0 or 1 attempts it
        // schedules a retry; at 2 or more it shows the error.
        if (this.activity.downloadAttempts < 2) {
            this.activity.scheduleDisciplinesRetry();
        } else {
            this.activity.showConnectionError();
        }
    }
}
