/*
 * Turns player callbacks into Gemius SDK stream measurement calls. onCreate restores a Player from
 * saved state or creates one. logNewEvent then registers the current item as an ad or a program,
 * and later logEvent calls report events against it. Each payload is built by a DataBuilder
 * subclass from the current VideoInfo, the PlayerConfig and a QualityProfile made of the cached
 * resolution, quality and volume. The resolution, quality and volume methods update that cache
 * before they emit their event. VolumeObserver writes the volume field directly while it is
 * registered, from onStartPlaying until onStopPlaying or logCloseEvent. Events that arrive before
 * onCreate, or while no VideoInfo is held, are dropped.
 */
package pl.lordator.player.gemius;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.gemius.sdk.stream.AdData;
import com.gemius.sdk.stream.EventAdData;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.Player.EventType;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;

import pl.lordator.player.PlayerView;
import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.FeatureFlags;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.gemius.builder.AdDataBuilder;
import pl.lordator.player.gemius.builder.AdEventDataBuilder;
import pl.lordator.player.gemius.builder.ProgramDataBuilder;
import pl.lordator.player.gemius.builder.ProgramEventDataBuilder;
import pl.lordator.player.f.a.settings.QualityProfile;
import pl.lordator.player.media.AdInfo;
import pl.lordator.player.playback.video.VideoType;

public class GemiusLogger implements EventListener {
    private static final String TAG = GemiusLogger.class.getSimpleName();

    private final Context context;
    private final VolumeObserver volumeObserver;
    private final PlayerView playerView;

    private VideoInfo videoInfo;
    private Player player;
    private PlayerConfig playerConfig;

    /**
     * The resolution and quality strings stay null until the first resolution or quality change
     * event formats them.
     */
    private String resolution;
    private String quality;
    /**
     * Set by onStartPlaying and cleared by onStopPlaying; logCloseEvent sends CLOSE only while it
     * is true.
     */
    private boolean playing;

    /**
     * Package-private so VolumeObserver can write it. It holds the scaled level from
     * getCurrentVolume, or 0 when muted, and goes into every QualityProfile built here.
     */
    int volume = 0;

