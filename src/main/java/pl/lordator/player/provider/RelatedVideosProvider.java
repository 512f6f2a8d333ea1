/*
 * Queries a JSON API for publications related to a given publication id.
 */
package pl.lordator.player.provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.lordator.sdk.common.request.json.JsonRequestFactory;
import pl.lordator.api.retrieval.ObjectRetriever;
import pl.lordator.util.format.ReflectiveStrings;
import pl.lordator.config.model.PagedQueryImpl;
import pl.lordator.sdk.video.loader.DataLoader;
import pl.lordator.content.collection.AdList;

public final class RelatedVideosProvider extends ObjectRetriever {
    private final PagedQueryImpl config;

    public RelatedVideosProvider(final PagedQueryImpl config) {
        super(config);
        this.config = config;
    }

    public final AdList retrieveRelatedPublicationIdForPublicationId(final String publicationId, final String service, final List<String> tags) {
        final Map<String, Object> parameters = new HashMap<String, Object>();
        // The limit, object class and offset come from the paging config; only the publication id,
        // the service and the tags change per call.
        parameters.put("limit", this.config.getLimit());
        parameters.put("object_class", this.config.getObjectClass());
        parameters.put("offset", this.config.getOffset());
        parameters.put("pub_id", publicationId);
        parameters.put("service", service);
        // Tags are sent as a single comma-joined string, so ["a","b"] is sent as "a,b".
        parameters.put("tags", ReflectiveStrings.join(tags, ","));

        // The call uses method "tags_related_search", and DataLoader turns the response into an
        // AdList.
        return this.retrieveObject(JsonRequestFactory.createJsonRequest(this.config, "tags_related_search", parameters, 3), new DataLoader());
    }
}
