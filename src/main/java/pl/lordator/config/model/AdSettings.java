/*
 * Contract for ad configuration, adding seven accessors to UrlSource, which AdConfig reads once
 * and stores.
 */
package pl.lordator.config.model;

import java.util.List;

import pl.lordator.request.UrlSource;

public interface AdSettings extends UrlSource {

	String getDfpId();

	String getCmsId();

	String getArea();

	String getSite();

	String getSlot();

	List<String> getCustomTags();

	String getDescriptionUrl();
}
