/*
 * Immutable beacon identifier made of proximity UUID, major and minor, any of which may be null. A
 * set with all three present counts as full; otherwise it acts as a partial pattern. Equality and
 * hashing treat a null field as a value of its own.
 */
package com.pelvatix.sdk.android;

public class BeaconIdentifierSet
{
   private final String proximityUUID;
   private final Integer major;
   private final Integer minor;
   private final boolean full;

   BeaconIdentifierSet(String proximityUUID, Integer major, Integer minor)
   {
      this.proximityUUID = proximityUUID;
      this.major = major;
      this.minor = minor;
      // Computed once here; all fields are final, so the flag cannot drift from them later.
      this.full = proximityUUID != null && major != null && minor != null;
   }

   public String getProximityUUID()
   {
      return this.proximityUUID;
   }

   public Integer getMajor()
   {
      return this.major;
   }

   public Integer getMinor()
   {
      return this.minor;
   }

   public boolean isFull()
   {
      return full;
   }

   @Override
   public boolean equals(Object object)
   {
      if (object != this)
      {
         if (!(object instanceof BeaconIdentifierSet))
         {
            return false;
         }
         else
         {
            BeaconIdentifierSet peerBeaconIdentifierSet = (BeaconIdentifierSet)object;
            // The == branch covers both-null or the same object; otherwise equals decides, so
            // distinct Integer objects with the same value still match, while null against
            // non-null does not.
            boolean equalsProximityUUID = (this.getProximityUUID() == peerBeaconIdentifierSet.getProximityUUID()) ||
                  (this.getProximityUUID() != null && this.getProximityUUID().equals(peerBeaconIdentifierSet.getProximityUUID()));
            boolean equalsMajor = (this.getMajor() == peerBeaconIdentifierSet.getMajor()) ||
                  (this.getMajor() != null && this.getMajor().equals(peerBeaconIdentifierSet.getMajor()));
            boolean equalsMinor = (this.getMinor() == peerBeaconIdentifierSet.getMinor()) ||
                  (this.getMinor() != null && this.getMinor().equals(peerBeaconIdentifierSet.getMinor()));

            return equalsProximityUUID && equalsMajor && equalsMinor;
         }
      }
      return true;
   }

   @Override
   public int hashCode()
   {
      // Seed 79, multiplier 31 over UUID, major, minor, with null counting as 0; with all three
      // null the result is 79*31*31*31 = 2353489. Fields that compare equal hash equal, so this
      // agrees with equals.
      int hash = 79;
      for (Object value : new Object[] { getProximityUUID(), getMajor(), getMinor() })
      {
         hash = hash * 31 + (value != null ? value.hashCode() : 0);
      }

      return hash;
   }

   @Override
   public String toString()
   {
      return String.format("BeaconIdentifierSet proximityUUID=%s, major=%s, minor=%s", proximityUUID, major, minor);
   }
}
