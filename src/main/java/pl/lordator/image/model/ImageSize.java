/*
 * Image size choices, each carrying a numeric code that toString returns; for example, _80PX
 * prints "23" and DEFAULT prints "0".
 */
package pl.lordator.image.model;

public enum ImageSize {
	DEFAULT(0),
	_50PX(1),
	_75PX(2),
	_80PX(23),
	_100PX(3),
	_150PX(4),
	_640PX(35);

	private final int pixelSize;

	ImageSize(int pixelSize) {
		this.pixelSize = pixelSize;
	}

	@Override
	public final String toString() {
		return Integer.toString(this.pixelSize);
	}
}
