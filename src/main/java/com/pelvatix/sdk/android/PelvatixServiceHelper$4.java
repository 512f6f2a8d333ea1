package com.pelvatix.sdk.android;

import android.os.Bundle;

/**
 * Used for operations whose success carries no payload; the handler always receives null.
 */
final class PelvatixServiceHelper$4 extends ResultReceiverToCompletionHandler<Void> {
    PelvatixServiceHelper$4(PelvatixOperationCompletionHandler<Void> handler, PelvatixService.Extra extra) {
        super(handler, extra);
    }

    @Override
    final Void readResult(Bundle extras, PelvatixService.Extra resultCodeExtra) {
        return null;
    }
}
