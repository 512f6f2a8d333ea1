/*
 * In-process binder that returns the service itself, typed as its API, to a client in the same
 * process.
 */
package pl.privozo.pelvatix;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    final PelvatixService service;

    public ServiceBinder(PelvatixService service) {
        this.service = service;
    }

    public final PelvatixServiceApi getService() {
        return this.service;
    }
}
