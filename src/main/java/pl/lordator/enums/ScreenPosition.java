/*
 * Screen anchor positions. Vertical is 0 for top and 1 for bottom, horizontal is 0, 0.5 or 1 for
 * left, centre and right, and UNKNOWN uses -1 for both.
 */
package pl.lordator.enums;

public enum ScreenPosition {
    TOP_LEFT( 0.0, 0.0 ),
    TOP_RIGHT( 0.0, 1.0 ),
    TOP_CENTER( 0.0, 0.5 ),
    BOTTOM_LEFT( 1.0, 0.0 ),
    BOTTOM_RIGHT( 1.0, 1.0 ),
    BOTTOM_CENTER( 1.0, 0.5 ),
    UNKNOWN( -1.0, -1.0 );

    private final double vertical;
    private final double horizontal;

    private ScreenPosition( double vertical, double horizontal ) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    /**
     * Builds the name from the stored values, so TOP_CENTER gives "TOP-CENTER". Any vertical other
     * than 0 or -1 reads as BOTTOM, and any horizontal other than 0 or 0.5 reads as RIGHT.
     */
    public final String toString() {
        return vertical == -1.0
                ? "UNKNOWN"
                : (vertical == 0.0 ? "TOP" : "BOTTOM") + "-" + (horizontal == 0.0
                ? "LEFT"
                : (horizontal == 0.5 ? "CENTER" : "RIGHT"));
    }

    /**
     * Overloads the generated valueOf(String). Only a vertical of exactly 0 selects the top row;
     * every other value, including -1, falls to the bottom row. The column is (int)(2 *
     * horizontal), truncated toward zero, so 0.5 and 0.7 both give 1 (CENTER) and 1.0 gives 2
     * (RIGHT). A horizontal of -1.0 gives -2 and 1.5 gives 3; neither matches, so UNKNOWN is
     * returned.
     */
    public static ScreenPosition valueOf( double vertical, double horizontal ) {
        if( vertical == 0.0 ) {
            switch( (int) (2 * horizontal) ) {
                case 0:
                    return TOP_LEFT;
                case 1:
                    return TOP_CENTER;
                case 2:
                    return TOP_RIGHT;
            }
        } else {
            switch( (int) (2 * horizontal) ) {
                case 0:
                    return BOTTOM_LEFT;
                case 1:
                    return BOTTOM_CENTER;
                case 2:
                    return BOTTOM_RIGHT;
            }
        }
        return UNKNOWN;
    }
}
