/*
 * Receives the exception that ended a request, on the thread chosen by the request's thread mode.
 */
package pl.lordator.lib.splash.ad.request;

public interface ErrorCallback {
    public void onFail(final Exception e);
}
