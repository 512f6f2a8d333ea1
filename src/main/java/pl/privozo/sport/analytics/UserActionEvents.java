/*
 * Static strings for user action event names, grouped by the section comments. Each value is the
 * field name with its first letter capitalized. None of the fields is final, so an assignment
 * anywhere changes what every reader sees.
 */
package pl.privozo.sport.analytics;

public final class UserActionEvents {

    // media
    public static String swipeLeft = "SwipeLeft";
    public static String swipeRight = "SwipeRight";
    public static String showDescription = "ShowDescription";
    public static String hideDescription = "HideDescription";
    public static String zoomIn = "ZoomIn";
    public static String zoomOut = "ZoomOut";

    // welcome screen
    public static String manualOpenByUser = "ManualOpenByUser";
    /**
     * The By values under this heading name the control that was used, each ending in Button.
     */
    public static String byCloseButton = "ByCloseButton";
    public static String byNotNowButton = "ByNotNowButton";
    public static String byIAgreeButton = "ByIAgreeButton";
    public static String byUnderstandButton = "ByUnderstandButton";

    /**
     * Two separate names, one for the application's notification setting and one for the Bitplace
     * setting.
     */
    public static String applicationNotificationSetting = "ApplicationNotificationSetting";
    public static String bitplaceNotificationSetting = "BitplaceNotificationSetting";
    public static String welcomeScreenByIAgreeButton = "WelcomeScreenByIAgreeButton";

    // navigation
    public static String fromMenu = "FromMenu";
    public static String fromDetail = "FromDetail";
    public static String fromList = "FromList";
    /**
     * Same text as NavigationEvents.fromPush; the fields are independent, so reassigning one
     * leaves the other unchanged.
     */
    public static String fromPush = "FromPush";

    // maps
    public static String showMap = "ShowMap";
    public static String hideMap = "HideMap";
    public static String nativeMapOpen = "NativeMapOpen";

    // states
    public static String set = "Set";
    /**
     * Paired with set as the two state values.
     */
    public static String unset = "Unset";

    // toast
    public static String fromToast = "FromToast";

    // quality
    public static String changeContentQuality = "ChangeContentQuality";

    // error
    public static String errorEvent = "ErrorEvent";
}
