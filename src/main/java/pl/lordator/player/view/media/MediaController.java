/*
 * Builds the player's bottom control panel from the media_controller layout and coordinates its
 * parts: the seek bar controller, the ControlsOverlay that shows and auto-hides the panel, and the
 * mute button controller. It receives timer ticks, seek gestures and audio toggles. It turns them
 * into view updates, player calls, auto-hide scheduling and listener or EventBus notifications.
 * initialize and updateMediaController attach the config and player, clearMediaController and
 * uninitialize detach them, and release ends use. After release the released flag turns many calls
 * into no-ops.
 */
package pl.lordator.player.view.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.player.LayoutIds;
import pl.lordator.player.PlayerListener;
import pl.lordator.player.ViewIds;
import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.core.Player2;
import pl.lordator.player.controls.visibility.ControlsPolicy;
import pl.lordator.player.controls.visibility.PlayButtonOnlyControls;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.playlist.CuePointList;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.DisplayMetricsHelper;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;
import pl.lordator.player.view.media.audio.AudioToggleListener;
import pl.lordator.player.view.media.audio.MuteButtonController;

/**
 * Kontroler dolnego panelu playera z kontrolkami wideo.
 */
public final class MediaController implements MediaTimerListener, Releasable, Uninitializable, AudioToggleListener, UserSeekListener {

    private Context context;
    private View view;

    private ImageButton fullscreenButton;
    private TextView positionStartText;
    private TextView positionEndText;
    private View seekBarAnimationView;
    private View seekBarRoot;

    private DisplayMetricsHelper deviceInfo;

    private SeekBarController seekBarController;
    private ControlsOverlay overlay;
    private MuteButtonController audioController;

    private boolean released;

    /**
     * Milliseconds before auto-hide. The constructor's applyConfiguration already replaces it with
     * the policy's value.
     */
    private int hideTimeout = 5000;

    MediaControllerListener mediaControllerListener;

    private Player2 playerController;
    private MediaItem mediaInfo;
    private PlayerListener playerListener;

    /**
     * Set when entering fullscreen unmuted a muted player, so that leaving fullscreen can mute it
     * again.
     */
    private boolean mutedByFullscreen;

    public MediaController(Context context, ViewGroup root) {
        // Only the application context is kept, so the controller holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
        LayoutInflater inflanter = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a non-null root the layout is attached to root and root itself is returned, so view
        // and every lookup below refer to the parent group.
        view = inflanter.inflate(LayoutIds.media_controller, root);

        fullscreenButton = (ImageButton) view.findViewById(ViewIds.fullscreen_button);
        positionStartText = (TextView) view.findViewById(ViewIds.position_start_text_view);
        positionEndText = (TextView) view.findViewById(ViewIds.position_end_text_view);
        seekBarRoot = view.findViewById(ViewIds.seek_bar_root);
        seekBarAnimationView = view.findViewById(ViewIds.seek_bar_animation_view);

        seekBarController = new SeekBarController(view, this);
        deviceInfo = new DisplayMetricsHelper(this.context);
        overlay = new ControlsOverlay(view);

        audioController = new MuteButtonController(view, this);

        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        // Starts with the play-button-only policy, which also shows the panel and starts its
        // auto-hide timer.
        applyConfiguration(new PlayButtonOnlyControls());
    }

    /**
     * Inicjalizuje kontroler wyciszenia konfiguracja playera.
     * Dane czyszczone sa w {@link #uninitialize()}.
     */
    public void initialize(PlayerConfig playerConfig) {
        audioController.initialize(playerConfig);
    }

    /**
     * Rejestruje listenera zarzadzajacego czynnosciami uruchamianymi za pomoca Media Controllera:
     * - pelny ekran,
     * - zmiana widocznosci Media Controllera.
     */
    public void setOnMediaControllerListener(MediaControllerListener mediaControllerListener) {
        this.mediaControllerListener = mediaControllerListener;

        // The overlay gets the same listener so that visibility changes reach it. After release
        // the overlay is null.
        if (this.overlay != null) {
            this.overlay.setOnMediaControllerListener(mediaControllerListener);
        }
    }

