/*
 * Enumerates the four ad kinds an AdResponse records as its type.
 */
package com.gemius.sdk.adocean.internal.model;

/**
 * Ad type
 */
public enum AdType 
{
	UNKNOWN,
	EMPTY,
	BILLBOARD,
	INTERSTITIAL;
}
