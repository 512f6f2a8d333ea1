/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.gemius.sdk.event.queue;

abstract class TrackerBase
{}
