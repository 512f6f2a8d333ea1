/*
 * Collects one NearBitplace, made of address and coordinates, per bitplace fetch into a list
 * shared by all callbacks of one request. Once the list holds as many entries as ids were
 * requested, it posts the list as a sticky event.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.Bitplace;

import java.util.ArrayList;
import java.util.Collection;

import pl.privozo.pelvatix.events.EventFactory;
import pl.privozo.pelvatix.model.NearBitplace;

final class NearBitplaceCallback implements PelvatixOperationCompletionHandler<Bitplace> {
    final PelvatixService service;
    final ArrayList list;
    final Collection collection;

    NearBitplaceCallback(PelvatixService service, ArrayList list, Collection collection) {
        this.service = service;
        this.list = list;
        this.collection = collection;
    }

    /**
     * A failed fetch with a null result is ignored, and a missing reply means the event is never
     * posted.
     */
    public final void onOperationComplete(int resultCode, Bitplace message) {
        if (message == null) {
            return;
        }
        NearBitplace nearBitplace = new NearBitplace(message.getAddress(), message.getLatitude(), message.getLongitude());
        list.add(nearBitplace);
        // Example: for ids 4, 9 and 12 the list grows to 1, 2 and then 3 entries, and only the
        // third reply posts. The entries follow reply order, not id order.
        if (list.size() == collection.size()) {
            EventBusHolder.getInstance().postSticky(EventFactory.createNearPelvatixEvent(list));
        }

    }
}
