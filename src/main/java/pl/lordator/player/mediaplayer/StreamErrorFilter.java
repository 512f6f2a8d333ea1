/*
 * Throttles stream-error detection using the time of the last error it accepted.
 */
package pl.lordator.player.mediaplayer;

public final class StreamErrorFilter {

    private long lastErrorTime = 0;

    // reports a stream error at most once every 10 seconds
    public final boolean isStreamErrorOccurred(int errorCode) {
        // Only these two extra codes count. Example: errors at T and at T+5 s give true and then
        // false; at T+12 s the result is true again.
        boolean isStreamError = errorCode == -110 || errorCode == -2001;
        if (isStreamError) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastErrorTime) > 10000) {
                lastErrorTime = currentTime;
                return true;
            }
        }
        return false;
    }

}
