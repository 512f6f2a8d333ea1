package com.pelvatix.sdk.android;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.BitplaceEvent;

public interface PelvatixMonitor$BitplaceEventsListener
{
   /**
    * The flag says whether a fast commit for this event has already happened.
    */
   void onBitplaceEvent(PelvatixMonitor pelvatixMonitor, BitplaceEvent bitplaceEvent, Location location,
                        boolean fastCommitAlreadyHappened);
}
