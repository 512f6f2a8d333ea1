/*
 * Declares a source of the advertising identifier that reports failure through a checked exception
 * wrapping the underlying cause.
 */
package com.pelvatix.sdk.android;

interface SharedDeviceIdentifierProvider {

    String requireAdvertisingId() throws SharedDeviceIdentifierProvider.IdentifierNotAvailableException;

    public static class IdentifierNotAvailableException extends Exception {

        IdentifierNotAvailableException(Throwable throwable) {
            super(throwable);
        }
    }
}
