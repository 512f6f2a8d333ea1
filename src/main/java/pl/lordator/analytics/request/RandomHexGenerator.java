/*
 * Builds a 16-character lowercase hex id from three fixed-width pieces: 5 random digits, 8 digits
 * of epoch seconds and 3 digits of the millisecond within the second.
 */
package pl.lordator.analytics.request;

final class RandomHexGenerator {
    private final int randomRange;
    private final int msPerSecond;
    private final int msDigits;
    private final int randomDigits;
    private final int timeDigits;

    public RandomHexGenerator() {
        this.randomRange = 524287;
        this.msPerSecond = 1000;
        this.msDigits = 3;
        this.randomDigits = 5;
        this.timeDigits = 8;
    }

    /**
     * Pads on the left to the given width and never truncates, so 255 with width 3 gives "ff" and
     * then "0ff"; a wider value is returned at its full length.
     */
    private static final String toPaddedHex(final double value, final int digits) {
        String result = Integer.toHexString((int)Math.floor(value));
        int missingDigits = digits - result.length();
        while (missingDigits > 0) {
            result = "0" + result;
            --missingDigits;
        }
        return result;
    }

    /**
     * The random part stays below 0x7FFFF and the millisecond part stays below 0x3E8, so each fits
     * its width.
     */
    public final String create() {
        return toPaddedHex(Math.random() * 524287, 5) + toPaddedHex(System.currentTimeMillis() / 1000L, 8) + toPaddedHex(System.currentTimeMillis() % 1000L, 3);
    }
}
