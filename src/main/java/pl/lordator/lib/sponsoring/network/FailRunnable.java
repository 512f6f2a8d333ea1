/*
 * Carries one failure to AbstractRequest.callbackOnThread; run hands the stored exception to the
 * request's errorListener as it is at run time.
 */
package pl.lordator.lib.sponsoring.network;

final class FailRunnable implements Runnable {

    final AbstractRequest request;

    final Exception exception;


    FailRunnable(AbstractRequest request, Exception exception) {
        super();
        this.request = request;
        this.exception = exception;
    }

    @Override
    public final void run() {
        request.errorListener.onFail(exception);
    }
}
