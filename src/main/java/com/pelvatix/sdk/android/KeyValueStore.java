/*
 * Stores a UUID and a secret string and reads them back.
 */
package com.pelvatix.sdk.android;

interface KeyValueStore {

    void putUuid(String uuid);

    void putSecret(String secret);

    String getUuid();

    boolean isConfigured();

    String getSecret();

}
