/*
 * Listens for Android MediaPlayer errors and logs the raw what and extra values. It maps what to a
 * MediaPlayerError and sends it as an error event without a message.
 */
package pl.lordator.player.error.handlers;

import android.media.MediaPlayer;
import android.util.Log;
import pl.lordator.player.error.codes.MediaPlayerError;

public class MediaPlayerErrorHandler extends ErrorEventSender implements MediaPlayer.OnErrorListener {

    private static final String TAG = MediaPlayerErrorHandler.class.getSimpleName();

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e(TAG, "onError what: " + what + " extra: " + extra);
        final MediaPlayerError mediaPlayerError;
        // Only what decides the result; extra is logged but not used. IO and timeout give 404,
        // malformed and unsupported give 1916, and any other value gives 1912.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_IO:
                mediaPlayerError = MediaPlayerError.NO_STREAM_ERROR_404;
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                mediaPlayerError = MediaPlayerError.NO_STREAM_ERROR_404;
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED: {
                mediaPlayerError = MediaPlayerError.NOT_SUPPORTED_VIDEO_FORMAT_1916;
                break;
            }
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED: {
                mediaPlayerError = MediaPlayerError.NOT_SUPPORTED_VIDEO_FORMAT_1916;
                break;
            }
            default:
                mediaPlayerError = MediaPlayerError.UNKNOWN_ERROR_1912;
        }
        sendEventError(mediaPlayerError);
        // Returning false tells MediaPlayer the error was not handled, so it then calls its
        // completion listener if one is set.
        return false;
    }
}
