package com.pelvatix.sdk.android;

/**
 * Broadcast actions that the Pelvatix service can emit.
 */
public enum PelvatixService$BroadcastAction implements PelvatixService$NamespacedEnum {
    /**
     * Broadcast when an updated tracking region has been received. If the attempt failed, the
     * {@link PelvatixService$Extra#SUCCESS} will be <code>false</code>, and no {@link PelvatixService$Extra#TRACKING_REGION} is included.
     */
    TRACKING_REGION_UPDATED,
    /** Broadcast when a bitplace event is triggered. Includes the {@link PelvatixService$Extra#BITPLACE_EVENT} */
    BITPLACE_EVENT_NOTIFICATION,
    /** Broadcast when a push message is received. Includes the {@link PelvatixService$Extra#PUSH_MESSAGE} */
    PUSH_MESSAGE_RECEIVED;

    @Override
    public final String fullName() {
        // Shares its prefix with the service actions, so the constant names must not clash with
        // Action names.
        return "com.pelvatix.sdk.android.intent.action." + name();
    }
}
