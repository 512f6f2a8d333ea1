package pl.lordator.lib.sponsoring;

/**
 * Listener used for view events
 */
public interface AdViewListener {
    /**
     * Called after clicking on link
     * @param link link of the clicked banner
     */
    void onAdClick(String link);

    /**
     * Called when banner is loaded and ready to display
     * @param brandingBackgroundColor branding background color of the banner
     */
    void onReadyToDisplay(String brandingBackgroundColor);

    /**
     * Called when loading the banner failed
     * @param ex reported exception which caused failure during loading
     */
    void onLoadFail(Exception ex);

}
