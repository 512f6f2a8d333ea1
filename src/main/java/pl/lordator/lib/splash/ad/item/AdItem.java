package pl.lordator.lib.splash.ad.item;

import pl.lordator.lib.splash.ad.util.DisplayUtils;

/**
 * One ad from the server: tracking urls, size in dp and in pixels, and a status of -1 (error), 0
 * (no ad) or 1 (ad).
 */
public class AdItem {
    private String image;
    private String audit;
    private String audit2;
    private String click;
    private String adClick;
    private long version;
    private int width = 0;
    private int height = 0;
    private int widthInPixels;
    private int heightInPixels;
    private String actionCount;
    private int status;
    private String text;
    private String textColor;
    private long time;
    private String adType;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }


    /**
     * Default constructor.
     *
     * @param status status of result; possible values: -1 (error), 0 (no ad), 1 (ad)
     */
    public AdItem(int status) {
        setStatus(status);
    }

    /**
     * Call this after width and height are set. The pixel fields stay 0 until it runs.
     */
    public void calculatePixelDimensions() {
        widthInPixels = DisplayUtils.dpToPixelRound(getWidth());
        heightInPixels = DisplayUtils.dpToPixelRound(getHeight());
    }

    /**
     * Returns url adress for image.
     *
     * @return url image
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets url image.
     *
     * @param image the adress image
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getStdClick() {
        return click;
    }

    /**
     * Chooses the template or the standard click url according to the type given to setType.
     */
    public String getClick() {
        return adType == "tpl" ? getTplClick() : getStdClick();
    }

    /**
     * Plain concatenation, e.g. adClick "a?" and click "b" give "a?b".
     */
    public String getTplClick() {
        return adClick + click;
    }

    /**
     * Sets url for ad click.
     *
     * @param click the ad click adress
     */
    public void setClick(String click) {
        this.click = click;
    }

    /**
     * Returns version field from ad.
     *
     * @return the version
     */
    public long getVersion() {
        return version;
    }

    /**
     * Sets version of ad.
     *
     * @param version the version
     */
    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Returns width of ad in dp.
     *
     * @return the width of ad
     * @see #getWidthInPixels()
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets ad's width.
     *
     * @param width ad's width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns height of ad in dp.
     *
     * @return the height of ad
     * @see #getHeightInPixels()
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets ad's height.
     *
     * @param height ad's height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns width of ad in pixels.
     *
     * @return width of ad in pixels
     */
    public int getWidthInPixels() {
        return widthInPixels;
    }

    /**
     * Returns height of ad in pixels.
     *
     * @return height of ad in pixels
     */
    public int getHeightInPixels() {
        return heightInPixels;
    }

    public void setAdClick(String click) {
        this.adClick = click;
    }

    public String getActionCount() {
        return actionCount;
    }

    /**
     * Sets value of field actionCount.
     *
     * @param clickTracking action count value for ad
     */
    public void setActionCount(String clickTracking) {
        this.actionCount = clickTracking;
    }

    /**
     * Returns url tracking for impressions.
     *
     * @return value of url tracking for impressions
     */
    public String getAudit() {
        return audit;
    }

    /**
     * Sets url for tracking impressions.
     *
     * @param audit url for tracking impressions
     */
    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getAudit2() {
        return audit2;
    }

    public void setAudit2(String audit2) {
        this.audit2 = audit2;
    }

    /**
     * Sets status of result.
     *
     * @param status status of result; possible values: -1 (error), 0 (no ad), 1 (ad)
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only status 1 counts as filled. Status -1 is neither filled nor empty.
     */
    public boolean isFilled() {
        return status == 1;
    }

    public boolean isEmpty() {
        return status == 0;
    }

    public void setType(String type) {
        this.adType = type;
    }

    /**
     * text, textColor, time and adType are not included.
     */
    @Override
    public String toString() {
        return "AdItem{" +
                "image='" + image + '\'' +
                ", audit='" + audit + '\'' +
                ", audit2='" + audit2 + '\'' +
                ", click='" + click + '\'' +
                ", adClick='" + adClick + '\'' +
                ", version=" + version +
                ", width=" + width +
                ", height=" + height +
                ", widthInPixels=" + widthInPixels +
                ", heightInPixels=" + heightInPixels +
                ", actionCount='" + actionCount + '\'' +
                ", status=" + status +
                '}';
    }
}
