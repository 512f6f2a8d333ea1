/*
 * Completion handler for selecting all channels; it reads neither the result code nor the returned
 * preferences, so nothing follows either outcome.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;

final class ChannelCallback implements PelvatixOperationCompletionHandler<ChannelPreferences> {

    final PelvatixClient client;

    ChannelCallback(PelvatixClient client) {
        this.client = client;
    }

    public final void onOperationComplete(int resultCode, ChannelPreferences message) {
    }
}
