/*
 * Android service that exposes SDK operations to PelvatixManager through an in-process binder.
 * Each API method starts one asynchronous SDK call whose callback class builds app models and
 * posts them to the event bus. Apart from the binder it holds no state, and its lifecycle
 * overrides add nothing to the framework behaviour.
 */
package pl.privozo.pelvatix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvatix.sdk.android.PelvatixSDK;
import com.pelvatix.sdk.android.MessageSortType;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage.MessageStatus;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences.ChannelSelectionPreference;

import java.util.ArrayList;
import java.util.Collection;

import pl.privozo.pelvatix.model.Category;
import pl.privozo.pelvatix.model.NearBitplace;

public class PelvatixService extends Service implements PelvatixServiceApi {
    private final IBinder binder = new ServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void fetchBitplace(long messageId, long bitplaceId) {
        PelvatixSDK pelvatixSDK = PelvatixSDK.getInstance();
        // The message is fetched first, and the given bitplace id is kept for the second fetch in
        // MessageFetchCallback.
        pelvatixSDK.getMessageById(messageId, new MessageFetchCallback(this, pelvatixSDK, bitplaceId));
    }

    @Override
    public void fetchPelvatix(Collection<Long> bitplaceIds) {
        PelvatixSDK pelvatixSDK = PelvatixSDK.getInstance();
        ArrayList<NearBitplace> nearPelvatix = new ArrayList<NearBitplace>();

        // An empty collection issues no fetch, so no near event is ever posted for it.
        for (Long bitplaceId : bitplaceIds) {
            pelvatixSDK.fetchBitplace(bitplaceId, new NearBitplaceCallback(this, nearPelvatix, bitplaceIds));
        }
    }

    @Override
    public void fetchCategories() {
        PelvatixSDK pelvatixSDK = PelvatixSDK.getInstance();
        // Categories are the tags of the "categories" type; the result continues into
        // CategoriesCallback.
        pelvatixSDK.getTagsByTagType("categories", new CategoriesCallback(this, pelvatixSDK));
    }

    @Override
    public void updateCategories(ArrayList<Category> categories) {
        Collection<Long> channels = new ArrayList<Long>();

        // Only checked categories become channel ids, and the mode is always selected-channels, so
        // a list with nothing checked saves an empty selection.
        for (Category category : categories) {
            if (category.isChecked()) {
                channels.add(category.getId());
            }
        }

        ChannelPreferences channelPreferences = new ChannelPreferences(ChannelSelectionPreference
                .SELECTED_CHANNELS, channels);
        PelvatixSDK.getInstance().setChannelPreferences(channelPreferences, new ChannelChangeCallback(this));
    }

    @Override
    public void readBitplace(long bitplaceId) {
        // The id given here is sent as the inbox message id whose status becomes Read.
        PelvatixSDK.getInstance().setInboxMessageStatus(bitplaceId, MessageStatus.Read, new MarkReadCallback(this));
    }

    @Override
    public void fetchPelvatix(int startPage, int pageCount) {
        PelvatixSDK.getInstance().getInboxMessages(startPage, pageCount, MessageSortType.DISTANCE, new FeedCallback(this));
    }
}
