/*
 * Global count of bitmap users; BitmapHolder.recycle frees its bitmap only while this count is
 * zero.
 */
package pl.lordator.lib.sponsoring.banner.cache;

public final class BitmapUsageCounter
{
    private static int bitmapUsesCounter = 0;

    public static void increment()
    {
        bitmapUsesCounter++;
    }

    public static void decrement()
    {
        bitmapUsesCounter--;
    }

    public static int getBitmapUsesCounter()
    {
        return bitmapUsesCounter;
    }
}
