package com.pelvatix.sdk.android;

/**
 * Utility interface for some of the sdk's classes that take a callback to notify.
 */
interface Callback {

    /**
     * Takes no arguments and returns nothing.
     */
    void invoke();
}
