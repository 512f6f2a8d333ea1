/*
 * Holds one ad: its image, audit and click addresses, size, type and a numeric status. Width and
 * height are kept as given and turned into the pixel fields only when calculatePixelDimensions
 * runs, so the pixel getters return 0 until then. The value from getClick depends on type: "tpl"
 * ads join adClick and click, all others use click alone.
 */
package pl.lordator.lib.sponsoring.model;

import android.text.TextUtils;

import pl.lordator.lib.sponsoring.layout.DisplayUtils;

public class AdItem {

    private String image;
    private String audit;
    private String audit2;
    private String click;
    private String adClick;
    private long version;
    private String actionCount;
    /**
     * 1 means filled and 0 means empty; any other value makes both isFilled and isEmpty false.
     */
    private int status;
    private int width = 0;
    private int height = 0;
    private int widthInPixels;
    private int heightInPixels;
    private String type;
    private String brandingBackgroundColor;

    /**
     * Only status is set at construction; every other field stays null or 0 until its setter runs.
     */
    public AdItem(int status) {
        setStatus(status);
    }

    /**
     * Call after setWidth and setHeight; later size changes are not reflected until this runs
     * again.
     */
    public void calculatePixelDimensions() {
        widthInPixels = DisplayUtils.dpToPixelRound(getWidth());
        heightInPixels = DisplayUtils.dpToPixelRound(getHeight());
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStdClick() {
        return click;
    }

    /**
     * Checks only the raw click, not the joined value getClick returns for "tpl" ads.
     */
    public boolean hasClick() {
        return !TextUtils.isEmpty(click);
    }

    /**
     * type is compared with "tpl" exactly, so a null or differently cased type selects the plain
     * click.
     */
    public String getClick() {
        return  "tpl".equals(type) ? getTplClick() : getStdClick();
    }

    public String getTplClick(){
        // Plain concatenation, e.g. adClick "p=" and click "123" give "p=123".
        return adClick + click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidthInPixels() {
        return widthInPixels;
    }

    public int getHeightInPixels() {
        return heightInPixels;
    }

    public void setAdClick(String adClick) {
        this.adClick = adClick;
    }

    public String getActionCount() {
        return actionCount;
    }

    public void setActionCount(String actionCount) {
        this.actionCount = actionCount;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getAudit2() {
        return audit2;
    }

    public void setAudit2(String audit2) {
        this.audit2 = audit2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFilled() {
        return status == 1;
    }

    public boolean isEmpty() {
        return status == 0;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrandingBackgroundColor() {
        return brandingBackgroundColor;
    }

    public void setBrandingBackgroundColor(String brandingBackgroundColor) {
        this.brandingBackgroundColor = brandingBackgroundColor;
    }

    @Override
    public String toString() {
        // type and brandingBackgroundColor are left out of this text.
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
