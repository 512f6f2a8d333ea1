/*
 * Bit flags for kinds of place: geo is 0x1, beacon is 0x2 and ALL_TYPES is 0x3. The helpers test
 * bits in a caller's mask, e.g. mask 2 has beacon but not geo.
 */
package com.pelvatix.sdk.android.datatypes;

public class BitplaceType {

	public static int GEO_BITPLACE = 0x1;
	public static int BEACON_BITPLACE = 0x2;
	public static int ALL_TYPES = GEO_BITPLACE | BEACON_BITPLACE;
	
	public static boolean isAllTypes(int mask)
	{
		return hasGeoBitplaceType(mask) && hasBeaconBitplaceType(mask);
	}
	
	public static boolean hasGeoBitplaceType(int mask)
	{
		return (GEO_BITPLACE & mask) != 0;
	}
	
	public static boolean hasBeaconBitplaceType(int mask)
	{
		return (BEACON_BITPLACE & mask) != 0;
	}
	
	public static boolean hasNoTypes(int mask)
	{
		return mask == 0;
	}
	
	
}
