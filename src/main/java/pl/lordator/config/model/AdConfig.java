/*
 * Copies every AdSettings value into final fields at construction, so later reads return that
 * snapshot instead of querying the source again. The base class receives the same source, and each
 * getter returns its stored field.
 */
package pl.lordator.config.model;

import java.util.List;

import pl.lordator.request.BasicUrlSource;

public final class AdConfig extends BasicUrlSource implements AdSettings {
	private final String dfpId;
	private final String cmsId;
	private final String area;
	private final String site;
	private final String slot;
	/**
	 * Holds the list reference returned by the source, not a copy, so changes made through that
	 * list are seen here.
	 */
	private final List<String> customTags;
	private final String descriptionUrl;

	public AdConfig(AdSettings source) {
		super(source);
		this.dfpId = source.getDfpId();
		this.cmsId = source.getCmsId();
		this.area = source.getArea();
		this.site = source.getSite();
		this.slot = source.getSlot();
		this.customTags = source.getCustomTags();
		this.descriptionUrl = source.getDescriptionUrl();
	}

	@Override
	public final String getDfpId() {
		return dfpId;
	}

	@Override
	public final String getCmsId() {
		return cmsId;
	}

	@Override
	public final String getArea() {
		return area;
	}

	@Override
	public final String getSite() {
		return site;
	}

	@Override
	public final String getSlot() {
		return slot;
	}

	@Override
	public final List<String> getCustomTags() {
		return customTags;
	}

	@Override
	public final String getDescriptionUrl() {
		return descriptionUrl;
	}


}
