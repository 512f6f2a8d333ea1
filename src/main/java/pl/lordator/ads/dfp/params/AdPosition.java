/*
 * Each constant pairs a lowercase label, returned by toString for use as text, with a default ads
 * count: one for pre- and post-roll, three for mid-roll.
 */
package pl.lordator.ads.dfp.params;

/**
 * Ad position label with its default ads count.
 */
public enum AdPosition {

    PRE_ROLL ("pre_roll", 1),
    MID_ROLL ("mid_roll", 3),
    POST_ROLL ("post_roll", 1);

    private final String key;
    private final int defaultAdsCount;

    AdPosition(String key, int defaultAdsCount) {
        this.key = key;
        this.defaultAdsCount = defaultAdsCount;
    }

    public final int getDefaultAdsCount() {
        return defaultAdsCount;
    }

    @Override
    public final String toString() {
        return key;
    }
}
