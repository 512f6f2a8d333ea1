/*
 * Signalled once the manager holds the bound service API.
 */
package pl.privozo.pelvatix;

public interface ReadyCallback {
    void success();
}
