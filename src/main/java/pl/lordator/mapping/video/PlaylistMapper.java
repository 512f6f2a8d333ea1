package pl.lordator.mapping.video;

import pl.lordator.content.collection.VideoClips;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonObjectMapper;

/**
 * Maps a single video clip object from a video metadata response
 * <code>playlist</code> JSON array.
 * 
 */
public final class PlaylistMapper extends JsonObjectMapper<VideoClips> {

	public PlaylistMapper(VideoClips target) {
		super(target);
	}

	@Override
	protected void mapEntry(JsonObject json) {
		MediaInfo clip = new MediaInfo();
		VideoFormatMapper mapper = new VideoFormatMapper(clip);
		mapper.map(json);
		// Clips are keyed by type, so a later clip of the same type replaces an earlier one.
		target.getVideoClips().put(clip.getType(), clip);
	}
}
