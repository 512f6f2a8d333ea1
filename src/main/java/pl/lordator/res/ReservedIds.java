/*
 * Declares an empty final class with no fields or methods.
 */
package pl.lordator.res;

public final class ReservedIds {
}
