/*
 * First step of category loading. It turns the tags returned for the categories tag type into
 * Category models, keeping each tag's id, name and foreign id. It then asks the SDK for the
 * current channel preferences, so ChannelPreferencesCallback can mark which categories are
 * selected. A null tag list ends the chain, and no categories event is posted.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.PelvatixSDK;
import com.pelvatix.sdk.android.datatypes.Tag;

import java.util.ArrayList;
import java.util.Iterator;

import pl.privozo.pelvatix.model.Category;

final class CategoriesCallback implements PelvatixOperationCompletionHandler<ArrayList<Tag>> {
    final PelvatixService service;
    final PelvatixSDK sdk;

    CategoriesCallback(PelvatixService service, PelvatixSDK sdk) {
        this.service = service;
        this.sdk = sdk;
    }

    public final void onOperationComplete(int resultCode, ArrayList<Tag> tags) {
        if (tags != null) {
            ArrayList categories = new ArrayList();
            Iterator tagIterator = tags.iterator();

            while (tagIterator.hasNext()) {
                Tag tag = (Tag) tagIterator.next();
                Category category = new Category(tag.getId(), tag.getName(), tag.getForeignId());
                categories.add(category);
            }

            // The list is not published yet; it reaches the bus only after the preferences arrive.
            sdk.getChannelPreferences(new ChannelPreferencesCallback(this, categories));
        }

    }
}
