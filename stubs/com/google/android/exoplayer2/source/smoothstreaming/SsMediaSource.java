package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;
import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): SmoothStreaming media. It reads the manifest: Duration
 * over TimeScale (none when live), the first quality level's bitrate and size, and the
 * ProtectionHeader as DRM init data. */
public final class SsMediaSource extends BaseMediaSource {
    private static final Pattern PROTECTION = Pattern.compile("<ProtectionHeader\\b[^>]*>([^<]+)</ProtectionHeader>");

    /**
     * The chunk source factory is ignored, whereas ExoPlayer uses it to load fragments.
     */
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         SsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }

    @Override
    protected Media parse(String manifest) throws IOException {
        String root = element(manifest, "SmoothStreamingMedia");
        if (root.isEmpty()) {
            throw new IOException("not a SmoothStreaming manifest: " + uri);
        }
        String timescale = attribute(root, "TimeScale");
        long scale = timescale == null ? 10000000L : Long.parseLong(timescale);
        String duration = attribute(root, "Duration");
        long durationMs = "TRUE".equalsIgnoreCase(attribute(root, "IsLive")) || duration == null
                ? C.TIME_UNSET : Long.parseLong(duration) * 1000 / scale;
        String level = element(manifest, "QualityLevel");
        Format format = level.isEmpty() ? null : new Format(number(attribute(level, "Bitrate")),
                number(attribute(level, "MaxWidth")), number(attribute(level, "MaxHeight")));
        Matcher protection = PROTECTION.matcher(manifest);
        // The decoded ProtectionHeader bytes are passed on as they are, whereas ExoPlayer's
        // manifest parser wraps the PlayReady header in a pssh box.
        byte[] initData = protection.find() ? Base64.decode(protection.group(1).trim(), Base64.DEFAULT) : null;
        return new Media(durationMs, format, initData);
    }
}
