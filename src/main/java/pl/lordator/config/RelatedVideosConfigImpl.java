/*
 * Holds the object class, limit and offset given to RelatedVideosConfig.create in final fields and
 * returns them unchanged, so a config never changes after it is created.
 */
package pl.lordator.config;

final class RelatedVideosConfigImpl extends RelatedVideosConfig {

    final String objectClass;
    final int limit;
    final int offset;

    RelatedVideosConfigImpl(String objectClass, int limit, int offset) {
        super();
        this.objectClass = objectClass;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final String getObjectClass() {
        return this.objectClass;
    }

    @Override
    public final int getLimit() {
        return this.limit;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

}
