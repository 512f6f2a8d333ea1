/*
 * Collects a player's collaborators into package-private fields that BasePlayer's constructor
 * reads directly, then build picks the backend class. Setters return the builder for chaining, and
 * any field not set stays null. The same builder can build several players, and they share the
 * same collaborators.
 */
package pl.lordator.player.core;

import android.content.Context;

import pl.lordator.player.PlayerListener;
import pl.lordator.player.PlayerType;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.playback.ExoPlayerPlayback;
import pl.lordator.player.mediaplayer.MediaPlayerBackend;
import pl.lordator.player.render.RenderViewController;
import pl.lordator.player.event.OneTimeEventSender;
import pl.lordator.player.media.AdVisitor;

public final class PlayerBuilder {
    Context appContext;

    RenderViewController renderViewProvider;
    AdVisitor itemExecutor;
    PlayerConfig playerConfig;
    OneTimeEventSender eventControl;
    PlayerCallback playerCallback;
    PlayerListener playerListener;
    String sessionId;

    public PlayerBuilder(Context appContext) {
        // Keeps the application context instead of the one passed in, so the player does not hold
        // onto a shorter-lived context; a null argument throws here.
        this.appContext = appContext.getApplicationContext();
    }

    public final PlayerBuilder withRenderViewProvider(RenderViewController renderViewProvider) {
        this.renderViewProvider = renderViewProvider;
        return this;
    }

    public final PlayerBuilder withItemExecutor(AdVisitor itemExecutor) {
        this.itemExecutor = itemExecutor;
        return this;
    }

    public final PlayerBuilder withPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
        return this;
    }

    public final PlayerBuilder withSingleEventControl(OneTimeEventSender eventControl) {
        this.eventControl = eventControl;
        return this;
    }

    public final PlayerBuilder withPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
        return this;
    }

    public final PlayerBuilder withPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
        return this;
    }

    public final PlayerBuilder withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public final BasePlayer build(PlayerType playerType) {
        // Calling equals on the constant makes a null playerType fall through to
        // ExoPlayerPlayback, as does any value other than MEDIA_PLAYER.
        if(PlayerType.MEDIA_PLAYER.equals(playerType)) {
            return new MediaPlayerBackend(this);
        }

        return new ExoPlayerPlayback(this);
    }
}
