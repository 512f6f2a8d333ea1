package com.pelvatix.sdk.android;

import android.os.Handler;

/**
 * Provides core functions related to detecting beacons.
 */
interface BeaconsDetector
{
   void addIdentifierSet(BeaconIdentifierSet beaconIdentifierSet);

   void removeIdentifierSet(BeaconIdentifierSet beaconIdentifierSet);

   void setEventsListener(BeaconsDetector$BeaconsDetectorEventsListener listener, Handler handler);

   void startScanning();

   void stopScanning();

   void release();
}
