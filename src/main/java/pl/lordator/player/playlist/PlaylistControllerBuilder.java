/*
 * Collects what PlaylistController needs and passes itself to the controller's constructor, which
 * reads the fields directly. create requires the event control, and validation requires the player
 * config. A missing listener only means nothing is delivered.
 */
package pl.lordator.player.playlist;

import android.content.Context;

import pl.lordator.player.event.OneTimeEventSender;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.core.ItemList;

public final class PlaylistControllerBuilder {

    Context context;
    PlaylistListener playlistListener;
    ItemList supportedFormats;
    PlayerConfig playerConfig;
    OneTimeEventSender eventControl;

    public PlaylistControllerBuilder(Context context) {
        // Keeps the application context instead of the one passed in, which may be an activity.
        this.context = context.getApplicationContext();
    }

    public final PlaylistControllerBuilder withOnPlaylistListener(PlaylistListener listener) {
        playlistListener = listener;
        return this;
    }

    public final PlaylistControllerBuilder withSupportedFormats(ItemList formats) {
        supportedFormats = formats;
        return this;
    }

    public final PlaylistControllerBuilder withPlayerConfig(PlayerConfig config) {
        playerConfig = config;
        return this;
    }

    public final PlaylistControllerBuilder withSingleEventControl(OneTimeEventSender eventControl) {
        this.eventControl = eventControl;
        return this;
    }

    public final PlaylistController build() {
        return new PlaylistController(this);
    }
}
