/*
 * Banner web view that swallows move events and reports every other touch to its banner before
 * normal handling.
 */
package com.gemius.sdk.adocean.internal.billboard;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Customized {@link WebView} to handle touches.
 *
 */
final class BannerWebView extends WebView {

    final BillboardAdBanner banner;

    BannerWebView(BillboardAdBanner parent, Context context)
    {
        super(context);
        this.banner = parent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consuming ACTION_MOVE without calling super keeps drag gestures out of the web view's
        // own handling, and moves are not reported as user touches.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            BillboardAdBanner.onUserTouch(banner);
            return super.onTouchEvent(motionEvent);
        }
    }
}
