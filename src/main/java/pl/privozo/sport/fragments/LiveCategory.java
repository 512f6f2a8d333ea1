/*
 * Live categories, each with a tab position and a label: SOON is 0, LIVE_NOW 1, FINISHED 2.
 */
package pl.privozo.sport.fragments;

public enum LiveCategory {
    LIVE_NOW(1, "Trwa"),
    SOON(0, "Wkr\u00f3tce"),
    FINISHED(2, "Zako\u0144czone"),
    UNDEFINED(-1, "Undefined");
    private final String label;
    private final int position;

    LiveCategory(int i, String str) {
        this.position = i;
        this.label = str;
    }

    /**
     * Scans every constant for the given position; an unmatched value such as 5 returns UNDEFINED,
     * not null.
     */
    public static LiveCategory forPosition(int i) {
        LiveCategory[] values = values();
        for (LiveCategory liveCategory : values) {
            if (liveCategory.position == i) {
                return liveCategory;
            }
        }
        return UNDEFINED;
    }
}
