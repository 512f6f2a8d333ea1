package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): progressive media. It reads an MP4 up to its movie box:
 * the duration (mvhd), the picture size (the first tkhd with one) and a pssh box as DRM init data. */
public final class ExtractorMediaSource extends BaseMediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private static final int MOOV = 0x6D6F6F76;
    private static final int TRAK = 0x7472616B;
    private static final int MVHD = 0x6D766864;
    private static final int TKHD = 0x746B6864;
    private static final int PSSH = 0x70737368;

    private final EventListener eventListener;

    /**
     * The extractors factory is ignored, and only the MP4 box layout is recognised, whereas
     * ExoPlayer tries each extractor the factory creates.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        super(uri, dataSourceFactory, eventHandler, null);
        this.eventListener = eventListener;
    }

    @Override
    public Media load() throws IOException {
        InputStream in = open(uri);
        try {
            DataInputStream data = new DataInputStream(new BufferedInputStream(in));
            while (true) {
                long size;
                try {
                    size = data.readInt() & 0xFFFFFFFFL;
                } catch (EOFException end) {
                    break;
                }
                int type = data.readInt();
                long header = 8;
                if (size == 1) {
                    size = data.readLong();
                    header = 16;
                }
                if (type == MOOV) {
                    byte[] movie = new byte[(int) (size - header)];
                    data.readFully(movie);
                    return readMovie(ByteBuffer.wrap(movie));
                }
                if (size < header) {
                    break;
                }
                for (long skip = size - header; skip > 0; ) {
                    long skipped = data.skip(skip);
                    if (skipped <= 0) {
                        throw new EOFException();
                    }
                    skip -= skipped;
                }
            }
            // This is a plain IOException, whereas ExoPlayer throws its
            // UnrecognizedInputFormatException when no extractor recognises the stream.
            throw new IOException("none of the available extractors could read " + uri);
        } catch (final IOException e) {
            if (eventListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onLoadError(e);
                    }
                });
            }
            throw e;
        } finally {
            Util.closeQuietly(in);
        }
    }

    private static Media readMovie(ByteBuffer boxes) {
        long durationMs = C.TIME_UNSET;
        int width = 0;
        int height = 0;
        byte[] pssh = null;
        while (boxes.remaining() >= 8) {
            int start = boxes.position();
            int size = boxes.getInt();
            int type = boxes.getInt();
            if (size < 8 || start + size > boxes.limit()) {
                break;
            }
            int version = boxes.get(start + 8);
            if (type == MVHD) {
                boxes.position(start + (version == 1 ? 28 : 20));
                long timescale = boxes.getInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? boxes.getLong() : boxes.getInt() & 0xFFFFFFFFL;
                durationMs = timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
            } else if (type == TKHD && width == 0) {
                boxes.position(start + (version == 1 ? 96 : 84));
                width = boxes.getInt() >>> 16;
                height = boxes.getInt() >>> 16;
            } else if (type == PSSH && pssh == null) {
                pssh = new byte[size];
                boxes.position(start);
                boxes.get(pssh);
            } else if (type == TRAK) {
                ByteBuffer track = boxes.duplicate();
                track.position(start + 8).limit(start + size);
                Media inner = readMovie(track.slice());
                if (width == 0 && inner.format != null) {
                    width = inner.format.width;
                    height = inner.format.height;
                }
            }
            boxes.position(start + size);
        }
        return new Media(durationMs, width > 0 ? new Format(-1, width, height) : null, pssh);
    }
}
