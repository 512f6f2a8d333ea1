/*
 * Concrete AdConfig that keeps the values given to AdConfig.create in final fields and returns
 * them unchanged from the AdSettings getters.
 */
package pl.lordator.config;

import java.util.List;

final class AdConfigImpl extends AdConfig {

    final String dfpId;
    final String cmsId;
    final String area;
    final String site;
    final String slot;
    /**
     * Raw List of custom targeting strings. The caller's list is stored as passed, not copied, so
     * later changes to it show through. getCustomTags returns it as List<String> without any
     * check.
     */
    final List customTags;
    final String descriptionUrl;

    /**
     * Any caller other than AdConfig.create must pass area as the third argument and site as the
     * fourth.
     */
    AdConfigImpl(String dfpId, String cmsId, String area, String site, String slot, List customTags, String descriptionUrl) {
        super();
        this.dfpId = dfpId;
        this.cmsId = cmsId;
        this.area = area;
        this.site = site;
        this.slot = slot;
        this.customTags = customTags;
        this.descriptionUrl = descriptionUrl;
    }

    @Override
    public final String getDfpId() {
        return this.dfpId;
    }

    @Override
    public final String getCmsId() {
        return this.cmsId;
    }

    @Override
    public final String getArea() {
        return this.area;
    }

    @Override
    public final String getSite() {
        return this.site;
    }

    @Override
    public final String getSlot() {
        return this.slot;
    }

    @Override
    public final List<String> getCustomTags() {
        return this.customTags;
    }

    @Override
    public final String getDescriptionUrl() {
        return this.descriptionUrl;
    }

}
