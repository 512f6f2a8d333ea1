/*
 * Collects the collaborators for an ImaAdPlayer in package-private fields that its constructor
 * reads directly; any setter may be skipped, leaving that field null. The player config must be
 * set, since the constructor calls getConsentConfig on it.
 */
package pl.lordator.player.ads;

import android.content.Context;
import android.view.ViewGroup;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.core.Player2;
import pl.lordator.player.view.media.MediaController;

public final class ImaAdPlayerBuilder {
    Context context;
    ViewGroup adContainer;
    Player2 playerController;
    Player2 adsPlayerController;
    MediaController mediaController;
    AdsControllerStateListener adsControllerStateListener;
    PlayerConfig playerConfig;

    public ImaAdPlayerBuilder(Context context) {
        // Stores the application context of the given one, so the player and loader built from it
        // hold that rather than the passed context.
        this.context = context.getApplicationContext();
    }

    public final ImaAdPlayerBuilder withAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    public final ImaAdPlayerBuilder withPlayerController(Player2 playerController) {
        this.playerController = playerController;
        return this;
    }

    public final ImaAdPlayerBuilder withAdsPlayerController(Player2 adsPlayerController) {
        this.adsPlayerController = adsPlayerController;
        return this;
    }

    public final ImaAdPlayerBuilder withAdsControllerStateListener(AdsControllerStateListener listener) {
        this.adsControllerStateListener = listener;
        return this;
    }

    public final ImaAdPlayerBuilder withMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
        return this;
    }

    public final ImaAdPlayerBuilder withPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
        return this;
    }

    /**
     * Each call creates a new player that shares the same collaborators.
     */
    public final ImaAdPlayer build() {
        return new ImaAdPlayer(this);
    }
}
