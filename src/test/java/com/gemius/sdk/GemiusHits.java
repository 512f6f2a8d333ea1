package com.gemius.sdk;

import static pl.lordator.testing.MainLooper.idleUntil;

import java.util.function.Predicate;

import standin.gemius.GemiusServer;
import standin.gemius.GemiusServer.Event;
import standin.gemius.GemiusServer.Hit;

/** Waits, running the main looper meanwhile, for what the Gemius stand-in gets. */
public final class GemiusHits {

    private GemiusHits() {
    }

    /** The first request that matches, once there is one. */
    public static Hit await(GemiusServer gemius, Predicate<Hit> match) {
        // If no hit matches within 15 s, findFirst().get() below throws NoSuchElementException.
        idleUntil(() -> count(gemius, match) > 0, 15000);
        return gemius.hits().stream().filter(match).findFirst().get();
    }

    /** The first collector event that matches, once there is one. */
    public static Event awaitEvent(GemiusServer gemius, Predicate<Event> match) {
        idleUntil(() -> gemius.hits().stream().anyMatch(hit -> hit.events.stream().anyMatch(match)), 15000);
        // Searches the events of every hit, so the event may arrive in any request, alone or
        // batched.
        return gemius.hits().stream().flatMap(hit -> hit.events.stream()).filter(match).findFirst().get();
    }

    public static int count(GemiusServer gemius, Predicate<Hit> match) {
        // The stream count is a long; the cast assumes fewer than 2^31 hits.
        return (int) gemius.hits().stream().filter(match).count();
    }

    /** Runs the main looper for about ms milliseconds. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The 5 s slack keeps the deadline check, not the timeout, as the thing that ends the
        // wait.
        idleUntil(() -> System.currentTimeMillis() >= end, ms + 5000);
    }
}
