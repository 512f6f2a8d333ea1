package pl.lordator.player.view.media;

import java.util.concurrent.TimeUnit;

/**
 * Formatter of time for the player.
 */
public final class TimeFormatter {
    private static final long SECONDS_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1L);
    private static final long SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1L);

    /**
     * Format the seconds into hours, minutes and seconds in format "H:MM:SS", or "MM:SS" when
     * there are no full hours.
     * @param seconds The seconds that should be formatted.
     * @return A string with hours, minutes and seconds.
     */
    public static String secondsToTime(final int seconds) {
        // Integer division drops the remainder at each step; 3725 seconds gives 1 hour, 2 minutes
        // and 5 seconds, formatted "1:02:05". Negative input yields negative parts.
        int hours = (int) (seconds / SECONDS_PER_HOUR);
        int minutes = (int) ((seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
        int secondsLeft = (int) (seconds % SECONDS_PER_MINUTE);

        return hours > 0 ?
            String.format("%s:%s:%s", hours, padTwoDigits(minutes), padTwoDigits(secondsLeft)) :
            String.format("%s:%s", padTwoDigits(minutes), padTwoDigits(secondsLeft));
    }

    /**
     * Pads single values with a leading zero, so 5 becomes "05"; values of 100 or more keep all
     * their digits.
     */
    private static String padTwoDigits(int digit) {
        return String.format("%02d", digit);
    }
}
