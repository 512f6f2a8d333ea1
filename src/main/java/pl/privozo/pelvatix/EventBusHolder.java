/*
 * Lazily creates and returns one shared EventBus that every callback posts to and EventSubscriber
 * listens on.
 */
package pl.privozo.pelvatix;

public final class EventBusHolder {
    private static de.greenrobot.event.EventBus EventBus;

    public static de.greenrobot.event.EventBus getInstance() {
        if (EventBus == null) {
            EventBus = new de.greenrobot.event.EventBus();
        }

        return EventBus;
    }
}