    /**
     * Aktualizuje wszystkie widoki na froncie UI
     */
    public void updateMediaController(Player2 playerController, MediaItem mediaInfo, PlayerListener playerListener) {
        this.playerController = playerController;
        this.mediaInfo = mediaInfo;
        this.playerListener = playerListener;

        // playerController must be non-null here, and so must mediaInfo while the seek bar
        // controller exists. Applying the player's configuration shows the panel again and
        // restarts auto-hide.
        applyConfiguration(playerController.getConfiguration());

        if (seekBarController != null) {
            seekBarController.setPlayerController(playerController);
            setCuePoints(mediaInfo.getCuePoints());
        }
    }

    /**
     * Odlacza kontroler playera i czysci pasek przewijania.
     */
    public void clearMediaController() {
        playerController = null;

        if (seekBarController != null) {
            seekBarController.clearView();
        }
    }

    public void setCuePoints(CuePointList cuePoints) {
        // A null list becomes empty, which SeekBarController ignores, so any earlier cue points
        // stay on the bar.
        setCuePoints(cuePoints == null ? Collections.<Long>emptyList() : cuePoints.getCuePoints());
    }

    public void setCuePoints(List<Long> cuePoints) {
        if (seekBarController != null) {
            seekBarController.setCuePoints(cuePoints);
        }
    }

    /**
     * Uwidacznia przycisk pelnego ekranu.
     */
    public void showFullscreenButton() {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ustawia wyglad media controllera (dolny panel z kontrolkami video) dla trybu
     * mobilnego lub pelnoekranowego.
     */
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreenButton != null) {
            // Picks drawable level 1 in fullscreen and 0 otherwise.
            this.fullscreenButton.setImageLevel(fullscreen ? 1 : 0);
        }

        if (!released && playerController != null) {
            playerController.refreshSurface();
        }

