package com.pelvatix.sdk.android.datatypes;

/**
 * Names must match the JSON eventType strings exactly, since parsing uses valueOf.
 */
public enum BitplaceEvent$EventType
{
	BitplaceIN, BitplaceOUT, Stay, UpdateRegion, Broadcast, LocalBroadcast;

}
