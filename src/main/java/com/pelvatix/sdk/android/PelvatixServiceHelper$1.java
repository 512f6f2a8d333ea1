package com.pelvatix.sdk.android;

import android.os.Bundle;

import com.pelvatix.sdk.android.datatypes.PelvatixMessage;

import java.util.ArrayList;

/**
 * Reads the message list stored under the given extra's full name; the result is null if the
 * bundle lacks that key.
 */
final class PelvatixServiceHelper$1 extends ResultReceiverToCompletionHandler<ArrayList<PelvatixMessage>> {
    PelvatixServiceHelper$1(PelvatixOperationCompletionHandler<ArrayList<PelvatixMessage>> handler, PelvatixService.Extra extra) {
        super(handler, extra);
    }

    @Override
    final ArrayList<PelvatixMessage> readResult(Bundle extras, PelvatixService.Extra resultCodeExtra) {
        return extras.getParcelableArrayList(resultCodeExtra.fullName());
    }
}
