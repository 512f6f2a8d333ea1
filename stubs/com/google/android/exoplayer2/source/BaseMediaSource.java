package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): what the stand-in's sources share: reading a uri and telling the app's listener on its handler. */
public abstract class BaseMediaSource implements MediaSource {
    protected final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener listener;

    /** The listener is that of an adaptive source, null for progressive media. */
    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                              AdaptiveMediaSourceEventListener listener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.listener = listener;
    }

    protected DataSourceInputStream open(Uri uri) {
        return new DataSourceInputStream(dataSourceFactory.createDataSource(), new DataSpec(uri));
    }

    protected String readText(Uri uri) throws IOException {
        DataSourceInputStream in = open(uri);
        try {
            return new String(Util.toByteArray(in), StandardCharsets.UTF_8);
        } finally {
            Util.closeQuietly(in);
        }
    }

    protected void post(Runnable event) {
        if (eventHandler != null) {
            eventHandler.post(event);
        }
    }

    /** Reads the manifest and parses it; the listener hears of a failed load or of the format. */
    @Override
    public Media load() throws IOException {
        final Media media;
        try {
            media = parse(readText(uri));
        } catch (final IOException e) {
            if (listener != null) {
                final long now = SystemClock.elapsedRealtime();
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Track format, times and byte counts go out as null or 0; ExoPlayer
                        // reports the load's real values.
                        listener.onLoadError(new DataSpec(uri), C.DATA_TYPE_MANIFEST, C.TRACK_TYPE_UNKNOWN, null, 0, null,
                                0, 0, now, 0, 0, e, false);
                    }
                });
            }
            throw e;
        }
        if (listener != null && media.format != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownstreamFormatChanged(C.TRACK_TYPE_VIDEO, media.format, 0, null, 0);
                }
            });
        }
        return media;
    }

    /** Describes the media from its manifest's text (adaptive sources). */
    protected Media parse(String manifest) throws IOException {
        throw new IOException("not a manifest source");
    }

    /** The value of the first attribute of that name in the text, or null. */
    protected static String attribute(String text, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The first element of that name in the text (its start tag), or "". */
    protected static String element(String text, String name) {
        Matcher matcher = Pattern.compile("<" + name + "\\b[^>]*>").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    protected static int number(String value) {
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }
}
