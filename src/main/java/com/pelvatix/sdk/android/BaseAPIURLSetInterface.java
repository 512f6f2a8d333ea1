/*
 * Static entry points that each fetch the SharedPreferencesStore instance for the given context
 * and return its answer: isAllowed on the supplied URL, or isReady for the restore call.
 */
package com.pelvatix.sdk.android;

import android.content.Context;

public class BaseAPIURLSetInterface
{
   public static boolean setAlternativeBaseAPIURL(Context context, String alternativeBaseAPIURL)
   {
      return SharedPreferencesStore.getInstance(context).isAllowed(alternativeBaseAPIURL);
   }

   public static boolean restoreBaseAPIURL(Context context)
   {
      return SharedPreferencesStore.getInstance(context).isReady();
   }
}
