package com.pelvatix.sdk.android;

/**
 * Options for filtering messages returned to the caller.
 */
public enum MessageFilterOptions {
    /** Default behaviour */
    DEFAULT,
    /** Do not return messages that were marked as hidden */
    OMIT_HIDDEN_MESSAGES
}
