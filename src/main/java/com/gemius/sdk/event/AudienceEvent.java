/*
 * An audience hit that takes its defaults from the audience configuration; sending it validates
 * the hit and then hands it to the audience event manager's queue.
 */
package com.gemius.sdk.event;

import android.content.Context;

import com.gemius.sdk.event.queue.AudienceEventManager;

public final class AudienceEvent extends HitEvent {
    private static final long serialVersionUID = 1L;

    public AudienceEvent(Context context) {
        super(context);
    }

    @Override
    protected final BaseConfig getConfig() {
        return AudienceConfig.getSingleton();
    }

    @Override
    public final void sendEvent() {
        super.sendEvent();
        // Reached only if the base checks did not throw, so an invalid hit is never queued.
        AudienceEventManager.getSingleton().addEventToQueue(this);
    }
}
