/*
 * Runtime checks that throw AssertionError when a condition fails, with each error text ending in
 * a fixed build-number tag. The thread, identity, null, zero and unreachable checks all reduce to
 * True or False, while the two Run methods just execute the given Runnable.
 */
package com.pelvatix.sdk.android;

import android.os.Looper;

public class Assert
{
   public static void True(boolean condition)
   {
      if (!condition)
      {
         // With no message given, the error text is the build tag alone.
         throw new AssertionError(buildInfo());
      }
   }

   public static void True(boolean condition, Object message)
   {
      if (!condition)
      {
         throw new AssertionError(messageWithBuildInfo(message));
      }
   }

   public static void False(boolean condition)
   {
      True(!condition);
   }

   public static void False(boolean condition, Object message)
   {
      True(!condition, messageWithBuildInfo(message));
   }

   public static void NotRunningInMainThread()
   {
      // Passes only off the main thread; a thread with no Looper gets null from myLooper(), which
      // differs from the main looper, so it passes too.
      True(Looper.myLooper() != Looper.getMainLooper());
   }

   public static void RunningInRightLooper(Looper looper)
   {
      Identity(looper, Looper.myLooper());
   }

   public static void Identity(Object expected, Object actual)
   {
      // Reference comparison, not equals; the actual object becomes the message, so its toString
      // appears in the error.
      True(actual == expected, actual);
   }

   public static void Null(Object o)
   {
      True(o == null);
   }

   public static void NotNull(Object o)
   {
      True(o != null);
   }

   public static void NotZero(long number)
   {
      True(number != 0);
   }

   public static void NotHappening()
   {
      // Always throws, so callers mark paths that must never run.
      False(true);
   }

   public static void RunAssertionBlock(Runnable checkingCode)
   {
      checkingCode.run();
   }

   public static void RunPreparationForAssertion(Runnable preparationCode)
   {
      preparationCode.run();
   }

   private static String messageWithBuildInfo(Object message)
   {
      // buildInfo supplies the opening parenthesis and the closing one is added here, so the
      // result reads "message (Build number: ...)".
      return message.toString() + " " + buildInfo() + ")";
   }

   private static String buildInfo()
   {
      return "(Build number: 16072515";
   }
}
