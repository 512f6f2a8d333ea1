/*
 * Stores the bound service API on PelvatixManager, then signals its ready callback, which onCreate
 * must already have set.
 */
package pl.privozo.pelvatix;

final class ManagerDelegate implements ServiceListener {
    final PelvatixManager manager;

    ManagerDelegate(PelvatixManager manager) {
        this.manager = manager;
    }

    public final void success(PelvatixServiceApi serviceApi) {
        this.manager.service = serviceApi;
        manager.readyCallback.success();
    }
}
