package pl.lordator.ads.dfp.params;

import pl.lordator.ads.dfp.params.model.AdParam;

/**
 * Represent DoubleClick for Publishers available extra parameters.
 */
public enum DfpExtraParam implements AdParam {

    /**
     * oid media from CKM
     */
    VCI ("vci"),

    /**
     * Adult content flag
     */
    ADL ("adl"),

    /**
     * Video source name
     */
    VCP ("vcp"),

    /**
     * Video duration
     */
    LGT ("lgt"),

    /**
     * Video series title
     */
    VSER ("vser"),

    /**
     * Rating
     */
    RAT ("rat"),

    /**
     * Keys (tags)
     */
    KWRDS ("kwrds"),

    /**
     * Video title
     */
    VMOV ("vmov"),

    /**
     * Video series number
     */
    VODC ("vodc"),

    /**
     * CMS ID
     */
    CMSID ("cmsid"),

    /**
     * Ad unit slot
     */
    SLOT ("slot");

    /**
     * The mutable value lives in the enum constant, so it is shared process-wide and is not
     * thread-safe.
     */
    private String value;
    private final String key;

    DfpExtraParam(String value) {
        // The constructor argument is the URL key, not a value. Each value starts as null.
        key = value;
    }


    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final AdParam withValue(String value) {
        this.value = value;
        return this;
    }
}
