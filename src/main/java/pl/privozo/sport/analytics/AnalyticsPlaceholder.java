/*
 * Declares an empty final class with no members or behavior.
 */
package pl.privozo.sport.analytics;

public final class AnalyticsPlaceholder {
}
