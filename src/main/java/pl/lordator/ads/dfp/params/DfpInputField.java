package pl.lordator.ads.dfp.params;

import pl.lordator.ads.dfp.params.model.AdParam;

/**
 * Input fields of the request URL. The declaration order sets the parameter order in the URL.
 * Entries with a default are always emitted, and the others only once they are set.
 */
public enum DfpInputField implements AdParam {

    /**
     * Non-personalized ads flag.
     */
    NPA ("npa", "0"),

    /**
     * Ad rule flag.
     */
    AD_RULE ("ad_rule", "0"),

    /**
     * environment.
     */
    ENV ("env", "vp"),

    /**
     * size.
     */
    SZ ("sz"),

    /**
     * ad unit.
     */
    IU ("iu"),

    /**
     * implementation.
     */
    IMLP ("impl", "s"),

    /**
     * DFP request flag.
     */
    GDFP_REQ ("gdfp_req", "1"),

    /**
     * output format.
     */
    OUTPUT ("output", "xml_vast3"),

    /**
     * unviewed position start flag.
     */
    UNVIEWED_POSITION_START("unviewed_position_start", "1"),

    /**
     * URL.
     */
    URL ("url"),

    /**
     * description URL
     */
    DESCRIPTION_URL("description_url"),

    /**
     * correlator.
     */
    CORRELATOR ("correlator"),

    /**
     * CMS ID.
     */
    CMSID ("cmsid"),

    /**
     * user unique identifier.
     */
    VID ("vid"),

    /**
     * extra parameters
     */
    CUSTOM_PARAMS("cust_params");

    private final String key;
    /**
     * Mutable, so withValue overrides the default for every user of this constant.
     */
    private String value;

    DfpInputField(String value) {
        this(value, null);
    }

    DfpInputField(String value, String defaultValue) {
        key = value;
        this.value = defaultValue;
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
    public final DfpInputField withValue(String value) {
        this.value = value;
        return this;
    }
}
