/*
 * Reports the outcome of saving selected channels. It posts a sticky category-changed event that
 * carries true for a successful result code and false for any other code. EventSubscriber's
 * handler for that event only removes it and passes the flag on to no listener.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.PelvatixSDK.ResultCode;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;

import pl.privozo.pelvatix.events.EventFactory;

final class ChannelChangeCallback implements PelvatixOperationCompletionHandler<ChannelPreferences> {
    final PelvatixService service;

    ChannelChangeCallback(PelvatixService service) {
        this.service = service;
    }

    public final void onOperationComplete(int resultCode, ChannelPreferences message) {
        ResultCode code = ResultCode.fromCode(resultCode);
        if (code.isSuccessful()) {
            EventBusHolder.getInstance().postSticky(EventFactory.createCategoryChangedEvent(true));
        } else {
            EventBusHolder.getInstance().postSticky(EventFactory.createCategoryChangedEvent(false));
        }

    }
}
