/*
 * Integer codes for Bitplace types: 1, 2 and 3. They are kept in an array where index i holds code
 * i + 1, and Bitplace's parcel format relies on that layout.
 */
package pl.privozo.pelvatix.model;

public final class BitplaceType2 {
    public static final int TYPE_STANDARD = 1;
    public static final int TYPE_LINK = TYPE_STANDARD + 1;
    public static final int TYPE_OTHER = TYPE_LINK + 1;

    private static final int TYPES[] = {TYPE_STANDARD, TYPE_LINK, TYPE_OTHER};

    public static int[] values() {
        // Returns a copy so callers cannot change the shared array.
        return TYPES.clone();
    }
}
