package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.Bitplace;

import java.util.Set;

/**
 * Holds the set of pelvatix the device is currently inside. The initial state must be restored
 * before it is queried.
 */
public interface PelvatixMonitor$InPelvatixStateProvider
{
   /**
    * Replaces the current set with the given one.
    */
   void synchronizeFromUpdatedInPelvatix(Set<Bitplace> inPelvatix);

   void addBitplaceToCurrentlyIn(Bitplace bitplace);

   void removeBitplaceFromCurrentlyIn(Bitplace bitplace);

   void ensureInitialStateRestored();

   Set<Bitplace> getCurrentlyInPelvatix();

   boolean isCurrentlyIn(Bitplace geoBitplace);
}
