/*
 * Completion handler for marking an inbox message read; it does nothing with the result code or
 * the returned value.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;

final class MarkReadCallback implements PelvatixOperationCompletionHandler<Long> {
    final PelvatixService service;

    MarkReadCallback(PelvatixService service) {
        this.service = service;
    }

    public final void onOperationComplete(int resultCode, Long message) {

    }
}
