/*
 * Player engine choice; toString yields each constant's short lowercase key.
 */
package pl.lordator.player;

public enum PlayerType {
    AUTO("auto"),
    MEDIA_PLAYER("media"),
    EXO_PLAYER("exo");

    private final String value;

    PlayerType(final String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
