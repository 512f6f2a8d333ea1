/*
 * Fetches a single video's details from the JSON API using the service and device from the player
 * config.
 */
package pl.lordator.player.provider;

import java.util.HashMap;
import java.util.Map;

import pl.lordator.sdk.common.request.json.JsonRequestFactory;
import pl.lordator.config.model.PlayerConfig;
import pl.lordator.feed.model.media.Video;
import pl.lordator.sdk.video.loader.ConfigLoader;

public final class VideoPackProvider extends AbstractVideoPackProvider {
    private final PlayerConfig config;

    public VideoPackProvider(final PlayerConfig config) {
        super(config);
        this.config = config;
    }

    @Override
    public final Video retrieveVideoPackForVideoId(final String videoId) {
        final PlayerConfig jsonUrlSource = this.config;
        final Map<String, Object> parameters = new HashMap<String, Object>();
        // Sends the video id as "ID_Publikacji" under method "get_asset_detail". ConfigLoader then
        // maps the reply into a Video.
        parameters.put("ID_Publikacji", videoId);
        parameters.put("Service", this.config.getService());
        parameters.put("device", this.config.getDevice());
        return this.retrieveObject(JsonRequestFactory.createJsonRequest(jsonUrlSource, "get_asset_detail", parameters, 3), new ConfigLoader());
    }
}
