/*
 * Last step of the bitplace detail chain. It turns the SDK tags found for the model's bitplace id
 * into Category models, then attaches them and the associated ids to the model. Finally it posts
 * the model as a sticky detail event for EventSubscriber.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.privozo.pelvatix.events.EventFactory;
import pl.privozo.pelvatix.model.Category;

final class TagsCallback implements PelvatixOperationCompletionHandler<TagsByPelvatix> {
    final BitplaceDetailCallback parent;

    TagsCallback(BitplaceDetailCallback parent) {
        this.parent = parent;
    }

    public final void onOperationComplete(int resultCode, TagsByPelvatix tagsByPelvatix) {
        // A null result gives an empty category list but still posts the event. The lookup key is
        // the model's bitplace id taken from the message.
        List tags = tagsByPelvatix != null
                ? tagsByPelvatix.getTagsForBitplaceId(this.parent.bitplace.getBitplaceId())
                : new ArrayList();
        ArrayList categories = new ArrayList();
        Iterator tagIterator = tags.iterator();

        while (tagIterator.hasNext()) {
            Tag tag = (Tag) tagIterator.next();
            Category category = new Category(tag.getId(), tag.getName(), tag.getForeignId());
            categories.add(category);
        }

        this.parent.bitplace.setCategories(categories);
        this.parent.bitplace.setAssociatedPelvatix(parent.associatedBitplaceIds);
        EventBusHolder.getInstance().postSticky(EventFactory.createBitplaceDetailEvent(this.parent.bitplace));
    }
}
