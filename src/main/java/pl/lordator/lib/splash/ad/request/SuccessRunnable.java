/*
 * Carries a decoded result to the success callback; the raw HttpRequest type lets the Object
 * result reach a typed callback.
 */
package pl.lordator.lib.splash.ad.request;

final class SuccessRunnable implements Runnable {

    final HttpRequest request;
    final Object result;

    SuccessRunnable(HttpRequest request, Object result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        request.successCallback.onSuccess(result);
    }
}
