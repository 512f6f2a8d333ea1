/*
 * Carries a failure to the request's error callback, so HttpRequest can run the delivery on the
 * thread its mode selects.
 */
package pl.lordator.lib.splash.ad.request;

final class FailRunnable implements Runnable {
    final HttpRequest request;
    final Exception exception;

    FailRunnable(HttpRequest request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public final void run() {
        request.errorCallback.onFail(exception);
    }
}
