/*
 * Age ratings that carry a lowercase key, used as their string form, and an icon file name for the
 * restricted ratings.
 */
package pl.lordator.enums;

public enum RatingType {

    RATING_ALL( "rating_all" ),
    RATING_12( "rating_12" ),
    RATING_16( "rating_16" ),
    RATING_18( "rating_18" );

    private final String key;

    private RatingType( String key ) {
        this.key = key;
    }

    /**
     * Returns the key rather than the constant name, so RATING_16 prints as rating_16.
     */
    public final String toString() {
        return this.key;
    }

    /**
     * RATING_ALL has no icon and returns null. Each other rating maps to its own fixed file name,
     * chosen by comparing keys.
     */
    public final String imageName() {
        return "rating_all".equals( key )
                ? null
                : (RATING_12.key.equals( key )
                ? "2f79a67ec66ec304fbe0a22ae437a76d.png"
                : (RATING_16.key.equals( key )
                ? "b4069c12d30e1e0d8e4e746285fc3a10.png"
                : (RATING_18.key.equals( key ) ? "3edafc9253ecbf9c38264e415bac00ad.png" : null)));
    }
}
