/*
 * Volley success handler for one splash icon. It stores the bitmap under its URL and navigates on
 * once iconFiles is empty.
 */
package pl.privozo.sport.activities;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class SplashImageSuccessListener implements Response.Listener<Bitmap> {
    final SplashActivity activity;
    final String imageUrl;

    SplashImageSuccessListener(SplashActivity splashActivity, String str) {
        this.activity = splashActivity;
        this.imageUrl = str;
    }

    @Override
    public final void onResponse(Bitmap bitmap) {
        this.activity.storeIcon(this.imageUrl, bitmap);
        // Whether this is the last icon depends on what storeIcon does to iconFiles. Navigation
        // fires only when the size reads 0 after storing.
        if (this.activity.iconFiles.size() == 0) {
            this.activity.navigateToNextScreen();
        }
    }
}
