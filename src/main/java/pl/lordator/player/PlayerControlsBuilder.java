/*
 * Collects the collaborators for PlayerControls in package-private fields that the PlayerControls
 * constructor reads directly. Each with* call stores one value and returns this. build passes the
 * builder itself to a new PlayerControls, whose constructor immediately uses playerView,
 * playButton, toolbar and anchorView, so those must be set before build. A reused builder gives
 * each new PlayerControls the same collaborator objects.
 */
package pl.lordator.player;

import android.view.View;

import pl.lordator.player.media.MessageAction;
import pl.lordator.player.view.media.MediaController;
import pl.lordator.player.view.play.PlayButton;
import pl.lordator.player.view.toolbar.ToolbarController;

public final class PlayerControlsBuilder {

    BasePlayerView playerView;
    MediaController mediaController;
    PlayButton playButton;
    ToolbarController toolbar;
    View anchorView;
    PlayCallback onPlayListener;
    MessageAction messageExecutor;

    public final PlayerControlsBuilder withPlayerView(final BasePlayerView playerView) {
        this.playerView = playerView;
        return this;
    }

    public final PlayerControlsBuilder withMediaController(final MediaController mediaController) {
        this.mediaController = mediaController;
        return this;
    }

    public final PlayerControlsBuilder withToolbarController(final ToolbarController toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public final PlayerControlsBuilder withPlayButton(final PlayButton playButton) {
        this.playButton = playButton;
        return this;
    }

    public final PlayerControlsBuilder withAnchorView(final View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public final PlayerControlsBuilder withOnPlayListener(final PlayCallback onPlayListener) {
        this.onPlayListener = onPlayListener;
        return this;
    }

    public final PlayerControlsBuilder withMessageExecutor(MessageAction messageExecutor) {
        this.messageExecutor = messageExecutor;
        return this;
    }

    /**
     * Builds a new PlayerControls from the values set so far; calling it again yields another
     * instance sharing the same collaborators.
     */
    public final PlayerControls build() {
        return new PlayerControls(this);
    }
}
