/*
 * Builds the streams for one clip. It looks up the formats object stored under the clip's
 * identifier, walks each named group of streams in it, maps every entry with StreamMapper and tags
 * each stream with its group name. The results are appended to the list given at construction.
 */
package pl.lordator.mapping.video;

import java.util.List;

import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.sdk.core.json.model.JsonArray;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.mapper.JsonFieldReader;

/**
 *  Maps {@link VideoStream} data.
 *
 */
public final class VideoFormatsMapper extends JsonFieldReader<List<VideoStream>>{

	private final MediaInfo video;
	
	public VideoFormatsMapper(MediaInfo video, List<VideoStream> target) {
		super(target);
		this.video = video;
	}

	public List<VideoStream> map(JsonObject jobj) 
	{
		// When the clip's identifier has no entry, the list is returned as it was given.
		if (jobj.containsKey(video.getIdentifier())) 
		{
			JsonObject json = jobj.getJsonObject(video.getIdentifier());
			
			for (int i = 0; i < json.size(); i++) 
			{
				String formatName = json.getName(i);
				JsonArray formats = json.getJsonArray(formatName);
				
				for (int j = 0; j < formats.size(); j++) 
				{
					VideoStream stream = new VideoStream();
					StreamMapper mapper = new StreamMapper(stream);
					target.add(mapper.map(formats.getJsonObject(j)));
					stream.setType(formatName);
				}
			}
		}

		return target;
	}
}
