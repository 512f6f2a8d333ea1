/*
 * Static strings naming navigation and notification events. None of the fields is final, so
 * assigning any of them changes the value for every reader.
 */
package pl.privozo.sport.analytics;

public final class NavigationEvents {

    public static String pushEnabled = "PushEnabled";
    public static String enabled = "Enabled";
    public static String disabled = "Disabled";
    /**
     * Unlike the other values, a two-word phrase with a space and a lowercase second word.
     */
    public static String coupons = "Bony rabatowe";
    public static String pushDisabled = "PushDisabled";
    public static String open = "Open";
    /**
     * The By values and the FromDetail values differ only by prefix, for example BySwipeLeft and
     * FromDetailBySwipeLeft.
     */
    public static String byTapPrevButton = "ByTapPrevButton";
    public static String byTapNextButton = "ByTapNextButton";
    public static String byTap = "ByTap";
    public static String byChoose = "ByChoose";
    public static String bySwipe = "BySwipe";
    public static String bySwipeLeft = "BySwipeLeft";
    public static String bySwipeRight = "BySwipeRight";
    public static String byTapScorersButton = "ByTapScorersButton";
    public static String byTapTableButton = "ByTapTableButton";
    public static String byTapTimetableButton = "ByTapTimetableButton";
    public static String byTapScoreButton = "ByTapScoreButton";
    public static String fromDetailByTapButtonNext = "FromDetailByTapButtonNext";
    public static String fromDetailBySwipeLeft = "FromDetailBySwipeLeft";
    public static String fromDetailBySwipeRight = "FromDetailBySwipeRight";
    public static String fromDetailByTapButtonPrev = "FromDetailByTapButtonPrev";
    /**
     * Same text as UserActionEvents.fromPush, but the two fields are independent, so reassigning
     * one leaves the other unchanged.
     */
    public static String fromPush = "FromPush";
}
