/*
 * Immutable value that holds a resolution string, a quality string and an integer volume. The
 * constructor stores them as given, so nulls and any volume value reach the getters unchanged.
 */
package pl.lordator.player.f.a.settings;

public final class QualityProfile {

    private final String resolution;
    private final String quality;
    private final int volume;

    public QualityProfile(String resolution, String quality, int volume) {
        this.resolution = resolution;
        this.quality = quality;
        this.volume = volume;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final String getQuality() {
        return this.quality;
    }

    public final int getVolume() {
        return this.volume;
    }
}
