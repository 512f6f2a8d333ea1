/*
 * Known stream format tags. Each has a type string, which fromType matches exactly and
 * case-sensitively, and a kropkaName, which equals the type unless it is given separately.
 * toString() returns the type, so a value passed through fromType comes back as the same constant.
 */
package pl.lordator.player.playlist;

public enum VideoFormatType {
    HLS("hls"),

    MP4("mp4"),

    MP4_UHD("mp4-uhd"),

    ISM("ism"),

    ISM_UHD("ism-uhd"),

    MPD("mpd"),

    MPD_UHD("mpd-uhd"),

    FLV("flv"),

    _3GP("3gp"),

    MPD_CENC("mpd_CENC", "mpd-cenc"),

    ISM_PLAYREADY("ism_PlayReady", "ism"),

    WMV_PLAYREADY("wmv_PlayReady", "wmv"),

    WVM_WIDEVINE("wvm_Widevine"),

    UNKNOWN("unknown");

    private String type;
    private String kropkaName;

    private VideoFormatType(String type) {
        this(type, type);
    }

    private VideoFormatType(String type, String kropkaName) {
        this.type = type;
        this.kropkaName = kropkaName;
    }

    @Override
    public final String toString() {
        return this.type;
    }

    public final String getKropkaName() {
        return this.kropkaName;
    }

    public static VideoFormatType fromType(String type) {
        VideoFormatType[] customTypes = values();
        int length = customTypes.length;
        VideoFormatType formatType;

        for (int i = 0; i < length; i++) {
            formatType = customTypes[i];
            // Only type is matched, never kropkaName, so "ism" returns ISM and not ISM_PLAYREADY.
            // A null or unlisted string such as "HLS" falls through to UNKNOWN.
            if (formatType.type.equals(type)) {
                return formatType;
            }
        }

        return UNKNOWN;
    }
}
