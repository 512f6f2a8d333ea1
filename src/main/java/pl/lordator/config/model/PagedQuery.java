/*
 * Request source describing one page of objects by class name, limit and offset.
 */
package pl.lordator.config.model;

import pl.lordator.request.RequestSource;

public interface PagedQuery extends RequestSource {
	String getObjectClass();

	int getLimit();

	int getOffset();

}
