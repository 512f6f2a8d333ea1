/*
 * Completion handler adapter that reads its result as a Parcelable from the result bundle, under
 * the extractor's full name.
 */
package com.pelvatix.sdk.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
/* pkg */ class ParcelableResultReceiverToCompletionHandler<T extends Parcelable> extends ResultReceiverToCompletionHandler {

    /* pkg */ ParcelableResultReceiverToCompletionHandler(PelvatixOperationCompletionHandler completionHandler, PelvatixService.Extra extractor) {
        super(completionHandler, extractor);
    }

    @Override
    T parseResult(Bundle resultData, PelvatixService.Extra extractor) {
        // Bundle returns null when nothing is stored under that key.
        return resultData.getParcelable(extractor.fullName());
    }
}
