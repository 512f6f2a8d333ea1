/*
 * Declares a final class with no fields or methods.
 */
package pl.lordator.player;

public final class PlayerUtils {
}
