package pl.lordator.image.model;

public enum ImageFormat {
	PNG("png"),
	JPG("jpg"),
	JPEG("jpeg");

	private final String extension;

	ImageFormat(String extension) {
		this.extension = extension;
	}

	@Override
	public final String toString() {
		return this.extension;
	}

	/**
	 * Returns ImageFormat by file extension.
	 * If extensionName wont match any of the ImageFormat known by this enum, default PNG will be returned
	 * @param extensionName for which you want ImageFormat could match
	 * @return ImageFormat for the provided extensionName, PNG if extensionName doesnt match any
	 * known ImageFormat
	 */
	public static ImageFormat getByExtension(String extensionName) {
		if (extensionName!=null) {
			for (ImageFormat imageFormat : ImageFormat.values()) {
				// Matching is case-insensitive: "JPG" and "jpg" both give JPG.
				if (imageFormat.toString().equals(extensionName.toLowerCase())) {
					return imageFormat;
				}
			}
		}else { return PNG; }
		return PNG;
	}
}
