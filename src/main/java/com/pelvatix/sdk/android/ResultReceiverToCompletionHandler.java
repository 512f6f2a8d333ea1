/*
 * Adapts a ResultReceiver callback to an operation completion handler. Each result bundle is
 * parsed by the subclass for the stored extra, and then the code and the parsed value are passed
 * to the completion handler.
 */
package com.pelvatix.sdk.android;

import android.os.Bundle;
import android.os.ResultReceiver;

abstract class ResultReceiverToCompletionHandler<T> extends ResultReceiver {

    private boolean failed = false;
    private final PelvatixOperationCompletionHandler<T> completionHandler;
    private final PelvatixService.Extra extra;

    ResultReceiverToCompletionHandler(PelvatixOperationCompletionHandler<T> completionHandler, PelvatixService.Extra extra) {
        // With a null handler, onReceiveResult runs on the thread that delivers the result, so the
        // completion handler runs there too.
        super(null);
        this.completionHandler = completionHandler;
        this.extra = extra;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);

        failed = false;

        T result = this.parseResult(resultData, extra);

        if(failed) {
            resultCode = PelvatixSDK.ResultCode.RESULT_FAILURE.code();
        }

        completionHandler.onOperationComplete(resultCode, result);
    }

    abstract T parseResult(Bundle resultData, PelvatixService.Extra extra);
}
