/*
 * Listens to ExoPlayer media sources, the DRM session manager and the renderers, and turns three
 * kinds of failure into error events. onPlayerError, onDrmSessionManagerError and the progressive
 * onLoadError each pass through logError, which writes the exception to the Android log and sends
 * an ErrorStats event on the EventBus carrying the reporting method's name; a DRM error first
 * sends a LICENSE_FAILED event. onDownstreamFormatChanged forwards the new stream bitrate to the
 * listener given at construction. ExoPlayerPlayback creates one instance and passes it to every
 * media source and DRM session manager it builds.
 */
package pl.lordator.player.playback;

import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

import pl.lordator.mediastats.event.ErrorStats;
import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.error.codes.MediaPlayerError;
import pl.lordator.player.error.handlers.ErrorEventSender;

/**
 * <p>
 * <B>PlaybackEventLogger</B> is customized logger for errors and debug purpose.
 */
public class PlaybackEventLogger extends ErrorEventSender implements AudioRendererEventListener, DefaultDrmSessionManager.EventListener, ExoPlayer.EventListener, MetadataRenderer.Output, AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener, VideoRendererEventListener {

    private static final String TAG = PlaybackEventLogger.class.getSimpleName();

    /**
     * Receives bitrate updates; it may be null, which onDownstreamFormatChanged checks.
     */
    private BitrateChangeListener bitrateListener;

    public PlaybackEventLogger(BitrateChangeListener bitrateListener) {
        this.bitrateListener = bitrateListener;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        new StringBuilder("onTimelineChanged ").append(timeline);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        new StringBuilder("onTracksChanged ").append(trackGroups).append(" ").append(trackSelections);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        //not used
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        new StringBuilder("onPlayerStateChanged ").append(playWhenReady).append(" ").append(playbackState);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        new StringBuilder("ExoPlaybackException ").append(error);
        // The label passed here becomes the errorFunctionName field of the error event.
        logError("onPlayerError", error);
    }

    @Override
    public void onPositionDiscontinuity() {
        //not used
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        //not used
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        new StringBuilder("onAudioEnabled ").append(counters);
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        // not used
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        new StringBuilder("onAudioDecoderInitialized ").append(decoderName).append(" ").append(initializedTimestampMs).append(" ").append(initializationDurationMs);
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        new StringBuilder("onAudioInputFormatChanged ").append(format);
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        new StringBuilder("onAudioTrackUnderrun ").append(bufferSize).append(" ").append(bufferSizeMs).append(" ").append(elapsedSinceLastFeedMs);
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        new StringBuilder("onAudioDisabled ").append(counters).append(" ").append(counters).append(" ").append(counters);
    }

    @Override
    public void onDrmKeysLoaded() {
        //N/A
    }

    @Override
    public void onDrmSessionManagerError(Exception error) {
        new StringBuilder("onDrmSessionManagerError ").append(error);
        // The license failure event is sent before the generic error event, so listeners receive
        // both, in this order, for each DRM error.
        EventBus.send(new KropkaEvent(KropkaEventType.LICENSE_FAILED));
        logError("onDrmSessionManagerError", error);
    }

    @Override
    public void onDrmKeysRestored() {
        //N/A
    }

    @Override
    public void onDrmKeysRemoved() {
        //N/A
    }

    @Override
    public void onMetadata(Metadata metadata) {
        new StringBuilder("onMetadata ").append(metadata);
    }

    @Override
    public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
        //not used
    }

    @Override
    public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        //not used
    }

    @Override
    public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        //not used
    }

    @Override
    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        //not used
    }

    /**
     * Called by DASH, SmoothStreaming and HLS sources when the format being played changes, such
     * as on an adaptive quality switch.
     */
    @Override
    public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
        if (bitrateListener != null) {
            // The format's bitrate is forwarded as is; ExoPlayer uses Format.NO_VALUE (-1) when
            // the bitrate is unknown.
            bitrateListener.onStreamBitrateChanged(trackFormat.bitrate);
        }
        new StringBuilder("onDownstreamFormatChanged ").append(trackType).append(" ").append(trackFormat.bitrate).append(" ").append(trackSelectionReason);
    }

    /**
     * Load error from the progressive ExtractorMediaSource; load errors from adaptive sources
     * arrive through the longer onLoadError overload.
     */
    @Override
    public void onLoadError(IOException error) {
        new StringBuilder("onLoadError ").append(error);
        logError("onLoadError", error);
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        //not used
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        //not used
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        new StringBuilder("onVideoInputFormatChanged ").append(format);
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        new StringBuilder("onDroppedFrames ").append(count).append(" ").append(elapsedMs);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        new StringBuilder("onVideoSizeChanged ").append(width).append(" ").append(height).append(" ").append(unappliedRotationDegrees).append(" ")
                .append(pixelWidthHeightRatio);
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {
        //not used
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        new StringBuilder("onVideoDisabled ").append(counters);
    }

    /**
     * Logs the exception with an empty message and its stack trace, builds an error event with the
     * fixed UNKNOWN_ERROR_1912 code and the exception's message, which may be null, adds each
     * context field as key and value, then sends it on the EventBus.
     */
    private void logError(String methodName, Exception exception) {
        // withValue stores the method name on the enum constant and returns that same constant.
        // Example: a call from onLoadError yields the field errorFunctionName = "onLoadError".
        ErrorContextField[] fields = {ErrorContextField.FUNCTION_NAME.withValue(methodName)};
        Log.e(TAG, "", exception);
        ErrorStats event = createErrorEvent(MediaPlayerError.UNKNOWN_ERROR_1912, exception.getMessage());
        // Each field becomes a key on the event, with its value set separately through the object
        // that addField returns.
        for (ErrorContextField field : fields) {
            event.addField(field.getKey()).setValue(field.getValue());
        }
        EventBus.send(event);
    }
}
