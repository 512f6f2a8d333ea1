/*
 * Builds a DoubleClick VAST ad request URL on top of BaseAdUrlBuilder. The constructor presets a
 * 640x480 size and the slot parameter, and each with* method either sets a top-level field or
 * queues an extra parameter in customParams. build writes the iu and cmsid fields, folds
 * customParams into the single cust_params field, and lets the base class join everything, so
 * every with* call must come before build.
 */
package pl.lordator.ads.dfp;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pl.lordator.ads.dfp.params.DfpExtraParam;
import pl.lordator.ads.dfp.params.DfpInputField;
import pl.lordator.ads.dfp.params.model.AdParam;

public final class DfpAdUrlBuilder extends BaseAdUrlBuilder {

    /**
     * Extra parameters bound for cust_params; re-adding the same constant keeps its first position
     * while withValue updates its value.
     */
    private Set<AdParam> customParams = new LinkedHashSet<>();

    private final String cmsId;
    private final String networkCode;
    private final String slotName;

    private static String toFlagString(boolean value) {
        return value ? "1" : "0";
    }

    @Override
    protected final AdParam[] getVastInputFields() {
        return DfpInputField.values();
    }

    @Override
    public final String getBaseUrl() {
        return "http://pubads.g.doubleclick.net/gampad/ads?";
    }

    @Override
    public final String getUrlFieldSeparator() {
        return "&";
    }

    public final DfpAdUrlBuilder withSize(int x, int y) {
        setInputValue(DfpInputField.SZ, Integer.toString(x) + "x" + Integer.toString(y));
        return this;
    }

    /**
     * Hyphens are stripped, so "12-ab" becomes "12ab"; uuid must not be null.
     */
    public final DfpAdUrlBuilder withUuid(String uuid) {
        setInputValue(DfpInputField.VID, uuid.replaceAll("-", ""));
        return this;
    }

    /**
     * Runs the "dziecko" check before joining, because it extends the area that build later writes
     * into iu; tags are joined with an encoded comma.
     */
    public final DfpAdUrlBuilder withKeys(List<String> keys) {
        checkKidTagPresent(keys);
        return addParam(DfpExtraParam.KWRDS, tagsJoinedAndUpperCased(keys, "%2C"));
    }

    public final DfpAdUrlBuilder withSlotName(String value) {
        return addParam(DfpExtraParam.SLOT, value);
    }

    public final DfpAdUrlBuilder withDuration(String value) {
        return addParam(DfpExtraParam.LGT, value);
    }

    public final DfpAdUrlBuilder withOidCkmMedia(String oidCkmMedia) {
        return addParam(DfpExtraParam.VCI, oidCkmMedia);
    }

    public final DfpAdUrlBuilder withSourceName(String sourceName) {
        return addParam(DfpExtraParam.VCP, normalizeStringWithWhitespaces(sourceName));
    }

    public final DfpAdUrlBuilder withRating(String rating) {
        return addParam(DfpExtraParam.RAT, rating);
    }

    public final DfpAdUrlBuilder withVideoTitle(String videoTitle) {
        return addParam(DfpExtraParam.VMOV, normalizeStringWithWhitespaces(videoTitle));
    }

    public final DfpAdUrlBuilder withVideoSeriesNumber(String videoSeriesNumber) {
        return addParam(DfpExtraParam.VODC, videoSeriesNumber);
    }

    public final DfpAdUrlBuilder withVideoSeriesTitle(String videoSeriesTitle) {
        return addParam(DfpExtraParam.VSER, normalizeStringWithWhitespaces(videoSeriesTitle));
    }

    public final DfpAdUrlBuilder withIsAdult(boolean isAdult) {
        return addParam(DfpExtraParam.ADL, toFlagString(isAdult));
    }

    public final DfpAdUrlBuilder withDescriptionUrl(String descriptionUrl) {
        setInputValue(DfpInputField.DESCRIPTION_URL, descriptionUrl);
        return this;
    }

    public final DfpAdUrlBuilder withAdRule(boolean adRule) {
        setInputValue(DfpInputField.AD_RULE, toFlagString(adRule));
        return this;
    }

    public final DfpAdUrlBuilder withNonPersonalizedAds(boolean nonPersonalized) {
        setInputValue(DfpInputField.NPA, toFlagString(nonPersonalized));
        return this;
    }

    /**
     * Encodes queued extra parameters into one value, with %3D for = and %26 for &: slot=pre and
     * lgt=30 give "slot%3Dpre%26lgt%3D30". Null values are skipped; if none remain, the field gets
     * "" rather than null, so build still emits cust_params=.
     */
    private void initInputValues() {
        String delimiter = "";
        StringBuilder customParamsBuilder = new StringBuilder();

        for (AdParam param : customParams) {

            if (param.getValue() != null) {
                customParamsBuilder.append(delimiter)
                        .append(param.getKey())
                        .append("%3D")
                        .append(param.getValue());
                delimiter = "%26";
            }
        }

        String customParams = customParamsBuilder.toString();
        setInputValue(DfpInputField.CUSTOM_PARAMS, customParams);
    }

    private DfpAdUrlBuilder addParam(AdParam dfpParam, String value) {

        if(dfpParam != null) {
            customParams.add(dfpParam.withValue(value));
        }

        return this;
    }

    @Override
    public final String build() {
        // Ad unit path: network 123, site s, area a and slot x give "/123/s/a/x".
        setInputValue(DfpInputField.IU, "/" + networkCode + "/" + getSite() + "/" + getArea() + "/" + slotName);
        setInputValue(DfpInputField.CMSID, cmsId);

        // Must follow every addParam call so that cust_params reflects the latest extra values.
        initInputValues();
        return super.build();
    }

    /**
     * The slot name is both part of iu and sent as the slot extra parameter.
     */
    public DfpAdUrlBuilder(String site, String area, String networkCode, String cmsId, String slotName) {
        super(site, area);
        this.cmsId = cmsId;
        this.networkCode = networkCode;
        this.slotName = slotName;
        withSize(640, 480);
        withSlotName(slotName);
    }
}
