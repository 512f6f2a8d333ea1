/*
 * Coordinates the player's on-screen controls: media controller, toolbar, play button and system
 * bars through SystemUiController. The constructor wires the play button and starts with a
 * play-button-only policy. initialize attaches the remaining listeners, uninitialize detaches them
 * and resets the UI, and release drops references and sets a flag that most handlers check first.
 * The fullscreen and advertPlaying flags feed updateLayout, which decides whether system UI is
 * blocked and navigation-bar margins applied. Without a root view, fullscreen is forced on and
 * close goes to the message executor.
 */
package pl.lordator.player;

import android.view.View;

import pl.lordator.player.ads.AdsControllerStateListener;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.core.Player2;
import pl.lordator.player.controls.visibility.ControlsPolicy;
import pl.lordator.player.controls.visibility.PlayButtonOnlyControls;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.media.MessageAction;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.SystemUiController;
import pl.lordator.player.util.UiVisibilityListener;
import pl.lordator.player.util.Uninitializable;
import pl.lordator.player.view.media.MediaController;
import pl.lordator.player.view.media.MediaControllerListener;
import pl.lordator.player.view.play.PlayButton;
import pl.lordator.player.view.play.PlayButtonListener;
import pl.lordator.player.view.toolbar.CloseListener;
import pl.lordator.player.view.toolbar.ToolbarController;