        // Trace: a muted player enters fullscreen, so mutedByFullscreen becomes true and audio is
        // switched on. On the next call with fullscreen false, isMuted is false, so the flag is
        // cleared and the player is muted again.
        if (audioController != null) {
            // Przejscie do trybu fullscreen
            if (fullscreen && isMuted()) {
                this.mutedByFullscreen = true;
                setMute(false);
            } else if (this.mutedByFullscreen) {
                this.mutedByFullscreen = false;
                setMute(true);
            }
        }
    }

    public void setMute(boolean mute) {
        if (audioController != null) {
            audioController.setMute(mute);
        }
    }

    public boolean isMuted() {
        return audioController != null && audioController.isMuted();
    }

    private void applyConfiguration(ControlsPolicy controlsPolicy) {
        // Skipped after release because seekBarRoot and seekBarController are null then. The final
        // show() restarts the auto-hide timer with the new timeout.
        if (!released) {
            this.hideTimeout = controlsPolicy.getMediaControllerHideTimeout();
            this.seekBarRoot.setVisibility(controlsPolicy.isMediaControllerVisible() ? View.VISIBLE : View.GONE);
            this.seekBarController.setEnabled(controlsPolicy.isMediaControllerEnabled());
            show();
        }
    }

    /**
     * Metoda odpowiedzialna za ustawienie Media Controller pelnoekranowo z uwzglednieniem navigation bara
     */
    public void addNavigationBarMargin() {
        applyNavigationBarMargin(deviceInfo.getNavigationBarSize());
    }

    /**
     * Metoda odpowiedzialna za usuniecie marginesu z navigation bara na media controllerze
     */
    public void removeNavigationBarMargin() {
        applyNavigationBarMargin(0);
    }

    private void applyNavigationBarMargin(int marginSize) {
        // Phones get right padding inside the panel and other devices get a bottom margin. The
        // cast requires the panel's layout params to be LinearLayout ones. Passing 0 removes
        // either offset.
        if (deviceInfo.isSmartphone()) {
            if (seekBarAnimationView != null) {
                seekBarAnimationView.setPadding(0, 0, marginSize, 0);
            }
        } else {
            if (seekBarAnimationView != null) {
                ((LinearLayout.LayoutParams) seekBarAnimationView.getLayoutParams())
                        .setMargins(0, 0, 0, marginSize);
            }
        }
    }

    @Override
    public void onMediaTimerUpdated(MediaTimerState timerData) {
        final boolean videoPlaying = timerData.isPlaying();
        int timePosition = timerData.getPositionInSec();
        int totalTime = timerData.getDurationInSec();

        // The position and duration labels change only while playing, but the seek bar is
        // refreshed on every tick, in seconds.
        if (videoPlaying && positionStartText != null) {
            positionStartText.setText(TimeFormatter.secondsToTime(timePosition));
        }

        if (videoPlaying && positionEndText != null) {
            positionEndText.setText(TimeFormatter.secondsToTime(totalTime));
        }

        if (seekBarController != null) {
            seekBarController.refresh(timePosition, totalTime);
        }
    }

    public void pause() {
        pause(true);
    }

    public void pause(boolean immediately) {
        if (!released && playerController != null) {
            // show(false) cancels any pending hide, so the panel stays up for the whole pause.
            playerController.pause(immediately);
            overlay.show(false);
        }
    }

    public void resume() {
        resume(true);
    }

    public void resume(boolean immediately) {
        if (!released && playerController != null) {
            playerController.resume(immediately);
            overlay.show(false);
            // After resuming, the panel shows without animation and hides again after hideTimeout.
            overlay.hide(hideTimeout);
        }
    }

    public void show() {
        if (!released) {
            // Unlike scheduleAutoHide, this arms the hide timer whether or not the player is
            // playing.
            overlay.show();
            overlay.hide(hideTimeout);
        }
    }

    public void hide(boolean animate) {
        if (!released) {
            overlay.hide(animate);
        }
    }

    public void toggleView() {
        if (!released) {
            if (overlay.isShowing()) {
                overlay.hide();
            } else {
                // When the user shows the panel, auto-hide starts only while playing, so a paused
                // player keeps its controls visible.
                overlay.show();
                scheduleAutoHide();
            }
        }
    }

    @Override
    public void onUserStartTracking() {
        if (!released) {
            // Showing cancels pending hides, so the panel stays visible for the whole drag. The
            // EventBus event is sent even after release.
            overlay.show(false);
        }
        EventBus.send(new KropkaEvent(KropkaEventType.SEEK_STARTED));
    }

    @Override
    public void onUserStopTracking() {
        if (!released) {
            overlay.show(false);
            // The skip is reported only when both a listener and a media item are set, which is
            // between updateMediaController and uninitialize.
            scheduleAutoHide();
            if (playerListener != null && mediaInfo != null) {
                playerListener.onVideoSkipped(new VideoInfo(mediaInfo));
            }
        }
        EventBus.send(new KropkaEvent(KropkaEventType.SEEK_STOPPED));
    }

    @Override
    public void onAudioToggled(boolean on) {
        if (!released) {
            // A mute toggle keeps the panel up and restarts auto-hide. The player listener is told
            // even after release.
            overlay.show(false);
            scheduleAutoHide();
        }
        if (playerListener != null) {
            playerListener.onAudioToggled(on);
        }
    }

    private void scheduleAutoHide() {
        // No timer is armed while paused or before a player is attached, so the controls stay
        // visible in those cases.
        if (!released && playerController != null && playerController.isPlaying()) {
            overlay.hide(hideTimeout);
        }
    }

    /**
     * Czysci dane playera i przywraca domyslna konfiguracje kontrolek.
     */
    @Override
    public void uninitialize() {
        // Restores the default policy. The configuration step does nothing once released.
        applyConfiguration(new PlayButtonOnlyControls());
        PlayerUtils.uninitialize(audioController);
        playerController = null;
        playerListener = null;
        mediaInfo = null;
    }

    @Override
    public void release() {
        // Set first so that callbacks arriving during or after teardown take the released
        // branches.
        this.released = true;
        PlayerUtils.release(seekBarController, overlay, audioController);
        context = null;
        view = null;
        positionStartText = null;
        positionEndText = null;
        seekBarRoot = null;
        seekBarAnimationView = null;
        mediaControllerListener = null;
        seekBarController = null;
        overlay = null;
        audioController = null;
    }

}
