/*
 * Second step of the bitplace detail chain. It takes the SDK bitplace fetched for a message and
 * copies its address onto the app model that MessageFetchCallback built. It then asks the SDK for
 * that bitplace's tags and passes itself to TagsCallback, so that step can reach the model and the
 * associated ids.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.Bitplace;

import java.util.Collection;

final class BitplaceDetailCallback implements PelvatixOperationCompletionHandler<Bitplace> {
    final MessageFetchCallback parent;
    final pl.privozo.pelvatix.model.Bitplace bitplace;
    final Collection associatedBitplaceIds;

    BitplaceDetailCallback(MessageFetchCallback parent, pl.privozo.pelvatix.model.Bitplace bitplace, Collection associatedBitplaceIds) {
        this.parent = parent;
        this.bitplace = bitplace;
        this.associatedBitplaceIds = associatedBitplaceIds;
    }

    /**
     * resultCode is not checked; a failed fetch with a null bitplace is ignored.
     */
    public final void onOperationComplete(int resultCode, Bitplace innerBitplace) {
        if (innerBitplace == null) {
            return;
        }
        this.bitplace.setAddress(innerBitplace.getAddress());
        // Tags are requested by the SDK bitplace's own id, while TagsCallback later picks them out
        // by the model's bitplace id taken from the message.
        parent.sdk.getTagsByPelvatix(new long[]{innerBitplace.getId()}, new TagsCallback(this));
    }
}
