package com.pelvatix.sdk.android;

import android.os.Handler;

public interface BeaconsDetector$BeaconsDetectorFactory
{
   /**
    * Builds a detector with its listener and callback handler already bound.
    */
   public BeaconsDetector makeBeaconPelvatixDetector(BeaconsDetector$BeaconsDetectorEventsListener eventsListener, Handler handler);
}
