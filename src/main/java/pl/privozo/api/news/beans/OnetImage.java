/*
 * Mutable description of one image: id, address, text, source and pixel size. Both constructors
 * leave width and height at -1, so a reader can tell a size that was never given from a real one.
 */
package pl.privozo.api.news.beans;

import java.io.Serializable;

/**
 * An image of the news API; width and height are -1 while the size is unknown.
 */
public class OnetImage implements Serializable {

    private String id;
    private String url;
    private String text;
    private String source;
    private int width = -1;
    private int height = -1;

    public OnetImage() {
    }

    /**
     * Sets only the address; id, text and source stay null, and both sizes stay -1 until set.
     */
    public OnetImage(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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
}
