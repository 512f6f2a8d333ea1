package com.pelvatix.sdk.android.broadcast;

/**
 * Receives the data of the SDK's broadcasts that a receiver of this package was registered for.
 */
public interface PelvatixBroadcastHandler<T> {
    /**
     * data has the type the receiver was registered for.
     */
    void onReceivedBroadcast(T data);
}
