package com.gemius.sdk.event.queue;

import java.io.Serializable;
import java.util.Queue;

/**
* Wrapper implementing Serializable to be saved into persistent storage.
*/
final class HitQueue implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Raw queue; its elements are expected to be QueuedHit, as HitSender reads them.
     */
    public Queue queue;

    public HitQueue( Queue queue ) 
    {
        this.queue = queue;
    }
}
