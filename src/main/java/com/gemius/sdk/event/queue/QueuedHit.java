package com.gemius.sdk.event.queue;

import com.gemius.sdk.event.HitEvent;

import java.io.Serializable;

/**
* Wrapper for hit events implementing Serializable to be saved into persistent storage with the queue.
*/
final class QueuedHit implements Serializable
{
    private static final long serialVersionUID = 1L;

    HitEvent event;

    long timestamp;

    /**
     * Stores a clone, so later changes to the caller's event do not change the queued hit. If
     * cloning is not supported the same instance is kept, and the timestamp stays 0.
     */
    QueuedHit( HitEvent event )
    {
        try 
        {
            this.event = (HitEvent) event.clone();
            this.timestamp = System.currentTimeMillis();
        } 
        catch (CloneNotSupportedException e) 
        {
            e.printStackTrace();
            this.event = event;
        }
    }
}
