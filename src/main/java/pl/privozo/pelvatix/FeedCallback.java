/*
 * Turns one page of inbox messages into Bitplace models and posts them as a sticky feed-list
 * event, which EventSubscriber hands to the feed listener. The result code is not checked, so a
 * failed call with a null list yields an empty feed, just as an empty page does.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;

import java.util.ArrayList;
import java.util.Iterator;

import pl.privozo.pelvatix.events.EventFactory;
import pl.privozo.pelvatix.model.Bitplace;

final class FeedCallback implements PelvatixOperationCompletionHandler<ArrayList<PelvatixMessage>> {
    final PelvatixService service;

    FeedCallback(PelvatixService service) {
        this.service = service;
    }

    /**
     * A null or empty inbox list posts an empty feed.
     */
    public final void onOperationComplete(int resultCode, ArrayList<PelvatixMessage> inboxMessages) {
        ArrayList pelvatix = new ArrayList();
        if (inboxMessages == null) {
            inboxMessages = new ArrayList<PelvatixMessage>();
        }
        Iterator messageIterator = inboxMessages.iterator();

        while (messageIterator.hasNext()) {
            PelvatixMessage message = (PelvatixMessage) messageIterator.next();
            // Each model copies the message's id, bitplace id, title, image id, body, type,
            // content, creation date, coordinates and status. The feed keeps the SDK's order, and
            // PelvatixService requests that order sorted by distance.
            Bitplace bitplace = new Bitplace(message.getId(), message.getBitplaceId(), message.getTitle(), message.getImageId(), message.getBody(), message.getType(), message.getContent(), message.getCreationDate(), message.getLatitude(), message.getLongitude(), message.getStatus());
            pelvatix.add(bitplace);
        }

        EventBusHolder.getInstance().postSticky(EventFactory.createPelvatixFeedListEvent(pelvatix));
    }
}
