/*
 * First step of the bitplace detail chain. It builds a Bitplace model from the fetched message,
 * then fetches the SDK bitplace for the id given at construction, not the message's own bitplace
 * id. It hands the model and the message's associated ids on to BitplaceDetailCallback.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.PelvatixSDK;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;

import java.util.Collection;

import pl.privozo.pelvatix.model.Bitplace;

final class MessageFetchCallback implements PelvatixOperationCompletionHandler<PelvatixMessage> {
    final PelvatixService service;
    final PelvatixSDK sdk;
    final long bitplaceId;

    MessageFetchCallback(PelvatixService service, PelvatixSDK sdk, long bitplaceId) {
        this.service = service;
        this.sdk = sdk;
        this.bitplaceId = bitplaceId;
    }

    public final void onOperationComplete(int resultCode, PelvatixMessage message) {
        // The chain stops, with no event and no listener call, when the message or its
        // associated-id collection is null; an empty collection still continues.
        if (message != null && message.getAssociatedBitplaceIds() != null) {
            Collection associatedBitplaceIds = message.getAssociatedBitplaceIds();
            String status = message.getStatus();
            Bitplace bitplace = new Bitplace(message.getId(), message.getBitplaceId(), message.getTitle(), message.getImageId(), message.getBody(), message.getType(), message.getContent(), message.getCreationDate(), message.getLatitude(), message.getLongitude(), status);
            this.sdk.fetchBitplace(this.bitplaceId, new BitplaceDetailCallback(this, bitplace, associatedBitplaceIds));
        }

    }
}