    public GemiusLogger(Context context, PlayerConfig videoPlayerConfig, PlayerView playerView) {
        // The application context is stored and also handed to VolumeObserver and to the SDK
        // Player, so none of them holds the caller's context.
        this.context = context.getApplicationContext();
        this.playerConfig = videoPlayerConfig;
        this.playerView = playerView;

        // new Handler() binds to the Looper of the constructing thread, so construction must
        // happen on a thread with a Looper, and observer callbacks are delivered on that thread.
        this.volumeObserver = new VolumeObserver(this, this.context, new Handler());
        FeatureFlags consentConfig = playerConfig.getConsentConfig();
        // Cookies are disabled unless a consent config exists and enables Gemius events. This is
        // checked only at construction, so a later onPlayerConfigProvided does not change the
        // cookie setting.
        if (consentConfig == null || !consentConfig.isGemiusEventsEnabled()) {
            com.gemius.sdk.GemiusSdk.disableCookies(this.context);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        // A restored Player is reused so the measurement session survives recreation; a missing
        // entry falls back to a new Player.
        if (savedState != null) {
            // The key must match the one under which the Player was put into the Bundle; if the
            // entry is missing, player becomes null and the next step builds a fresh one.
            player = (Player) savedState.getSerializable("GEMIUS_PLAYER");
        }
        if (savedState == null || player == null) {
            player = new Player(
                playerConfig.getGemiusPlayerId(),
                playerConfig.getGemiusServerHost(),
                playerConfig.getGemiusIdentifier(),
                new PlayerData()
            );
        }

        if (player != null) {
            // The SDK player gets the application context on both the restored and the newly
            // created path.
            player.setContext(context);
        }

        // Seeds the cached volume so the first payloads carry the current level before any change
        // is observed.
        volume = volumeObserver.getCurrentVolume();
    }

    @Override
    public void onStartPlaying() {
        playing = true;
        // notifyForDescendants is true, so any change under Settings.System, not only a volume
        // change, reaches VolumeObserver.onChange and produces a CHANGE_VOL event.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    @Override
    public void onStopPlaying() {
        playing = false;
        unregisterVolumeObserver();
    }

    @Override
    public void onPlayerConfigProvided(PlayerConfig config) {
        // The new config supplies ids and payload fields from now on; the existing Player keeps
        // the id, host and identifier it was built with.
        this.playerConfig = config;
    }

    private void unregisterVolumeObserver() {
        context.getContentResolver().unregisterContentObserver(volumeObserver);
    }

    @Override
    public void logNewEvent(VideoInfo videoInfo) {
        // The item is stored before the null check, so a null argument clears the current item and
        // later logEvent calls return early until a new item arrives.
        this.videoInfo = videoInfo;

        if (this.videoInfo != null && player != null) {
            if (isAdvert(this.videoInfo)) {
                // An ad is registered under its ad id, or under "" without AdInfo. BREAK is then
                // logged through logEvent, which reads the item just stored and so takes the ad
                // branch.
                String adId = getAdId(videoInfo);
                AdData adData = new AdDataBuilder(videoInfo, createPlaybackInfo(), playerConfig).create();
                player.newAd(adId, adData);
                Log.d(TAG, "logNewAd adId: " + adId + "videoInfo: " + videoInfo);
                logEvent(EventType.BREAK);
            } else {
                // Programs are keyed by the configured video id, not by anything in VideoInfo, so
                // every non-ad item shares that id until the config changes.
                String programId = playerConfig.getVideoId();
                ProgramData programData = new ProgramDataBuilder(videoInfo, createPlaybackInfo(), playerConfig).create();
                player.newProgram(programId, programData);
                Log.d(TAG, "logNewProgram programId: " + programId + " videoInfo: " + videoInfo);
            }
        }
    }

    private QualityProfile createPlaybackInfo() {
        // A new profile is built on each call, so each payload reflects the cached values at the
        // moment it is built.
        return new QualityProfile(resolution, quality, volume);
    }

    @Override
    public void logEvent(EventType eventType) {
        // Events without a current item, or before onCreate has created the Player, are dropped
        // silently.
        if (videoInfo == null || player == null) {
            return;
        }

        if (isAdvert(videoInfo)) {
            VideoInfo videoInfo = this.videoInfo;
            String programId = playerConfig.getVideoId();
            String adId = getAdId(videoInfo);
            // For ad events the offset is the main stream position, not a position inside the ad.
            // Both the configured program id and the ad id are passed.
            Integer playbackTime = playerView.getMainStreamTime();

            AdInfo advertInfo = videoInfo.getAdvertInfo();
            EventAdData eventAdData = new AdEventDataBuilder(videoInfo, createPlaybackInfo(), playerConfig, advertInfo).create();

            player.adEvent(programId, adId, playbackTime, eventType, eventAdData);
            Log.d(TAG, "logAdEvent programId: " + programId + " adId: " + getAdId(videoInfo) + " offset: " + playerView.getMainStreamTime() + " eventType: " + eventType);
            Log.d(TAG, "logAdEvent videoInfo: " + videoInfo);
        } else {
            VideoInfo videoInfo = this.videoInfo;
            String programId = playerConfig.getVideoId();
            Integer playbackTime = playerView.getMainStreamTime();

            EventProgramData eventProgramData = new ProgramEventDataBuilder(videoInfo, createPlaybackInfo(), playerConfig).create();

            player.programEvent(programId, playbackTime, eventType, eventProgramData);
            Log.d(TAG, "logProgramEvent programId: " + programId + " offset: " + playerView.getMainStreamTime() + " eventType: " + eventType);
            Log.d(TAG, "logProgramEvent logProgramEvent: " + videoInfo);
        }
    }

    @Override
    public void logEvent(EventType eventType, VideoInfo currentVideoInfo) {
        // Replaces the stored item before logging, so later single-argument events also use
        // currentVideoInfo; a null argument clears the item and nothing is sent.
        videoInfo = currentVideoInfo;
        logEvent(eventType);
    }

    private static boolean isAdvert(VideoInfo videoInfo) {
        // Requires a non-null video type. Only ADVERT selects the ad path; any other type is
        // handled as a program.
        return videoInfo.getVideoType().equals(VideoType.ADVERT);
    }

    @Override
    public void logChangeResolutionEvent(int resolutionX, int resolutionY) {
        // For example, 1920 and 1080 are cached as "1920 / 1080" before CHANGE_RES is logged. The
        // string is kept even when logEvent drops the event.
        resolution = formatDimensions(resolutionX, resolutionY);

        logEvent(EventType.CHANGE_RES);
    }

    @Override
    public void logChangeQualityEvent(int qualityX, int qualityY) {
        quality = formatDimensions(qualityX, qualityY);

        logEvent(EventType.CHANGE_QUAL);
    }

    @Override
    public void logVolumeChangeEvent(boolean isMuted) {
        // Muting reports 0 whatever the device level. Unmuting rereads the music stream level
        // rather than restoring the value held before muting.
        if (isMuted) {
            volume = 0;
        } else {
            volume = volumeObserver.getCurrentVolume();
        }

        logEvent(EventType.CHANGE_VOL);
    }

    @Override
    public void logCloseEvent() {
        // CLOSE goes out only while playing, but the observer is unregistered in both cases.
        if (playing) {
            logEvent(EventType.CLOSE);
        }

        unregisterVolumeObserver();
    }

    private static String getAdId(VideoInfo currentVideoInfo) {
        if (currentVideoInfo != null && currentVideoInfo.getAdvertInfo() != null) {
            return currentVideoInfo.getAdvertInfo().getAdId();
        }

        // Ads without AdInfo are reported under an empty id.
        return "";
    }

    private static String formatDimensions(int resolutionX, int resolutionY) {
        // The ints are boxed and printed as plain decimal digits, so 1280 and 720 give "1280 /
        // 720".
        return String.format("%s / %s", resolutionX, resolutionY);
    }
}
