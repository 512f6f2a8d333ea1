package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): HLS media. A master playlist gives the first variant's
 * bandwidth and resolution, and that variant's media playlist is read; the duration is the sum of
 * the segments' EXTINF values (none without EXT-X-ENDLIST, which is live). */
public final class HlsMediaSource extends BaseMediaSource {
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, dataSourceFactory, eventHandler, eventListener);
    }

    @Override
    protected Media parse(String playlist) throws IOException {
        if (!playlist.startsWith("#EXTM3U")) {
            throw new IOException("not an HLS playlist: " + uri);
        }
        Format format = null;
        String[] lines = playlist.split("\\r?\\n");
        // Only the first variant's media playlist is fetched, and no DRM init data is ever
        // reported, unlike ExoPlayer, which keeps loading the playlists of the variants it plays.
        for (int i = 0; i < lines.length - 1 && format == null; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF:")) {
                String resolution = value(lines[i], "RESOLUTION");
                String[] size = resolution == null ? new String[]{"0", "0"} : resolution.split("x");
                format = new Format(number(value(lines[i], "BANDWIDTH")), number(size[0]), number(size[1]));
                lines = readText(Uri.parse(java.net.URI.create(uri.toString()).resolve(lines[i + 1].trim()).toString()))
                        .split("\\r?\\n");
            }
        }
        double seconds = 0;
        boolean ended = false;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                seconds += Double.parseDouble(line.substring(8).split(",")[0]);
            }
            ended |= line.startsWith("#EXT-X-ENDLIST");
        }
        return new Media(ended ? (long) (seconds * 1000) : C.TIME_UNSET, format, null);
    }

    private static String value(String tag, String name) {
        for (String pair : tag.substring(tag.indexOf(':') + 1).split(",")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
