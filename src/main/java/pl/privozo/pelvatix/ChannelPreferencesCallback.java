/*
 * Second step of category loading. It marks categories as checked according to the user's channel
 * preferences, then publishes the whole list as a sticky categories event. A null preferences
 * object ends the chain silently.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences.ChannelSelectionPreference;
import com.pelvatix.sdk.android.datatypes.Tag;

import java.util.ArrayList;

import pl.privozo.pelvatix.events.EventFactory;
import pl.privozo.pelvatix.model.Category;

final class ChannelPreferencesCallback implements PelvatixOperationCompletionHandler<ChannelPreferences> {
    final CategoriesCallback parent;
    final ArrayList list;

    ChannelPreferencesCallback(CategoriesCallback parent, ArrayList list) {
        this.parent = parent;
        this.list = list;
    }

    public final void onOperationComplete(int resultCode, ChannelPreferences preferences) {
        if (preferences != null) {
            // Matching is by name, ignoring case, not by id, so a selected tag named "News" checks
            // a category named "news"; nothing is ever unchecked here.
            for (Tag tag : preferences.getSelectedChannels()) {
                for (Category category : (ArrayList<Category>) this.list) {
                    if (category.getName().equalsIgnoreCase(tag.getName())) {
                        category.setChecked(true);
                    }
                }
            }

            // With the all-channels preference, every category ends up checked, whatever the
            // selected list held.
            if (preferences.getSelectionPreference() == ChannelSelectionPreference.ALL_CHANNELS) {
                for (Category category : (ArrayList<Category>) this.list) {
                    category.setChecked(true);
                }
            }

            EventBusHolder.getInstance().postSticky(EventFactory.createCategoriesEvent(list));
        }
    }
}
