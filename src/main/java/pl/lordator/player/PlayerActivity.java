/*
 * Full-screen landscape activity that hosts one PlayerView and acts as its listener. It reads its
 * PlayerConfig from the "player_config" intent extra that PlayerBuilder.startPlayer puts there. It
 * then hands itself to the view, pauses playback when the activity pauses, resumes it only if it
 * was playing, and releases the view on destroy. Most listener callbacks are empty hooks for
 * subclasses; only closeActivity and showMessage act.
 */
package pl.lordator.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.PlayerMessage;

public class PlayerActivity extends FragmentActivity implements PlayerListener {

    private PlayerView playerView;
    private PlayerConfig playerConfig;
    private boolean wasPlaying;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Orientation, no-title and fullscreen flags are set before any content is added, because
        // requestWindowFeature must run before the content view exists.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only a missing intent or missing extras selects PlayerConfig.DEFAULT; extras without the
        // "player_config" key yield null, which is passed on as is.
        playerConfig = getIntent() != null && getIntent().getExtras() != null ? (PlayerConfig) getIntent().getExtras().getSerializable("player_config") : PlayerConfig.DEFAULT;
        playerView = new PlayerView(getApplicationContext());
        playerView.initialize(playerConfig, this);
        playerView.setFullscreen(true);
        this.playerView = playerView;
        addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether playback was running before the unconditional pause, so onResume
        // restarts only a video the user was actually watching.
        if (playerView.isPlaying()) {
            wasPlaying = true;
        }
        playerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPlaying) {
            // Cleared before resuming, so a later pause while stopped does not trigger a resume.
            wasPlaying = false;
            playerView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is released before the superclass tears the activity down.
        playerView.release();
        super.onDestroy();
    }

    /**
     * Empty on purpose; subclasses passed to PlayerBuilder.withCustomPlayerActivityClass can
     * override any of these hooks.
     */
    @Override
    public void onPlayerCreated(PlayerConfig playerConfig) {
        //no implementation by default
    }

    @Override
    public void onVideoProgressChanged(int currentSeconds, int durationSeconds) {
        //no implementation by default
    }

    @Override
    public void onPlayerDestroyed() {
        //no implementation by default
    }

    @Override
    public void onVideoInfoPrepared(VideoInfo videoInfo) {
        //no implementation by default
    }

    @Override
    public void onVideoStarted(VideoInfo videoInfo) {
        //no implementation by default
    }

    @Override
    public void onVideoEnded(VideoInfo videoInfo) {
        //no implementation by default
    }

    @Override
    public void onAudioToggled(boolean isMuted) {
        //no implementation by default
    }

    @Override
    public void onFullScreenToggled(boolean isFullscreen) {
        //no implementation by default
    }

    @Override
    public void onVideoStopped(VideoInfo videoInfo) {
        //no implementation by default
    }

    @Override
    public void onVideoPaused(VideoInfo videoInfo) {
        //no implementation by default
    }

    @Override
    public void onVideoResumed(VideoInfo videoInfo) {
        //no implementation by default
    }

    @Override
    public void onVideoSkipped(VideoInfo videoInfo) {
        //no implementation by default
    }

    @Override
    public void onVideoStartBuffering() {
        //no implementation by default
    }

    @Override
    public void onVideoEndBuffering() {
        //no implementation by default
    }

    @Override
    public void onVideoBitrateChange(int bitrate) {
        //no implementation by default
    }

    @Override
    public void onVideoResolutionChange(int width, int height) {
        //no implementation by default
    }

    @Override
    public void onPlayerViewSizeChange(int width, int height) {
        //no implementation by default
    }

    @Override
    public void closeActivity() {
        // No result is set here, so the launching activity's onActivityResult sees RESULT_CANCELED
        // unless a subclass sets one first.
        finish();
    }

    @Override
    public void showMessage(PlayerMessage messageAction) {
        // The message renders itself against this activity.
        messageAction.show(this);
    }
}
