/*
 * Runnable that posts its stored payload on the shared EventBus when run.
 */
package pl.lordator.player.events;

final class BusPostTask implements Runnable {

    final Object payload;

    BusPostTask(Object payload) {
        this.payload = payload;
    }

    @Override
    public final void run() {
        EventBus.send(payload);
    }
}
