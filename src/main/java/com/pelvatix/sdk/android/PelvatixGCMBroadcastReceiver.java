package com.pelvatix.sdk.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This is the class which enables the SDK and the client app (using this SDK) to handle
 * Google Cloud Messaging (GCM) related messages.
 *
 * In order to enable this, add this code to your AndroidManifest.xml (use your package name for the
 * android_package parameter):
 *
 *    <receiver
 *        android:name="com.pelvatix.sdk.android.PelvatixGCMBroadcastReceiver"
 *        android:permission="com.google.android.c2dm.permission.SEND">
 *        <intent-filter>
 *            <action android:name="com.google.android.c2dm.intent.RECEIVE" />
 *            <category android:name="android_package" />
 *        </intent-filter>
 *    </receiver>
 *
 * Also check:
 *    <uses-permission android:name="android.permission.WAKE_LOCK" />
 */
public class PelvatixGCMBroadcastReceiver extends WakefulBroadcastReceiver
{
   /**
    * The wakeful start holds a wake lock until the service calls completeWakefulIntent. Otherwise
    * the device could sleep before the message is handled.
    */
   @Override
   public void onReceive(Context context, Intent intent)
   {
      // Explicitly specify that PelvatixGCMIntentService will handle the GCM intent
      ComponentName componentName = new ComponentName(context.getPackageName(), PelvatixGCMIntentService.class.getName());
      // Start the appropriate service as a result of the GCM broadcast intent
      startWakefulService(context, (intent.setComponent(componentName)));
      // Signal that the intent was processed
      setResultCode(Activity.RESULT_OK);
   }
}
