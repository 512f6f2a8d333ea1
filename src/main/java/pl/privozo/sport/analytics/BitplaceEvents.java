/*
 * Event name strings read by other code. Because the fields are not final, any assignment changes
 * the name everywhere it is read.
 */
package pl.privozo.sport.analytics;

/**
 * Event names for Pelvatix screens; the fields are mutable statics.
 */
public final class BitplaceEvents {

    /**
     * Each value is its field name with a capital first letter, except that the GPS fields spell
     * GPS in capitals.
     */
    public static String bitplaceWelcomeScreenOpen = "BitplaceWelcomeScreenOpen";
    public static String bitplaceWelcomeScreenClose = "BitplaceWelcomeScreenClose";
    public static String bitplacePushEnable = "BitplacePushEnable";
    public static String bitplacePushDisable = "BitplacePushDisable";
    public static String bitplaceCouponsListOpen = "BitplaceCouponsListOpen";
    public static String bitplaceCouponDetailOpen = "BitplaceCouponDetailOpen";
    public static String bitplaceMapActionInDetail = "BitplaceMapActionInDetail";
    public static String bitplaceCouponSetting = "BitplaceCouponSetting";
    public static String bitplaceActivateGps = "BitplaceActivateGPS";
    public static String bitplaceActivateGpsSecond = "BitplaceActivateGPS";
}
