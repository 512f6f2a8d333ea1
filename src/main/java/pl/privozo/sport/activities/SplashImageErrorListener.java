/*
 * Volley error handler for one splash icon download that logs and requests the same URL again.
 */
package pl.privozo.sport.activities;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SplashImageErrorListener implements Response.ErrorListener {
    final SplashActivity activity;
    final String imageUrl;

    SplashImageErrorListener(SplashActivity splashActivity, String str) {
        this.activity = splashActivity;
        this.imageUrl = str;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.i(SplashActivity.TAG, "Scheduling another attempt at downloading");
        // This listener keeps no count, so every failure triggers another download of the same
        // URL.
        this.activity.downloadIcon(this.imageUrl);
    }
}
