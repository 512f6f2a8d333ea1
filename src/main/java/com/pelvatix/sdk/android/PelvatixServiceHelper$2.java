package com.pelvatix.sdk.android;

import android.os.Bundle;

/**
 * Reads a long from the bundle. A missing key yields 0 rather than null, so the handler always
 * gets a value.
 */
final class PelvatixServiceHelper$2 extends ResultReceiverToCompletionHandler<Long> {
    PelvatixServiceHelper$2(PelvatixOperationCompletionHandler<Long> handler, PelvatixService.Extra extra) {
        super(handler, extra);
    }

    @Override
    final Long readResult(Bundle extras, PelvatixService.Extra resultCodeExtra) {
        return Long.valueOf(extras.getLong(resultCodeExtra.fullName()));
    }
}
