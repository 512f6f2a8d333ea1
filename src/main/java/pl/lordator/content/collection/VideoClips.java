/*
 * Mutable holder of a map from clip type to media info, printed by reflective field dumping.
 */
package pl.lordator.content.collection;

import java.util.Map;

import pl.lordator.util.format.ReflectiveStrings;
import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.MediaInfo;

public final class VideoClips {
	/**
	 * Null until setVideoClips is called; the setter keeps the caller's map itself, so outside
	 * changes to it show here.
	 */
	private Map<VideoClipType, MediaInfo> videoClips;


	public final Map<VideoClipType, MediaInfo> getVideoClips() {
		return videoClips;
	}

	public final void setVideoClips(Map<VideoClipType, MediaInfo> videoClips) {
		this.videoClips = videoClips;
	}
	@Override
	public final String toString() {
		return ReflectiveStrings.toString(this);
	}
}
