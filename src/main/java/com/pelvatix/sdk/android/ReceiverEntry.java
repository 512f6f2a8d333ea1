/*
 * Holds one registered receiver and the handler its notifications go to.
 */
package com.pelvatix.sdk.android;

import android.os.Handler;

class ReceiverEntry {
    TrackingRegionManager.TrackingRegionUpdateReceiver receiver;
    Handler handler;
}
