/*
 * A serializable value describing one gallery page: an image, a title, a description, and a video
 * id and type. GalleryPagerAdapter puts it into a fragment's arguments with putSerializable, so
 * OnetImage must also be serializable for those arguments to be written out.
 */
package pl.privozo.sport.internal.adapters;

import java.io.Serializable;

import pl.privozo.api.news.beans.OnetImage;

public final class GalleryItem implements Serializable {
    private OnetImage image;
    private String title;
    private String description;
    private String videoId;
    private String videoType;

    public final OnetImage getImage() {
        return image;
    }

    public final void setImage(OnetImage image) {
        this.image = image;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getVideoId() {
        return videoId;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public final String getVideoType() {
        return videoType;
    }

    public final void setVideoType(String adapterType) {
        this.videoType = adapterType;
    }
}
