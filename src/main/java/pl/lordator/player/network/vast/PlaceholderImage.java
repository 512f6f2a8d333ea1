/*
 * Holds a fixed image URL; every instance returns the same string.
 */
package pl.lordator.player.network.vast;

public final class PlaceholderImage {

    private final String url = "http://images.example/static/test.jpg";

    public PlaceholderImage() {
    }

    public final String getUrl() {
        return url;
    }
}
