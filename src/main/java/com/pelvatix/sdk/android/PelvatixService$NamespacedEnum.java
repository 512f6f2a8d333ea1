package com.pelvatix.sdk.android;

/**
 * Turns an enum constant into a namespaced intent string.
 */
public interface PelvatixService$NamespacedEnum {
    /** @return the name including its namespace. */
    String fullName();
}
