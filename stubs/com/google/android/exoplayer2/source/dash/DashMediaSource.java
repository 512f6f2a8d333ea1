package com.google.android.exoplayer2.source.dash;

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

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): DASH media. It reads the MPD: the presentation duration
 * (none when dynamic), the first representation's bandwidth and size, and a cenc:pssh (or an empty one
 * when the MPD only names a ContentProtection) as DRM init data. */
public final class DashMediaSource extends BaseMediaSource {
    /**
     * Year and month fields are matched but never added to the duration, since only groups 1 to 4
     * are summed; ExoPlayer's duration parser counts them.
     */
    private static final Pattern DURATION = Pattern.compile(
            "P(?:[\\d.]+Y)?(?:[\\d.]+M)?(?:([\\d.]+)D)?(?:T(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?)?");
    private static final Pattern PSSH = Pattern.compile("<cenc:pssh>([^<]+)</cenc:pssh>");

    /**
     * The chunk source factory is ignored, whereas ExoPlayer uses it to load segments.
     */
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
    }

    @Override
    protected Media parse(String mpd) throws IOException {
        if (!mpd.contains("<MPD")) {
            throw new IOException("not an MPD: " + uri);
        }
        long durationMs = C.TIME_UNSET;
        String duration = attribute(element(mpd, "MPD"), "mediaPresentationDuration");
        Matcher matcher = duration == null ? null : DURATION.matcher(duration);
        if (!"dynamic".equals(attribute(element(mpd, "MPD"), "type")) && matcher != null && matcher.matches()) {
            double seconds = 0;
            double[] units = {86400, 3600, 60, 1};
            for (int group = 1; group <= 4; group++) {
                if (matcher.group(group) != null) {
                    seconds += Double.parseDouble(matcher.group(group)) * units[group - 1];
                }
            }
            durationMs = (long) (seconds * 1000);
        }
        String representation = element(mpd, "Representation");
        Format format = representation.isEmpty() ? null : new Format(number(attribute(representation, "bandwidth")),
                number(attribute(representation, "width")), number(attribute(representation, "height")));
        Matcher pssh = PSSH.matcher(mpd);
        byte[] initData = pssh.find() ? Base64.decode(pssh.group(1).trim(), Base64.DEFAULT)
                : mpd.contains("<ContentProtection") ? new byte[0] : null;
        return new Media(durationMs, format, initData);
    }
}
