/*
 * Receives the service API once binding has completed.
 */
package pl.privozo.pelvatix;

public interface ServiceListener {
    void success(PelvatixServiceApi service);
}
