/*
 * Handles push intents passed on by the wakeful broadcast receiver. After checking Google Play
 * Services and the message type, it accepts only data messages from one sender. It turns their
 * extras into a PelvatixPushMessage and hands it to the SDK service through an intent from
 * PelvatixServiceIntents. The wake lock taken by the receiver is released whichever way processing
 * ends.
 */
package com.pelvatix.sdk.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Set;

import org.slf4j.Logger;

/**
 * Handles Google Cloud Messages delivered through {@link PelvatixGCMBroadcastReceiver}.
 *
 * Check {@link PelvatixGCMBroadcastReceiver} class for details on how to set up the SDK to receive GCM
 * messages.
 */
public class PelvatixGCMIntentService extends IntentService
{
   private static final Logger logger = DiagnosticsManager.getTextLogger(PelvatixGCMIntentService.class);

   public PelvatixGCMIntentService()
   {
      super("PelvatixGCMIntentService");
   }

   @Override
   protected void onHandleIntent(Intent intent)
   {
      // The finally block runs on every path, the early return included, so completeWakefulIntent
      // always releases the receiver's wake lock.
      try
      {
         if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) != ConnectionResult.SUCCESS)
         {
            // Lacking Google Play Services implies no GCM, which in turn means that there's nothing for us to handle here.
            return;
         }
         Bundle extras = intent.getExtras();
         GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
         String messageType = gcm.getMessageType(intent);

         // Only regular data messages that carry extras go further; other types are dropped
         // without logging.
         if (!extras.isEmpty())
         {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
            {
               handlePelvatixMessage(intent);
            }
         }

         gcm.close();
      }
      finally
      {
         PelvatixGCMBroadcastReceiver.completeWakefulIntent(intent);
      }
   }

   private void handlePelvatixMessage(Intent intent)
   {
      String from = intent.getStringExtra("from");
      // The from extra must equal this exact literal; messages from any other sender are only
      // logged at info level.
      if ("YOUR_GCM_SENDER_ID".equals(from))
      {
         Bundle extras = intent.getExtras();

         if (logger.isInfoEnabled())
         {
            logExtras(extras);
         }

         // Numeric IDs fall back to 0 when absent or unparsable; string fields become the text
         // "null" when absent.
         long messageId = parseLongExtra(extras, "MessageID");
         String messageForeignId = extractString(extras, "MessageForeignID");
         long bitplaceId = parseLongExtra(extras, "BitplaceID");
         String bitplaceForeignId = extractString(extras, "BitplaceForeignID");
         String content = extractString(extras, "content");

         PelvatixPushMessage pelvatixPushMessage = new PelvatixPushMessage(messageId, messageForeignId, bitplaceId,
               bitplaceForeignId, content);

         Context applicationContext = getApplicationContext();
         // The work continues in the SDK service via startService, so this handler returns
         // quickly.
         applicationContext.startService(PelvatixServiceIntents.createGcmMessageAvailableIntent(applicationContext, pelvatixPushMessage));
      }
      else
      {
         logger.info("Received GCM message not meant to be processed by the Pelvatix SDK. " + from);
      }
   }

   private static void logExtras(Bundle extras)
   {
      Set<String> keys = extras.keySet();
      logger.info("Received GCM message intent with extras: " + keys);
      for (String key : keys)
      {
         // Keys are logged at info level, but values only at trace level.
         logger.trace(key + "=" + extras.get(key));
      }
   }

   private static String extractString(Bundle extras, String key)
   {
      // String.valueOf on a missing key returns the text "null", never a null reference.
      String value = String.valueOf(extras.get(key));
      return value;
   }

   private static long parseLongExtra(Bundle extras, String key)
   {
      long parsedValue = 0L;
      try
      {
         String valueStr = String.valueOf(extras.get(key));
         if (valueStr == null || valueStr.equals(""))
         {
            logger.error("Empty or null value with key {" + key + "} in GCM message");
         }
         // "42" gives 42; an empty string, or the text "null" from a missing key, makes
         // Long.valueOf throw, so the catch logs it and 0 is returned.
         parsedValue = Long.valueOf(valueStr);
      }
      catch (Exception ex)
      {
         logger.error("Cannot parse long with key {" + key + "} from GCM message");
      }
      return parsedValue;
   }
}
