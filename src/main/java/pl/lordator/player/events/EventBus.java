/*
 * Static front over one shared Otto Bus: objects register or unregister for events, and send posts
 * the object straight to the bus.
 */
package pl.lordator.player.events;

import com.squareup.otto.Bus;

import pl.lordator.player.util.MainThreadExecutor;

public final class EventBus {

    private static final Bus bus = new Bus();

    public static void register(Object object) {
        bus.register(object);
    }

    public static void unregister(Object object) {
        bus.unregister(object);
    }

    public static void send(Object object) {
        bus.post(object);
    }

    /**
     * Wraps the object in a BusPostTask and hands it to a new MainThreadExecutor rather than
     * posting it directly.
     */
    public static void sendOnMainThread(Object object) {
        MainThreadExecutor executor = new MainThreadExecutor();
        executor.execute(new BusPostTask(object));
    }
}
