/*
 * Joins arrays into one new array, whose runtime element type comes from the first array through
 * Arrays.copyOf.
 */
package pl.privozo.sport.internal.utils;

import java.util.Arrays;

public final class ArrayUtils {

    /**
     * The first array followed by each of the others, in order.
     */
    @SafeVarargs
    public static <T> T[] concatArrays(T[] first, T[]... rest) {
        // Sums all the lengths: lengths 2, 0 and 3 give 5, and the copy fills the first two slots.
        int length = first.length;
        for (T[] array : rest) {
            length += array.length;
        }
        T[] result = Arrays.copyOf(first, length);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
