/*
 * Fixed set of media player failures; each reports the MEDIA_PLAYER category and the constant code
 * given at construction.
 */
package pl.lordator.player.error.codes;

import pl.lordator.player.error.PlayerError;

public enum MediaPlayerError implements PlayerError {

    /**
     * The media player handler uses this code for both I/O and timeout failures.
     */
    NO_STREAM_ERROR_404(404),
    UNKNOWN_ERROR_1912(1912), // Nieznany.
    NOT_SUPPORTED_VIDEO_FORMAT_1916(1916); // Format nieobsługiwany.

    private final int errorCode;

    MediaPlayerError(int code) {
        this.errorCode = code;
    }

    @Override
    public final ErrorEventType getErrorEventType() {
        return ErrorEventType.MEDIA_PLAYER;
    }

    @Override
    public final int getErrorCode() {
        return this.errorCode;
    }
}
