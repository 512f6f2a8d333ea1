package com.pelvatix.sdk.android;

/**
 * Wraps the underlying cause when a shared device identifier cannot be provided.
 */
public class SharedDeviceIdentifierProvider$IdentifierNotAvailableException extends Exception {

    SharedDeviceIdentifierProvider$IdentifierNotAvailableException(Throwable throwable) {
        super(throwable);
    }
}
