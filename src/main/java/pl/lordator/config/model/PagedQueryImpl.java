/*
 * Snapshot of a PagedQuery: the constructor passes the source to the base class and copies the
 * class name, limit and offset into final fields.
 */
package pl.lordator.config.model;

import pl.lordator.request.BasicRequestSource;

public final class PagedQueryImpl extends BasicRequestSource implements PagedQuery {
	private final String objectClass;
	private final int limit;
	/**
	 * Copied as given with no range checks, so negative or zero values pass through.
	 */
	private final int offset;

	public PagedQueryImpl(PagedQuery source) {
		super(source);
		this.objectClass = source.getObjectClass();
		this.limit = source.getLimit();
		this.offset = source.getOffset();
	}

	@Override
	public final String getObjectClass() {
		return objectClass;
	}

	@Override
	public final int getLimit() {
		return limit;
	}

	@Override
	public final int getOffset() {
		return offset;
	}



}
