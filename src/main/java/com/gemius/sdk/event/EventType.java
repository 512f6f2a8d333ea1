/*
 * Kinds of hit; the audience manager always starts sending at once for full and partial pageviews.
 */
package com.gemius.sdk.event;

public enum EventType {
    FULL_PAGEVIEW,
    PARTIAL_PAGEVIEW,
    SONAR,
    ACTION,
    STREAM,
    DATA
}
