/*
 * Abstract paged-query configuration for related videos. create builds a RelatedVideosConfigImpl,
 * and createProvider wraps this object in a PagedQueryImpl for a RelatedVideosProvider.
 */
package pl.lordator.config;

import org.jetbrains.annotations.NotNull;

import pl.lordator.provider.ProviderFactory;
import pl.lordator.player.provider.RelatedVideosProvider;
import pl.lordator.config.model.PagedQuery;
import pl.lordator.config.model.PagedQueryImpl;

public abstract class RelatedVideosConfig implements ProviderFactory<RelatedVideosProvider>, PagedQuery {

    public static RelatedVideosConfig create() {
        // Defaults to 100 items starting at offset 0, with object class "Video".
        return create(100, 0, "Video");
    }

    public static RelatedVideosConfig create(int limit, int offset, String objectClass) {
        // The arguments are reordered here because the constructor takes objectClass first.
        return new RelatedVideosConfigImpl(objectClass, limit, offset);
    }

    @NotNull
    @Override
    public RelatedVideosProvider createProvider() {
        return new RelatedVideosProvider(new PagedQueryImpl(this));
    }

    @Override
    public String getRequestUrl() {
        return "http://videos.example";
    }

    /**
     * Returns the same fixed address as getRequestUrl.
     */
    @Override
    public String getPath() {
        return "http://videos.example";
    }

    @Override
    public String getCOnetApp() {
        return "frontend.example";
    }

}
