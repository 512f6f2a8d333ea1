/*
 * Declares an empty final class with no members or behavior.
 */
package com.gemius.sdk.adocean.internal.model;

public final class AdOceanHelper {
}
