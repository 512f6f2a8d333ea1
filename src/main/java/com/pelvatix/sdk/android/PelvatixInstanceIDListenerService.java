package com.pelvatix.sdk.android;

import android.annotation.SuppressLint;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * The SDK is support for receiving Google Cloud Messages. The opt-in relies on the application related
 * AndroidManifest.xml the entry:
 *
 *   <service
 *      android:name="com.pelvatix.sdk.android.PelvatixInstanceIDListenerService"
 *      android:exported="false">
 *      <intent-filter>
 *         <action android:name="com.google.android.gms.iid.InstanceID"/>
 *      </intent-filter>
 *   </service>
 *
 * Check {@link PelvatixGCMBroadcastReceiver} class for details on how to set up the SDK to receive GCM
 * messages.
 */
@SuppressLint("Registered")
public class PelvatixInstanceIDListenerService extends InstanceIDListenerService
{
   /**
    * Called when the instance ID token changes. The old GCM registration is no longer valid, so
    * re-registration is requested.
    */
   @Override
   public void onTokenRefresh()
   {
      // Passes null as the second argument to the intent factory.
      startService(PelvatixServiceIntents.createRefreshGcmRegistrationIntent(getApplicationContext(), null));
   }
}
