/*
 * Maps each data-processing purpose to a fixed numeric code from 1 to 5.
 */
package pl.lordator.android.privacy.internal.model;

/**
 * Holds all available purposes of data processing.
 */
public enum ConsentPurpose {
    STORAGE_AND_ACCESS_OF_INFORMATION(1),
    PERSONALIZATION(2),
    AD_SELECTION_DELIVERY_REPORTING(3),
    CONTENT_SELECTION_DELIVERY_REPORTING(4),
    MEASUREMENT(5);

    private final int purpose;

    ConsentPurpose(final int purpose) {
        this.purpose = purpose;
    }

    /**
     * Returns the declared code, not the ordinal: MEASUREMENT has ordinal 4 but code 5.
     */
    public final int getPurpose() {
        return purpose;
    }
}
