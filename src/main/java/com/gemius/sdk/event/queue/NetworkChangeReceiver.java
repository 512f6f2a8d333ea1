package com.gemius.sdk.event.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gemius.sdk.util.DeviceUtils;

/**
 * Restarts sending when network connectivity comes back.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Acts only on a change from offline to online; other broadcasts only refresh the flag
        // below.
        if (NetPanelTracker.networkAvailable == false && DeviceUtils.isNetworkAvailable()) {
            // we got connectivity, so reset retry delay to its initial value
            NetPanelTracker.networkAvailable = DeviceUtils.isNetworkAvailable();
            // The retry delay goes back to 5 seconds, so the first retry after reconnecting is not
            // held back by an earlier, longer delay.
            NetPanelTracker.retryDelay = 5;        

            // start a new send thread if needed
            if (!NetPanelTracker.threadStarted) {
                // Starts a second send thread only when none is running.
                NetPanelTracker.startSendThread();
            }
        }
        //change the network info afterwards
        NetPanelTracker.networkAvailable = DeviceUtils.isNetworkAvailable();
    }
}
