package com.pelvatix.sdk.android;

/**
 * Supplies an identifier shared across the device, or throws when it cannot be obtained.
 */
interface SharedDeviceIdentifierProvider {

    String getIdentifier() throws SharedDeviceIdentifierProvider$IdentifierNotAvailableException;
}
