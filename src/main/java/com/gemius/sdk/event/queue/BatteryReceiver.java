/*
 * Receives battery change broadcasts while the audience manager is in low battery state. It makes
 * the manager leave that state as soon as the level is no longer low.
 */
package com.gemius.sdk.event.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
    final AudienceEventManager manager;

    BatteryReceiver(AudienceEventManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!AudienceEventManager.isLowBattery()) {
            manager.exitLowBatteryState();
        }
    }
}