public final class PlayerControls implements
    View.OnClickListener,
    AdsControllerStateListener,
    Releasable,
    UiVisibilityListener,
    Uninitializable,
    MediaControllerListener,
    PlayButtonListener,
    CloseListener {

    private MessageAction messageExecutor;
    private PlayerRootView rootView;
    private BasePlayerView playerView;
    private SystemUiController uiBlocker;
    private MediaController mediaController;
    private ToolbarController toolbar;
    private PlayButton playButton;
    private PlayCallback onPlayListener;
    private String movieTitle;
    private String advertTitle;
    /**
     * Set in the constructor, so updatePlayButtonVisibility can dereference it from the first call
     * on.
     */
    private ControlsPolicy controlsState;

    private View anchorView;

    /**
     * Forced true whenever no root view is set; see setFullscreen.
     */
    private boolean fullscreen;
    private boolean released;
    /**
     * Taken from the last MediaItem; set before each updateLayout call that depends on it.
     */
    private boolean advertPlaying;
    private PlayerConfig playerConfig;

    PlayerControls(final PlayerControlsBuilder builder) {
        this.playerView = builder.playerView;
        this.mediaController = builder.mediaController;
        this.toolbar = builder.toolbar;
        this.playButton = builder.playButton;
        this.anchorView = builder.anchorView;
        this.onPlayListener = builder.onPlayListener;
        this.messageExecutor = builder.messageExecutor;

        this.uiBlocker = new SystemUiController(anchorView);

        // Attached here rather than in initialize, so play clicks work from construction on and
        // uninitialize leaves this listener in place.
        playButton.setOnPlayButtonListener(this);
        toolbar.hide(false);

        playButton.hideProgress();
        playButton.showButton();

        // Read once from resources; playerView must be non-null when the builder calls this
        // constructor.
        advertTitle = playerView.getResources().getString(StringIds.player_advertisement);
        // Also runs updatePlayButtonVisibility, which shows the button under this policy.
        setControlsState(new PlayButtonOnlyControls());
    }

    public final void initialize(final PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
        mediaController.setOnMediaControllerListener(this);
        anchorView.setOnClickListener(this);
        uiBlocker.setOnVisibilityChangeListener(this);
        toolbar.setOnCloseListener(this);

        mediaController.hide(false);
        toolbar.hide(false);

        // Switches the play button to its progress state until playback reports in.
        playButton.showProgress();
    }

    /**
     * A root view makes windowed mode possible, which is why the fullscreen button is only shown
     * once one is set.
     */
    public final void setPlayerRootView(final PlayerRootView rootView) {
        this.rootView = rootView;
        mediaController.showFullscreenButton();
    }

    public final void setMovieTitle(final String movieTitle) {
        this.movieTitle = movieTitle;
    }

    @Override
    public final void onClick(final View v) {
        if (!released) {
            mediaController.toggleView();
        }
    }

    @Override
    public final void onFullscreenClicked() {
        // With no root view the toggle has no effect: fullscreen true, click, then
        // setFullscreen(false), then this.fullscreen = false || true = true.
        setFullscreen(!fullscreen);
    }

    /**
     * The button changes first, then the controller resumes, then the callback is told the user
     * need not accept data sharing. Finally autoplay is cleared on the config from initialize, if
     * there is one.
     */
    @Override
    public final void onPlayClicked() {
        showPauseButton();
        mediaController.resume(false);
        onPlayListener.play(false);
        if(playerConfig != null) {
            playerConfig.setAutoplay(false);
        }
    }

    @Override
    public final void onPauseClicked() {
        showPlayButton();
        mediaController.pause(false);
    }

    public final void showPauseButton() {
        // false selects the pause look and true the play look, matching setupButtonState(true) in
        // onPauseAdsController.
        playButton.setupButtonStateWithAnimation(false);
    }

    public final void showPlayButton() {
        playButton.setupButtonStateWithAnimation(true);
    }

    /**
     * Without a root view the close button closes through the message executor; with one it only
     * leaves fullscreen.
     */
    @Override
    public final void onCloseClicked() {
        if (released) {
            return;
        }
        if (isRootViewMissing()) {
            messageExecutor.close();
        } else {
            setFullscreen(false);
        }
    }

    @Override
    public final void onUiVisibilityChanged(final int visibility) {
        if (mediaController != null) {
            if (visibility == View.VISIBLE) {
                mediaController.show();
            }
        }
    }

    @Override
    public final void onPauseAdsController() {
        if (playButton != null) {
            playButton.setupButtonState(true);
        }
    }

    @Override
    public final void onMediaControllerVisibilityChanged(final boolean show) {
        // Only in fullscreen: the navigation bar shows with the controls and hides with them.
        // hideUiElements is the call that leaves it shown, and showUiElements the one that hides
        // it; the status bar stays hidden either way.
        if (fullscreen && !released) {
            if (show) {
                uiBlocker.hideUiElements();
            } else {
                uiBlocker.showUiElements();
            }
        }

        // On show, the play button appears only if the current policy allows it; on hide, both
        // play button and toolbar go.
        if (!released) {
            if (show) {
                updatePlayButtonVisibility();
                toolbar.show();
            } else {
                playButton.hideButton();
                toolbar.hide();
            }
        }
    }

    public final void onPlayerChanged(Player2 player, MediaItem item) {
        if (!released) {
            // Checked against the previous policy, since the new one from
            // player.getConfiguration() is applied only at the end of this method.
            if (controlsState.isPlayButtonVisible()) {
                playButton.onPlayerChanged(player.isPlaying());
            }
            // Set before updateLayout, whose branch depends on it.
            advertPlaying = item.isAdvert();
            updateLayout();
            switch (item.getVideoType()) {
                case ADVERT:
                    toolbar.setTitle(advertTitle);
                    break;
                case MOVIE:
                    toolbar.setTitle(movieTitle);
                    break;
                // Any other video type clears the title.
                default:
                    toolbar.setTitle("");
            }

            // Applying the new policy may show or hide the play button at once.
            setControlsState(player.getConfiguration());
        }
    }

    /**
     * Every policy change re-applies play button visibility right away.
     */
    private void setControlsState(ControlsPolicy controlsPolicy) {
        this.controlsState = controlsPolicy;
        updatePlayButtonVisibility();
    }

    private void updatePlayButtonVisibility() {
        if (controlsState.isPlayButtonVisible()) {
            playButton.showButton();
        } else {
            playButton.hideButton();
        }
    }

    public final void onVideoStarted(MediaItem item) {
        if (!released) {
            playButton.onVideoStarted();
            // The button is re-shown only while the controls are up (toolbar visible) and the
            // policy allows it.
            if (toolbar.isToolbarVisible() && controlsState.isPlayButtonVisible()) {
                playButton.showButton();
            }
            advertPlaying = item.isAdvert();
            updateLayout();
        }
    }

    /**
     * No-op after release. The listener receives the requested argument, while everything else
     * uses the possibly forced this.fullscreen.
     */
    public final void setFullscreen(final boolean fullscreen) {
        if (!released) {
            this.fullscreen = fullscreen || isRootViewMissing();
            // The root view is asked to move views only when its state differs, so repeated calls
            // with the same value leave the hierarchy alone.
            if (rootView != null && rootView.isFullscreen() != this.fullscreen) {
                rootView.applyFullscreen(playerView, this.fullscreen);
            }

            if (mediaController != null) {
                mediaController.setFullscreen(this.fullscreen);
            }

            if (toolbar != null) {
                toolbar.setFullscreen(this.fullscreen);
            }

            if (onPlayListener != null) {
                onPlayListener.onFullScreenToggled(fullscreen);
            }

            updateLayout();
        }
    }

    /**
     * Example: fullscreen true and a movie playing unblocks system UI and adds margins. An advert
     * in fullscreen, or any windowed state, blocks it and removes them. The back button shows only
     * in fullscreen.
     */
    private void updateLayout() {
        if (fullscreen && !advertPlaying) {
            uiBlocker.unblockUiElements();
            mediaController.addNavigationBarMargin();
            toolbar.addNavigationBarMargin();
        } else {
            uiBlocker.blockUiElements();
            mediaController.removeNavigationBarMargin();
            toolbar.removeNavigationBarMargin();
        }
        toolbar.showToolbarIfNeed();
        toolbar.setBackButtonVisibility(fullscreen);
    }

    private boolean isRootViewMissing() {
        return rootView == null;
    }

    /**
     * Reverses initialize's listener wiring and returns the UI to its constructed state: play
     * look, toolbar hidden, UI blocked, empty title and the play-button-only policy.
     */
    @Override
    public final void uninitialize() {
        if (!released) {
            mediaController.setOnMediaControllerListener(null);
            anchorView.setOnClickListener(null);
            uiBlocker.setOnVisibilityChangeListener(null);
            toolbar.setOnCloseListener(null);

            playButton.hideProgress();
            playButton.setupButtonState(true);
            toolbar.hide(false);
            uiBlocker.blockUiElements();
            movieTitle = "";

            setControlsState(new PlayButtonOnlyControls());
        }
    }

    @Override
    public final void release() {
        // The flag is set before fields are nulled, so callbacks that check it stop touching the
        // released views.
        released = true;
        PlayerUtils.release(uiBlocker, playButton);
        uiBlocker = null;
        playButton = null;
        anchorView = null;
        rootView = null;
        playerView = null;
        mediaController = null;
        messageExecutor = null;
    }
}
