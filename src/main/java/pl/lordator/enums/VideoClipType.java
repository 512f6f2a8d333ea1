/*
 * Clip kinds that can be parsed leniently from text.
 */
package pl.lordator.enums;

public enum  VideoClipType {

    BUMPER, WIDEO, UNKNOWN;

    /**
     * Case-insensitive through Locale.ROOT, so "bumper" gives BUMPER. A null or unrecognised
     * string gives UNKNOWN instead of throwing.
     */
    public static VideoClipType videoClipTypeOfString(String type) {
        VideoClipType result;
        try {
            result = VideoClipType.valueOf(type.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException | NullPointerException e) {
            result = UNKNOWN;
        }
        return result;
    }

}
