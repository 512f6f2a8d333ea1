/*
 * Carries one result to AbstractRequest.callbackOnThread; run passes it to the request's
 * successListener, read at run time.
 */
package pl.lordator.lib.sponsoring.network;

final class SuccessRunnable implements Runnable {

    final AbstractRequest request;

    final Object result;


    SuccessRunnable(AbstractRequest request, Object result) {
        super();
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        request.successListener.onSuccess(result);
    }
}
