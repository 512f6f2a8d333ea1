/*
 * Holds two public boxed Boolean switches, both set to true.
 */
package pl.privozo.sport;

public final class FeatureFlags {
    public static final Boolean LOGGING_ENABLED = true;

    public static final Boolean SYNC_ENABLED = true;
}
