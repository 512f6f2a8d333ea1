/*
 * Receives the decoded response of a request, on the thread chosen by its thread mode.
 */
package pl.lordator.lib.splash.ad.request;

public interface SuccessCallback<T> {
    public void onSuccess(T response);
}
