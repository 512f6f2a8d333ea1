package pl.lordator.image.url;

import pl.lordator.image.model.ImageFormat;
import pl.lordator.image.model.ImageSize;

/**
 * Builds an image address from an id, a size code and a format extension.
 */
public final class ImageUrl {
	private static final String imgdomain = "http://images.example";
	private static final ImageSize defaultSize = ImageSize.DEFAULT;
	private static final ImageFormat defaultFormat = ImageFormat.PNG;
	private static char extensionSeparator = '.';
	private String URLimage;
	private ImageSize size = defaultSize;
	private ImageFormat format = defaultFormat;

	/**
	 *
	 * @param id id of the image. If id contains extension separator(.), ImageUrl will strip this chars
	 *           with chars after them and will assume it as a file extension
	 */
	public ImageUrl(String id) {
		if (id != null && id.contains(String.valueOf(extensionSeparator))) {
			// Only the text before the first separator is the id; for "abc.jpg.png" the format
			// comes from "jpg.png", which matches nothing and falls back to PNG.
			URLimage = id.substring(0, id.indexOf(extensionSeparator));
			this.format=ImageFormat.getByExtension(id.substring(id.indexOf(extensionSeparator)+1,id.length()));
		} else {
			this.URLimage = id;
		}
	}

	public final ImageUrl withSize(ImageSize size) {
		this.size = size;
		return this;
	}

	public final String build() {
		return String.format("%s/_m/%s,%s,1.%s", imgdomain, URLimage, size, format);
	}


}
