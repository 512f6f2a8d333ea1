package com.pelvatix.sdk.android;

import android.os.Bundle;

/**
 * Used for operations whose success carries no payload; the handler always receives null.
 */
final class PelvatixServiceHelper$5 extends ResultReceiverToCompletionHandler<Void> {
    PelvatixServiceHelper$5(PelvatixOperationCompletionHandler<Void> handler, PelvatixService.Extra extra) {
        super(handler, extra);
    }

    @Override
    final Void readResult(Bundle extras, PelvatixService.Extra resultCodeExtra) {
        return null;
    }
}
