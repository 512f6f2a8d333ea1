/*
 * Placement slots for a logo overlay; UNKNOWN is the fallback for unmapped feed positions.
 */
package pl.lordator.player.logo;

public enum LogoPosition {
    TOP_LEFT,
    TOP_RIGHT,
    TOP_CENTER,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_CENTER,
    UNKNOWN
}
