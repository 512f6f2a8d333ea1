/*
 * Drives the mapping of a whole video metadata response onto a Video. The playlist is mapped
 * first, then each clip gets a fresh logotype map and its streams. Only after that do the license,
 * meta and config sections run, because they put logos into those clip maps and would find no
 * clips if the order changed.
 */
package pl.lordator.mapping.video;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pl.lordator.content.collection.VideoClips;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.feed.model.media.Video;
import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
Maps all metadata reported for single video
*/
public final class VideoMetadataMapper extends JsonFieldReader<Video> {
		
	public VideoMetadataMapper(Video target) {
		super(target);
	}

	public Video map(JsonObject json) {
		VideoClips videoClips = new VideoClips();
		// An insertion-ordered map keeps the clips in playlist order when they are iterated later.
		videoClips.setVideoClips(new LinkedHashMap<>());
		
		PlaylistMapper playlistMapper = new PlaylistMapper(videoClips);
		target.setVideoPlayList(playlistMapper.map(json.getJsonArray("playlist")));
		
		for (MediaInfo videoClip : target.getVideoPlayList().getVideoClips().values()) {
			videoClip.setLogotypes(new LinkedHashMap<>());
			
			videoClip.setVideoFormats(new VideoFormatsMapper(videoClip, new ArrayList<VideoStream>())
					.map(json.getJsonObject("formats")));
		}
		
			
		new LicenseMapper(target).map(json.getJsonObject("license"));

		new MetaMapper(target).map(json.getJsonObject("meta"));
		
		new NamespaceMetaMapper(target).map(json.getJsonObject("config"));
		
		return target;
	}
}
