package pl.lordator.ads.dfp.params;

/**
 * Duration buckets in seconds, each with an ads count and a label.
 */
public enum VideoDuration {

    /**
     * Equals to 1, Range: {@code < }0s - 30s }
     */
    SHORT ("SHORT", 0, 30, 1),

    /**
     * Equals to 2, Range: {@code < }31s - 90s }
     */
    MEDIUM ("MEDIUM", 31, 90, 2),

    /**
     * Equals to 3, Range: {@code < }91s - 1200s }
     */
    LONG ("LONG", 91, 1200, 3),

    /**
     * Equals to 3, Range: {@code > }1200s
     */
    VERY_LONG ("VERYLNG", 1200, Integer.MAX_VALUE, 3);

    private final String label;
    private final int minSeconds;
    private final int maxSeconds;
    private final int adsCount;

    VideoDuration(String label, int minSeconds, int maxSeconds, int adsCount) {
        this.label = label;
        this.minSeconds = minSeconds;
        this.maxSeconds = maxSeconds;
        this.adsCount = adsCount;
    }

    public static VideoDuration getVideoDuration(int videoDurationInSeconds) {
        // The fallback for values outside every range, such as negative seconds.
        VideoDuration videoDuration = SHORT;

        for (VideoDuration item : VideoDuration.values()) {
            // Both bounds are inclusive. For example 30 gives SHORT and 31 gives MEDIUM.
            if (videoDurationInSeconds >= item.minSeconds && videoDurationInSeconds <= item.maxSeconds) {
                videoDuration = item;
                break;
            }
        }

        return videoDuration;
    }

    /**
     * Video duration label
     * @return String, video duration label
     */
    @Override
    public final String toString () {
        return label;
    }

}
